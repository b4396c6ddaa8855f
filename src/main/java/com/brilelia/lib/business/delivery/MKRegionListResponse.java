/*
 * Response holding a region list: getData narrows the base response's data to the nested Data
 * type, which pairs a total count with an array of MKRegionListItem entries.
 */
package com.brilelia.lib.business.delivery;

import com.brilelia.lib.business.base.MKBaseResponse;

import java.io.Serializable;

public class MKRegionListResponse extends MKBaseResponse {

    private Data data;

    /**
     * Covariant override, so callers holding this type get Data without a cast; it returns null
     * until setData is called.
     */
    @Override
    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data implements Serializable {

        /**
         * total_count is set on its own, and nothing here ties it to the length of region_list.
         */
        private int total_count;
        private MKRegionListItem[] region_list;

        public int getTotal_count() {
            return total_count;
        }

        public void setTotal_count(int total_count) {
            this.total_count = total_count;
        }

        public MKRegionListItem[] getRegion_list() {
            return region_list;
        }

        public void setRegion_list(MKRegionListItem[] region_list) {
            this.region_list = region_list;
        }
    }
}
