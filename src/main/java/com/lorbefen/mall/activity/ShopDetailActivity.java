/*
 * Shows one shop's detail in a list loaded by shop id, and lets the user collect or uncollect the
 * shop, search within it, or open its full goods list or item groups. onCreate injects the views,
 * registers for bus events and wires the click handlers, then reads the shop id and loads the
 * detail. The response fills the adapter and sets the collect button's selected state, and later
 * toggles change that state. shopDetail stays null until a load succeeds, and collectShop does
 * nothing before then. A collect tap while logged out starts login tagged "collect-shop", and the
 * matching LoginEvent resumes the toggle.
 */
package com.lorbefen.mall.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.user.MKUserCenter;
import com.brilelia.lib.multiple.shop.MKShopCenter;
import com.brilelia.lib.multiple.shop.detail.MKShopDetail;
import com.brilelia.lib.multiple.shop.detail.MKShopDetailResponse;
import com.brilelia.lib.utils.UIUtil;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.login.LoginActivity;
import com.lorbefen.mall.adapter.shop.ShopHomeAdapter;
import com.lorbefen.mall.annotation.ViewInject;
import com.lorbefen.mall.event.LoginEvent;
import com.lorbefen.mall.listeners.BusinessListener;
import com.lorbefen.mall.utils.InjectUtils;

import java.util.ArrayList;
import java.util.List;

public class ShopDetailActivity extends BaseFragmentActivity {

    /**
     * Used both as the intent extra key and, for ACTION_VIEW links, as the query parameter name;
     * the search screen receives the id under the same key.
     */
    private static final String SHOP_ID_KEY = "shop_id";

    /**
     * Delegates to the Context overload with the fragment's host activity.
     */
    public static void startShopDetail(Fragment fragment, String shopId) {
        startShopDetail(fragment.getActivity(), shopId);
    }

    public static void startShopDetail(Context context, String shopId) {
        Intent intent = new Intent(context, ShopDetailActivity.class);
        intent.putExtra(SHOP_ID_KEY, shopId);
        context.startActivity(intent);
    }

    @ViewInject(R.id.searchLay)
    private FrameLayout searchLayout;
    @ViewInject(R.id.back)
    private ImageView backView;
    @ViewInject(R.id.listView)
    private ListView listView;
    @ViewInject(R.id.collectLay)
    LinearLayout collectLayout;
    @ViewInject(R.id.collectText) private TextView collectTextView;

    ShopHomeAdapter adapter;
    String shopId;
    /**
     * Null until loadShopDetail succeeds with a non-null shop; collectShop reads the shop id from
     * it.
     */
    MKShopDetail shopDetail;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_detail);
        InjectUtils.injectActivity(this);
        registerEventBus(this);
        adapter = new ShopHomeAdapter(this);
        listView.setAdapter(adapter);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        collectLayout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Logged-out users go to login with the "collect-shop" tag, and the LoginEvent
                // handler below repeats the toggle after login.
                if (!MKUserCenter.isLogin()) {
                    LoginActivity.startLoginFromActivity(ShopDetailActivity.this, "collect-shop");
                } else {
                    // The selected state mirrors the server's collected flag, so its negation is
                    // the requested state: a selected button means uncollect.
                    collectShop(!v.isSelected());
                }
            }
        });
        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShopDetailActivity.this, SearchActivity.class);
                intent.putExtra(SHOP_ID_KEY, shopId);
                startActivity(intent);
            }
        });

        // The id must be read before loading; it stays null if the intent carries none and is
        // passed to the load as is.
        readShopIdFromIntent();
        loadShopDetail(shopId);
    }

    private void readShopIdFromIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // Links opened with ACTION_VIEW carry the id as a query parameter, while explicit
            // starts carry it as an extra.
            if (Intent.ACTION_VIEW.equals(intent.getAction())) {
                Uri data = intent.getData();
                if (data != null) {
                    shopId = data.getQueryParameter(SHOP_ID_KEY);
                }
            } else {
                shopId = intent.getStringExtra(SHOP_ID_KEY);
            }
        } else {
            UIUtil.toast(this, "参数不合法");
        }
    }

    private void loadShopDetail(String shopId) {
        showLoading(false);
        MKShopCenter.getShopDetail(shopId, new BusinessListener(this) {
            @Override
            public void onSuccess(MKBaseObject responseObject) {
                hideLoading();
                MKShopDetailResponse response = (MKShopDetailResponse) responseObject;
                MKShopDetail shopDetail = response.getData().getShop();
                if (shopDetail != null) {
                    ShopDetailActivity.this.shopDetail = shopDetail;
                    // Only 1 counts as collected; for example 0 leaves the button unselected, so
                    // the next tap calls collectShop(true).
                    boolean isCollect = shopDetail.getIs_collected() == 1;
                    collectLayout.setSelected(isCollect);
                    adapter.setShopDetail(shopDetail);
                }
            }

            @Override
            public void onFail(MKBaseObject responseObject) {
                super.onFail(responseObject);
                // The adapter gets error state 1 for a failed request and 2 for onError.
                adapter.showError(1);
            }

            @Override
            public void onError() {
                super.onError();
                adapter.showError(2);
            }
        });
    }

    /**
     * A posted event with refresh true reloads the detail for the current shop id; false is
     * ignored.
     */
    public void onEventMainThread(ShopDetailRefreshEvent event) {
        if (event.refresh) {
            loadShopDetail(shopId);
        }
    }

    public static class ShopDetailRefreshEvent {
        public final boolean refresh;

        public ShopDetailRefreshEvent(boolean refresh) {
            this.refresh = refresh;
        }
    }

    public static class ShopDetailAllItemsEvent {
    }

    /**
     * Opens the full goods list for this shop, passing the id under the "shop_id" key.
     */
    public void onEventMainThread(ShopDetailAllItemsEvent event) {
        Intent intent = new Intent(this, GoodsListActivity.class);
        intent.putExtra("shop_id", shopId);
        startActivity(intent);
    }

    public void onEventMainThread(LoginEvent event) {
        // Only logins started from the collect button carry this tag, so other logins leave the
        // collection unchanged.
        if ("collect-shop".equals(event.account)) {
            collectShop(!collectLayout.isSelected());
        }
    }

    public static class ShopDetailClassifyEvent {
    }

    public void onEventMainThread(ShopDetailClassifyEvent event) {
        ShopItemGroupActivity.startShopItemGroup(this, shopId);
    }

    private void collectShop(boolean isCollect) {
        // the shop detail has not been loaded (yet)
        if (shopDetail == null) {
            return;
        }
        // The API takes a list of ids; here it holds only this shop's id.
        List<String> shopIds = new ArrayList<String>();
        shopIds.add(shopDetail.getShop_id());
        if (isCollect) {
            MKShopCenter.collectShop(shopIds, new BusinessListener(this) {
                @Override
                public void onSuccess(MKBaseObject responseObject) {
                    // The button changes only in onSuccess, so a failed request leaves the old
                    // state shown.
                    collectLayout.setSelected(true);
                }
            });

        } else {
            MKShopCenter.cancelCollectShop(shopIds, new BusinessListener(this) {
                @Override
                public void onSuccess(MKBaseObject responseObject) {
                    collectLayout.setSelected(false);
                }
            });

        }
    }

    @Override protected void onDestroy() {
        // Unregisters what onCreate registered, so bus events stop reaching this activity once it
        // is destroyed.
        unregisterEventBus(this);
        super.onDestroy();
    }

}
