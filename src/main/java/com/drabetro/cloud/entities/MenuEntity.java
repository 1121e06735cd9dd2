package com.drabetro.cloud.entities;

/** A menu to open, made from a child menu. */
public class MenuEntity {

    private final String url;

    public MenuEntity(MenuChildEntity child) {
        this.url = child.getUrl();
    }

    /** Non-empty when the menu is a link. */
    public String getUrl() {
        return url;
    }
}
