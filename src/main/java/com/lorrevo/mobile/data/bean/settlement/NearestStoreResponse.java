package com.lorrevo.mobile.data.bean.settlement;

import com.brilelia.lib.business.base.MKBaseResponse;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The stores near an address where an order can be picked up.
 */
public class NearestStoreResponse extends MKBaseResponse {

    private NearestStoreData data;

    @Override
    public NearestStoreData getData() {
        return data;
    }

    /**
     * The stores, as the list "data" inside the response's data object.
     */
    public static class NearestStoreData implements Serializable {

        private ArrayList<NearestStore> data;

        public ArrayList<NearestStore> getData() {
            return data;
        }
    }

    public static class NearestStore implements Serializable {

        private String store_id;
        private String store_name;
        private String address;
        private Double longitude;
        private Double latitude;

        public String getStore_id() {
            return store_id;
        }

        public String getStore_name() {
            return store_name;
        }

        public String getAddress() {
            return address;
        }

        public Double getLongitude() {
            return longitude;
        }

        public Double getLatitude() {
            return latitude;
        }
    }
}
