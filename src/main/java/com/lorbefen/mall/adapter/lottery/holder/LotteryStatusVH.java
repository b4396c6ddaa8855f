/*
 * Shows a lottery's lifecycle state, the user's stake or result in it, and a rule link that is
 * visible and active only while the lifecycle is open.
 */
package com.lorbefen.mall.adapter.lottery.holder;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.brilelia.lib.business.lottery.MKLottery;
import com.lorrevo.mobile.R;
import com.lorbefen.mall.activity.LotteryRuleAct;
import com.lorbefen.mall.adapter.ViewHolder2;
import com.lorbefen.mall.adapter.lottery.pojo.LotteryStatus;
import com.lorbefen.mall.annotation.ViewInject;
import com.lorbefen.mall.utils.ViewUtils;

import java.text.MessageFormat;

public class LotteryStatusVH extends ViewHolder2 {

    @ViewInject(R.id.status)
    private TextView statusView;

    @ViewInject(R.id.myCount)
    private TextView myCountView;

    @ViewInject(R.id.rule)
    private TextView ruleView;

    @Override
    protected void onBind(Object data) {
        bindStatus((LotteryStatus)data);
    }

    @Override
    protected void onInit() {
        ruleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MKLottery lottery = ((LotteryStatus)getData()).getLottery();
                // Rechecks the lifecycle at click time, since the holder may have been rebound
                // after the link was shown.
                if(lottery != null && lottery.getLifecycle() == MKLottery.LIFECYCLE_OPEN){
                    LotteryRuleAct.start(getContext(), lottery.getCrowd_funding_uid());
                }
            }
        });
    }

    protected void bindStatus(LotteryStatus lotteryStatus){
        MKLottery lottery = lotteryStatus.getLottery();
        int lifecycle = lottery.getLifecycle();
        statusView.setText(MKLottery.getLifecycleDesc(lifecycle));

        ViewUtils.setViewVisible(ruleView, lifecycle == MKLottery.LIFECYCLE_OPEN);

        // The disabled state shows nothing, the open state shows the winning code, and any other
        // state shows the user's entry count highlighted through HTML.
        if(lifecycle == MKLottery.LIFECYCLE_DISABLE){
            myCountView.setText("");
        }else if(lifecycle == MKLottery.LIFECYCLE_OPEN){
            myCountView.setText("中奖号码：" + lottery.getCode());
        }else{
            // The count goes through MessageFormat, so 1200 entries render as 1,200 inside the
            // font tag.
            String text = MessageFormat.format("本期已参与<font color='#ff6600'>{0}</font>次",
                    lottery.getUser_attend_count());
            myCountView.setText(Html.fromHtml(text));
        }
    }

}
