/*
 * Shows a tab-like title row and, when it is tapped, opens the page that matches that title for
 * the bound lottery.
 */
package com.lorbefen.mall.adapter.lottery.holder;

import android.view.View;
import android.widget.TextView;

import cn.udesk.R;

import com.brilelia.lib.business.lottery.MKLottery;
import com.lorrevo.mobile.application.CompanyConfiguration;
import com.lorbefen.mall.activity.BrowserActivity;
import com.lorbefen.mall.activity.LotteryCommentListAct;
import com.lorbefen.mall.activity.PastLotteryWinnerAct;
import com.lorbefen.mall.adapter.ViewHolder2;
import com.lorbefen.mall.adapter.lottery.pojo.LotteryTitleSkip;
import com.lorbefen.mall.annotation.ViewInject;

public class LotteryTitleSkipVH extends ViewHolder2 {

    /**
     * These titles double as routing keys: a bound title must equal one of these strings exactly
     * to navigate.
     */
    private static final String DETAIL_TAB      = "图文详情";
    private static final String SHOW_ORDER_TAB  = "晒单";
    private static final String PAST_WINNER_TAB = "往期中奖";

    @ViewInject(R.id.title)
    private TextView titleView;

    @Override
    protected void onBind(Object data) {
        bindSkip((LotteryTitleSkip)data);
    }

    @Override
    protected void onInit() {
        getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Read at click time, so the route follows the holder's current binding.
                String title = ((LotteryTitleSkip) getData()).getTitle();
                MKLottery lottery = ((LotteryTitleSkip) getData()).getLottery();
                // A title that matches none of the three constants does nothing.
                switch (title) {
                    case DETAIL_TAB:
                        // Opens the item detail in the browser by appending the item uid as an
                        // extra query parameter to the configured detail URL, with the tab text as
                        // the title.
                        BrowserActivity.start(getContext(), CompanyConfiguration.getInstance().getContentDetailUrl() + "&item_uid=" + lottery.getItem_uid(),
                                DETAIL_TAB);
                        break;
                    case PAST_WINNER_TAB:
                        PastLotteryWinnerAct.start(getContext(), lottery);
                        break;
                    case SHOW_ORDER_TAB:
                        // Show-order comments are keyed by the original SKU uid rather than by the
                        // lottery uid.
                        LotteryCommentListAct.start(getContext(), lottery.getOrigin_sku_uid());
                        break;
                }
            }
        });
    }

    protected void bindSkip(LotteryTitleSkip lotteryTitleSkip){
        titleView.setText(lotteryTitleSkip.getTitle());
    }

}
