/*
 * Shows a web page in a pull-to-refresh WebView and connects it to native features. The URL comes
 * from an extra or, for ACTION_VIEW launches, from the intent data with the app scheme rewritten
 * to http; only then is the host checked, and that check decides whether JavaScript and the
 * "appNative" bridge are enabled. The WebViewClient sends share-page links, tel: links and
 * app-host links to native handlers, while page titles update the title bar and prompt messages
 * are passed to jsHandler. Login cookies are synced before the first load and on every resume, and
 * a matching LoginEvent sets needsReload so the next onResume reloads the page.
 */
package com.lorbefen.mall.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ZoomButtonsController;

import com.brilelia.lib.utils.L;
import com.brilelia.uikit.component.refresh.PullToRefreshBase;
import com.brilelia.uikit.component.refresh.PullToRefreshWebView;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.application.CompanyConfiguration;
import com.lorbefen.mall.custom.TitleBar;
import com.lorbefen.mall.event.LoginEvent;
import com.lorbefen.mall.listeners.js.JSInterface;
import com.lorbefen.mall.model.ShareInfo;
import com.lorbefen.mall.nav.Nav;
import com.lorbefen.mall.utils.AndroidUtil;
import com.lorbefen.mall.utils.CookieSync;
import com.lorbefen.mall.utils.URLEncodedUtils;
import com.lorbefen.mall.utils.WebUtils;
import com.lorbefen.mall.webview.JsHandler;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class BrowserActivity extends BaseFragmentActivity implements
		PullToRefreshBase.OnRefreshListener<WebView>, TitleBar.OnRightClickListener {

	private static final String TAG = "BrowserActivity";
	WebView webView;
	private WebViewClient webViewClient;
	/**
	 * Set by onEventMainThread and consumed and cleared by onResume.
	 */
	private boolean needsReload;
	private static final String JS_INTERFACE_NAME = "appNative";
	private static final String CACHE_PATH = "/webcache";
	private static final String EXTRA_URL = "url";
	private static final String EXTRA_TITLE = "title";
	private CookieSync cookieSync;
	private PullToRefreshWebView refreshWebView;
	String url, title;
	TitleBar titleBar;
	/**
	 * The what code the fetch thread sends so shareHandler builds and opens the share.
	 */
	private static final int MSG_SHARE = 291;
	Handler shareHandler;
	ShareInfo shareInfo = new ShareInfo();
	/**
	 * Written by the background thread in fetchDocument and read by shareHandler after the
	 * MSG_SHARE message arrives.
	 */
	Document document = null;

	/**
	 * Launches this screen with the URL and title as extras, the same keys that initViews and
	 * initWebView read.
	 */
	public static void start(Context context, String url, String title) {
		Intent intent = new Intent(context, BrowserActivity.class);
		intent.putExtra(EXTRA_URL, url);
		intent.putExtra(EXTRA_TITLE, title);
		context.startActivity(intent);
	}

	@Override
	@SuppressLint("SetJavaScriptEnabled")
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_browser);
		registerEventBus(this);
		initViews();
		initWebView();
	}

	private void initViews() {
        // For ACTION_VIEW launches the title comes from the data URI's "title" query parameter and
        // stays null when there is no data; other launches use the extra.
        if (Intent.ACTION_VIEW.equals(getIntent().getAction()))
            {
            Uri uri = getIntent().getData();
            if (uri != null)
            {
                title = uri.getQueryParameter(EXTRA_TITLE);
            }
        }else {
            title = getIntent().getStringExtra(EXTRA_TITLE);
        }
		titleBar = (TitleBar) findViewById(R.id.browser_title);
		titleBar.setTitle(title);
		titleBar.setOnRightClickListener(this);
		refreshWebView = ((PullToRefreshWebView) findViewById(R.id.webView1));
		refreshWebView.setOnRefreshListener(this);
		webView = refreshWebView.getRefreshableView();
		// Builds the share info from the meta data of the fetched page
		shareHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case MSG_SHARE:
					// When the page has an app-share-title element, its value and the values of
					// the url, content and image elements fill shareInfo; a title or URL still
					// null afterwards falls back to the activity's own title and url.
					if (document.getElementById("app-share-title") != null) {
						shareInfo.setTitle(document
								.getElementById("app-share-title").val());
						shareInfo.setUrl(document
								.getElementById("app-share-url").val());
						shareInfo.setContent(document
								.getElementById("app-share-content").val());
						shareInfo.setImageUrl(document
								.getElementById("app-share-image").val());
					}
					if (shareInfo.getTitle() == null) {
						shareInfo.setTitle(title);
					}
					if (shareInfo.getUrl() == null) {
						shareInfo.setUrl(url);
					}
					share(shareInfo.getTitle(), shareInfo.getContent(),
							shareInfo.getUrl(), shareInfo.getImageUrl(), null);
					break;
				}
			}
		};
	}

	/**
	 * Used only below Honeycomb; it gets the WebView's zoom controller by reflection to hide the
	 * on-screen zoom buttons while pinch zoom stays on, and any exception is printed and ignored.
	 */
	private void enableZoomControls() {
		try {
			webView.getSettings().setBuiltInZoomControls(true);
			ZoomButtonsController zoomButtonsController = (ZoomButtonsController) Class.forName("android.webkit.WebView")
					.getMethod(
							"getZoomButtonsController").invoke(webView);
			if (zoomButtonsController != null)
				zoomButtonsController.getZoomControls().setVisibility(View.GONE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {

		url = getIntent().getStringExtra(EXTRA_URL);
		// Launches that carry only extras keep trusted as true; only a URL taken from the intent
		// data goes through isTrustedUrl.
		boolean trusted = true;
        if (getIntent().getData() != null)
        {
            url = getIntent().getData().toString();
            // The leading scheme string from resources is replaced by "http" and the rest of the
            // URL is kept.
            if (url.startsWith(getResources().getString(R.string.scheme)))
                url = "http" + url.substring(getResources().getString(R.string.scheme).length());
            trusted = isTrustedUrl(url);
        }
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setBuiltInZoomControls(false);
		webView.getSettings().setSupportZoom(true);
        // JavaScript runs only for trusted URLs.
        webView.getSettings().setJavaScriptEnabled(trusted);
        // Appends the app version name, a fixed server version and the channel string so pages can
        // recognise the app.
        webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString()+" MallApp/"+ AndroidUtil.getVersionName(this)+
                " ServerVersion/1.4.9 Bizcode/"+getString(R.string.jpush_channel));
		WebUtils.setupWebView(this, webView);
		//JS interface
		if (trusted)
			webView.addJavascriptInterface(new JSInterface(this, webView), JS_INTERFACE_NAME);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        {
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setDisplayZoomControls(false);
        }
        else
          enableZoomControls();
		webViewClient = new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				// Returning true stops the WebView from loading the link itself; branches are
				// tried in order: share page, tel: link, then app-host links without
				// "isForceWap=true", which Nav may take over; any other link returns false and
				// loads in place.
				boolean flag = false;
				L.d(TAG, "shouldOverrideUrlLoading--->" + url);
				// sharesdk
				if (url.contains(getResources().getString(R.string.host)+"/sharesdk.html")) {
					try {
						// Each query value is URL-decoded as UTF-8, and the title, text, url,
						// image and app entries are passed to share; a missing key gives null.
						List<NameValuePair> params = URLEncodedUtils.parse(url);
						HashMap<String, String> paramsHashMap = new HashMap<>();
						for (int i = 0; i < params.size(); i++) {
							NameValuePair nvp = params.get(i);
							paramsHashMap.put(nvp.getName(),
									URLDecoder.decode(nvp.getValue(), "UTF-8"));

						}
						share(paramsHashMap.get("title"),
								paramsHashMap.get("text"), paramsHashMap.get("url"),
								paramsHashMap.get("image"), paramsHashMap.get("app"));

					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}

					flag = true;
                }else if(url.startsWith("tel:")){
                    callPhone(url);
                    flag = true;
                }else if(url.contains(getResources().getString(R.string.host)) && !url.contains("isForceWap=true")){
                    flag = Nav.from(BrowserActivity.this).navigate(url, true);
				}
				return flag;
			}

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // On a load error the failing URL is handed to another app through ACTION_VIEW and
                // this screen closes.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(failingUrl));
                startActivity(intent);
                BrowserActivity.this.finish();
            }

			@Override
			public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
				if(!TextUtils.isEmpty(view.getTitle())){
					title = view.getTitle();
					titleBar.setTitle(title);
				}
                // The share script is injected after every finished page load, so onRightClick has
                // a script to call.
                jsHandler.injectShareScript(webView);
			}
		};

        webView.setWebChromeClient(new WebChromeClient(){

            @Override
            public boolean onJsAlert(WebView view, String url,
                                     String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public void onReceivedTitle(WebView view, String title1) {
                super.onReceivedTitle(view, title1);
                if(!TextUtils.isEmpty(title1)){
                    title = title1;
                    titleBar.setTitle(title);
                }
            }

            @Override
            public boolean onJsPrompt(WebView view, String url,
                                      String message, String defaultValue, JsPromptResult result) {
                // Prompt messages that jsHandler recognises are consumed: result.cancel() closes
                // the prompt and returning true stops the default dialog; all other prompts behave
                // as usual.
                if(jsHandler.handleJsMessage(message)){
                    result.cancel();
                    return true;
                }
                return false;
            }
        });

		webView.setWebViewClient(webViewClient);
		// Any URL containing the configured no-refresh string gets pull-to-refresh turned off.
		if (url.contains(CompanyConfiguration.getInstance().getNoRefreshUrl()))
			refreshWebView.setMode(PullToRefreshBase.Mode.DISABLED);
		else
			refreshWebView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		// Cookies are set before loadUrl so the first request already carries the session and
		// token cookies.
		syncCookies();
		webView.loadUrl(url);
		webView.requestFocus();
	}

	/**
	 * Returns true for the app host itself or any subdomain, compared without case: with app host
	 * H, "shop.H" passes but "otherH" fails because the dot is required; a URI with no host
	 * returns false.
	 */
	private boolean isTrustedUrl(String u) {
		String host = Uri.parse(u).getHost();
		String appHost = getResources().getString(R.string.host).toLowerCase();
		if (host == null)
			return false;
		host = host.toLowerCase();
		return host.equals(appHost) || host.endsWith("." + appHost);
	}

	/**
	 * Created lazily on first use and reused after that by syncCookies, onResume and onPause.
	 */
	public CookieSync getCookieSync() {
		if (cookieSync == null) {
			cookieSync = CookieSync.create(this);
		}
		return cookieSync;
	}

	@Override
	public void onRefresh(PullToRefreshBase<WebView> refreshView) {
		webView.reload();
		// The spinner is closed at once instead of waiting for the reload to finish.
		refreshWebView.onRefreshComplete();
	}

	public void onEventMainThread(LoginEvent event) {
		// Flags a reload only when the event's account equals this class's name; any other event
		// clears the flag.
		needsReload = getClass().getName().equals(event.account);
	}

	/**
	 * Downloads the page again with Jsoup on a new thread, then signals shareHandler; on an
	 * IOException the trace is printed and no message is sent.
	 */
	private void fetchDocument() {
		final String url = this.url;
		new Thread() {
			@Override
			public void run() {
				try {
					document = Jsoup.connect(url).get();
					shareHandler.sendEmptyMessage(MSG_SHARE);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	private void syncCookies() {
		// Removes the session cookie first, then sets the session, access and refresh token
		// cookies.
		getCookieSync().removeSessionCookie().setSessionTokenCookie()
				.setAccessTokenCookie().setRefreshTokenCookie();

	}

	@Override
	protected void onResume() {
		// Cookie syncing starts and the cookies are set again before the WebView resumes, so a
		// flagged reload uses current tokens.
		getCookieSync().startSync();
		syncCookies();
        webView.onResume();
		if (needsReload) {
			webView.reload();
			needsReload = false;
		}
		super.onResume();
	}

	@Override
	protected void onPause() {
		getCookieSync().stopSync();
		webView.onPause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Unregisters from the EventBus that onCreate registered with, then destroys the WebView.
		unregisterEventBus(this);
        if(webView != null){
            webView.destroy();
        }
		super.onDestroy();

	}

	/**
	 * Initialised with the activity, before onCreate, so it already exists when the WebView
	 * callbacks use it; share info from the page is passed to share with no target app.
	 */
	JsHandler jsHandler = new JsHandler() {
		@Override
		public void onShareInfo(JsHandler.ShareInfo info) {
			super.onShareInfo(info);
			share(info.getTitle(), info.getDesc(), info.getUrl(), info.getImage(), null);
		}
	};

	@Override
	public void onRightClick() {
		// Asks the page for its share info; the answer comes back through onShareInfo.
		jsHandler.invokeSharePage();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		// The back key moves back through the WebView history first, and leaves the screen only
		// when there is no history.
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
				&& webView.canGoBack()){
			webView.goBack();
			flag = true;
		}else{
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

    public void callPhone(String phone){
        // Opens the dialer with the tel: URI without placing a call; FLAG_ACTIVITY_NEW_TASK starts
        // it in a new task.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

}
