/*
 * Narrows DefaultSkipPolicy to one RuntimeConfiguration check, so the path lookup through
 * SkipHelper never runs here.
 */
package com.lorbefen.mall.policy.navskip;

import android.content.Intent;
import android.net.Uri;

import com.lorrevo.mobile.application.RuntimeConfiguration;

/**
 * Used for "/list.html"; redirects only when RuntimeConfiguration.containsTab accepts the URI.
 */
public class GoodsListSkipPolicy extends DefaultSkipPolicy {
    @Override
    public boolean canHandle(Uri data) {
        return RuntimeConfiguration.getInstance().containsTab(data);
    }

    @Override
    public Intent rewriteIntent(Intent intent) {
        // super.rewriteIntent calls this class's canHandle, so containsTab decides the redirect.
        return super.rewriteIntent(intent);
    }
}
