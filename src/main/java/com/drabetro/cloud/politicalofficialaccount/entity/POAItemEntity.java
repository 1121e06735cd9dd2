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

    public String getNickname() {
        return nickname;
    }

    public String getQuestion() {
        return question;
    }

    public String getCreatedStr() {
        return createdStr;
    }

    public boolean isHasQuestionThumbs() {
        return hasQuestionThumbs;
    }

    public List<POAAnswerEntity> getAnswers() {
        return answers;
    }
}
