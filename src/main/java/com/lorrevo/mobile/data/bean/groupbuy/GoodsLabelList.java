/*
 * Carries one label attached to an item: an id, name, description and icon URL, all Strings. Each
 * setter stores its value and each getter returns it unchanged, with no validation.
 */
package com.lorrevo.mobile.data.bean.groupbuy;

import java.io.Serializable;

/**
 * 标签信息组
 */
public class GoodsLabelList implements Serializable {

    private String label_uid;      //标签ID
    private String label_name;    //标签名称
    private String label_desc;    //标签描述
    /**
     * Null when absent, so code that loads the icon must handle a missing URL.
     */
    private String icon_url;     //标签图标

    public void setLabel_uid(String label_uid) {
        this.label_uid = label_uid;
    }

    public void setLabel_name(String label_name) {
        this.label_name = label_name;
    }

    public void setLabel_desc(String label_desc) {
        this.label_desc = label_desc;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public String getLabel_uid() {
        return label_uid;
    }

    public String getLabel_name() {
        return label_name;
    }

    public String getLabel_desc() {
        return label_desc;
    }

    public String getIcon_url() {
        return icon_url;
    }
}
