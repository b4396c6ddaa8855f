/*
 * Binds a three-button shop navigation bar. onInit wires the all-items and classify taps to events
 * posted on the default EventBus, and the home tap starts MainActivity from the holder's context.
 * bindData passes the DTO to bindNav, which does nothing here, so the buttons' behaviour comes
 * only from onInit.
 */
package com.lorbefen.mall.adapter.shop.holders;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brilelia.lib.foundation.event.EventBus;
import com.lorrevo.mobile.R;
import com.lorbefen.mall.activity.MainActivity;
import com.lorbefen.mall.activity.ShopDetailActivity;
import com.lorbefen.mall.adapter.shop.ShopHomeHolder;
import com.lorbefen.mall.adapter.shop.pojo.ShopNav3DTO;
import com.lorbefen.mall.annotation.ViewInject;

public class ShopNav3 extends ShopHomeHolder<ShopNav3DTO> {
    @ViewInject(value = R.id.shopAllItem)
    private TextView allItemView;
    @ViewInject(value = R.id.shopItemClassify)
    private TextView classifyView;
    @ViewInject(value = R.id.homePager)
    private TextView homeView;

    @Override
    protected void bindData(ShopNav3DTO shopNav3DTO) {
        bindNav(shopNav3DTO);
    }

    @Override
    protected void onInit() {
        this.allItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing happens in this holder on the tap; the effect rests on whatever
                // subscriber receives this event type, and a new event object is posted for each
                // tap.
                EventBus.getDefault().post(new ShopDetailActivity.ShopDetailAllItemsEvent());
            }
        });
        this.classifyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new ShopDetailActivity.ShopDetailClassifyEvent());
            }
        });
        this.homeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A plain Intent with no flags, so whether a new MainActivity instance is created
                // depends on that activity's launch mode.
                Intent intent = new Intent(ShopNav3.this.context, MainActivity.class);
                ShopNav3.this.context.startActivity(intent);
            }
        });
    }

    protected void bindNav(ShopNav3DTO shopNav3DTO) {
    }
}
