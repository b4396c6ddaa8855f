/*
 * Shows the bound lottery name in a single text view; binding casts the data, so anything other
 * than a LotteryName throws a ClassCastException.
 */
package com.lorbefen.mall.adapter.lottery.holder;

import android.widget.TextView;

import com.lorrevo.mobile.R;
import com.lorbefen.mall.adapter.ViewHolder2;
import com.lorbefen.mall.adapter.lottery.pojo.LotteryName;
import com.lorbefen.mall.annotation.ViewInject;

public class LotteryNameVH extends ViewHolder2 {

    @ViewInject(R.id.name)
    private TextView nameView;

    @Override
    protected void onBind(Object data) {
        bindName((LotteryName)data);
    }

    protected void bindName(LotteryName name){
        nameView.setText(name.getName());
    }
}
