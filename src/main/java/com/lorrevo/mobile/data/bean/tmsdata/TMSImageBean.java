package com.lorrevo.mobile.data.bean.tmsdata;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One image of an image, image list or banner module.
 */
public class TMSImageBean extends TMSBaseBean implements Serializable {

    @SerializedName("image_url")
    private String imageUrl;

    @SerializedName("title")
    private String title;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
