package com.drabetro.cloud.entities;

/**
 * A menu to open, made from a child menu's name and URL.
 */
public class MenuEntity {

    private String name;
    private String url;

    public MenuEntity(MenuChildEntity child) {
        this.name = child.getName();
        this.url = child.getUrl();
    }

    public String getName() {
        return name;
    }

    /** Non-empty when the menu is a link. */
    public String getUrl() {
        return url;
    }
}
