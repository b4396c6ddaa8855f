/*
 * Hosts a ProductCommentListFragment for one item. start packs the item id, SKU id, tag and a list
 * of hot tags into the intent. initData reads them back and adds the fragment to R.id.container.
 * An item id of zero or below, including a missing extra, shows a toast and closes the page.
 */
package com.lorrevo.mobile.activity.comment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.common.activity.BaseActivity;
import com.lorrevo.mobile.data.bean.comment.CommentListResponse;
import com.lorrevo.mobile.fragment.comment.ProductCommentListFragment;
import com.lorrevo.mobile.utils.ToastUtils;

import java.util.ArrayList;

/**
 * 查看所有商品评论的页面
 */
public class ProductCommentAllActivity extends BaseActivity {
    /**
     * Read from the intent in initData; getStatisticsPageName reports it as text, so it reads 0 if
     * asked before initData has run.
     */
    private long itemId;

    public static void start(Context context, long itemId, long skuId, String tag, ArrayList<CommentListResponse.HotTagsBean> list) {
        Intent intent = new Intent(context, ProductCommentAllActivity.class);
        intent.putExtra("item_id", itemId);
        intent.putExtra("sku_id", skuId);
        intent.putExtra("hot_tag", tag);
        intent.putParcelableArrayListExtra("bean", list);
        context.startActivity(intent);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_product_comment;
    }

    @Override
    protected String getStatisticsPageName() {
        return String.valueOf(itemId);
    }

    @Override
    protected String getPageName() {
        return "ProductComments";
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        itemId = getIntent().getLongExtra("item_id", 0);
        if (itemId <= 0) {
            ToastUtils.showResToast(this, R.string.item_id_null);
            finish();
        } else {
            setTitle(R.string.product_comment);
            long skuId = getIntent().getLongExtra("sku_id", 0);
            String tag = getIntent().getStringExtra("hot_tag");
            ArrayList<CommentListResponse.HotTagsBean> hotTagsBeans = getIntent().getParcelableArrayListExtra("bean");
            // The fragment is added only on a fresh start; after recreation the fragment manager
            // restores the earlier one, and adding again would put a second copy in the container.
            if (savedInstanceState == null) {
                ProductCommentListFragment fragment = ProductCommentListFragment.newInstance(itemId, skuId, tag, hotTagsBeans);
                getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
            }
        }
    }

    @Override
    protected void loadData() {
        finish();
    }

    @Override
    protected void refreshOnResume() {
    }

    @Override
    protected void reloadData() {
    }
}
