package com.lorrevo.mobile.data.bean.settlement;

import com.brilelia.lib.business.base.MKBaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * The stores near an address where an order can be picked up.
 */
public class NearestStoreResponse extends MKBaseResponse {

    private List<NearestStore> data;

    @Override
    public List<NearestStore> getData() {
        return data;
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
