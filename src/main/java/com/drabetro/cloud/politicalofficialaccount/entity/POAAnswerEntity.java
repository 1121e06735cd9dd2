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

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getAnswertimeStr() {
        return answertimeStr;
    }

    public void setAnswertimeStr(String answertimeStr) {
        this.answertimeStr = answertimeStr;
    }
}
