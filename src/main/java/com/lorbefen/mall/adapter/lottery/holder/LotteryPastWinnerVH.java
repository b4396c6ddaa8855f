/*
 * Shows one past lottery result: the winner's mobile and area, the issue number, the required and
 * actual entries, the draw time and the winning code. The rule link opens the rules page for the
 * lottery of whichever result is bound when it is tapped.
 */
package com.lorbefen.mall.adapter.lottery.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilelia.lib.business.lottery.MKLottery;
import com.brilelia.lib.business.lottery.MKLotteryResult;
import com.lorrevo.mobile.R;
import com.lorbefen.mall.activity.LotteryRuleAct;
import com.lorbefen.mall.adapter.ViewHolder2;
import com.lorbefen.mall.annotation.ViewInject;

import java.text.SimpleDateFormat;
import java.util.Date;

public class LotteryPastWinnerVH extends ViewHolder2 {

    @ViewInject(R.id.headImg)
    ImageView headImage;

    @ViewInject(R.id.winnerName)
    TextView  winnerNameView;

    @ViewInject(R.id.issue)
    TextView  issueView;

    @ViewInject(R.id.totalCount)
    TextView  totalCountView;

    @ViewInject(R.id.userCount)
    TextView  userCountView;

    @ViewInject(R.id.openTime)
    TextView  openTimeView;

    @ViewInject(R.id.winNum)
    TextView  winNumView;

    @ViewInject(R.id.rule)
    TextView  ruleView;

    @Override
    protected void onBind(Object data) {
        bindResult((MKLotteryResult)data);
    }

    @Override
    protected void onInit() {
        ruleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The data is read at click time, so after the holder is reused the link follows
                // its current binding.
                MKLottery lottery = ((MKLotteryResult)getData()).getCrowd_funding();
                LotteryRuleAct.start(getContext(), lottery.getCrowd_funding_uid());
            }
        });
    }

    protected void bindResult(MKLotteryResult result){
        MKLottery lottery = result.getCrowd_funding();
        // Renders the label, then the mobile, then the area in brackets, such as label + mobile +
        // "(" + area + ")".
        winnerNameView.setText("中奖者：" + result.getMobile() + "(" + result.getArea() + ")");
        issueView.setText("期号：" + lottery.getIssue_number());
        totalCountView.setText("本期总需人次：" + lottery.getTotal_count());
        userCountView.setText("本期参与人次：" + lottery.getCurrent_count());

        // Treated as epoch milliseconds; a value given in seconds would format as a date in early
        // 1970.
        long time = lottery.getWinning_time();
        // Formatted in the device's default time zone, with a new formatter built on each bind.
        String timeStr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
        openTimeView.setText("开奖时间：" + timeStr);
        winNumView.setText("中奖号码：" + result.getCode());
    }
}
