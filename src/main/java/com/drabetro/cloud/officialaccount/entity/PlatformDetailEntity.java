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

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getIssubscribed() {
        return issubscribed;
    }

    public void setIssubscribed(int issubscribed) {
        this.issubscribed = issubscribed;
    }

    public int getIssubscribeNum() {
        return issubscribeNum;
    }

    public void setIssubscribeNum(int issubscribeNum) {
        this.issubscribeNum = issubscribeNum;
    }

    public int getSubscribeNum() {
        return subscribeNum;
    }

    public void setSubscribeNum(int subscribeNum) {
        this.subscribeNum = subscribeNum;
    }
}
