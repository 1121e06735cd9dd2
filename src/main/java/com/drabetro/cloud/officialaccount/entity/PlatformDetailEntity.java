package com.drabetro.cloud.officialaccount.entity;

/**
 * A platform account. issubscribed: 0 not subscribed, 1 subscribed; issubscribeNum 1 shows the
 * subscriber count.
 */
public class PlatformDetailEntity {

    private String accountName;
    private String avatar;
    private String desc;
    private int issubscribed;
    private int issubscribeNum;
    private int subscribeNum;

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
}
