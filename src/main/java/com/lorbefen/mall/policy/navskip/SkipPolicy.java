/*
 * canHandle tests a URI; rewriteIntent returns the Intent to launch, changed or unchanged.
 */
package com.lorbefen.mall.policy.navskip;

import android.content.Intent;
import android.net.Uri;

import com.lorbefen.mall.policy.Policy;

public interface SkipPolicy extends Policy {

    public Intent rewriteIntent(Intent intent);

    public boolean canHandle(Uri data);

}
