/*
 * Shows a group-buy goods page built from two fragments inside a DragLayout: item details in
 * R.id.first and comments in R.id.second. The item uid comes either from the query string of an
 * ACTION_VIEW intent or from the extra that start sets. onCreate parses the intent before building
 * the fragments, because the detail fragment is created from that uid.
 */
package com.lorbefen.mall.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.lorrevo.mobile.R;
import com.lorbefen.mall.custom.DragLayout;
import com.lorbefen.mall.fragment.GroupBuyGoodsCommentFragment;
import com.lorbefen.mall.fragment.GroupBuyGoodsDetailFragment;

/**
 * 商品详情页面
 */
public class GroupBuyGoodsDetailActivity extends BaseFragmentActivity {
    private GroupBuyGoodsDetailFragment detailFragment;
    private GroupBuyGoodsCommentFragment commentFragment;
    private String itemUid;

    /**
     * Puts the uid under the "item_uid" extra, the same key that parseIntent reads for intents
     * other than ACTION_VIEW.
     */
    public static void start(Activity activity, String itemUid) {
        Intent intent = new Intent(activity, GroupBuyGoodsDetailActivity.class);
        intent.putExtra("item_uid", itemUid);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_buy_goods_detail2);
        parseIntent();
        initFragments();
    }

    private void parseIntent() {
        if (getIntent() != null) {
            // Deep-link intents carry the uid as the "item_uid" query parameter. If the data URI
            // is null or lacks that parameter, itemUid stays null.
            if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
                Uri uri = getIntent().getData();
                if (uri != null) {
                    uri.toString();
                    itemUid = uri.getQueryParameter("item_uid");
                }
            } else {
                itemUid = getIntent().getStringExtra("item_uid");
            }
        }
    }

    private void initFragments() {
        detailFragment = GroupBuyGoodsDetailFragment.newInstance(itemUid);
        commentFragment = GroupBuyGoodsCommentFragment.newInstance();
        FragmentManager manager = getSupportFragmentManager();
        // Fragments are added only when R.id.first is empty. After a restore the manager's own
        // fragments are kept, and the instances created just above are never attached.
        if (manager.findFragmentById(R.id.first) == null) {
            manager.beginTransaction()
                    .add(R.id.first, detailFragment)
                    .add(R.id.second, commentFragment)
                    .commit();
        }
        // The listener handed to the DragLayout has an empty body, so reaching the next page runs
        // nothing in this activity.
        DragLayout.ShowNextPageNotifier t = new DragLayout.ShowNextPageNotifier() {
            @Override
            public void onShowNextPage() {
            }
        };
        ((DragLayout) findViewById(R.id.dragLayout)).setNextPageListener(t);
    }
}
