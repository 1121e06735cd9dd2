/*
 * Adds to the inherited question the platform it was put to and its answer state. Every field is
 * private with a getter only, so the object is filled whole from outside. type and is_verify are
 * strings, so checks on them compare text such as "0" and "1", not numbers.
 */
package com.drabetro.cloud.officialaccount.entity;

import com.drabetro.cloud.politicalofficialaccount.entity.POAItemEntity;

/**
 * A question put to a platform (the asker and question of POAItemEntity) and its answer. type "0" = personal platform, any other an
 * organisation; is_verify "1" = verified.
 */
public class PlatformQAEntity extends POAItemEntity {

    private String faqid;
    private String accountId;
    private String account_name;
    private String avatar;
    /**
     * Compare with "0" as a string; any other value, null included, counts as an organisation
     * under the class rule.
     */
    private String type;
    private String is_verify;
    /**
     * A separate flag from answer, so a check on it does not depend on answer being null or empty.
     */
    private boolean hasAnswer;
    private String answer;
    private String answertimeStr;
    private boolean hasAnswernThumbs;

    public String getFaqid() {
        return faqid;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getAccount_name() {
        return account_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getType() {
        return type;
    }

    public String getIs_verify() {
        return is_verify;
    }

    public boolean isHasAnswer() {
        return hasAnswer;
    }

    public String getAnswer() {
        return answer;
    }

    public String getAnswertimeStr() {
        return answertimeStr;
    }

    public boolean isHasAnswernThumbs() {
        return hasAnswernThumbs;
    }
}
