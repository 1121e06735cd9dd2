package com.drabetro.cloud.rongjun.code;

/**
 * The member's code: name, number and the url of the code image.
 */
public class RongJunCodeEntity {

    public String name;
    public String number;
    public String url;
}
