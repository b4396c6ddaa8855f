package com.lorrevo.mobile.data.bean.togetherorder;

import java.io.Serializable;
import java.util.List;

/**
 * A market activity and the page of its products.
 */
public class MarketActivityBean implements Serializable {

    private String activity_name;
    private List<TogetherOrderProduct> group_item_list;

    public String getActivity_name() {
        return activity_name;
    }

    public List<TogetherOrderProduct> getGroup_item_list() {
        return group_item_list;
    }
}
