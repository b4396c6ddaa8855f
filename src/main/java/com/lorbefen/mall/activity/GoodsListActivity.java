package com.lorbefen.mall.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.lorrevo.mobile.R;
import com.lorbefen.mall.custom.TitleBar;
import com.lorbefen.mall.fragment.GoodsListFragment;

/**
 * Goods of a search, a brand, a shop or a shop's item group: the Intent's extras (keyword,
 * brand_id, shop_id, item_group_uid, title) go to a GoodsListFragment as its arguments.
 */
public class GoodsListActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_list);
        Bundle args = getIntent().getExtras() == null ? new Bundle() : new Bundle(getIntent().getExtras());
        String title = args.getString("title");
        if (TextUtils.isEmpty(title)) {
            title = TextUtils.isEmpty(args.getString("keyword")) ? "商品列表" : args.getString("keyword");
        }
        ((TitleBar) findViewById(R.id.titleBar)).setTitle(title);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, GoodsListFragment.newInstance(args))
                    .commit();
        }
    }
}
