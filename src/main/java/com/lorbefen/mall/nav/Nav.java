package com.lorbefen.mall.nav;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.lorbefen.mall.activity.SimpleFragmentActivity;
import com.lorbefen.mall.policy.navskip.SkipHelper;
import com.lorbefen.mall.policy.navskip.SkipMap;
import com.lorbefen.mall.policy.navskip.SkipPolicy;

/**
 * Opens a mall link in the app: the page's SkipPolicy may send a tab page to the mall
 * MainActivity; any other link opens SimpleFragmentActivity, which shows the fragment SkipMap
 * gives its path (a web page for paths it does not know).
 */
public class Nav {

    private final Context context;

    private Nav(Context context) {
        this.context = context;
    }

    public static Nav from(Context context) {
        return new Nav(context);
    }

    public boolean navigate(String url) {
        return navigate(url, false);
    }

    /**
     * @param fromWebView true when a web view asks for a link it is about to load: a link that
     *                    has no native page is then left to the web view (returns false).
     * @return whether a screen was opened.
     */
    public boolean navigate(String url, boolean fromWebView) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String path = uri.getPath() == null ? "" : uri.getPath();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setComponent(new ComponentName(context.getPackageName(), SimpleFragmentActivity.class.getName()));
        SkipPolicy policy = new SkipHelper().createPolicy(path);
        intent = policy.rewriteIntent(intent);
        boolean rewritten = !SimpleFragmentActivity.class.getName().equals(intent.getComponent().getClassName());
        if (fromWebView && !rewritten && !new SkipMap().containsPath(path)) {
            return false;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    public boolean openUrl(String url) {
        return navigate(url, false);
    }

    public boolean openUrl(String url, boolean fromWebView) {
        return navigate(url, fromWebView);
    }

    public boolean open(String url) {
        return navigate(url, false);
    }

    public boolean toUrl(String url) {
        return navigate(url, false);
    }

    public boolean toUri(String url) {
        return navigate(url, false);
    }
}
