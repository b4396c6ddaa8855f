/*
 * One entry of the group index component array, filled by getFormGroupTMSList; valueType picks
 * which single payload field is set, and the other two stay null.
 */
package com.lorrevo.mobile.data.bean.grouppurchase;

import java.util.List;

public class ComponentListBean {
    /**
     * Set only for "groupItemsList", from value.groupItemList.
     */
    private List<ValueCommodityBean> itemList;
    private String valueType;
    /**
     * Set only for "image_banner", whose value is an array.
     */
    private List<ValueItemBean> valueList;
    /**
     * Set only for "image", whose value is an object.
     */
    private ValueBean value;

    public List<ValueCommodityBean> getItemList() {
        return itemList;
    }

    public void setItemList(List<ValueCommodityBean> itemList) {
        this.itemList = itemList;
    }

    public String getValueType() {
        return valueType;
    }

    public void setValueType(String valueType) {
        this.valueType = valueType;
    }

    public List<ValueItemBean> getValueList() {
        return valueList;
    }

    public void setValueList(List<ValueItemBean> valueList) {
        this.valueList = valueList;
    }

    public ValueBean getValue() {
        return value;
    }

    public void setValue(ValueBean value) {
        this.value = value;
    }
}
