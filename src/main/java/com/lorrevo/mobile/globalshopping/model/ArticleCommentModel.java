/*
 * Holds one article comment that Gson maps from its JSON keys, and is Parcelable so it can travel
 * in a Bundle or Intent. A Parcel is read back by position, so writeToParcel and the Parcel
 * constructor must handle the nine fields in the same order and with the same types. CREATOR hands
 * the reading to ArticleCommentModelCreator.
 */
package com.lorrevo.mobile.globalshopping.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ArticleCommentModel implements Parcelable {
    @SerializedName("comment_id")
    public int id;

    @SerializedName("comment_content")
    public String content;

    @SerializedName("user_id")
    public int userId;

    @SerializedName("nick_name")
    public String userName;

    @SerializedName("nick_name_type")
    public int userType;

    @SerializedName("portrait")
    public String portraitUrl;

    @SerializedName("reply_nick_name")
    public String replyName;

    @SerializedName("reply_nick_name_type")
    public int replyNameType;

    @SerializedName("comment_time")
    public long commentTime;

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the read order in the Parcel constructor below; adding, removing or
        // reordering a field on one side only would shift every later read.
        dest.writeInt(this.id);
        dest.writeString(this.content);
        dest.writeInt(this.userId);
        dest.writeString(this.userName);
        dest.writeInt(this.userType);
        dest.writeString(this.portraitUrl);
        dest.writeString(this.replyName);
        dest.writeInt(this.replyNameType);
        dest.writeLong(this.commentTime);
    }

    /**
     * Protected, so ArticleCommentModelCreator in the same package can still call it.
     */
    protected ArticleCommentModel(Parcel in) {
        this.id = in.readInt();
        this.content = in.readString();
        this.userId = in.readInt();
        this.userName = in.readString();
        this.userType = in.readInt();
        this.portraitUrl = in.readString();
        this.replyName = in.readString();
        this.replyNameType = in.readInt();
        this.commentTime = in.readLong();
    }

    /**
     * Android looks up this static field by its name when it unparcels the class.
     */
    public static final Creator<ArticleCommentModel> CREATOR = new ArticleCommentModelCreator();

}
