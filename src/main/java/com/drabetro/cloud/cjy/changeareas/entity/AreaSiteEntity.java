package com.drabetro.cloud.cjy.changeareas.entity;

public class AreaSiteEntity {

    private String name;
    private String bg_image_url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBg_image_url() {
        return bg_image_url;
    }

    public void setBg_image_url(String bg_image_url) {
        this.bg_image_url = bg_image_url;
    }
}
