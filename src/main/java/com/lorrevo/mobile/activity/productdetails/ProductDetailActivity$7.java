/*
 * Item click listener for the related topics list that records an analytics event and opens the
 * clicked topic's URL in the web view screen.
 */
package com.lorrevo.mobile.activity.productdetails;

import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.lorrevo.mobile.activity.WebViewActivity;
import com.lorrevo.mobile.adapter.MyItemClickListener;
import com.lorrevo.mobile.data.bean.goods.GoodsTopic;
import com.lorrevo.mobile.utils.Utils;

class ProductDetailActivity$7 implements MyItemClickListener {
  final ProductDetailActivity activity;

  ProductDetailActivity$7(ProductDetailActivity activity) {
    this.activity = activity;
  }

  // Opens the clicked related topic in a web view
  @Override
  public void onItemClick(View view, int position) {
    // position indexes the topics list directly, so the list must hold the entries in the same
    // order the adapter shows them.
    if ((Utils.isNotNull(this.activity.goods.getItem())) && (Utils.isNotEmptyList(this.activity.goods.getItem().getRelated_topics_list())) && (Utils.isNotEmpty(((GoodsTopic)this.activity.goods.getItem().getRelated_topics_list().get(position)).getUrl()))) {
      // The event is logged only when a URL is actually about to open.
      MobclickAgent.onEvent(this.activity.getApplicationContext(), "10024");
      // The web view is started from the application context.
      WebViewActivity.start(this.activity.getApplicationContext(), ((GoodsTopic)this.activity.goods.getItem().getRelated_topics_list().get(position)).getUrl());
    }
  }
}
