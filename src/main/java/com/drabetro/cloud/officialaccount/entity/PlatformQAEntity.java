package com.drabetro.cloud.officialaccount.entity;

/**
 * A question put to a platform and its answer. type "0" = personal platform, any other an
 * organisation; is_verify "1" = verified.
 */
public class PlatformQAEntity {

    private String faqid;
    private String accountId;
    private String account_name;
    private String avatar;
    private String type;
    private String is_verify;
    private String memberAvatar;
    private String nickname;
    private String question;
    private String createdStr;
    private boolean hasQuestionThumbs;
    private boolean hasAnswer;
    private String answer;
    private String answertimeStr;
    private boolean hasAnswernThumbs;

    public String getFaqid() {
        return faqid;
    }

    public void setFaqid(String faqid) {
        this.faqid = faqid;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getAccount_name() {
        return account_name;
    }

    public void setAccount_name(String account_name) {
        this.account_name = account_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIs_verify() {
        return is_verify;
    }

    public void setIs_verify(String is_verify) {
        this.is_verify = is_verify;
    }

    public String getMemberAvatar() {
        return memberAvatar;
    }

    public void setMemberAvatar(String memberAvatar) {
        this.memberAvatar = memberAvatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getCreatedStr() {
        return createdStr;
    }

    public void setCreatedStr(String createdStr) {
        this.createdStr = createdStr;
    }

    public boolean isHasQuestionThumbs() {
        return hasQuestionThumbs;
    }

    public void setHasQuestionThumbs(boolean hasQuestionThumbs) {
        this.hasQuestionThumbs = hasQuestionThumbs;
    }

    public boolean isHasAnswer() {
        return hasAnswer;
    }

    public void setHasAnswer(boolean hasAnswer) {
        this.hasAnswer = hasAnswer;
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

    public boolean isHasAnswernThumbs() {
        return hasAnswernThumbs;
    }

    public void setHasAnswernThumbs(boolean hasAnswernThumbs) {
        this.hasAnswernThumbs = hasAnswernThumbs;
    }
}
