/*
 * Shows a grid as an image that fills the space above a single-line title, and opens the image's
 * target URL on tap. createView builds a vertical layout and keeps the image and title views in
 * fields that bindData fills from the parsed TMSImageBean, so createView must run first. The whole
 * cell is one click target, and onClick reads the bean of the latest bind.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.adapter.tms.TMSHelper;
import com.lorrevo.mobile.adapter.tms.TMSHolder;
import com.lorrevo.mobile.business.protocol.ProtocolHandleHelper;
import com.lorrevo.mobile.common.imageloader.QcsImageLoader;
import com.lorrevo.mobile.common.imageloader.QcsImageLoaderOption;
import com.lorrevo.mobile.data.bean.tmsdata.TMSImageBean;
import com.lorrevo.mobile.data.bean.tmsframework.TMSGridInfo;
import com.lorrevo.mobile.data.bean.tmsframework.TMSLayoutInfo;
import com.lorrevo.mobile.data.bean.tmsframework.TMSPageInfo;
import com.lorrevo.mobile.drawable.ImageLoadingDrawable;
import com.lorrevo.mobile.log.statistics.StatisticsService;
import com.lorrevo.mobile.widget.WSImageView;

import java.util.HashMap;

/**
 * An image with its title under it; a tap opens its target URL.
 */
public class TMSImageTextHolder extends TMSHolder implements View.OnClickListener {

    /**
     * Both fields are set by createView and reused across the binds of a recycled row.
     */
    private ImageView imageView;
    private TextView titleView;

    @Override
    protected void bindData(TMSPageInfo pageInfo, TMSLayoutInfo layoutInfo, TMSGridInfo gridInfo, Object data) {
        TMSImageBean bean = (TMSImageBean) data;
        // One green ImageLoadingDrawable serves as all three drawables of the load options; a null
        // bean passes a null URL.
        ImageLoadingDrawable drawable = new ImageLoadingDrawable(ResourcesCompat.getColor(imageView.getResources(), R.color.common_green, null));
        QcsImageLoader.getInstance().displayImage(bean != null ? bean.getImageUrl() : null, imageView, 3,
                QcsImageLoaderOption.buildOptions(drawable, drawable, drawable));
        // A null bean clears any title left from the previous bind.
        titleView.setText(bean != null ? bean.getTitle() : null);
    }

    @Override
    protected Class<TMSImageBean> getBeanClass() {
        return TMSImageBean.class;
    }

    @Override
    public View createView(ViewGroup parent) {
        LinearLayout layout = new LinearLayout(parent.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView = new WSImageView(parent.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // A height of 0 with weight 1 gives the image all the height left after the title. When
        // the page adapter fixes the row height, the title keeps its line and the image shrinks.
        layout.addView(imageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        titleView = new TextView(parent.getContext());
        titleView.setGravity(Gravity.CENTER);
        // A single, ellipsized line keeps long titles from making the cell taller.
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTextColor(ResourcesCompat.getColor(parent.getResources(), R.color.common_black, null));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, parent.getResources().getDimensionPixelSize(R.dimen.normal_text_size));
        layout.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The listener sits on the whole layout, so taps on the title count as well.
        layout.setOnClickListener(this);
        return layout;
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public void onClick(View v) {
        TMSImageBean bean = (TMSImageBean) getData();
        // A tap does nothing without data or a target URL. Otherwise it tracks the grid, logs a
        // click with the spm and opens the URL with its title.
        if (bean != null && !TextUtils.isEmpty(bean.getTargetUrl())) {
            TMSHelper.trackGridTracker(v.getContext(), getGridInfo());
            StatisticsService.getInstance().logClick("TMS", "", bean.getSpm(), new HashMap<String, Object>());
            ProtocolHandleHelper.getInstance().openUrl(v.getContext(), bean.getTargetUrl(), bean.getTitle());
        }
    }
}
