/*
 * Shows a module's buyers as a horizontally scrolling row of fixed-size cells, each an avatar
 * above a one-line name. createView builds the scroll view and keeps its inner row in
 * buyersLayout. bindData clears that row and refills it from the parsed BuyerListBean on every
 * bind, so createView must run before any bind. Tapping a cell that has a target URL records the
 * grid's tracker, logs a click with the buyer's spm and opens the URL.
 */
package com.lorrevo.mobile.adapter.tms.holders;

import android.graphics.Color;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.annotations.SerializedName;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.adapter.tms.TMSHelper;
import com.lorrevo.mobile.adapter.tms.TMSHolder;
import com.lorrevo.mobile.business.protocol.ProtocolHandleHelper;
import com.lorrevo.mobile.common.imageloader.QcsImageLoader;
import com.lorrevo.mobile.common.imageloader.QcsImageLoaderOption;
import com.lorrevo.mobile.data.bean.tmsdata.TMSBaseBean;
import com.lorrevo.mobile.data.bean.tmsframework.TMSGridInfo;
import com.lorrevo.mobile.data.bean.tmsframework.TMSLayoutInfo;
import com.lorrevo.mobile.data.bean.tmsframework.TMSPageInfo;
import com.lorrevo.mobile.log.statistics.StatisticsService;
import com.lorrevo.mobile.widget.WSImageView;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * The global buyers module: a horizontal row of buyers (avatar and name); a tap opens the buyer's
 * page.
 */
public class TMSGlobalBuyerHolder extends TMSHolder {

    /**
     * Inner row of the scroll view; it is created in createView and rebuilt by every bindData.
     */
    private LinearLayout buyersLayout;

    @Override
    protected void bindData(TMSPageInfo pageInfo, TMSLayoutInfo layoutInfo, TMSGridInfo gridInfo, Object data) {
        BuyerListBean bean = (BuyerListBean) data;
        // The row is cleared first, so a recycled row that binds another grid does not keep the
        // previous buyers. With no data or no buyer list, the row stays empty.
        buyersLayout.removeAllViews();
        if (bean == null || bean.buyers == null) {
            return;
        }
        // Each cell is a fifth of the screen width wide. On a 1080-pixel screen, avatars are
        // 216-pixel squares and names are cut at 216 pixels.
        int side = buyersLayout.getResources().getDisplayMetrics().widthPixels / 5;
        for (final BuyerBean buyer : bean.buyers) {
            LinearLayout item = new LinearLayout(buyersLayout.getContext());
            item.setOrientation(LinearLayout.VERTICAL);
            item.setGravity(Gravity.CENTER_HORIZONTAL);
            WSImageView avatar = new WSImageView(buyersLayout.getContext());
            avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
            item.addView(avatar, new LinearLayout.LayoutParams(side, side));
            QcsImageLoader.getInstance().displayImage(buyer.avatar, avatar, QcsImageLoaderOption.getDefaultHeaderOptions());
            TextView name = new TextView(buyersLayout.getContext());
            name.setSingleLine(true);
            name.setEllipsize(TextUtils.TruncateAt.END);
            name.setGravity(Gravity.CENTER);
            name.setTextColor(ResourcesCompat.getColor(buyersLayout.getResources(), R.color.common_black, null));
            name.setTextSize(TypedValue.COMPLEX_UNIT_PX, buyersLayout.getResources().getDimensionPixelSize(R.dimen.normal_text_size));
            name.setText(buyer.name);
            item.addView(name, new LinearLayout.LayoutParams(side, ViewGroup.LayoutParams.WRAP_CONTENT));
            // The listener captures this buyer through the final loop variable. getGridInfo is
            // read at tap time, so it reports whichever grid is bound then.
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A cell without a target URL takes the tap but does nothing.
                    if (!TextUtils.isEmpty(buyer.getTargetUrl())) {
                        TMSHelper.trackGridTracker(v.getContext(), getGridInfo());
                        StatisticsService.getInstance().logClick("TMS", "", buyer.getSpm(), new HashMap<String, Object>());
                        ProtocolHandleHelper.getInstance().openUrl(v.getContext(), buyer.getTargetUrl());
                    }
                }
            });
            // Every cell, the first included, gets the small left margin.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = buyersLayout.getResources().getDimensionPixelSize(R.dimen.common_small_margin);
            buyersLayout.addView(item, lp);
        }
    }

    @Override
    protected Class<BuyerListBean> getBeanClass() {
        return BuyerListBean.class;
    }

    @Override
    public View createView(ViewGroup parent) {
        // The scroll view is the row itself, so it takes RecyclerView layout params. Its child is
        // wrap_content wide, which lets the buyer row grow past the screen and scroll.
        HorizontalScrollView scrollView = new HorizontalScrollView(parent.getContext());
        scrollView.setHorizontalScrollBarEnabled(false);
        scrollView.setBackgroundColor(Color.WHITE);
        scrollView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        buyersLayout = new LinearLayout(parent.getContext());
        buyersLayout.setOrientation(LinearLayout.HORIZONTAL);
        scrollView.addView(buyersLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return scrollView;
    }

    @Override
    protected int getLayoutId() {
        // 0, since createView is overridden and builds the view in code.
        return 0;
    }

    /**
     * The module's data: the buyers in tms_data_list.
     */
    public static class BuyerListBean extends TMSBaseBean implements Serializable {
        /**
         * Gson fills buyers from the tms_data_list key. A missing key leaves it null, which
         * bindData treats as having no buyers.
         */
        @SerializedName("tms_data_list")
        List<BuyerBean> buyers;
    }

    /**
     * One buyer; its target URL and spm come from TMSBaseBean.
     */
    public static class BuyerBean extends TMSBaseBean implements Serializable {
        @SerializedName("avatar")
        String avatar;
        @SerializedName("name")
        String name;
    }
}
