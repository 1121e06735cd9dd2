package com.drabetro.cloud.entities;

/**
 * The signed-in member as AccountUtils stores it. Every field is null when nobody is signed in.
 */
public class AccountEntity {
    public String memberid;
    public String nickname;
    public String thumb;
    public String truename;
    public String id_card_number;

    public String getMemberid() {
        return memberid;
    }
}
