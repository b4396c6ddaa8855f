package com.lorrevo.mobile.data.bean.beautylive;

import java.io.Serializable;

/**
 * One user's rating of a beauty adviser after a video consultation, as listed on the BA detail
 * page. The score is a decimal string such as "4.5".
 */
public class BAComment implements Serializable {
    private String nick_name;
    private String comment;
    private String score;

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }
}
