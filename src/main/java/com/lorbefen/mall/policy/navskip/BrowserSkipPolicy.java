package com.lorbefen.mall.policy.navskip;

import android.content.Intent;
import android.net.Uri;

import com.lorrevo.mobile.application.RuntimeConfiguration;

/**
 * Redirects only what RuntimeConfiguration.matchesTabQuery accepts; createPolicy falls back to this for
 * unlisted paths.
 */
public class BrowserSkipPolicy extends DefaultSkipPolicy {
    @Override
    public boolean canHandle(Uri data) {
        return RuntimeConfiguration.getInstance().matchesTabQuery(data);
    }

    @Override
    public Intent rewriteIntent(Intent intent) {
        return super.rewriteIntent(intent);
    }
}
