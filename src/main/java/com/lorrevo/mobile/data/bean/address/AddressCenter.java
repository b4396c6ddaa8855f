/*
 * Fetches province, city, district and street region data for a country and stores it on the
 * device. The caller passes the data version it already holds along with the country code. When
 * the response has a success code, the raw data_list JSON array is written through
 * Utils.saveAddress, unless data_status is 1. The listener is then told of success with the parsed
 * AddRessBean. Any other code goes to onFail, and network errors go to onError.
 */
package com.lorrevo.mobile.data.bean.address;

import android.content.Context;
import android.text.TextUtils;

import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.business.base.MKResponseCode;
import com.brilelia.lib.business.base.MKUrl;
import com.brilelia.lib.business.wrap.MKNetworkWrap;
import com.brilelia.lib.foundation.network.MKNetwork;
import com.brilelia.lib.utils.ApiUtils;
import com.lorrevo.mobile.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

public class AddressCenter {

    /**
     * 更新省/市/区/街道数据
     * @param countryCode
     * @param listener
     */
    public static void updateAddPcaRegion(final Context context,long dataVersion, String  countryCode, final MKBusinessListener listener) {
        HashMap<String, String> apiParams = new HashMap<>();
        apiParams.put("country_code", countryCode);
        apiParams.put("data_version",dataVersion+"");
        // The common parameters are merged after the request keys, so a common key with the same
        // name would replace country_code or data_version.
        apiParams.putAll(ApiUtils.getCommonParams());
        apiParams.put("api_sign", ApiUtils.getApiSign(apiParams));
        MKNetworkWrap.getInstance().get(MKUrl.UPDATE_PCA_REGION,apiParams , new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject response) {
                AddRessBean bean = AddRessBean.parseModel(response.toString(),AddRessBean.class);
                if (TextUtils.equals(MKResponseCode.SUCCESS,bean.getCode())){
                    try {
                        // The raw JSON is read again here instead of the parsed bean, so the saved
                        // string is data_list exactly as received; when data_status is 1 nothing
                        // is written.
                        if(response.getJSONObject("data").getInt("data_status") != 1) {
                            JSONArray array = response.getJSONObject("data").getJSONArray("data_list");
                            //保存数据
                            Utils.saveAddress(context, array.toString());
                        }
                    } catch (JSONException e) {
                        // Parse or save errors are only printed, so the caller is still told of
                        // success below.
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // This runs whether or not saving happened, so a success callback does not by
                    // itself mean new data was stored.
                    listener.onSuccess(bean);

                } else {
                    listener.onFail(bean);
                }
            }
            @Override
            public void onError() {
                listener.onError();
            }
        });
    }


}
