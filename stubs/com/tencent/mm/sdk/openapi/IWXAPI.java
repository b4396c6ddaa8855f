// Stand-in for the old WeChat SDK's API (com.tencent.mm.sdk.openapi.IWXAPI).
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public interface IWXAPI {
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
