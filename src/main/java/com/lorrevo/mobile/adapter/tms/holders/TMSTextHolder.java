/*
 * Shows one piece of text from the content bean in a white, full-size TextView with the big text
 * size, and acts as a link when the bean has a target URL. The holder registers itself as the
 * click listener on its own view. Exposures and clicks are tracked with page code "010" and the
 * grid index.
 */
package com.lorrevo.mobile.adapter.tms.holders;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.adapter.tms.TMSHelper;
import com.lorrevo.mobile.adapter.tms.TMSHolder;
import com.lorrevo.mobile.business.protocol.ProtocolHandleHelper;
import com.lorrevo.mobile.data.bean.tmsdata.TMSTextBean;
import com.lorrevo.mobile.data.bean.tmsframework.TMSGridInfo;
import com.lorrevo.mobile.data.bean.tmsframework.TMSLayoutInfo;
import com.lorrevo.mobile.data.bean.tmsframework.TMSPageInfo;
import com.lorrevo.mobile.log.statistics.StatisticsService;

import java.util.HashMap;

public class TMSTextHolder extends TMSHolder implements View.OnClickListener {

    private static final String pageCode = "010";

    @Override
    protected void bindData(TMSPageInfo pageInfo, TMSLayoutInfo layout, TMSGridInfo gridInfo, Object data) {
        bindText(pageInfo, layout, gridInfo, (TMSTextBean) data);
    }

    @Override
    protected Class<TMSTextBean> getBeanClass() {
        return TMSTextBean.class;
    }

    @Override
    public View createView(ViewGroup parent) {
        TextView view = new TextView(parent.getContext());
        view.setLayoutParams(new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.MATCH_PARENT));
        view.setBackgroundColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        // The size is applied in pixels, so the dimension's pixel value is used as it is.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, parent.getContext().getResources().getDimensionPixelSize(R.dimen.big_text_size));
        view.setOnClickListener(this);
        return view;
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    /**
     * Alignment matching ignores case. "left" or "right" pins the text to that side and centers it
     * vertically; any other value, null included, centers it both ways.
     */
    protected void bindText(TMSPageInfo pageInfo, TMSLayoutInfo layout, TMSGridInfo gridInfo, TMSTextBean data) {
        TextView textView = (TextView) getAdapterHolder().itemView;
        textView.setText(data.getText());
        if ("left".equalsIgnoreCase(data.getAlign())) {
            textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        } else if ("right".equalsIgnoreCase(data.getAlign())) {
            textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        } else {
            textView.setGravity(Gravity.CENTER);
        }
    }

    @Override
    public void trackExposure() {
        super.trackExposure();
        TMSHelper.trackExposure(getAdapterHolder().itemView.getContext(), getPageInfo().getPageId(), pageCode,
                getLayoutIndex(), getGridIndex(), ((TMSTextBean) getData()).getContentDataId());
    }

    /**
     * A click does nothing, not even tracking, when the target URL is empty. Otherwise three
     * tracking calls run before ProtocolHandleHelper opens the URL.
     */
    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(((TMSTextBean) getData()).getTargetUrl())) {
            TMSHelper.trackClick(v.getContext(), getPageInfo().getPageId(), pageCode,
                    getLayoutIndex(), getGridIndex(), ((TMSTextBean) getData()).getContentDataId());
            TMSHelper.trackGridTracker(v.getContext(), getGridInfo());
            StatisticsService.getInstance().logClick("TMS", "", ((TMSTextBean) getData()).getSpm(), new HashMap<String, Object>());

            ProtocolHandleHelper.getInstance().openUrl(v.getContext(), ((TMSTextBean) getData()).getTargetUrl());
        }
    }
}
