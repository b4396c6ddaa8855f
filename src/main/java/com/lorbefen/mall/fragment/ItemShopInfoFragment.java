/*
 * Shows a shop's summary card (icon, name, item count and collection count) and opens the shop
 * detail screen when the card's root view is tapped. newInstance puts the shop info in the
 * arguments bundle; initViews reads it back, sets the tap handler and binds the views if it is
 * present. bindShopInfo can also be called later to show a different shop, and the tap handler
 * then uses that shop.
 */
package com.lorbefen.mall.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilelia.lib.business.item.get.MKItemShopInfo;
import com.brilelia.lib.foundation.network.MKImage;
import com.lorrevo.mobile.R;
import com.lorbefen.mall.activity.ShopDetailActivity;
import com.lorbefen.mall.annotation.ViewInject;

public class ItemShopInfoFragment extends BaseInjectFragment {
    private static final String SHOP_INFO_KEY = "SHOP_INFO";

    @ViewInject(R.id.shopImg)
    private ImageView shopImage;
    @ViewInject(R.id.shopName)
    private TextView shopNameText;
    @ViewInject(R.id.goShopDetail)
    private TextView goShopDetailView;
    @ViewInject(R.id.shopItemCount)
    private TextView itemCountText;
    @ViewInject(R.id.shopCollectionCount)
    private TextView collectionCountText;

    /**
     * Shared by the tap handler and bindShopInfo; while it is null, taps do nothing.
     */
    MKItemShopInfo shopInfo;

    public static ItemShopInfoFragment newInstance(MKItemShopInfo shopInfo) {
        Bundle bundle = new Bundle();

        bundle.putSerializable(SHOP_INFO_KEY, shopInfo);

        ItemShopInfoFragment fragment = new ItemShopInfoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_item_shop_detail;
    }

    @Override
    protected void initViews() {
        // Expects the arguments bundle that newInstance sets.
        Bundle bundle = getArguments();
        shopInfo = (MKItemShopInfo) bundle.getSerializable(SHOP_INFO_KEY);

        // The handler reads the field at tap time, so it follows the latest bindShopInfo call.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shopInfo != null) {
                    ShopDetailActivity.startShopDetail(ItemShopInfoFragment.this, shopInfo.getShop_id());
                }
            }
        });

        if (shopInfo != null) {
            bindShopInfo(shopInfo);
        }
    }

    /**
     * The argument is dereferenced at once, so it must be non-null.
     */
    public void bindShopInfo(MKItemShopInfo shopInfo) {
        this.shopInfo = shopInfo;

        // A null or empty URL shows the placeholder, so an earlier shop's icon never stays after
        // rebinding.
        if (!TextUtils.isEmpty(shopInfo.getIcon_url())) {
            MKImage.getInstance().getImage(shopInfo.getIcon_url(), MKImage.ImageSize.SIZE_250, shopImage);
        } else {
            shopImage.setImageResource(R.drawable.loading_default_img);
        }
        shopNameText.setText(shopInfo.getShop_name());
        // String.valueOf keeps a numeric count from being taken as a string resource id by
        // setText.
        itemCountText.setText(String.valueOf(shopInfo.getItem_num()));
        collectionCountText.setText(String.valueOf(shopInfo.getCollection_num()));
    }
}
