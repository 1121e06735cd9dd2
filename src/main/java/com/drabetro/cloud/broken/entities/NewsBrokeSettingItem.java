package com.drabetro.cloud.broken.entities;

import java.io.Serializable;

/**
 * Settings of a tip-off list: the name of its circle, shown on the rows when asked for.
 */
public class NewsBrokeSettingItem implements Serializable {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
