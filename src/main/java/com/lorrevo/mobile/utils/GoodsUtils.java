/*
 * Decides from a goods item's SKU data whether the user must choose a SKU.
 */
package com.lorrevo.mobile.utils;

import com.lorrevo.mobile.data.bean.goods.Goods;

public class GoodsUtils {

    public static boolean needsSkuSelection(Goods goods) {
        boolean isSingleSku = true;

        // A single SKU needs exactly one spec with one value, plus a non-null map holding one
        // entry with one price. One spec with two values, for example, means selection is needed.
        // get(0) only runs once the size is known to be 1.
        if (CollectionUtils.size(goods.getItem().getItem_sku().getSku_spec_list()) != 1
                || CollectionUtils.size(goods.getItem().getItem_sku().getSku_spec_list().get(0).getValues()) != 1
                || goods.getItem().getItem_sku().getSku_map() == null
                || goods.getItem().getItem_sku().getSku_map().size() != 1
                || CollectionUtils.size(goods.getItem().getItem_sku().getSku_map().values().iterator().next().getSku_price_list()) != 1
                ) {
            isSingleSku = false;
        }

        return !isSingleSku;
    }
}
