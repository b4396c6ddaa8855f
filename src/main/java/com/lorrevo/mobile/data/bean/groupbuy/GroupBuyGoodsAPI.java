/*
 * Types the goods detail response. It extends MKBaseResponse and narrows the overridden getData to
 * the GroupBuyGoods held in data.
 */
package com.lorrevo.mobile.data.bean.groupbuy;

import com.brilelia.lib.business.base.MKBaseResponse;

import java.io.Serializable;

/**
 *拼团商品详情API
 */
public class GroupBuyGoodsAPI extends MKBaseResponse implements Serializable {

    private  GroupBuyGoods data;
    @Override
    public GroupBuyGoods getData() {
        return data;
    }

    public void setData(GroupBuyGoods data) {
        this.data = data;
    }
}
