/*
 * Renders a TMSDividerBean as a plain full-width View whose color, opacity and height come from
 * the bean, with the height given as a percentage of screen width. createView builds the view in
 * code instead of inflating a layout, which is why getLayoutId returns 0, and stores the screen
 * width in a static field on first use. bindDividerData then applies the color and height; a tap
 * opens the bean's target URL when one is set.
 */
package com.lorrevo.mobile.adapter.tms.holders;

import android.content.res.Resources;
import android.graphics.Color;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.brilelia.lib.utils.AndroidUtil;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.adapter.tms.TMSHelper;
import com.lorrevo.mobile.adapter.tms.TMSHolder;
import com.lorrevo.mobile.business.protocol.ProtocolHandleHelper;
import com.lorrevo.mobile.data.bean.tmsdata.TMSDividerBean;
import com.lorrevo.mobile.data.bean.tmsframework.TMSGridInfo;
import com.lorrevo.mobile.data.bean.tmsframework.TMSLayoutInfo;
import com.lorrevo.mobile.data.bean.tmsframework.TMSPageInfo;
import com.lorrevo.mobile.log.statistics.StatisticsService;

import java.util.HashMap;

public class TMSDividerHolder extends TMSHolder implements View.OnClickListener {
    /**
     * Screen width in pixels, shared by all instances and -1 until the first createView;
     * bindDividerData relies on it having been filled.
     */
    private static int screenWidth = -1;

    public TMSDividerHolder() {

    }

    @Override
    protected void bindData(TMSPageInfo baseInfo, TMSLayoutInfo layoutInfo, TMSGridInfo dataInfo, Object itemData) {
        bindDividerData(baseInfo, layoutInfo, dataInfo, ((TMSDividerBean) itemData));
    }

    @Override
    protected Class<TMSDividerBean> getBeanClass() {
        return TMSDividerBean.class;
    }

    /**
     * The starting height, common_small_margin, is replaced in bindDividerData.
     */
    @Override
    public View createView(ViewGroup parent) {
        View view = new View(parent.getContext());
        view.setOnClickListener(this);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                parent.getResources().getDimensionPixelOffset(R.dimen.common_small_margin)));
        if (screenWidth < 0) {
            screenWidth = AndroidUtil.getScreenWidth(view.getContext());
        }
        return view;
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    protected void bindDividerData(TMSPageInfo baseInfo, TMSLayoutInfo layoutInfo, TMSGridInfo dataInfo, TMSDividerBean dividerData) {
        View view = getAdapterHolder().itemView;
        Resources resources = view.getResources();
        int argb;
        // Any exception from parsing, such as an unknown color string, falls back to bg_home.
        try {
            argb = Color.parseColor(dividerData.getColor());
        } catch (Exception e) {
            argb = ResourcesCompat.getColor(resources, R.color.bg_home, null);
        }
        // Replaces the alpha byte with the bean's alpha scaled from 0-1 to 0-255; e.g. alpha 0.5
        // gives 127, so 0xFF336699 becomes 0x7F336699.
        view.setBackgroundColor((argb & 0x00FFFFFF) | ((((int) (0xFF * dividerData.getAlpha())) & 0x000000FF) << 24));

        // A negative bean height keeps 1 px.
        int height = 1;
        if (dividerData.getHeight() >= 0) {
            // Percentage of screen width, never under 1 px; e.g. 2 on a 1080 px screen gives 21.6,
            // stored as 21.
            height = (int) Math.max(dividerData.getHeight() * screenWidth / 100f, 1);
        }

        // Reuses existing layout params and creates new ones only when the view has none.
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        }
        lp.height = height;
        view.setLayoutParams(lp);
    }

    /**
     * Does nothing unless data is bound and its target URL is non-empty; then opens it, logs the
     * spm and sends the grid tracker.
     */
    @Override
    public void onClick(View v) {
        if (getData() != null && !TextUtils.isEmpty(((TMSDividerBean)getData()).getTargetUrl()))
        {
            ProtocolHandleHelper.getInstance().openUrl(v.getContext(),((TMSDividerBean)getData()).getTargetUrl());
            StatisticsService.getInstance().logClick("TMS", "",((TMSDividerBean)getData()).getSpm(),new HashMap<String, Object>());
            TMSHelper.trackGridTracker(v.getContext(),getGridInfo());
        }
    }
}
