package com.lorrevo.mobile.data.bean.topic;

import com.brilelia.lib.business.base.MKBaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * A page of a brand's goods; data.item_list is null when the JSON omits it.
 */
public class BrandGoodsApiBean extends MKBaseResponse<BrandGoodsApiBean.BrandGoodsData> {

    private BrandGoodsData data;

    @Override
    public BrandGoodsData getData() {
        return data;
    }

    public static class BrandGoodsData implements Serializable {
        private List<BrandGoodsBean> item_list;

        public List<BrandGoodsBean> getItem_list() {
            return item_list;
        }
    }
}
