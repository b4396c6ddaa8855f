/*
 * Response wrapper for a page of beauty advisor subscriptions; the payload holds the BASubscribe
 * entries and the index of the page they came from.
 */
package com.lorrevo.mobile.data.bean.beautylive;

import com.brilelia.lib.business.base.MKBaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Beauty Advisor subscription list
 * 美容顾问订阅列表
 */
public class BASubscribeApiBean extends MKBaseResponse {
    private BASubscribeDataBean data;

    /**
     * Narrows the return type of the base accessor to the subscription page.
     */
    @Override
    public BASubscribeDataBean getData() {
        return data;
    }

    public void setData(BASubscribeDataBean data) {
        this.data = data;
    }

    public static class BASubscribeDataBean implements Serializable{

        /**
         * Null until set; the getter returns this list itself.
         */
        private List<BASubscribe> subscribe_list;
        /**
         * Index of the returned page; reads 0 until set.
         */
        private int page_index;
        public List<BASubscribe> getSubscribe_list() {
            return subscribe_list;
        }

        public void setSubscribe_list(List<BASubscribe> subscribe_list) {
            this.subscribe_list = subscribe_list;
        }

        public int getPage_index() {
            return page_index;
        }

        public void setPage_index(int page_index) {
            this.page_index = page_index;
        }
    }
}
