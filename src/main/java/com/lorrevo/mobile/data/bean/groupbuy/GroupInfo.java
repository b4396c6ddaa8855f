/*
 * Holds one entry of GroupBuyGoodsItem's advice_group_list: a group uid, a head image URL, a
 * nickname, rest_num and end_time, each with a plain setter and getter. It implements Serializable
 * so it can be written along with the item that holds it; rest_num and end_time are unchecked
 * numbers that read as 0 when unset.
 */
package com.lorrevo.mobile.data.bean.groupbuy;

import java.io.Serializable;

public class GroupInfo implements Serializable {
    private String form_group_uid;
    private String head_img_url;
    private String nickname;
    private int rest_num;
    private long end_time;

    public void setForm_group_uid(String form_group_uid) {
        this.form_group_uid = form_group_uid;
    }

    public void setHead_img_url(String head_img_url) {
        this.head_img_url = head_img_url;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRest_num(int rest_num) {
        this.rest_num = rest_num;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public String getForm_group_uid() {
        return form_group_uid;
    }

    public String getHead_img_url() {
        return head_img_url;
    }

    public String getNickname() {
        return nickname;
    }

    public int getRest_num() {
        return rest_num;
    }

    public long getEnd_time() {
        return end_time;
    }
}
