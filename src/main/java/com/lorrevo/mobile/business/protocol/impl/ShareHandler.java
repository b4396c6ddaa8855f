/*
 * Shows a share dialog over the calling web page and reports the outcome back to that page's
 * script. handleRequest saves the context, web view and parameters, then opens the dialog. Picking
 * a channel runs onShare, which decodes the url and hands the title, intro, icon and url to
 * WSShare. Completion, error or cancel of the share, or closing the dialog, each send a result to
 * the named script callback and then clear the saved state. The saved fields must therefore stay
 * set until one of those runs.
 */
package com.lorrevo.mobile.business.protocol.impl;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.lorrevo.mobile.business.WSShare;
import com.lorrevo.mobile.business.protocol.BaseProtocolHandler;
import com.lorrevo.mobile.utils.ViewCompats;
import com.lorrevo.mobile.widget.dialog.ShareDialog;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class ShareHandler extends BaseProtocolHandler implements ShareDialog.OnShareListener {
    /**
     * These are the parameter keys read from the request. Title, icon and url are required; intro
     * and callback are optional.
     */
    private static final String TITLE_KEY = "title";
    private static final String ICON_KEY = "icon";
    private static final String URL_KEY = "url";
    private static final String INTRO_KEY = "intro";
    private static final String CALLBACK_KEY = "callback";

    /**
     * This state is kept from handleRequest until the share ends. onShare and sendCallback both
     * read it.
     */
    private Context context;
    private WebView webView;
    private Map<String, String> params;

    @Override
    protected boolean checkParams(Map<String, String> params) {
        // Only url, title and icon must be non-empty. A missing intro is passed on to the share as
        // null.
        return !TextUtils.isEmpty(params.get(URL_KEY)) && !TextUtils.isEmpty(params.get(TITLE_KEY))
                && !TextUtils.isEmpty(params.get(ICON_KEY));
    }

    @Override
    protected boolean handleRequest(Context context, Map<String, String> params, @Nullable String to, @Nullable WebView webView, boolean newTask, String operate, Map<String, String> operateParams, Map<String, String> trackParams) {
        // The dialog and the script callback both need the page, so a request without a web view
        // is refused and nothing is stored.
        if (webView != null) {
            this.context = context;
            this.webView = webView;
            this.params = params;
            ShareDialog dialog = new ShareDialog(context);
            dialog.setShareListener(this);
            dialog.show(webView);
            return true;
        }
        return false;
    }

    @Override
    public void onShare(SHARE_MEDIA mEdia) {
        String url = params.get(URL_KEY);
        // The url arrives encoded in the request, and decoding turns, for example, %2F back into
        // /. If decoding throws, the still-encoded form is shared instead.
        if (!TextUtils.isEmpty(url)) {
            try {
                url = URLDecoder.decode(url);
            } catch (Exception ignore) { }
        }
        // WSShare receives the activity that ViewCompats derives from the saved context, along
        // with the chosen channel.
        WSShare.share(ViewCompats.getActivity(context), mEdia,
                params.get(TITLE_KEY), params.get(INTRO_KEY), params.get(ICON_KEY), url,
                new WSShare.ShareCallback() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onComplete() {
                        // Only completion reports success to the page. Error and cancel both
                        // report failure.
                        sendCallback(true);
                        clearState();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        sendCallback(false);
                        clearState();
                    }

                    @Override
                    public void onCancel() {
                        sendCallback(false);
                        clearState();
                    }
                });
    }

    @Override
    public void onCancel() {
        sendCallback(false);
        clearState();
    }

    /**
     * 如果callback不为空，则往webview 发起的callback函数中返回一个bool值
     * @param success 分享是否成功
     */
    private void sendCallback(boolean success) {
        // The callback name must match CALLBACK_NAME_PATTERN before it is placed in a script, so
        // only names of that form are run in the page.
        if (!TextUtils.isEmpty(params.get(CALLBACK_KEY))
                && params.get(CALLBACK_KEY).matches(CALLBACK_NAME_PATTERN)) {
            String script = params.get(CALLBACK_KEY);
            // For the callback name onShared and a success, the url built here is
            // javascript:onShared({"result":"1"}). A failure passes "0" instead.
            StringBuffer sb = new StringBuffer()
                    .append("javascript:").append(script).append("(");
            Map<String, String> map = new HashMap<String, String>();
            map.put("result", success ? "1" : "0");
            sb.append(new Gson().toJson(map))
                    .append(")");
            webView.loadUrl(sb.toString());
        }
    }

    /**
     * Drops the saved references so the handler does not hold the page or context after a flow
     * ends. The next request sets them again.
     */
    final void clearState() {
        context = null;
        webView = null;
        params = null;
    }
}
