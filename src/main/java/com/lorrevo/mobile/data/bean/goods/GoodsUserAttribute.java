package com.lorrevo.mobile.data.bean.goods;

import java.io.Serializable;
import java.util.List;

/**
 * An attribute users rated a product on, with the share of each value.
 */
public class GoodsUserAttribute implements Serializable {

    private List<GoodsUserAttributeValue> value_list;

    public List<GoodsUserAttributeValue> getValue_list() {
        return value_list;
    }

    public static class GoodsUserAttributeValue implements Serializable {

        private int value;

        public int getValue() {
            return value;
        }
    }
}
