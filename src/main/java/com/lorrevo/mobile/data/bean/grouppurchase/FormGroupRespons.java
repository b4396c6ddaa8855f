/*
 * Reply of getFormGroupTMSList, whose component list is set by hand through setComponentListBean;
 * @SerializedName maps the same "component" key for any reflective parse.
 */
package com.lorrevo.mobile.data.bean.grouppurchase;

import com.google.gson.annotations.SerializedName;
import com.brilelia.lib.business.base.MKBaseResponse;

import java.util.List;

public class FormGroupRespons extends MKBaseResponse {
    @SerializedName("component")
    List<ComponentListBean> componentListBean;

    public List<ComponentListBean> getComponentListBean() {
        return componentListBean;
    }

    public void setComponentListBean(List<ComponentListBean> componentListBean) {
        this.componentListBean = componentListBean;
    }
}
