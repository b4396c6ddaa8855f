/*
 * Shop home holder whose bind step passes the DTO to bindRecommend, which does nothing here and
 * can be overridden.
 */
package com.lorbefen.mall.adapter.shop.holders;

import com.lorbefen.mall.adapter.shop.ShopHomeHolder;
import com.lorbefen.mall.adapter.shop.pojo.ShopManagerRecommendDTO;

public class ShopManagerRecommend extends ShopHomeHolder<ShopManagerRecommendDTO> {
    @Override
    protected void bindData(ShopManagerRecommendDTO shopManagerRecommendDTO) {
        bindRecommend(shopManagerRecommendDTO);
    }

    protected void bindRecommend(ShopManagerRecommendDTO shopManagerRecommendDTO) {
    }
}
