/*
 * Home fragment that shows a pull-to-refresh web page loaded from the configured home URL, with a
 * title bar, a cart entry with a pending-count badge, and a user avatar entry. initViews
 * configures the inner WebView and its clients. initData loads the page only when the URL is
 * non-empty and passes Utils.matchesUrl. It then shows or hides the two entries by the URL's query
 * and updates the badge and avatar. Event-bus events for cart changes, login, login cancel, logout
 * and user info re-run those updates. Taps on the entries open different screens depending on
 * whether an access token exists.
 */
package com.lorrevo.mobile.fragment.home;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brilelia.lib.business.user.MKUserCenter;
import com.brilelia.lib.foundation.storage.MKStorage;
import com.brilelia.lib.utils.SdkConfig;
import com.brilelia.uikit.component.refresh.PullToRefreshBase;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.CartActivity;
import com.lorrevo.mobile.activity.NotLoggedActivity;
import com.lorrevo.mobile.activity.login.LoginActivity;
import com.lorrevo.mobile.activity.personalcenter.PersonalCenterActivity;
import com.lorrevo.mobile.application.BaseApplication;
import com.lorrevo.mobile.business.protocol.ProtocolHandleHelper;
import com.lorrevo.mobile.common.fragment.BaseFragment;
import com.lorrevo.mobile.common.imageloader.QcsImageLoader;
import com.lorrevo.mobile.common.imageloader.QcsImageLoaderOption;
import com.lorrevo.mobile.data.event.CartRemindChangeEvent;
import com.lorrevo.mobile.data.event.LoginCancelEvent;
import com.lorrevo.mobile.data.event.LoginSuccessEvent;
import com.lorrevo.mobile.data.event.LogoutEvent;
import com.lorrevo.mobile.data.event.UpdatePersonalCenterEvent;
import com.lorrevo.mobile.utils.Utils;
import com.lorrevo.mobile.widget.PullToRefreshLorrevoWebView;
import com.lorrevo.mobile.widget.TitleBar;
import com.lorrevo.mobile.widget.VideoEnabledWebChromeClient;
import com.lorrevo.mobile.widget.WSImageView;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebViewFrament extends BaseFragment  implements PullToRefreshBase.OnRefreshListener2 {


	/**
	 * The binder fills these by id and sets them to null on unbind, which is why the web callbacks
	 * check for null before use.
	 */
	@BindView(R.id.web_view)PullToRefreshLorrevoWebView mWebView;
	@BindView(R.id.titlebar)TitleBar mTitleBar;
	@BindView(R.id.cart_num)TextView mCartNum;
	@BindView(R.id.person_iv)WSImageView mPersonIv;
	@BindView(R.id.cart_tv)ImageView mCartTv;

	/**
	 * These are the query keys read in initData: the value "1" shows the matching entry, and any
	 * other value or a missing key hides it.
	 */
	public static final String cartSignKey = "cartSign";
	public static final String userSignKey = "userSign";

	@Override
	protected int getContentLayoutId() {
		return R.layout.fragment_html;
	}

	@Override
	protected void initViews() {
		mWebView.setOnRefreshListener(this);
		// The settings belong to the inner WebView that the pull-to-refresh wrapper exposes, not
		// to the wrapper itself.
		WebSettings settings = mWebView.getRefreshableView().getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDisplayZoomControls(false);
		settings.setUseWideViewPort(true);
		settings.setDomStorageEnabled(true);
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		settings.setLoadWithOverviewMode(true);
		settings.setLoadsImagesAutomatically(true);
		settings.setSavePassword(false);
		settings.setTextZoom(100);

		// setMixedContentMode exists only from API 21; compatibility mode lets a secure page load
		// some insecure sub-resources.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}

		mWebView.getRefreshableView().setWebChromeClient(new VideoEnabledWebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				// Titles can arrive after unbinding, when mTitleBar is null.
				if(mTitleBar != null)
					mTitleBar.setTitle(title);
			}
		});
		mWebView.getRefreshableView().setWebViewClient(new WebViewClient(){
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Every finished load ends the refresh spinner, including the reload that a
				// pull-down starts.
				if ( mWebView != null )
					mWebView.onRefreshComplete();
			}
		});
		mTitleBar.setOnLeftClickListener(new TitleBar.OnLeftClickListener() {
			@Override
			public void onLeftClick() {

			}
		});
		mTitleBar.setLeftImage(0);
	}

	public void setTitle(CharSequence title) {
		if (mTitleBar != null)
			mTitleBar.setTitle(String.valueOf(title));
	}

	private void updateCartNum(){
		// The count comes from the shared application instance: 3 shows "3", while 0 or a negative
		// value hides the badge.
		int pendingCount = BaseApplication.getInstance().pendingCount;
		if(pendingCount > 0){
			mCartNum.setVisibility(View.VISIBLE);
			mCartNum.setText(String.valueOf(pendingCount));
		}else{
			mCartNum.setVisibility(View.GONE);
		}
	}

	private void updatePersonIcon(){
		// A non-empty access token counts as logged in, the same test onClick uses.
		if(Utils.isNotEmpty(MKUserCenter.getAccessToken())){
			// A missing head_url passes null to the image loader.
			String head_url = MKStorage.getStringValue("head_url", null);
			QcsImageLoader.getInstance().displayImage(head_url,mPersonIv,4, QcsImageLoaderOption.getBaGrayCornerOptions());
			mPersonIv.setAlpha(1.0f);
		}else{
			// When logged out, the avatar copies the cart icon's alpha and uses the white icon
			// when the cart icon's tag is true; a set tag must be a Boolean for the cast.
			mPersonIv.setAlpha(mCartTv.getAlpha());
			if(mCartTv.getTag()!=null && (boolean)mCartTv.getTag()){
				mPersonIv.setImageResource(R.drawable.icon_defalut_person_white);
			}else{
				mPersonIv.setImageResource(R.drawable.icon_defalut_person);
			}
		}
	}
	@Subscribe
	public void onEventMainThread(CartRemindChangeEvent event){
		updateCartNum();
	}

	/**
	 * Login success, login cancel and logout each re-evaluate the avatar from the current token.
	 */
	@Subscribe
	public void onEvent(LoginSuccessEvent event){
		updatePersonIcon();
	}

	@Subscribe
	public void  onEvent(LoginCancelEvent event){
		updatePersonIcon();
	}

	@Subscribe
	public void onEvent(LogoutEvent event){
		updatePersonIcon();
	}

	@OnClick({R.id.header_frame, R.id.cart_relat})
	public void onClick(View v) {
		// The binder routes both header_frame and cart_relat here, so the view id picks the
		// action.
		switch(v.getId()){
			case R.id.header_frame:
				if (Utils.isNotEmpty(MKUserCenter.getAccessToken())) {
					PersonalCenterActivity.launch(getActivity());
				} else {
					NotLoggedActivity.launch(getActivity());
				}
				break;
			case R.id.cart_relat:
				if(Utils.isNotEmpty(MKUserCenter.getAccessToken())){
					CartActivity.launch(getActivity());
				}else{
					// The "from_cart" value tells the login screen where it was started from.
					LoginActivity.startLoginFromActivity(getActivity(), "from_cart");
				}

				break;
		}
	}
	@Override
	protected void reloadData() {

	}

	@Override
	public String getEmptyMessage() {
		return "WebView";
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// This reloads the home URL through initData; onPageFinished then clears the spinner.
		// When no URL is loaded the spinner is cleared here.
		initData(null);
		String homeUrl = SdkConfig.self().getHome_h5_url();
		// This repeats initData's URL test: when the test fails, nothing loads and onPageFinished
		// never fires.
		if (!(Utils.isNotEmpty(homeUrl) && Utils.matchesUrl(homeUrl)))
			mWebView.onRefreshComplete();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {

	}

	@Override
	public String getErrorMessage() {


		// The error message is the home URL itself, which may be empty.
		return SdkConfig.self().getHome_h5_url();
	}

	@Subscribe( threadMode = ThreadMode.MAIN)
	public void updatePersonalCenter(UpdatePersonalCenterEvent event) {
		// Only the "getuserinfo" mode refreshes the avatar; other modes are ignored.
		if (event.getMode().equals("getuserinfo")) {
			updatePersonIcon();
		}
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// When the URL fails this test, nothing loads and the entries keep their layout
		// visibility.
		if(Utils.isNotEmpty(SdkConfig.self().getHome_h5_url()) && Utils.matchesUrl(SdkConfig.self().getHome_h5_url())){
			mWebView.getRefreshableView().loadUrl(SdkConfig.self().getHome_h5_url());

			// The home URL's query parameters decide whether the cart and user entries are shown
			Map<String,String> params = ProtocolHandleHelper.parseQuery(SdkConfig.self().getHome_h5_url());

			String cartSign = params.get(cartSignKey);
			// These two views have no bound fields, so they are found in the container; for
			// example "?cartSign=1&userSign=0" shows the cart and hides the user entry.
			View view = ButterKnife.findById(getContainer(),R.id.cart_relat);
			if(TextUtils.equals(cartSign,"1")){
				view.setVisibility(View.VISIBLE);
			}else{
				view.setVisibility(View.GONE);
			}

			String userSign = params.get(userSignKey);
			View frame = ButterKnife.findById(getContainer(),R.id.header_frame);
			if(TextUtils.equals(userSign,"1")){
				frame.setVisibility(View.VISIBLE);
			}else{
				frame.setVisibility(View.GONE);
			}

			// Runs after the visibility is set, so a shown entry already carries the current count
			// and avatar.
			updateCartNum();
			updatePersonIcon();

		}
	}
}
