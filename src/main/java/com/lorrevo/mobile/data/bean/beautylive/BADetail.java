/*
 * Holds one beauty advisor's profile as a data bean: identity, ratings, skills, media lists,
 * follow and like figures and an HTML introduction. Several JSON keys map onto differently named
 * fields through SerializedName, and the TopicBA methods expose the same fields under the
 * interface's names, so getHeader and getAvatar, for example, read one field. The only derived
 * value is the introduction rendered as Spanned, built lazily from the raw HTML and kept out of
 * serialization. BAVideo pairs a preview image with a video address for each entry in the
 * advisor's video list.
 */
package com.lorrevo.mobile.data.bean.beautylive;

import android.text.Html;
import android.text.Spanned;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lorrevo.mobile.adapter.topic.uibean.TopicBA;

import java.io.Serializable;
import java.util.List;

/**
 * Single Beauty Advisor
 *
 */
public class BADetail implements  TopicBA, Serializable {
    private String id;
    /**
     * Starts as an empty string rather than null.
     */
    @SerializedName(value = "content_data_id")
    private String contentDataId = "";
    /**
     * Read from the trace_id key and exposed through getSpm.
     */
    @SerializedName(value = "trace_id")
    private String spm;
    private String nick_name;
    private String avatar;
    private int service_count;
    private String comment_score;
    private String good_reputation_percentage;
    private String aptitude;
    private String cover_img_url;
    private int status;
    /**
     * These lists stay null until set, and the getters hand back the held list itself, not a copy.
     */
    private List<String> skill_list;
    private List<BAVideo> video_list;
    private List<String> photo_list;
    /**
     * Filled from follow_status and kept as a raw int, not a boolean.
     */
    @SerializedName(value = "follow_status")
    private int isFollow;
    @SerializedName(value = "like_count")
    private int likeCount;
    /**
     * Kept as the raw int from video_privilege; no range check is made on it here.
     */
    private int video_privilege;
    /**
     * The raw HTML introduction from html_intro; getFormatIntro renders it.
     */
    @SerializedName(value = "html_intro")
    private String intro;
    @SerializedName(value = "follow_count")
    private int followCount;
    /**
     * Cached rendering of intro; transient keeps it out of Java serialization, so a deserialized
     * copy starts with null here and getFormatIntro rebuilds it on demand.
     */
    @Expose
    private transient Spanned formatIntro;
    private String target_url;
    private String netease_accid;

    public String getContentDataId() {
        return contentDataId;
    }

    public void setContentDataId(String contentDataId) {
        this.contentDataId = contentDataId;
    }

    public String getSpm() {
        return spm;
    }

    public void setSpm(String spm) {
        this.spm = spm;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }


    public String getTarget_url() {
        return target_url;
    }

    public void setTarget_url(String target_url) {
        this.target_url = target_url;
    }

    public int getVideo_privilege() {
        return video_privilege;
    }

    public void setVideo_privilege(int video_privilege) {
        this.video_privilege = video_privilege;
    }

    public String getNetease_accid() {
        return netease_accid;
    }

    public void setNetease_accid(String netease_accid) {
        this.netease_accid = netease_accid;
    }

    public String getIntro() {
        return intro;
    }

    /**
     * Parses intro on the first call that finds it non-null with nothing cached, then returns the
     * cached Spanned on later calls; with a null intro and nothing cached it returns null.
     */
    public Spanned getFormatIntro() {
        if (intro != null && formatIntro == null) {
            formatIntro = Html.fromHtml(intro);
        }
        return formatIntro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    @Override
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getFollowCount() {
        return followCount;
    }

    public void setFollowCount(int followCount) {
        this.followCount = followCount;
    }

    /**
     * TopicBA's header image is the avatar URL, the same value getAvatar returns.
     */
    @Override
    public String getHeader() {
        return avatar;
    }

    @Override
    public String getNickName() {
        return nick_name;
    }

    /**
     * TopicBA's level is the aptitude field.
     */
    @Override
    public String getLevel() {
        return aptitude;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getService_count() {
        return service_count;
    }

    public void setService_count(int service_count) {
        this.service_count = service_count;
    }

    public String getComment_score() {
        return comment_score;
    }

    public void setComment_score(String comment_score) {
        this.comment_score = comment_score;
    }

    public String getGood_reputation_percentage() {
        return good_reputation_percentage;
    }

    public void setGood_reputation_percentage(String good_reputation_percentage) {
        this.good_reputation_percentage = good_reputation_percentage;
    }

    @Override
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * TopicBA's big image is the cover image URL.
     */
    @Override
    public String getBigImage() {
        return cover_img_url;
    }

    /**
     * Same field as getNetease_accid, exposed under the interface's name.
     */
    @Override
    public String getNeteaseId() {
        return netease_accid;
    }

    public String getAptitude() {
        return aptitude;
    }

    public void setAptitude(String aptitude) {
        this.aptitude = aptitude;
    }

    public String getCover_img_url() {
        return cover_img_url;
    }

    public void setCover_img_url(String cover_img_url) {
        this.cover_img_url = cover_img_url;
    }

    public List<String> getSkill_list() {
        return skill_list;
    }

    public void setSkill_list(List<String> skill_list) {
        this.skill_list = skill_list;
    }

    public List<String> getPhoto_list() {
        return photo_list;
    }

    public void setPhoto_list(List<String> photo_list) {
        this.photo_list = photo_list;
    }

    public List<BAVideo> getVideo_list() {
        return video_list;
    }

    public void setVideo_list(List<BAVideo> video_list) {
        this.video_list = video_list;
    }

    /**
     * One entry of video_list: the preview image URL and the video URL.
     */
    public static class BAVideo implements Serializable {
        private String image_url;
        private String video_url;
        public String getImage_url() {
            return image_url;
        }

        public void setImage_url(String image_url) {
            this.image_url = image_url;
        }

        public String getVideo_url() {
            return video_url;
        }

        public void setVideo_url(String video_url) {
            this.video_url = video_url;
        }
    }
}
