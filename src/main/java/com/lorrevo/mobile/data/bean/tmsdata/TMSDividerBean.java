package com.lorrevo.mobile.data.bean.tmsdata;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A blank band: its color, its alpha (0 to 1) and its height in percent of the screen width.
 */
public class TMSDividerBean extends TMSBaseBean implements Serializable {

    @SerializedName("color")
    private String color;

    @SerializedName("alpha")
    private float alpha = 1f;

    @SerializedName("height")
    private float height;

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }
}
