/*
 * Gson model for a user profile: a long id, nickname, avatar and cover image URLs, like, comment
 * and follow counts, follow status, aptitude, skill list and intro. Each JSON key differs from its
 * field name where a SerializedName is given.
 */
package com.lorrevo.mobile.globalshopping.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BAUserModel {

    public long id;

    @SerializedName("nick_name")
    public String nickName;

    @SerializedName("avatar")
    public String avatarUrl;

    @SerializedName("like_count")
    public int likeCount;

    @SerializedName("comment_count")
    public int commentCount;

    @SerializedName("follow_status")
    public int followStatus;

    @SerializedName("follow_count")
    public int followCount;

    public String aptitude;

    @SerializedName("skill_list")
    public List<String> skillList;

    public String intro;

    @SerializedName("cover_img_url")
    public String coverUrl;


}
