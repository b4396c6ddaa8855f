/*
 * Binds one lottery participation record into a list row. onBind casts the untyped item to
 * MKLotteryUserRecord and hands it to bindRecord, which writes the mobile, attend count and time
 * into the injected text views.
 */
package com.lorbefen.mall.adapter.lottery.holder;

import android.widget.ImageView;
import android.widget.TextView;

import com.brilelia.lib.business.lottery.MKLotteryUserRecord;
import com.lorrevo.mobile.R;
import com.lorbefen.mall.adapter.ViewHolder2;
import com.lorbefen.mall.annotation.ViewInject;

public class LotteryUserRecordVH extends ViewHolder2 {
    @ViewInject(value = R.id.headImg)
    private ImageView headImage;
    @ViewInject(value = R.id.name)
    private TextView nameText;
    @ViewInject(value = R.id.userCount)
    private TextView userCountText;
    @ViewInject(value = R.id.time)
    private TextView timeText;

    @Override
    protected void onBind(Object obj) {
        // The cast throws ClassCastException for any other item type, so this holder must only be
        // given MKLotteryUserRecord items.
        bindRecord((MKLotteryUserRecord)obj);
    }

    protected void bindRecord(MKLotteryUserRecord record) {
        nameText.setText(record.getMobile());
        // String.valueOf is needed because an int passed to setText would be taken as a string
        // resource id.
        userCountText.setText(String.valueOf(record.getAttend_count()));
        timeText.setText(record.getTime());
    }
}
