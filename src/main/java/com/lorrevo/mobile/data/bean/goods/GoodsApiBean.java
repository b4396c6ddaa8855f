/*
 * Typed response whose payload is a Goods, exposed through the overridden getData so callers get
 * the product data without casting.
 */
package com.lorrevo.mobile.data.bean.goods;

import com.brilelia.lib.business.base.MKBaseResponse;

import java.io.Serializable;

/**
 * @Description 产品信息接口类
 */
public class GoodsApiBean extends MKBaseResponse implements Serializable {

    private Goods data;
    @Override
    public Goods getData() {
        return data;
    }

    public void setData(Goods data) {
        this.data = data;
    }
}
