package com.drabetro.cloud.rongjun.code;

import java.io.Serializable;

/**
 * A person type the applicant can choose, as the setting lists it. needTime 1 means the type
 * asks for the enlistment and retirement dates.
 */
public class PersonAttr implements Serializable {

    public String title;
    public String value;
    public int needTime;
    public boolean selected;
}
