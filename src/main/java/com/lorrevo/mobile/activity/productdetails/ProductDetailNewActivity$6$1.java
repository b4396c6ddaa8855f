/*
 * Click listener for one hot comment tag: it opens ProductCommentAllActivity for the current item,
 * passing that tag and the adapter's full tag list.
 */
package com.lorrevo.mobile.activity.productdetails;

import android.view.View;

import com.lorrevo.mobile.activity.comment.ProductCommentAllActivity;
import com.lorrevo.mobile.data.bean.comment.CommentListResponse;

class ProductDetailNewActivity$6$1 implements View.OnClickListener {

    final ProductDetailNewActivity$6 adapter;
    final CommentListResponse.HotTagsBean bean;

    ProductDetailNewActivity$6$1(ProductDetailNewActivity$6 adapter, CommentListResponse.HotTagsBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        // getItem_id() must hold a decimal long, or Long.parseLong throws NumberFormatException.
        ProductCommentAllActivity.start(adapter.activity, Long.parseLong(adapter.activity.goods.getItem().getItem_id()), 0L, bean.getTag(), adapter.tags);
    }
}
