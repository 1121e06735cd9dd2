package com.drabetro.cloud.entities;

/** A third-level menu: its name, and a URL when the menu is a link. */
public class MenuChildEntity {

    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
