package com.drabetro.cloud.rongjun.code;

import java.io.Serializable;

/**
 * A person type of the setting. needTime 1 asks for the enlistment and retirement dates.
 */
public class PersonAttr implements Serializable {

    public String title;
    public String value;
    public int needTime;
    public boolean selected;
}
