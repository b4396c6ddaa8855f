/*
 * Shows the discount sets passed in the intent as an expandable list where at most one group is
 * open at a time, and adds a set to the cart with quantity one. The event bus feeds it:
 * SaleSetAddCartEvent stores which set to add, and a LoginEvent whose account is the marker string
 * "sale-set-addcart" triggers the add. The bus is registered in onCreate and unregistered in
 * onDestroy.
 */
package com.lorbefen.mall.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.business.item.MKItemCenter;
import com.brilelia.lib.business.item.get.MKItemDiscountInfo;
import com.brilelia.lib.utils.UIUtil;
import com.lorrevo.mobile.R;
import com.lorbefen.mall.adapter.saleset.SaleSetExpandableListAdapter;
import com.lorbefen.mall.annotation.ViewInject;
import com.lorbefen.mall.custom.TitleBar;
import com.lorbefen.mall.event.LoginEvent;
import com.lorbefen.mall.event.SaleSetAddCartEvent;
import com.lorbefen.mall.utils.DataUtil;
import com.lorbefen.mall.utils.InjectUtils;

import java.util.ArrayList;

public class SaleSetActivity extends BaseFragmentActivity {
    /**
     * The same key is used by start to write the list and by initViews to read it back.
     */
    private static final String DISCOUNT_INFOS_KEY = "DISCOUNT_INFOS";

    @ViewInject(value = R.id.titleBar)
    TitleBar titleBar;
    @ViewInject(value = R.id.sale_set_list)
    ExpandableListView listView;
    SaleSetExpandableListAdapter adapter;
    ArrayList<MKItemDiscountInfo> discountInfos;
    private String itemUid;
    /**
     * This guard blocks a second add while one is in flight. All three callbacks reset it.
     */
    boolean addingToCart = false;

    /**
     * The list travels as a Serializable extra and is cast back to ArrayList in initViews.
     */
    public static void start(Context context, ArrayList<MKItemDiscountInfo> discountInfos) {
        Intent intent = new Intent(context, SaleSetActivity.class);
        intent.putExtra(DISCOUNT_INFOS_KEY, discountInfos);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sale_set);

        initViews();
        initTitleBar();

        registerEventBus(this);
    }

    private void initViews() {
        InjectUtils.injectActivity(this);

        discountInfos = (ArrayList<MKItemDiscountInfo>) getIntent().getSerializableExtra(DISCOUNT_INFOS_KEY);
        adapter = new SaleSetExpandableListAdapter(this, listView);
        listView.setAdapter(adapter);
        // Expanding a group collapses all the others. For example, with 3 groups, expanding group
        // 1 collapses groups 0 and 2, and setSelectedGroup then scrolls group 1 into place.
        listView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                int groupCount = adapter.getGroupCount();
                for (int index = 0; index < groupCount; index = index + 1) {
                    if (groupPosition != index) {
                        listView.collapseGroup(index);
                    }
                }
                listView.setSelectedGroup(groupPosition);
            }
        });
        // The clicked row's position is passed straight to expandGroup as a group index.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listView.expandGroup(position);
            }
        });

        adapter.setData(discountInfos);
        // The first group opens on start. An empty list has no groups, so nothing is expanded.
        if (adapter.getGroupCount() > 0) {
            listView.expandGroup(0);
        }
    }

    private void initTitleBar() {
        titleBar.setOnLeftClickListener(new TitleBar.OnLeftClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }
        });
    }

    /**
     * Uses the itemUid from the latest SaleSetAddCartEvent.
     */
    private void addToCart() {
        if (addingToCart) {
            UIUtil.toast(this, "操作太频繁!");
        } else {
            addingToCart = true;
            MKItemCenter.addCart(itemUid, 1, null, new MKBusinessListener() {
                @Override
                public void onSuccess(MKBaseObject mkBaseObject) {
                    addingToCart = false;
                    UIUtil.toast(SaleSetActivity.this, "加入购物车成功");
                    // After the server confirms, the locally stored cart count goes up by one to
                    // match the quantity sent.
                    int num = DataUtil.getCartNum(SaleSetActivity.this);
                    num = num + (int)1;
                    DataUtil.setCartNum(SaleSetActivity.this, num);
                }

                @Override
                public void onFail(MKBaseObject mkBaseObject) {
                    addingToCart = false;
                    UIUtil.toast(SaleSetActivity.this, mkBaseObject.getMsg());
                }

                @Override
                public void onError() {
                    addingToCart = false;
                    UIUtil.toast(SaleSetActivity.this, "加入购物车失败");
                }
            });
        }
    }

    /**
     * Login events for any other account value are ignored.
     */
    public void onEventMainThread(LoginEvent event) {
        if ("sale-set-addcart".equals(event.account)) {
            addToCart();
        }
    }
    
    /**
     * Only the most recent set id is kept, and the next add uses it.
     */
    public void onEventMainThread(SaleSetAddCartEvent event){
        itemUid = event.saleSetId;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterEventBus(this);
    }
}
