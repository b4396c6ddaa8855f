// Stand-in for the Alibaba cloud push SDK's service (com.alibaba.sdk.android.push.CloudPushService).
package com.alibaba.sdk.android.push;

import android.content.Context;

public interface CloudPushService {
    void register(Context context, CommonCallback callback);
}
