package com.lorrevo.mobile.data.bean.goods;

import java.io.Serializable;

/**
 * A label shown on a product (e.g. "imported").
 */
public class GoodsLabel implements Serializable {

    private String label_name;

    public String getLabel_name() {
        return label_name;
    }
}
