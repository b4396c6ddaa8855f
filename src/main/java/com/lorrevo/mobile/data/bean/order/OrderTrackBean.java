package com.lorrevo.mobile.data.bean.order;

import java.io.Serializable;
import java.util.List;

/**
 * The tracking of an order's delivery: the express company and number, or the pickup store's
 * address, and the tracking events, newest first.
 */
public class OrderTrackBean implements Serializable {

    private String express_com;
    private String express_no;
    private String store_address;
    private List<OrderTrackLogisticsItem> infos;

    public String getExpress_com() {
        return express_com;
    }

    public void setExpress_com(String express_com) {
        this.express_com = express_com;
    }

    public String getExpress_no() {
        return express_no;
    }

    public void setExpress_no(String express_no) {
        this.express_no = express_no;
    }

    public String getStore_address() {
        return store_address;
    }

    public void setStore_address(String store_address) {
        this.store_address = store_address;
    }

    public List<OrderTrackLogisticsItem> getInfos() {
        return infos;
    }

    public void setInfos(List<OrderTrackLogisticsItem> infos) {
        this.infos = infos;
    }
}
