/*
 * Item-click handler for the related-topics list. It logs an analytics event and then opens the
 * tapped topic's URL in WebViewActivity, but only when the goods item, its topic list and that
 * entry's URL are all present.
 */
package com.lorrevo.mobile.activity.productdetails;

import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.lorrevo.mobile.activity.WebViewActivity;
import com.lorrevo.mobile.adapter.MyItemClickListener;
import com.lorrevo.mobile.utils.Utils;

class ProductDetailNewActivity$15 implements MyItemClickListener {

    final ProductDetailNewActivity activity;

    ProductDetailNewActivity$15(ProductDetailNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Any missing link in this chain returns silently, and nothing is logged. position must be
        // a valid index into the current topic list, because get(position) is called directly.
        if (!Utils.isNotNull(activity.goods.getItem()) ||
                !Utils.isNotEmpty(activity.goods.getItem().getRelated_topics_list()) ||
                !Utils.hasText(activity.goods.getItem().getRelated_topics_list().get(position).getUrl())) {
            return;
        }
        MobclickAgent.onEvent(activity.getApplicationContext(), "10024");
        WebViewActivity.start(activity.getApplicationContext(), activity.goods.getItem().getRelated_topics_list().get(position).getUrl());
    }
}
