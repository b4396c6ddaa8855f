/*
 * Payload of the store list response, grouping three lists: banners, stores and activities.
 * StoreListApi holds one of these as its data, although this class also extends MKBaseResponse
 * itself.
 */
package com.lorrevo.mobile.data.bean.store;

import com.brilelia.lib.business.base.MKBaseResponse;

import java.util.List;

public class StoreList extends MKBaseResponse {
   private List<StoreBanner> banner;
   /**
    * StoreListBean is the element type for each store row; each of the three lists stays null
    * until its setter runs.
    */
   private List<StoreListBean> store_list;
   private List<StoreActivityItem> activity;


    public List<StoreBanner> getBanner() {
        return banner;
    }

    public List<StoreActivityItem> getActivity() {
        return activity;
    }

    public List<StoreListBean> getStore_list() {
        return store_list;
    }

    public void setBanner(List<StoreBanner> banner) {
        this.banner = banner;
    }

    public void setActivity(List<StoreActivityItem> activity) {
        this.activity = activity;
    }

    public void setStore_list(List<StoreListBean> store_list) {
        this.store_list = store_list;
    }
}
