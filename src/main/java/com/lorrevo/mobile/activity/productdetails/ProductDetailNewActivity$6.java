/*
 * Tag adapter for the FlowLayout of hot comment tags. For each HotTagsBean it inflates a button
 * labelled from the comment_tag format with the tag and its count. It also wires a click listener
 * that opens all comments filtered by that tag, handing the shared tags list to each listener.
 */
package com.lorrevo.mobile.activity.productdetails;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.data.bean.comment.CommentListResponse;
import com.lorrevo.mobile.widget.flowlayout.FlowLayout;
import com.lorrevo.mobile.widget.flowlayout.TagAdapter;

import java.util.ArrayList;
import java.util.List;

class ProductDetailNewActivity$6 extends TagAdapter<CommentListResponse.HotTagsBean> {

    final ProductDetailNewActivity activity;
    final ArrayList tags;

    ProductDetailNewActivity$6(ProductDetailNewActivity activity, List<CommentListResponse.HotTagsBean> tagsBeanList, ArrayList tags) {
        super(tagsBeanList);
        this.activity = activity;
        this.tags = tags;
    }

    @Override
    public View getView(FlowLayout parent, int position, CommentListResponse.HotTagsBean bean) {
        Context context = parent.getContext();
        // The root of comment_hot_tag_item must be a Button, or this cast throws
        // ClassCastException.
        Button btn = (Button) View.inflate(context, R.layout.comment_hot_tag_item, null);
        btn.setText(context.getString(R.string.comment_tag, bean.getTag(), bean.getNum()));
        btn.setOnClickListener(new ProductDetailNewActivity$6$1(this, bean));
        return btn;
    }
}
