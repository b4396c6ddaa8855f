/*
 * Sends a batch of recorded statistics events to the MKUrl.APP_EVENT endpoint through HttpEngine.
 * uploadEvents turns the JSONArray into plain Java lists and maps, merges in the common log
 * parameters, and passes each HTTP outcome unchanged to the caller's callback.
 */
package com.lorrevo.mobile.log.statistics;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brilelia.lib.business.base.MKUrl;
import com.brilelia.lib.utils.ApiUtils;
import com.lorrevo.mobile.application.BaseApplication;
import com.lorrevo.mobile.network.BaseBean;
import com.lorrevo.mobile.network.HttpEngine;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class LogStatisticsRequest {

    public static void uploadEvents(JSONArray eventArray, final HttpEngine.CallBack callback) {
        HashMap<String, Object> params = new HashMap<>();
        // The array is serialized and parsed again so that the "data" entry holds Gson-built lists
        // and maps instead of org.json objects.
        params.put("data", parseEvents(eventArray.toString()));
        // This is added after "data", so a common parameter with that same key would replace the
        // events.
        params.putAll(ApiUtils.getCommonParamsLog(BaseApplication.getInstance()));

        HttpEngine.getInstance().post(MKUrl.APP_EVENT, params, null, new HttpEngine.CallBack() {
            @Override
            public void onSuccess(Object result) {
                callback.onSuccess(result);
            }

            @Override
            public void onFailure(BaseBean result) {
                callback.onFailure(result);
            }

            @Override
            public void onError(Exception e) {
                callback.onError(e);
            }
        });
    }

    private static List<Map<String, Object>> parseEvents(String events) {
        Type type = new TypeToken<List<Map<String, Object>>>() {
        }.getType();
        // Gson reads any JSON number inside these untyped maps as a Double, including visit_time.
        return new Gson().fromJson(events, type);
    }

}
