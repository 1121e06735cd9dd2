package com.drabetro.cloud.entities;

/**
 * A third-level menu: its name, and a URL when the menu is a link.
 */
public class MenuChildEntity {

    private String name;
    private String url;

    public MenuChildEntity() {
    }

    public MenuChildEntity(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
