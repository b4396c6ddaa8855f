/*
 * Types the response of the group-buy detail call. It extends the shared MKBaseResponse and
 * narrows the overridden getData to return the GroupBuyDetailDataBean held in data.
 */
package com.lorrevo.mobile.data.bean.groupbuy;

import com.brilelia.lib.business.base.MKBaseResponse;

import java.io.Serializable;

/**
 * 拼团商品详情的API返回值。
 */
public class GroupBuyDetailApiBean extends MKBaseResponse implements Serializable {

    private GroupBuyDetailDataBean data;

    @Override
    public GroupBuyDetailDataBean getData() {
        return data;
    }

    public void setData(GroupBuyDetailDataBean data) {
        this.data = data;
    }
}
