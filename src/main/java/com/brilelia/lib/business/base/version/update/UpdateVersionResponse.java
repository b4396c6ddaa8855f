/*
 * Asks the server for app update information and hands the parsed Version to a caller's
 * VersionListener. updateVersion builds a no-login parameter map with platform and version fields,
 * signs it, and sends a GET through the MKNetwork singleton. The response callback checks for code
 * "10000" and parses the data object into a Version; any other result goes to onFail.
 */
package com.brilelia.lib.business.base.version.update;

import android.content.Context;
import android.text.TextUtils;

import com.brilelia.lib.business.base.MKUrl;
import com.brilelia.lib.foundation.network.MKNetwork;
import com.brilelia.lib.utils.AndroidUtil;
import com.brilelia.lib.utils.ApiUtils;
import com.brilelia.lib.utils.SdkConfig;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateVersionResponse {
    public interface VersionListener {
        public abstract void getVersion(Version version);
        public void onFail(String message);
    }

    /**
     * The listener may be null, and each call into it is guarded.
     */
    public static void updateVersion(Context context, final VersionListener listener) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.putAll(ApiUtils.getCommonNologinParams());

        params.put("platform", "android");
        params.put("version_code", "" + AndroidUtil.getVersionCode(context));
        params.put("version_name", "" + SdkConfig.self().getVersion());
        // The signature is added last, so it is computed over every other parameter already in the
        // map.
        params.put("api_sign", ApiUtils.getApiSign(params));

        MKNetwork.getInstance().get(MKUrl.APP_UPDATE, params, new MKNetwork.NetworkListener() {

            @Override
            public void onSuccess(JSONObject responseObject) {
                try {
                    // Only code "10000" counts as success. Any other code is passed to onFail as
                    // the failure message.
                    if (TextUtils.equals("10000", responseObject.optString("code"))) {
                        // getJSONObject throws if "data" is absent. The catch below then logs
                        // and reports the failure through onFail.
                        JSONObject data = responseObject.getJSONObject("data");
                        Version version = Version.parseModel(data.toString(), Version.class);
                        if (listener != null)
                            listener.getVersion(version);
                    } else {
                        if (listener != null)
                            listener.onFail(responseObject.optString("code"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (listener != null)
                        listener.onFail(e.getMessage());
                }
            }

            @Override
            public void onError() {
            }
        });
    }
}
