/*
 * Area site record with a name and a background image URL, both read-only.
 */
package com.drabetro.cloud.cjy.changeareas.entity;

public class AreaSiteEntity {

    private String name;
    private String bg_image_url;

    public String getName() {
        return name;
    }

    public String getBg_image_url() {
        return bg_image_url;
    }
}
