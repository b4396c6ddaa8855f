/*
 * Response whose data lists item groups as MKShopItemGroup entries inside a nested Serializable
 * Data; getData overrides the base getter with that narrower type.
 */
package com.brilelia.lib.multiple.shop.classify;

import com.brilelia.lib.business.base.MKBaseResponse;

import java.io.Serializable;
import java.util.List;

public class MKShopItemGroupResponse extends MKBaseResponse {

    private Data data;

    @Override
    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data implements Serializable {

        /**
         * Null, not empty, when the data carried no list.
         */
        private List<MKShopItemGroup> item_group_list;

        public List<MKShopItemGroup> getItem_group_list() {
            return item_group_list;
        }

        public void setItem_group_list(List<MKShopItemGroup> item_group_list) {
            this.item_group_list = item_group_list;
        }
    }
}
