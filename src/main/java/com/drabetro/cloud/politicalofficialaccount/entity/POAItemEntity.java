package com.drabetro.cloud.politicalofficialaccount.entity;

import java.util.List;

/**
 * A question put to a political official account, with the answers it has had so far.
 */
public class POAItemEntity {

    private String memberAvatar;
    private String nickname;
    private String question;
    private String createdStr;
    private boolean hasQuestionThumbs;
    private List<POAAnswerEntity> answers;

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

    public List<POAAnswerEntity> getAnswers() {
        return answers;
    }

    public void setAnswers(List<POAAnswerEntity> answers) {
        this.answers = answers;
    }
}
