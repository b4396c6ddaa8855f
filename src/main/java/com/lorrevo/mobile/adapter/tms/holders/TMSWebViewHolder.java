/*
 * Embeds a web page in a list slot. createView configures a LorrevoWebView, and binding loads the
 * bean's web URL only when a different bean instance arrives. Link navigations inside the page are
 * taken over and routed elsewhere. Taps on the view itself are tracked with page code "006".
 */
package com.lorrevo.mobile.adapter.tms.holders;

import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorrevo.mobile.activity.WebViewActivity;
import com.lorrevo.mobile.adapter.tms.TMSHelper;
import com.lorrevo.mobile.adapter.tms.TMSHolder;
import com.lorrevo.mobile.business.protocol.ProtocolHandleHelper;
import com.lorrevo.mobile.data.bean.tmsdata.TMSWebBean;
import com.lorrevo.mobile.data.bean.tmsframework.TMSGridInfo;
import com.lorrevo.mobile.data.bean.tmsframework.TMSLayoutInfo;
import com.lorrevo.mobile.data.bean.tmsframework.TMSPageInfo;
import com.lorrevo.mobile.log.statistics.StatisticsService;
import com.lorrevo.mobile.widget.LorrevoWebView;

import java.util.HashMap;

public class TMSWebViewHolder extends TMSHolder implements View.OnClickListener {

    /**
     * Bean from the last bind, compared by reference so that binding the same bean again does not
     * reload the page.
     */
    private TMSWebBean webBean;
    private static final String pageCode = "006";

    @Override
    protected void bindData(TMSPageInfo pageInfo, TMSLayoutInfo layout, TMSGridInfo gridInfo, Object data) {

        bindWebBean(pageInfo, layout, gridInfo, (TMSWebBean) data);
    }

    @Override
    protected Class<TMSWebBean> getBeanClass() {
        return TMSWebBean.class;
    }

    @Override
    public View createView(ViewGroup parent) {
        LorrevoWebView webView = new LorrevoWebView(parent.getContext());
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setSavePassword(false);
        // setMixedContentMode exists only from Lollipop on, so older devices keep their default
        // behavior.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        }
        webView.setOnClickListener(this);
        webView.setLayoutParams(new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.MATCH_PARENT));
        // Keeps the web view from taking focus inside the list.
        webView.setFocusable(false);
        webView.setBaseWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!TextUtils.isEmpty(url)) {
                    TMSHelper.trackClick(view.getContext(), getPageInfo().getPageId(), pageCode,
                            getLayoutIndex(), getGridIndex(), "target_id", url);
                    if (url.startsWith("lorrevo-protocol://")) {
                        ProtocolHandleHelper.getInstance().openUrl(view.getContext(), url, null, view);
                    } else if (url.toLowerCase().startsWith("http://") ||
                            url.toLowerCase().startsWith("https://")) {
                        WebViewActivity.start(view.getContext(), url);
                    }
                }
                return true;
            }
        });
        return webView;
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }


    protected void bindWebBean(TMSPageInfo pageInfo, TMSLayoutInfo layout, TMSGridInfo gridInfo, TMSWebBean data) {
        // loadWebUrl reads the URL from getData(), not from the data parameter, and runs before
        // webBean is updated.
        if (webBean != data) {
            loadWebUrl();
        }
        webBean = data;
    }

    @Override
    public void trackExposure() {
        super.trackExposure();
        TMSHelper.trackExposure(getAdapterHolder().itemView.getContext(), getPageInfo().getPageId(), pageCode,
                getLayoutIndex(), getGridIndex(), ((TMSWebBean) getData()).getContentDataId());
    }

    private void loadWebUrl() {
        WebView webView = (WebView) getAdapterHolder().itemView;
        webView.loadUrl(((TMSWebBean) getData()).getWebUrl());
    }

    /**
     * Tracking only; unlike the page's own links, a tap on the view opens nothing.
     */
    @Override
    public void onClick(View v) {
        TMSHelper.trackClick(v.getContext(), getPageInfo().getPageId(), pageCode,
                getLayoutIndex(), getGridIndex(), ((TMSWebBean) getData()).getContentDataId());
        StatisticsService.getInstance().logClick("TMS", "", ((TMSWebBean) getData()).getSpm(), new HashMap<String, Object>());
    }

}
