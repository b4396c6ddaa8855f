/*
 * Shows one web page whose URL arrives in the fragment's arguments, and hides a progress bar once
 * the page finishes loading.
 */
package com.lorbefen.mall.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.lorrevo.mobile.R;
import com.lorbefen.mall.annotation.ViewInject;
import com.lorbefen.mall.utils.InjectUtils;
import com.lorbefen.mall.utils.WebUtils;

public class SimpleBrowserFragment extends BaseFragment {
    private static final String URL_KEY = "URL";

    /**
     * Stores the URL under URL_KEY, where onCreateView reads it back, so the fragment must be
     * given these arguments before its view is created.
     */
    public static SimpleBrowserFragment newInstance(String url) {
        Bundle bundle = new Bundle();
        bundle.putString(URL_KEY, url);
        SimpleBrowserFragment fragment = new SimpleBrowserFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @ViewInject(value = R.id.webView)
    private WebView webView;

    @ViewInject(value = com.brilelia.uikit.R.id.progress)
    ProgressBar progressBar;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated without a parent, and the annotated fields are injected from it
        // before any of them is used below.
        View view = inflater.inflate(R.layout.fragment_simple_browser, null);
        InjectUtils.injectViews(this, view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setSupportZoom(false);

        WebUtils.setupWebView(getActivity(), webView);
        // Set after WebUtils.setupWebView, so this client is the one the view keeps.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The bar is hidden after the first finished page, and nothing here shows it
                // again.
                progressBar.setVisibility(View.GONE);
                super.onPageFinished(view, url);
            }
        });
        webView.loadUrl(getArguments().getString(URL_KEY));
        return view;
    }
}
