/*
 * Asks the server for app version information. The request carries the common no-login parameters,
 * the platform, this app's version code and name, and an api_sign computed over all of them. A
 * response whose code is 10000 has its data object parsed into a Version for onVersion. Any other
 * code, or a data field that fails to parse, goes to onError with the response code. Network-level
 * failures reach an empty callback, so the listener hears nothing in that case.
 */
package com.lorbefen.mall.service;

import android.content.Context;
import android.text.TextUtils;

import com.brilelia.lib.business.base.MKUrl;
import com.brilelia.lib.foundation.network.MKNetwork;
import com.brilelia.lib.utils.ApiUtils;
import com.brilelia.lib.utils.SdkConfig;
import com.lorrevo.mobile.utils.AndroidUtils;
import com.brilelia.lib.business.base.version.update.Version;
import com.lorbefen.mall.utils.L;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

public class UpdateService {

    public static void checkUpdate(final Context context, final VersionListener listener) {
        HashMap params = new HashMap<>();
        params.putAll(ApiUtils.getCommonNologinParams());
        params.put("platform", "android");
        params.put("version_code", "" + AndroidUtils.getVersionCode(context));
        params.put("version_name", "" + SdkConfig.self().getVersion());
        // The sign is computed over the map as it stands, so it must stay after every other put to
        // cover those parameters.
        params.put("api_sign", ApiUtils.getApiSign(params));
        MKNetwork.getInstance().get(MKUrl.APP_UPDATE, params, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject object) {

                L.log("brilelia", object.toString());
                try {
                    // optString returns an empty string when code is absent, so such a response
                    // goes to onError with an empty code.
                    if (TextUtils.equals("10000", object.optString("code"))) {

                        // A missing or non-object data field throws JSONException. That is
                        // printed and passed to onError with the code.
                        Version version = Version.parseModel(object.getJSONObject("data").toString(), Version.class);
                        if (listener != null) {
                            listener.onVersion(version);
                        }
                    } else if (listener != null) {
                        listener.onError(object.optString("code"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (listener != null) {
                        listener.onError(object.optString("code"));
                    }
                }
            }

            // The listener gets no callback here, so a caller waiting on it is never told of the
            // failure.
            @Override
            public void onError() {

            }
        });

    }


    public interface VersionListener {

        void onVersion(Version version);

        void onError(String code);

    }
}
