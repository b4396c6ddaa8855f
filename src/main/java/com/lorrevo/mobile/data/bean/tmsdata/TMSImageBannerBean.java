/*
 * TMS image banner block: a list of TMSImageBean entries under tms_data_list, plus the link and
 * trace fields inherited from TMSBaseBean.
 */
package com.lorrevo.mobile.data.bean.tmsdata;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TMSImageBannerBean extends TMSBaseBean implements Serializable {
    @SerializedName("tms_data_list")
    private List<TMSImageBean> imageList;

    public List<TMSImageBean> getImageList() {
        return imageList;
    }

    public void setImageList(List<TMSImageBean> imageList) {
        this.imageList = imageList;
    }
}
