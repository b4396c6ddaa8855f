/*
 * Shows a grid as a single image stretched to its row's bounds and opens the image's target URL on
 * tap. bindData loads the URL from the parsed TMSImageBean into the item view. The holder is its
 * own click listener and reads the bean of the latest bind at tap time.
 */
package com.lorrevo.mobile.adapter.tms.holders;

import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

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
 * A single image filling its grid; a tap opens its target URL.
 */
public class TMSImageHolder extends TMSHolder implements View.OnClickListener {

    @Override
    protected void bindData(TMSPageInfo pageInfo, TMSLayoutInfo layoutInfo, TMSGridInfo gridInfo, Object data) {
        TMSImageBean bean = (TMSImageBean) data;
        // The item view is the image view built in createView.
        ImageView imageView = (ImageView) getAdapterHolder().itemView;
        ImageLoadingDrawable drawable = new ImageLoadingDrawable(ResourcesCompat.getColor(imageView.getResources(), R.color.common_green, null));
        // A grid without data passes a null URL to the loader. One green drawable serves as all
        // three drawables of the options.
        QcsImageLoader.getInstance().displayImage(bean != null ? bean.getImageUrl() : null, imageView, 3,
                QcsImageLoaderOption.buildOptions(drawable, drawable, drawable));
    }

    @Override
    protected Class<TMSImageBean> getBeanClass() {
        return TMSImageBean.class;
    }

    @Override
    public View createView(ViewGroup parent) {
        WSImageView imageView = new WSImageView(parent.getContext());
        // FIT_XY fills the row exactly and may distort the image, since the row's height comes
        // from the grid's rect rather than from the image.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The listener is set only once. Because onClick reads getData, it still serves every
        // later bind of a recycled row.
        imageView.setOnClickListener(this);
        return imageView;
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
