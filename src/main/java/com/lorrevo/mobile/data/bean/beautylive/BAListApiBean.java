/*
 * Response wrapper for one page of beauty advisors; the nested holder carries the page index and
 * the BADetail list for that page.
 */
package com.lorrevo.mobile.data.bean.beautylive;

import com.brilelia.lib.business.base.MKBaseObject;

import java.io.Serializable;
import java.util.List;

/**
 * Beauty Advisor list bean
 * 美容顾问列表
 *
 *
 */

public class BAListApiBean extends MKBaseObject implements Serializable {
    private BAListDataBean data;

    public void setData(BAListDataBean data) {
        this.data = data;
    }

    /**
     * Typed override of the base payload accessor.
     */
    @Override
    public BAListDataBean getData() {
        return data;
    }

    public static class BAListDataBean implements Serializable {
        /**
         * Page number for this batch; as an int it reads 0 until set.
         */
        private int page_index;
        private List<BADetail> ba_list;
        public List<BADetail> getBa_list() {
            return ba_list;
        }

        public void setBa_list(List<BADetail> ba_list) {
            this.ba_list = ba_list;
        }

        public int getPage_index() {
            return page_index;
        }

        public void setPage_index(int page_index) {
            this.page_index = page_index;
        }
    }
}
