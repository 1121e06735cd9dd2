/*
 * Holds a read-only account record: profile text, subscription state and count, blacklist flag,
 * latest content title and time, and unread count. All of it is exposed through getters only. The
 * flags are ints coded as in the class comment, so callers compare with 0 and 1.
 * PlatformDetailEntity extends it unchanged.
 */
package com.drabetro.cloud.politicalofficialaccount.entity;

/**
 * A political official account. issubscribed: 0 not subscribed, 1 subscribed; issubscribeNum 1
 * shows the subscriber count; isblack 1 = blacklisted; dotnum = unread count.
 */
public class POADetailEntity {

    private String accountName;
    private String avatar;
    private String desc;
    private int issubscribed;
    private int issubscribeNum;
    /**
     * A separate value from issubscribeNum, which only decides whether this count is shown.
     */
    private int subscribeNum;
    private int isblack;
    private String contentTitle;
    /**
     * Kept as text as received, with no parsing here.
     */
    private String contentTime;
    private int dotnum;

    public String getAccountName() {
        return accountName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getDesc() {
        return desc;
    }

    public int getIssubscribed() {
        return issubscribed;
    }

    public int getIssubscribeNum() {
        return issubscribeNum;
    }

    public int getSubscribeNum() {
        return subscribeNum;
    }

    public int getIsblack() {
        return isblack;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public String getContentTime() {
        return contentTime;
    }

    public int getDotnum() {
        return dotnum;
    }
}
