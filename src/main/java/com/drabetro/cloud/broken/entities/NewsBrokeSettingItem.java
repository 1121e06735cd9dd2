package com.drabetro.cloud.broken.entities;

import java.io.Serializable;

/** Settings of a tip-off list: the name of its circle, shown on the rows. */
public class NewsBrokeSettingItem implements Serializable {
    public String name;
}
