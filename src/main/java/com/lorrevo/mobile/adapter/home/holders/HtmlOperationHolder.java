/*
 * Shows a home-page block of style "pg_iframe" as an embedded web page. initViews sets up the
 * injected web view for JavaScript, DOM storage and pinch zoom with no on-screen zoom buttons.
 * setData then loads the item's html_url once the base class has filled model from the JSON.
 */
package com.lorrevo.mobile.adapter.home.holders;

import android.webkit.WebSettings;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.adapter.home.annotate.HomeDef;
import com.lorrevo.mobile.adapter.home.annotate.StyleDef;
import com.lorrevo.mobile.adapter.home.model.HtmlItem;
import com.lorrevo.mobile.utils.Utils;
import com.lorrevo.mobile.widget.LorrevoWebView;
import com.lorbefen.mall.annotation.ViewInject;

import org.json.JSONObject;

@HomeDef(layoutId = R.layout.item_home_html, styleDef = @StyleDef(style = "pg_iframe"))
public class HtmlOperationHolder extends HomeHolder<HtmlItem> {
    @ViewInject(R.id.web_view)
    private LorrevoWebView webView;

    /**
     * Set after the first successful loadUrl. Later setData calls on this holder do not load
     * again, even when they carry a different html_url.
     */
    boolean loaded = false;

    @Override
    protected void initViews() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportZoom(true);
        // Built-in zoom stays on for pinch gestures, while the overlay buttons are hidden by the
        // line above.
        webSettings.setBuiltInZoomControls(true);
    }

    @Override
    public void setData(JSONObject jsonObject) {
        super.setData(jsonObject);
        // the page is only loaded once per holder
        if (!loaded && Utils.isNotNull(model) && Utils.isNotNull(model.getValue()) && Utils.isNotEmpty(model.getValue().getHtml_url())) {
            webView.loadUrl(model.getValue().getHtml_url());
            loaded = true;
        }
    }

    @Override
    protected Class<HtmlItem> getModelClass() {
        return HtmlItem.class;
    }

}
