/*
 * Full-height error row that shows an icon and message from a ShopErrorDTO. Its height is the
 * screen height minus the title height, the same sum the group adapter uses for its placeholder.
 * Tapping anywhere on the row posts a ShopDetailRefreshEvent with true on the default EventBus.
 */
package com.lorbefen.mall.adapter.shop.holders;

import android.content.res.Resources;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilelia.lib.foundation.event.EventBus;
import com.lorrevo.mobile.R;
import com.lorbefen.mall.activity.ShopDetailActivity;
import com.lorbefen.mall.adapter.shop.ShopHomeHolder;
import com.lorbefen.mall.adapter.shop.pojo.ShopErrorDTO;
import com.lorbefen.mall.annotation.ViewInject;

public class ShopError extends ShopHomeHolder {

    @ViewInject(R.id.errorImg)
    private ImageView errorImage;
    @ViewInject(R.id.errorMsg)
    private TextView errorMessage;

    @Override
    protected void bindData(Object data) {
        bindError((ShopErrorDTO) data);
    }

    @Override
    protected void onInit() {
        // The listener is on the whole row view, so any tap on the error panel requests the
        // refresh.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new ShopDetailActivity.ShopDetailRefreshEvent(true));
            }
        });
    }

    protected void bindError(ShopErrorDTO errorDTO) {
        // Height is recomputed on each bind, e.g. 1920px screen minus 144px title gives 1776px;
        // the int cast drops fractions.
        Resources resources = context.getResources();
        int heightPixels = resources.getDisplayMetrics().heightPixels;
        float defaultBottomHeight = resources.getDimension(R.dimen.default_title_height);
        //计算错误面板高度
        int errorHeight = (int) (heightPixels - defaultBottomHeight);
        //设置高度
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, errorHeight);
        view.setLayoutParams(lp);

        errorImage.setImageResource(errorDTO.getIconRes());
        errorMessage.setText(errorDTO.getMessage());
    }
}
