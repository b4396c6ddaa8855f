package com.lorrevo.mobile.data.bean.tmsdata;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An H5 page shown inside the TMS list.
 */
public class TMSWebBean extends TMSBaseBean implements Serializable {

    @SerializedName("web_url")
    private String webUrl;

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }
}
