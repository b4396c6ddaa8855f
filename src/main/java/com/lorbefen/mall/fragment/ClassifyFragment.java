/*
 * Shows the category page inside a WebView and sends taps on the search field to SearchActivity.
 * initViews, run from onCreateView, sets up the WebView and extends its user agent. It then
 * installs a client that shows a loading indicator while a page loads and passes links on the
 * configured host to Nav, and finally loads the categories URL. The same URL is loaded again each
 * time the fragment is shown. The WebView is paused, resumed and destroyed along with the
 * fragment.
 */
package com.lorbefen.mall.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ZoomButtonsController;

import java.lang.reflect.Method;

import com.brilelia.lib.utils.L;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.application.CompanyConfiguration;
import com.lorbefen.mall.activity.SearchActivity;
import com.lorbefen.mall.nav.Nav;
import com.lorbefen.mall.utils.AndroidUtil;
import com.lorbefen.mall.utils.WebUtils;

public class ClassifyFragment extends BaseFragment {

	public static String TAG = ClassifyFragment.class.getSimpleName();

	private View rootView;
	private WebView categoryWebView;
	private EditText searchEdit;

	public static ClassifyFragment newInstance() {
		Bundle bundle = new Bundle();
		ClassifyFragment fragment = new ClassifyFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.fragment_classify, container, false);
		initViews();
		return rootView;
	}

	private void initViews() {
		searchEdit = (EditText) rootView.findViewById(R.id.search_edit);
		// Touching the field opens the search screen instead of editing it. Returning true
		// consumes every touch event, so the field itself never reacts to touches.
		searchEdit.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					startActivity(new Intent(getActivity(), SearchActivity.class));
					break;
				}
				return true;
			}
		});

		categoryWebView = (WebView) rootView.findViewById(R.id.category);
		categoryWebView.getSettings().setUseWideViewPort(true);
		categoryWebView.getSettings().setLoadWithOverviewMode(true);
		categoryWebView.getSettings().setBuiltInZoomControls(false);
		categoryWebView.getSettings().setSupportZoom(true);
		categoryWebView.getSettings().setJavaScriptEnabled(true);
		WebUtils.setupWebView(getActivity(), categoryWebView);
		// Keeps the WebView's default user agent and appends the app version name and a fixed
		// server version tag, which every page loaded here receives.
		categoryWebView.getSettings().setUserAgentString(
				categoryWebView.getSettings().getUserAgentString() + " Storefront/" + AndroidUtil.getVersionName(getActivity()) + " ServerVersion/1.4.9");

		// From API 11 on, built-in zoom is switched on while setDisplayZoomControls(false) hides
		// the on-screen zoom buttons. Older versions take the reflection path instead.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			categoryWebView.getSettings().setBuiltInZoomControls(true);
			categoryWebView.getSettings().setDisplayZoomControls(false);
		}
		else {
			initZoomControls();
		}

		WebViewClient webClient = new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Links containing the configured host string go to Nav unless they carry
				// isForceWap=true. The WebView loads a URL itself only when false is returned,
				// either for another host or when Nav.navigate returns false.
				if (url.contains(getResources().getString(R.string.host)) && !url.contains("isForceWap=true")) {
					return Nav.from(getActivity()).navigate(url, true);
				}
				return false;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				showLoading(false);
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				hideLoading();
				super.onPageFinished(view, url);
			}
		};
		categoryWebView.setWebViewClient(webClient);
		categoryWebView.loadUrl(CompanyConfiguration.getInstance().getCategoriesUrl());
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		L.d("---", "onHiddenChanged");
		// Reloads the categories URL each time the fragment becomes visible again, so a re-shown
		// tab starts from a fresh page.
		if (!hidden) {
			categoryWebView.loadUrl(CompanyConfiguration.getInstance().getCategoriesUrl());
		}
	}

	// Before API 11 the zoom controller is only reachable through a hidden WebView method
	private void initZoomControls() {
		try {
			Method method = Class.forName("android.webkit.WebView").getMethod("getZoomButtonsController");
			ZoomButtonsController zoomButtonsController = (ZoomButtonsController) method.invoke(categoryWebView);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		categoryWebView.onPause();
	}

	@Override
	public void onResume() {
		categoryWebView.onResume();
		super.onResume();
	}

	@Override
	public void onDestroy() {
		// The check covers the case where initViews never ran, and a repeated destroy after the
		// field has been cleared.
		if (categoryWebView != null) {
			categoryWebView.destroy();
			categoryWebView = null;
		}
		super.onDestroy();
	}

}
