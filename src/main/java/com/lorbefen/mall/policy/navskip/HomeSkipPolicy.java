/*
 * Narrows DefaultSkipPolicy to one RuntimeConfiguration check, so the path lookup through
 * SkipHelper never runs here.
 */
package com.lorbefen.mall.policy.navskip;

import android.content.Intent;
import android.net.Uri;

import com.lorrevo.mobile.application.RuntimeConfiguration;

/**
 * Used for "/index.html"; redirects only when RuntimeConfiguration.matchesTabQuery accepts the URI.
 */
public class HomeSkipPolicy extends DefaultSkipPolicy {
    @Override
    public boolean canHandle(Uri data) {
        return RuntimeConfiguration.getInstance().matchesTabQuery(data);
    }

    @Override
    public Intent rewriteIntent(Intent intent) {
        // super.rewriteIntent calls this class's canHandle, so matchesTabQuery decides the
        // redirect.
        return super.rewriteIntent(intent);
    }
}
