/*
 * Lists a shop's item groups and opens the goods list for the tapped group. onCreate reads the
 * shop id from a link query parameter or an intent extra, both named by SHOP_ID_KEY, then sets up
 * the adapter and click handling and calls loadItemGroups. A successful non-empty load puts a
 * made-up "all items" group in front before handing the list to the adapter, so list positions
 * line up with rows. Empty, failed or errored loads set an error type instead. Choosing a group
 * starts GoodsListActivity and finishes this screen.
 */
package com.lorbefen.mall.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.multiple.shop.MKShopCenter;
import com.brilelia.lib.multiple.shop.classify.MKShopItemGroup;
import com.brilelia.lib.multiple.shop.classify.MKShopItemGroupResponse;
import com.brilelia.lib.utils.UIUtil;
import com.lorrevo.mobile.R;
import com.lorbefen.mall.adapter.shop.ShopItemGroupAdapter;
import com.lorbefen.mall.annotation.ViewInject;
import com.lorbefen.mall.listeners.BusinessListener;
import com.lorbefen.mall.utils.InjectUtils;
import com.lorbefen.mall.utils.L;

import java.util.List;

public class ShopItemGroupActivity extends BaseFragmentActivity {

    /**
     * Uppercase, unlike the "shop_id" key of the detail screen; callers and links must use this
     * spelling.
     */
    private static final String SHOP_ID_KEY = "SHOP_ID";

    public static void startShopItemGroup(Activity context, String shopId) {
        Intent intent = new Intent(context, ShopItemGroupActivity.class);
        intent.putExtra(SHOP_ID_KEY, shopId);
        context.startActivity(intent);
    }

    @ViewInject(R.id.listView) private ListView listView;

    ShopItemGroupAdapter adapter;
    String shopId;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_classify);
        InjectUtils.injectActivity(this);
        Intent intent = getIntent();
        if (intent != null) {
            if (Intent.ACTION_VIEW.equals(intent.getAction())) {
                Uri data = intent.getData();
                if (data != null) {
                    shopId = data.getQueryParameter(SHOP_ID_KEY);
                }
            } else {
                shopId = intent.getStringExtra(SHOP_ID_KEY);
            }
        } else {
            UIUtil.toast(this, "获取店铺信息失败");
            L.error(getClass(), "Intent为null");
        }

        adapter = new ShopItemGroupAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With no groups the list shows only the error state, so a tap retries the load.
                if (adapter.hasNoGroups()) {
                    loadItemGroups();
                } else {
                    List<MKShopItemGroup> list = adapter.getGroups();
                    // position 0 is the "all items" entry added after loading
                    if (position == 0 && position < list.size()) {
                        // The made-up entry has only a name, so the goods list gets this screen's
                        // shop id and a title but no item_group_uid.
                        MKShopItemGroup itemGroup = list.get(position);
                        Intent intent = new Intent(ShopItemGroupActivity.this, GoodsListActivity.class);
                        intent.putExtra("shop_id", shopId);
                        intent.putExtra("title", itemGroup.getGroup_name());
                        startActivity(intent);
                        finish();
                    } else if (position > 0 && position < list.size()) {
                        MKShopItemGroup itemGroup = list.get(position);
                        Intent intent = new Intent(ShopItemGroupActivity.this, GoodsListActivity.class);
                        // Real groups carry their own shop id, converted to a string, plus the
                        // group uid; for example, with three server groups the list holds four,
                        // and position 2 opens the second server group.
                        intent.putExtra("shop_id", String.valueOf(itemGroup.getShop_id()));
                        intent.putExtra("item_group_uid", itemGroup.getItem_group_uid());
                        intent.putExtra("title", itemGroup.getGroup_name());
                        startActivity(intent);
                        finish();
                    }
                }
            }
        });
        loadItemGroups();
    }

    final void loadItemGroups() {
        // Loading is hidden in onSuccess; the failure paths hand off to the BusinessListener super
        // methods.
        showLoading(false);
        MKShopCenter.getShopItemGroupList(shopId, new BusinessListener(this) {
            @Override
            public void onSuccess(MKBaseObject responseObject) {
                hideLoading();
                MKShopItemGroupResponse response = (MKShopItemGroupResponse) responseObject;
                List<MKShopItemGroup> list = response.getData().getItem_group_list();
                // A null or empty list gets the same error type 1 as a failed request.
                if (list == null || list.size() <= 0) {
                    adapter.setErrorType(1);
                } else {
                    MKShopItemGroup itemGroup = new MKShopItemGroup();
                    itemGroup.setGroup_name("所有商品");
                    // Inserted at index 0 of the response's own list, so row 0 is the all-items
                    // entry that the click handler expects.
                    list.add(0, itemGroup);
                    adapter.setGroups(list);
                }
            }

            @Override
            public void onFail(MKBaseObject responseObject) {
                super.onFail(responseObject);
                adapter.setErrorType(1);
            }

            @Override
            public void onError() {
                super.onError();
                // Error type 2 tells a request error apart from a failure or an empty result,
                // which both use type 1.
                adapter.setErrorType(2);
            }
        });
    }

}
