/*
 * Sends a navigation Intent to MainActivity in the same package, with the URI path as the "tag"
 * extra, but only when canHandle accepts its URI. Here canHandle delegates to a policy that
 * SkipHelper.createPolicy picks by path. Subclasses replace canHandle, and the inherited
 * rewriteIntent then uses their check.
 */
package com.lorbefen.mall.policy.navskip;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.lorbefen.mall.activity.MainActivity;

/**
 *
 * 默认的策略：跳转到MainActivity，由MainActivity路由
 */
public class DefaultSkipPolicy implements SkipPolicy {

    /**
     * Cached policy for policyPath; the two fields are always replaced together in getPolicy.
     */
    private SkipPolicy policy;

    private String policyPath;

    @Override
    public boolean canHandle(Uri data) {
        // data must be non-null, since its path is read first.
        return getPolicy(data.getPath()).canHandle(data);
    }

    @Override
    public Intent rewriteIntent(Intent intent) {
        if (canHandle(intent.getData())) {
            // The Intent must already name a component; only its package is kept and the class is
            // replaced.
            intent.setComponent(new ComponentName(intent.getComponent().getPackageName(), MainActivity.class.getName()));
            String path = intent.getData().getPath();
            intent.putExtra("tag", path);
        }
        return intent;
    }

    /**
     * The policy is created from the path passed; it is reused only while later calls pass the
     * same path.
     */
    public SkipPolicy getPolicy(String data) {
        // TextUtils.equals accepts nulls, so a repeated null path also reuses the cached policy.
        if (policy == null || !TextUtils.equals(policyPath, data)) {
            policy = new SkipHelper().createPolicy(data);
            policyPath = data;
        }
        return policy;
    }
}
