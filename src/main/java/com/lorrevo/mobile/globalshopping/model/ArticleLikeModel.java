/*
 * Gson result of a like action: a result code and the new like status.
 */
package com.lorrevo.mobile.globalshopping.model;

import com.google.gson.annotations.SerializedName;

public class ArticleLikeModel {
    public int result;

    @SerializedName("like_status")
    public int likeStatus;

}
