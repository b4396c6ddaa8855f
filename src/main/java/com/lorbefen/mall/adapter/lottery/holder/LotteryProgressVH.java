/*
 * Shows an issue label, entry counts and a progress bar for a lottery, and posts a
 * RefreshLotteryEvent when the refresh text is tapped.
 */
package com.lorbefen.mall.adapter.lottery.holder;

import android.view.View;
import android.widget.TextView;

import com.brilelia.lib.foundation.event.EventBus;
import com.lorrevo.mobile.R;
import com.lorbefen.mall.adapter.ViewHolder2;
import com.lorbefen.mall.adapter.lottery.pojo.LotteryProgress;
import com.lorbefen.mall.annotation.ViewInject;
import com.lorbefen.mall.custom.Progress;
import com.lorbefen.mall.event.RefreshLotteryEvent;

import java.text.MessageFormat;

public class LotteryProgressVH extends ViewHolder2 {

    @ViewInject(R.id.issue)
    private TextView issueView;

    @ViewInject(R.id.totalCount)
    private TextView totalCountView;

    @ViewInject(R.id.surplusCount)
    private TextView surplusCountView;

    @ViewInject(R.id.refresh)
    private TextView refreshView;

    @ViewInject(com.brilelia.uikit.R.id.progress)
    private Progress progressBar;

    @Override
    protected void onBind(Object data) {
        bindProgress((LotteryProgress)data);
    }

    @Override
    protected void onInit() {
        refreshView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new RefreshLotteryEvent());
            }
        });
    }

    protected void bindProgress(LotteryProgress lotteryProgress){
        issueView.setText("期号：" + lotteryProgress.getLabel());
        // getCurrent() is used as the required total and getTotal() as the remaining count. For
        // example, current 100 and total 30 give "总需100人次" and "剩余：30人次", with max 100 and
        // progress 70.
        int totalCount = lotteryProgress.getCurrent();
        // MessageFormat groups digits, so 1000 shows as "1,000", while the remaining count uses
        // plain concatenation without grouping.
        totalCountView.setText(MessageFormat.format("总需{0}人次", totalCount));
        int surplusCount = lotteryProgress.getTotal();
        surplusCountView.setText("剩余：" + surplusCount + "人次");
        progressBar.setMax(totalCount);
        progressBar.setProgress(totalCount - surplusCount);
    }
}
