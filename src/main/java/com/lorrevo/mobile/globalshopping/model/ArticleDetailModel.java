/*
 * Gson model for one article, with its author, linked commodities and a preview of its comments,
 * plus helpers that render those comments. CommentModel.toFormattedString builds a bold "name:
 * content" or "name 回复 reply: content" line. When the user type or reply type is 1, it puts a VIP
 * image over a separator character and pads it with spaces. CenteredImageSpan draws that image
 * centred on the text line. The VIP spans are static and built from the first drawable passed in,
 * so later comments share that image.
 */
package com.lorrevo.mobile.globalshopping.model;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ArticleDetailModel {

    public int id;

    @SerializedName("article_type")
    public int articleType;

    public String title;

    public String content;
    public List<String> photos;

    @SerializedName("video_url")
    public String videoUrl;

    @SerializedName("video_cover_url")
    public String videoCoverUrl;

    @SerializedName("ba_user_dto")
    public BAUserModel user;

    @SerializedName("item")
    public List<CommodityModel> commodities;

    @SerializedName("like_count")
    public int likeCount;

    @SerializedName("like_status")
    public int likeStatus;

    @SerializedName("follow_status")
    public int followStatus;

    @SerializedName("comment_count")
    public int commentCount;

    @SerializedName("comment_list")
    public List<CommentModel> comments;

    @SerializedName("publisher_type")
    public int authorType;

    public static class CommentModel {
        /**
         * 所有评论共用的span，只创建一次
         */
        private static final StyleSpan BOLD_SPAN = new StyleSpan(Typeface.BOLD);
        /**
         * Created the first time a comment needs it and then reused; any drawable passed in on
         * later calls is ignored.
         */
        private static CenteredImageSpan USER_VIP_SPAN;
        private static CenteredImageSpan REPLY_VIP_SPAN;

        @SerializedName("nick_name")
        public String userName;

        @SerializedName("nick_name_type")
        public int userType;

        @SerializedName("reply_nick_name")
        public String replyName;

        @SerializedName("reply_nick_name_type")
        public int replyNameType;

        @SerializedName("comment_content")
        public String commentContent;

        public CharSequence toFormattedString(Drawable imageEmpty) {
            // This is the prefix that gets bold styling. It ends in ": ", and replyNameStart below
            // relies on that.
            String preName = userName + (TextUtils.isEmpty(replyName) ? ": " : (" 回复 " + replyName + ": "));
            String content = TextUtils.isEmpty(commentContent) ? "" : commentContent;
            // The converted HTML is joined to a String, so only its characters reach the builder.
            SpannableStringBuilder builder = new SpannableStringBuilder(preName + Html.fromHtml(content));
            builder.setSpan(BOLD_SPAN, 0, preName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Index of the ':' that ends the prefix. For example, "Amy 回复 Bob: " has length 12,
            // which gives 10.
            int replyNameStart = preName.length() - 2;
            if (userType == 1) {
                if (USER_VIP_SPAN == null) {
                    USER_VIP_SPAN = new CenteredImageSpan(imageEmpty);
                }
                // Covers the character just after the name: the ':' when there is no reply,
                // otherwise the space before 回复. The span is EXCLUSIVE_EXCLUSIVE, so text inserted
                // at its start stays outside and pushes the span one place right.
                builder.setSpan(USER_VIP_SPAN, userName.length(), userName.length() + 1, Spanned
                    .SPAN_EXCLUSIVE_EXCLUSIVE);

                if (TextUtils.isEmpty(replyName)) {
                    // vip前后各添加一个空格
                    builder.insert(userName.length(), " ");
                    // Example with name "Amy": "Amy: x" becomes "Amy : x", with the image now on
                    // index 4. Inserting " : " after it gives "Amy : :  x", and the image hides
                    // the first ':'.
                    builder.insert(userName.length() + 2, " : ");
                    replyNameStart = replyNameStart + 3;
                } else {
                    builder.insert(userName.length(), " ");
                    builder.insert(userName.length() + 2, " ");
                    // Two spaces now sit before the reply name, so the index of its ':' moves by
                    // 2. For example, 10 becomes 12.
                    replyNameStart = replyNameStart + 2;
                }
            }

            if (replyNameType == 1) {
                if (REPLY_VIP_SPAN == null) {
                    REPLY_VIP_SPAN = new CenteredImageSpan(imageEmpty);
                }
                // Same technique for the reply name: the image covers the ':' after it. The space
                // inserted at the span's start moves the span right, so replyNameStart + 2 lands
                // just past the image.
                builder.setSpan(REPLY_VIP_SPAN, replyNameStart, replyNameStart + 1, Spanned
                    .SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.insert(replyNameStart, " ");
                if (userType != 1) {
                    // 用户没有vip时，插入的是 " :"
                    replyNameStart = replyNameStart + 2;
                    builder.insert(replyNameStart, " :");
                } else {
                    replyNameStart = replyNameStart + 2;
                    builder.insert(replyNameStart, " ");
                }
            }
            return builder;
        }
    }

    public static class CenteredImageSpan extends ImageSpan {

        public CenteredImageSpan(Drawable b) {
            super(b);
        }

        @Override
        public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int
            top, int y, int bottom,
                         @NonNull Paint paint) {
            // The drawable's bounds give both the offset and the drawn size, so it needs bounds
            // set before it is drawn.
            Drawable b = getDrawable();
            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            // Centres the image on the middle of the font box rather than on the baseline. With y
            // 100, ascent -40, descent 10 and a bounds bottom of 30: (110 + 60) / 2 = 85, and the
            // top lands at 85 - 15 = 70.
            int transY = (y + fm.descent + y + fm.ascent) / 2 - b.getBounds().bottom / 2;

            // save and restore undo the translate, so text and spans drawn later keep their own
            // positions.
            canvas.save();
            canvas.translate(x, transY);
            b.draw(canvas);
            canvas.restore();
        }
    }

    /**
     * Summary of a commodity linked to an article; its price comes from min_price as a long.
     */
    public static class CommodityModel {
        public int id;

        @SerializedName("item_pic_url")
        public String imgUrl;

        @SerializedName("min_price")
        public long price;

        @SerializedName("item_short_name")
        public String shortName;

        @SerializedName("item_uid")
        public String itemUid;


    }

    public boolean showVedio() {
        // False when videoUrl is null or empty.
        return !TextUtils.isEmpty(videoUrl);
    }

}
