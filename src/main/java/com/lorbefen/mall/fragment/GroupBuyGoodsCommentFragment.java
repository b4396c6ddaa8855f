/*
 * Shows a group-buy item's comment page in a WebView together with its group size and an
 * original-price purchase button, and turns taps on the two buttons into events. Item data arrives
 * as an MKItem posted on EventBus. The fragment registers in onCreate and unregisters in
 * onDestroy, so it can receive an item before its views exist. onEventMainThread therefore keeps
 * the latest item, and onActivityCreated replays it once initViews has looked up the views.
 * onDestroyView drops most view references, so later items are only stored until the views are
 * rebuilt.
 */
package com.lorbefen.mall.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brilelia.lib.business.groupbuy.MKMyGroupBuy;
import com.brilelia.lib.business.item.get.MKItem;
import com.brilelia.lib.foundation.event.EventBus;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.application.CompanyConfiguration;
import com.lorbefen.mall.custom.CustWebView;
import com.lorbefen.mall.event.BuyByOriginalPriceEvent;
import com.lorbefen.mall.event.OpenGroupEvent;
import com.lorbefen.mall.utils.NumberUtil;

public class GroupBuyGoodsCommentFragment extends BaseFragment implements View.OnClickListener {

    public static GroupBuyGoodsCommentFragment newInstance(){
        GroupBuyGoodsCommentFragment fragment = new GroupBuyGoodsCommentFragment();
        return fragment;
    }

    private View rootView;

    private TextView personNumView;

    private TextView oldPriceView;

    private TextView openGroupView;

    private CustWebView webView;

    private String url;

    /**
     * Latest item received, replayed by onActivityCreated once the views are ready.
     */
    private MKItem lastItem;

    ProgressBar progressBar;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_group_buy_goods_coments, null);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle bundle) {
        super.onActivityCreated(bundle);

        initViews();
        // Covers an item that was posted before the views were looked up.
        if (lastItem != null) {
            onEventMainThread(lastItem);
        }
    }

    private void initViews() {
        personNumView = (TextView) rootView.findViewById(R.id.tv_person_num);
        oldPriceView = (TextView) rootView.findViewById(R.id.tv_oldPrice_buy);
        openGroupView = (TextView) rootView.findViewById(R.id.tv_open_group);
        webView = (CustWebView) rootView.findViewById(R.id.webview);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);
        oldPriceView.setOnClickListener(this);
        openGroupView.setOnClickListener(this);
    }

    /**
     * Runs on the main thread for each posted MKItem. It keeps the item and, once the views exist,
     * fills the group size and original price from the item's extra info, then loads that item's
     * comment page.
     */
    public void onEventMainThread(MKItem item) {
        lastItem = item;
        // When there are no views yet, or they were released in onDestroyView, only the item is
        // kept.
        if (personNumView == null) {
            return;
        }
        // Group size, original price and original item status come from the item's extra info
        // parsed as MKMyGroupBuy, not from the item's own fields.
        MKMyGroupBuy myGroupBuy = item.getItem_extra_info().parseModel(MKMyGroupBuy.class);
        int limitNum = myGroupBuy.getFormGroupProperty().getLimitNum();
        personNumView.setText(limitNum + "人成团");
        long originPrice = myGroupBuy.getOriginMarketPrice();
        oldPriceView.setText("原价购买￥" + NumberUtil.centsToYuan(originPrice));
        // Original-price purchase is enabled only when the original item's status is 1.
        oldPriceView.setEnabled(myGroupBuy.getOriginItemStatus() == 1);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setSupportZoom(false);
        webView.setWebChromeClient(new WebChromeClient());
        // The progress bar is hidden when the page finishes loading.
        WebViewClient webViewClient = new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
                super.onPageFinished(view, url);
            }
        };

        webView.setWebViewClient(webViewClient);
        // The item uid is appended as one more query parameter to the configured comment URL.
        url = CompanyConfiguration.getInstance().getCommentDetailUrl() + "&item_uid=" + item.getItem_uid();
        webView.loadUrl(url);
    }

    @Override
    public void onClick(View view) {
        // The buttons only post events; whatever handles OpenGroupEvent or BuyByOriginalPriceEvent
        // carries out the action.
        switch (view.getId()){
            case R.id.tv_open_group:
                EventBus.getDefault().post(new OpenGroupEvent());
                break;
            case R.id.tv_oldPrice_buy:
                EventBus.getDefault().post(new BuyByOriginalPriceEvent());
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        personNumView = null;
        oldPriceView = null;
        openGroupView = null;
        webView = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only if still registered, pairing with the register call in onCreate.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }
}
