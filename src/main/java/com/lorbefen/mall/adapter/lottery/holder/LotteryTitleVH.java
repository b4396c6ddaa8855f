/*
 * Shows the bound LotteryTitle's text in a single text view, binding by casting the data and
 * setting its title.
 */
package com.lorbefen.mall.adapter.lottery.holder;

import android.widget.TextView;

import cn.udesk.R;

import com.lorbefen.mall.adapter.ViewHolder2;
import com.lorbefen.mall.adapter.lottery.pojo.LotteryTitle;
import com.lorbefen.mall.annotation.ViewInject;

public class LotteryTitleVH extends ViewHolder2 {

    @ViewInject(R.id.title)
    private TextView titleView;

    @Override
    protected void onBind(Object data) {
        bindTitle((LotteryTitle)data);
    }

    protected void bindTitle(LotteryTitle lotteryTitle){
        titleView.setText(lotteryTitle.getTitle());
    }

}
