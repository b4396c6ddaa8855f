/*
 * TMS goods list block: TMSGoodsBean entries under tms_data_list plus a see-more link and image,
 * along with the link and trace fields from TMSBaseBean.
 */
package com.lorrevo.mobile.data.bean.tmsdata;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TMSSkuListBean extends TMSBaseBean implements Serializable {
    /**
     * The list stays null when the key is absent, so callers check it before iterating.
     */
    @SerializedName("tms_data_list")
    private List<TMSGoodsBean> goodsList;

    @SerializedName("more_url")
    private String moreUrl;

    @SerializedName("more_img")
    private String moreImg;

    public List<TMSGoodsBean> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<TMSGoodsBean> goodsList) {
        this.goodsList = goodsList;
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
