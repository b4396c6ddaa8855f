/*
 * Holds one comment or message as Gson maps it from JSON: author and replied-to user with names
 * and type codes, the text, an image link, the owning article, read and delete flags and a time
 * value. getCommentHeader turns these into one styled line: author name, an optional VIP icon, an
 * optional reply target with its own icon, then a colon and the text. The line is built once per
 * instance and cached in a transient field.
 */
package com.lorrevo.mobile.data.bean.globalbuyer;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.application.BaseApplication;
import com.lorrevo.mobile.ui.text.CenterImageSpan;
import com.lorrevo.mobile.ui.text.CommentHeadSpan;

import java.io.Serializable;

public class GlobalBuyMessageBean implements Serializable {
  @SerializedName(value = "user_id") private String userId;
  @SerializedName(value = "reply_nick_name") private String replyNickName;
  @SerializedName(value = "reply_user_id") private int replyUserId;
  /**
   * replyUserType reads reply_nick_name_type; like userType, the value 1 adds a VIP icon in
   * getCommentHeader.
   */
  @SerializedName(value = "reply_nick_name_type") private int replyUserType;
  @SerializedName(value = "delete_mark") private int isDeleted;
  @SerializedName(value = "comment_id") private String commentId;
  @SerializedName(value = "comment_content") private String content;
  @SerializedName(value = "portrait") private String header;
  @SerializedName(value = "image_url") private String imageUrl;
  @SerializedName(value = "article_id") private String articleId;
  @SerializedName(value = "read_status") private int readStatus;
  @SerializedName(value = "comment_time") private long commentTime;
  @SerializedName(value = "nick_name") private String nickName;
  @SerializedName(value = "nick_name_type") private int userType;
  /**
   * Cache for getCommentHeader. Being transient keeps it out of Java serialization and, by
   * default, out of Gson, so it is rebuilt after deserialization.
   */
  @Expose private transient Spanned mCommentHeader;

  /**
   * Returns the cached line if present, so the colors passed on the first call stay for the life
   * of the instance. Example: nickName Amy, userType 1, replyNickName Bob, replyUserType 0 and
   * content hi give Amy# 回复 Bob: hi. commentHeadColor spans 0 to 3, a VIP image sits over the # at
   * 3, replyHeadColor covers the reply word at 4 to 8, and commentHeadColor covers Bob at 8 to 11
   * and the colon at 11. The text after the colon gets no span.
   */
  public Spanned getCommentHeader(int commentHeadColor, int replyHeadColor) {
    if (mCommentHeader == null) {
      // An empty or null nickName is replaced by one space, so the first span, which then runs
      // from 0 to 1, still has a character to cover.
      StringBuilder builder = new StringBuilder(TextUtils.isEmpty(nickName) ? " " : nickName);
      int vipIconPos = -1;
      // user type 1 is shown with a VIP icon after the nick name
      if (1 == userType) {
        vipIconPos = builder.length();
        // The # is only a placeholder whose index the CenterImageSpan set below covers.
        builder.append("#");
      }
      int replyStartPos = -1;
      int replyNickNameStart = -1;
      int replyVipIconPos = -1;
      if (!TextUtils.isEmpty(replyNickName)) {
        replyStartPos = builder.length();
        // The reply separator is four characters, spaces included. Its span end is computed from
        // the same literal, so a change to the text here needs the same change at the setSpan call
        // below.
        builder.append(" 回复 ");
        replyNickNameStart = builder.length();
        builder.append(replyNickName);
        if (1 == replyUserType) {
          replyVipIconPos = builder.length();
          builder.append("#");
        }
      }
      // contentStartPos marks the colon; null content becomes empty text, so the line always ends
      // with at least a colon and a space.
      int contentStartPos = builder.length();
      builder.append(": ").append(content == null ? "" : content);
      SpannableString spannableString = new SpannableString(builder.toString());
      spannableString.setSpan(new CommentHeadSpan(commentHeadColor), 0,
          TextUtils.isEmpty(nickName) ? 1 : nickName.length(),
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      if (vipIconPos >= 0) {
        spannableString.setSpan(
            new CenterImageSpan(BaseApplication.getInstance(), R.drawable.ba_vip_icon, 1),
            vipIconPos, vipIconPos + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
      // These checks use > 0. The builder always holds at least one character before any of these
      // positions, so each recorded position is at least 1 and -1 still means absent.
      if (replyStartPos > 0) {
        spannableString.setSpan(new CommentHeadSpan(replyHeadColor), replyStartPos,
            replyStartPos + " 回复 ".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
      if (replyNickNameStart > 0) {
        spannableString.setSpan(new CommentHeadSpan(commentHeadColor), replyNickNameStart,
            replyNickNameStart + replyNickName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
      if (replyVipIconPos > 0) {
        spannableString.setSpan(
            new CenterImageSpan(BaseApplication.getInstance(), R.drawable.ba_vip_icon, 1),
            replyVipIconPos, replyVipIconPos + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
      // Only the one-character colon gets commentHeadColor; the comment text itself stays
      // unstyled.
      if (contentStartPos > 0) {
        spannableString.setSpan(new CommentHeadSpan(commentHeadColor), contentStartPos,
            contentStartPos + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
      mCommentHeader = spannableString;
    }

    return mCommentHeader;
  }

  public String getImageUrl() {
    return imageUrl;
  }

  public void setImageUrl(String imageUrl) {
    this.imageUrl = imageUrl;
  }

  public String getUserId() {
    return userId;
  }

  public void setUserId(String userId) {
    this.userId = userId;
  }

  public String getReplyNickName() {
    return replyNickName;
  }

  public void setReplyNickName(String replyNickName) {
    this.replyNickName = replyNickName;
  }

  public int getReplyUserId() {
    return replyUserId;
  }

  public void setReplyUserId(int replyUserId) {
    this.replyUserId = replyUserId;
  }

  public int getReplyUserType() {
    return replyUserType;
  }

  public void setReplyUserType(int replyUserType) {
    this.replyUserType = replyUserType;
  }

  public String getCommentId() {
    return commentId;
  }

  public void setCommentId(String commentId) {
    this.commentId = commentId;
  }

  public int getIsDeleted() {
    return isDeleted;
  }

  public void setIsDeleted(int isDeleted) {
    this.isDeleted = isDeleted;
  }

  public String getContent() {
    return content;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public String getHeader() {
    return header;
  }

  public void setHeader(String header) {
    this.header = header;
  }

  public String getArticleId() {
    return articleId;
  }

  public void setArticleId(String articleId) {
    this.articleId = articleId;
  }

  public int getReadStatus() {
    return readStatus;
  }

  public void setReadStatus(int readStatus) {
    this.readStatus = readStatus;
  }

  public long getCommentTime() {
    return commentTime;
  }

  public void setCommentTime(long commentTime) {
    this.commentTime = commentTime;
  }

  public String getNickName() {
    return nickName;
  }

  public void setNickName(String nickName) {
    this.nickName = nickName;
  }

  public int getUserType() {
    return userType;
  }

  public void setUserType(int userType) {
    this.userType = userType;
  }
}
