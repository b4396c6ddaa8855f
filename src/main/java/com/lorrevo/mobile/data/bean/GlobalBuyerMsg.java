/*
 * Data holder for one comment message entry, with comment id, type, content and delete flag, the
 * commenter's portrait and nickname, a read flag and a time. It extends the base response type, so
 * it also carries that type's fields. Fields and accessors keep the snake_case names exactly as
 * written, and every accessor is a plain get or set with no checks.
 */
package com.lorrevo.mobile.data.bean;

import com.brilelia.lib.business.base.MKBaseResponse;

public class GlobalBuyerMsg extends MKBaseResponse {
    /**
     * Held as a long rather than an int, so ids beyond the int range survive.
     */
    private long comment_id;
    /**
     * Integer flag whose values are not interpreted anywhere in this class.
     */
    private int delete_mark;
    private int comment_type;
    private String comment_content;
    private String portrait;
    private long article_id ; //评论的商品id
    private int read_status;  //是否已读
    /**
     * Stored as a long; this class sets no unit or time zone for it.
     */
    private long comment_time;
    private String nick_name ; //用户昵称
    /**
     * Kept apart from nick_name as an int; this class gives its values no meaning.
     */
    private int nick_name_type; //用户昵称类型

    public long getComment_id() {
        return comment_id;
    }

    public void setComment_id(long comment_id) {
        this.comment_id = comment_id;
    }

    public int getDelete_mark() {
        return delete_mark;
    }

    public void setDelete_mark(int delete_mark) {
        this.delete_mark = delete_mark;
    }

    public int getComment_type() {
        return comment_type;
    }

    public void setComment_type(int comment_type) {
        this.comment_type = comment_type;
    }

    public String getComment_content() {
        return comment_content;
    }

    public void setComment_content(String comment_content) {
        this.comment_content = comment_content;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public long getArticle_id() {
        return article_id;
    }

    public void setArticle_id(long article_id) {
        this.article_id = article_id;
    }

    public int getRead_status() {
        return read_status;
    }

    public void setRead_status(int read_status) {
        this.read_status = read_status;
    }

    public long getComment_time() {
        return comment_time;
    }

    public void setComment_time(long comment_time) {
        this.comment_time = comment_time;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public int getNick_name_type() {
        return nick_name_type;
    }

    public void setNick_name_type(int nick_name_type) {
        this.nick_name_type = nick_name_type;
    }
}
