/*
 * Footer row whose button posts a ShopDetailAllItemsEvent on the default EventBus when tapped; its
 * binding sets nothing on the view.
 */
package com.lorbefen.mall.adapter.shop.holders;

import android.view.View;
import android.widget.TextView;

import com.brilelia.lib.foundation.event.EventBus;
import com.lorrevo.mobile.R;
import com.lorbefen.mall.activity.ShopDetailActivity;
import com.lorbefen.mall.adapter.shop.ShopHomeHolder;
import com.lorbefen.mall.adapter.shop.pojo.ShopBottomAllItemDTO;
import com.lorbefen.mall.annotation.ViewInject;

public class ShopBottomAllItem extends ShopHomeHolder {

    @ViewInject(R.id.bottomAllItem)
    private TextView allItemButton;

    @Override
    protected void bindData(Object data) {
        bindBottomAllItem((ShopBottomAllItemDTO) data);
    }

    @Override
    protected void onInit() {
        // The listener is attached in onInit rather than on each bind, and the posted event
        // carries no data from the row.
        allItemButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new ShopDetailActivity.ShopDetailAllItemsEvent());
            }
        });
    }

    protected void bindBottomAllItem(ShopBottomAllItemDTO allItemDTO) {

    }
}
