/*
 * Adds a pickup-store panel to the express delivery block and requires a store id on the order. In
 * editable mode the parent's showAddressLayout calls loadSellerInfo, which looks up a store by the
 * consignee's longitude and latitude and the SELLER_ID argument and records its uid for
 * applyToOrder. In JUST_SHOW mode no lookup runs; setupViews shows the store passed in the
 * arguments instead. The two factories match these modes: one sets SELLER_ID, the other a store
 * and the JUST_SHOW flag.
 */
package com.lorbefen.mall.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.business.consignee.MKConsignee;
import com.brilelia.lib.business.order.get.MKOrder;
import com.brilelia.lib.business.shop.MKStore;
import com.brilelia.lib.business.shop.MKStoreCenter;
import com.brilelia.lib.business.shop.MKStoreDetailResponse;
import com.lorrevo.mobile.R;
import com.lorbefen.mall.annotation.ViewInject;
import com.lorbefen.mall.utils.UIUtil;

public class DistributionExpressByStoreFragment extends DistributionExpressFragment {

    /**
     * JUST_SHOW is not set and reads back as false, so the store is looked up when the address
     * panel is shown.
     */
    public static DistributionExpressByStoreFragment newInstanceWithSellerId(MKConsignee consignee, long sellerId) {
        Bundle args = new Bundle();
        args.putLong("SELLER_ID", sellerId);
        args.putSerializable("consignee", consignee);
        DistributionExpressByStoreFragment fragment = new DistributionExpressByStoreFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * SELLER_ID is not set and reads back as 0 in the parent's setupViews.
     */
    public static DistributionExpressByStoreFragment newInstanceWithStore(MKConsignee consignee, MKOrder.OrderStore store, boolean justShow) {
        Bundle args = new Bundle();
        args.putSerializable("consignee", consignee);
        args.putSerializable("store", store);
        args.putBoolean("JUST_SHOW", justShow);

        DistributionExpressByStoreFragment fragment = new DistributionExpressByStoreFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @ViewInject(R.id.seller_shop_layout)
    LinearLayout sellerShopLayout;

    @ViewInject(R.id.sellerShopName)
    private TextView shopNameText;
    @ViewInject(R.id.sellerShopPhone)
    private TextView shopPhoneText;
    @ViewInject(R.id.sellerShopAddress)
    private TextView shopAddressText;

    /**
     * Set only by a successful lookup; while it is null or empty, applyToOrder throws.
     */
    String storeUid;

    @Override
    protected void setupViews() {
        // The parent must run first: it reads justShow and consignee, and may already call
        // loadSellerInfo.
        super.setupViews();
        MKOrder.OrderStore store = (MKOrder.OrderStore) getArguments().getSerializable("store");
        if (justShow && store != null) {
            showOrderStore(store);
        }
    }

    void showStore(MKStore store) {
        sellerShopLayout.setVisibility(View.VISIBLE);
        shopNameText.setText(store.getStore_name());
        shopPhoneText.setText(store.getPhone());
        shopAddressText.setText(store.getAddress());
    }

    /**
     * Fills the same panel as showStore, but the order's store type names its phone and address
     * fields store_mobile and store_address.
     */
    void showOrderStore(MKOrder.OrderStore store) {
        sellerShopLayout.setVisibility(View.VISIBLE);
        shopNameText.setText(store.getStore_name());
        shopPhoneText.setText(store.getStore_mobile());
        shopAddressText.setText(store.getStore_address());
    }


    @Override
    protected void loadSellerInfo() {
        // The parent calls this only from showAddressLayout, which each caller reaches after
        // consignee is set.
        MKStoreCenter.getStoreSellerDetailByLL(consignee.getLongitude(), consignee.getLatitude(), sellerId, new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject mkBaseObject) {
                MKStoreDetailResponse response = (MKStoreDetailResponse) mkBaseObject;
                MKStore store = response.getData().getStore();
                // Kept for applyToOrder. storeUid is cleared again when a lookup fails.
                storeUid = store.getStore_uid();
                showStore(store);
            }

            @Override
            public void onFail(MKBaseObject mkBaseObject) {
                // On failure the block is hidden, and any storeUid from an earlier success is
                // cleared.
                storeUid = null;
                sellerShopLayout.setVisibility(View.GONE);
                UIUtil.showToast(context, mkBaseObject.getMsg());
            }

            @Override
            public void onError() {
                storeUid = null;
                sellerShopLayout.setVisibility(View.GONE);
                UIUtil.showToast(context, "网络连接异常");
            }
        });
    }


    @Override
    public MKOrder applyToOrder(MKOrder order) throws CartOrderFragment.AddOrderIllegalArgumentException {
        // The parent checks and sets the consignee first, so a missing address is reported before
        // a missing store.
        order = super.applyToOrder(order);
        if (TextUtils.isEmpty(storeUid)) {
            throw new AddOrderIllegalArgumentException("配送方式为门店配送，但没有合适门店");
        }
        order.setStore_uid(storeUid);
        return order;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cart_order_distribution_express_by_store;
    }

}
