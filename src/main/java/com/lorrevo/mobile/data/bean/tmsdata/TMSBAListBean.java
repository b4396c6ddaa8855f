/*
 * TMS content block that lists BADetail entries plus a see-more link and image; the shared link,
 * trace id and content id come from TMSBaseBean.
 */
package com.lorrevo.mobile.data.bean.tmsdata;

import com.google.gson.annotations.SerializedName;
import com.lorrevo.mobile.data.bean.beautylive.BADetail;

import java.io.Serializable;
import java.util.List;

public class TMSBAListBean extends TMSBaseBean implements Serializable {

    /**
     * Bound to the tms_data_list key, the same key that TMSSkuListBean and TMSImageBannerBean bind
     * with other element types, so the concrete bean chosen for parsing decides how the list is
     * read.
     */
    @SerializedName ("tms_data_list")
    private List<BADetail> baList;

    @SerializedName ("more_url")
    private String moreUrl;

    @SerializedName ("more_img")
    private String moreImg;

    public List<BADetail> getBaList() {
        return baList;
    }

    public void setBaList(List<BADetail> baList) {
        this.baList = baList;
    }

    public String getMoreUrl() {
        return moreUrl;
    }

    public void setMoreUrl(String moreUrl) {
        this.moreUrl = moreUrl;
    }

    public String getMoreImg() {
        return moreImg;
    }

    public void setMoreImg(String moreImg) {
        this.moreImg = moreImg;
    }
}
