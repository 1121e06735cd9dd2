package com.drabetro.cloud.politicalofficialaccount.entity;

/**
 * An account's answer to a question: who answered, what, and when.
 */
public class POAAnswerEntity {

    private String accountName;
    private String avatar;
    private String answer;
    private String answertimeStr;

    public String getAccountName() {
        return accountName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAnswer() {
        return answer;
    }

    public String getAnswertimeStr() {
        return answertimeStr;
    }
}
