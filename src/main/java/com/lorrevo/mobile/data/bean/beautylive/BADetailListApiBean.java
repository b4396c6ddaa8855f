/*
 * Response wrapper whose payload holds a list of BADetail advisors, with no page information.
 */
package com.lorrevo.mobile.data.bean.beautylive;

import com.brilelia.lib.business.base.MKBaseObject;

import java.io.Serializable;
import java.util.List;

/**
 * Beauty Advisor detail list
 *
 */
public class BADetailListApiBean extends MKBaseObject {
    private BADetailListData data;


    /**
     * Implements Serializable, as do the BADetail entries it lists; ba_list is null until set.
     */
    public static class BADetailListData implements Serializable{
        private List<BADetail> ba_list;

        public List<BADetail> getBa_list() {
            return ba_list;
        }

        public void setBa_list(List<BADetail> ba_list) {
            this.ba_list = ba_list;
        }
    }

    /**
     * Returns the list holder in place of the base object's payload; null when none was set.
     */
    @Override
    public BADetailListData getData() {
        return data;
    }

    public void setData(BADetailListData data) {
        this.data = data;
    }
}
