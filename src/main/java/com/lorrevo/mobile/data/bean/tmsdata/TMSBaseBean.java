/*
 * Abstract base for TMS content beans. It holds the link, trace id and content id that each
 * subclass inherits, and Gson binds these three fields by their annotated keys.
 */
package com.lorrevo.mobile.data.bean.tmsdata;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public abstract class TMSBaseBean implements Serializable {

    @SerializedName("target_url")
    private String targetUrl;

    /**
     * The JSON key is trace_id while the field and its accessors are named spm; changing the
     * annotation changes which value arrives here.
     */
    @SerializedName("trace_id")
    private String spm;

    @SerializedName("content_data_id")
    private String contentDataId;

    public String getSpm() {
        return spm;
    }

    public void setSpm(String spm) {
        this.spm = spm;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public String getContentDataId() {
        return contentDataId;
    }

    public void setContentDataId(String contentDataId) {
        this.contentDataId = contentDataId;
    }
}
