// Stand-in for the Udesk customer-service SDK (cn.udesk.UdeskSDKManager): keeps the keys and the user; there is no chat service, so no chat screen opens.
package cn.udesk;

import android.content.Context;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import cn.udesk.config.UdeskBaseInfo;

public class UdeskSDKManager {
    private static final UdeskSDKManager instance = new UdeskSDKManager();

    private String sdkToken;
    private Map<String, String> userInfo = Collections.emptyMap();
    private int chatRequests;

    private UdeskSDKManager() {
    }

    public static UdeskSDKManager getInstance() {
        return instance;
    }

    public void initApiKey(Context context, String domain, String appKey, String appId) {
        UdeskBaseInfo.domain = domain;
        UdeskBaseInfo.App_Key = appKey;
        UdeskBaseInfo.App_Id = appId;
    }

    public synchronized void setUserInfo(Context context, String token, Map<String, String> info) {
        sdkToken = token;
        userInfo = info == null ? Collections.<String, String>emptyMap() : new HashMap<String, String>(info);
    }

    /** The token of the last setUserInfo, or null. */
    public synchronized String getSdkToken(Context context) {
        return sdkToken;
    }

    /** Counts the request; no chat service exists here, so nothing opens. */
    public synchronized void toLanuchChatAcitvity(Context context) {
        chatRequests++;
    }
}
