/*
 * Fills an error row that spans the screen height minus the title bar and shows the bound icon and
 * message. Tapping anywhere on the row posts a shop detail refresh event, and an optional button
 * opens the lottery list page.
 */
package com.lorbefen.mall.adapter.lottery.holder;

import android.content.res.Resources;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilelia.lib.foundation.event.EventBus;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.application.CompanyConfiguration;
import com.lorbefen.mall.activity.ShopDetailActivity;
import com.lorbefen.mall.adapter.ViewHolder2;
import com.lorbefen.mall.adapter.lottery.pojo.LotteryError;
import com.lorbefen.mall.annotation.ViewInject;
import com.lorbefen.mall.nav.Nav;

public class LotteryErrorVH extends ViewHolder2 {

    @ViewInject(R.id.errorImg)
    private ImageView errorImage;

    @ViewInject(R.id.errorMsg)
    private TextView errorMessage;

    @ViewInject(R.id.goLottery)
    private TextView goLotteryButton;

    @Override
    protected void onBind(Object data) {
        bindError((LotteryError)data);
    }

    @Override
    protected void onInit() {
        // The whole row acts as a retry: it posts a refresh event with true instead of calling
        // anything directly.
        getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new ShopDetailActivity.ShopDetailRefreshEvent(true));
            }
        });

        // The button is optional, so layouts without it still bind.
        if(goLotteryButton != null){
            goLotteryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The URL is built at click time from the configured host plus a path string
                    // resource, so a change of host applies without rebinding.
                    String url = "http://" + CompanyConfiguration.getInstance().getHost() +
                            getContext().getString(R.string.url_lottery_list);
                    Nav.from(getContext()).toUrl(url);
                }
            });
        }
    }

    protected void bindError(LotteryError error){
        Resources resources = getContext().getResources();
        int heightPixel = resources.getDisplayMetrics().heightPixels;
        float titleBarHeight = resources.getDimension(R.dimen.default_title_height);
        // For example, a 1920 px screen and a 144 px title height give a 1776 px row; the cast
        // drops any fraction.
        int height = (int)(heightPixel - titleBarHeight);
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams
                .MATCH_PARENT, height);
        getView().setLayoutParams(layoutParams);
        // The icon is a drawable resource id taken from the error object.
        this.errorImage.setImageResource(error.getIconRes());
        this.errorMessage.setText(error.getMessage());
    }
}
