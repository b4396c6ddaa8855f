package com.lorrevo.mobile.data.bean.tmsdata;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A line of text; align is left, right or centre (any other value).
 */
public class TMSTextBean extends TMSBaseBean implements Serializable {

    @SerializedName("text")
    private String text;

    @SerializedName("align")
    private String align;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getAlign() {
        return align;
    }

    public void setAlign(String align) {
        this.align = align;
    }
}
