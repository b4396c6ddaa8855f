// Stand-in for the Udesk customer-service SDK's requests (udesk.core.UdeskHttpFacade): there is no customer-service server, so each request fails on the main thread.
package udesk.core;

import android.os.Handler;
import android.os.Looper;

public class UdeskHttpFacade {
    private static final UdeskHttpFacade instance = new UdeskHttpFacade();

    private final Handler handler = new Handler(Looper.getMainLooper());

    private UdeskHttpFacade() {
    }

    public static UdeskHttpFacade getInstance() {
        return instance;
    }

    public void getAgentInfo(String domain, String appKey, String sdkToken, String agentId, String groupId,
                             boolean reconnect, String appId, final UdeskCallBack callBack) {
        if (callBack == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onFail("no customer-service server in this build");
            }
        });
    }
}
