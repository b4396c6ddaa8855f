/*
 * Describes one delivery option with a code, a display name and a note, all strings. GoodsItem
 * holds these in its deliveries list.
 */
package com.lorrevo.mobile.data.bean.goods;

import java.io.Serializable;

/**
 * @Description 物流类型
 */
public class ItemDeliveryDto implements Serializable {

    /**
     * Codes are plain strings with no constants here, so comparisons must match case and spelling
     * exactly.
     */
    private String service_delivery_code; // O2O配送   O2O   上门自提 SD 跨境配送   OS

    private String service_delivery_name;  // O2O配送   上门自提     跨境配送

    /**
     * Free text kept as received; no formatting happens here.
     */
    private String service_delivery_note; // 此订单由XX发货，周一/周三/周五统一配送....


    public String getService_delivery_code() {
        return service_delivery_code;
    }

    public void setService_delivery_code(String service_delivery_code) {
        this.service_delivery_code = service_delivery_code;
    }

    public String getService_delivery_name() {
        return service_delivery_name;
    }

    public void setService_delivery_name(String service_delivery_name) {
        this.service_delivery_name = service_delivery_name;
    }

    public String getService_delivery_note() {
        return service_delivery_note;
    }

    public void setService_delivery_note(String service_delivery_note) {
        this.service_delivery_note = service_delivery_note;
    }
}
