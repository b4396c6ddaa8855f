/*
 * Maps one topic object from JSON through Gson's @SerializedName, binding each camel-case field to
 * a snake-case key. Every field has a getter and a setter, and none checks its value.
 */
package com.lorrevo.mobile.data.bean.globalbuyer;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One global-buy topic: its id, title, intro and icon, how many joined it, and up to a few
 * images of the articles posted under it.
 */
public class GlobalTopicBean implements Serializable {
    /**
     * The annotation's key, not the field name, must match the server. A field can be renamed and
     * still read correctly only while its annotation is kept.
     */
    @SerializedName(value = "topic_id")
    private String topicId;
    @SerializedName(value = "topic_title")
    private String topicTitle;
    @SerializedName(value = "topic_intro")
    private String topicIntro;
    @SerializedName(value = "topic_icon")
    private String topicIcon;
    /**
     * An int, so a missing join_count key leaves it 0.
     */
    @SerializedName(value = "join_count")
    private int joinCount;
    /**
     * Image URLs as plain strings. A missing key leaves the list null, not empty, so callers
     * should check before iterating.
     */
    @SerializedName(value = "content_image_list")
    private List<String> contentImageList;

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getTopicTitle() {
        return topicTitle;
    }

    public void setTopicTitle(String topicTitle) {
        this.topicTitle = topicTitle;
    }

    public String getTopicIntro() {
        return topicIntro;
    }

    public void setTopicIntro(String topicIntro) {
        this.topicIntro = topicIntro;
    }

    public String getTopicIcon() {
        return topicIcon;
    }

    public void setTopicIcon(String topicIcon) {
        this.topicIcon = topicIcon;
    }

    public int getJoinCount() {
        return joinCount;
    }

    public void setJoinCount(int joinCount) {
        this.joinCount = joinCount;
    }

    public List<String> getContentImageList() {
        return contentImageList;
    }

    public void setContentImageList(List<String> contentImageList) {
        this.contentImageList = contentImageList;
    }
}
