/*
 * Wraps the account, coupon, wealth, message and membership-card endpoints of a remote API as
 * static asynchronous calls. Each network method merges the shared common parameters with its own
 * fields, signs the map, stores the signature under api_sign, and issues a GET or POST through the
 * MKNetworkWrap singleton. The anonymous network listener parses the JSON body into a response
 * model and hands it to the caller's MKBusinessListener: onSuccess when the response code matches
 * the success code, onFail with the parsed model otherwise, and onError when the transport reports
 * a failure. Tokens and the user id are kept in MKStorage, where the login, token accessor and
 * user-info methods read and write them.
 */
package com.brilelia.lib.business.user;

import android.text.TextUtils;
import android.util.Log;

import com.brilelia.lib.business.base.MKBaseResponse;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.business.base.MKResponseCode;
import com.brilelia.lib.business.base.MKUrl;
import com.brilelia.lib.business.item.get.MKItemListResponse;
import com.brilelia.lib.business.order.statistic.MKOrderStatisticResponse;
import com.brilelia.lib.business.trade.cart.MembershipCardBgListResponse;
import com.brilelia.lib.business.trade.cart.MembershipCardBindByPhoneResponse;
import com.brilelia.lib.business.trade.cart.MembershipPurchaseCardResponse;
import com.brilelia.lib.business.trade.settlement.MKCartOrder;
import com.brilelia.lib.business.user.authInfo.MKAuthInfo;
import com.brilelia.lib.business.user.authInfo.MKAuthInfoResponse;
import com.brilelia.lib.business.user.bindingcard.BindingMembershipCardResponse;
import com.brilelia.lib.business.user.bindingcard.MembershipCardResponse;
import com.brilelia.lib.business.user.coupon.MKCouponAvailableResponse;
import com.brilelia.lib.business.user.coupon.MKCouponResponse;
import com.brilelia.lib.business.user.coupon.MKExchangeCouponResponse;
import com.brilelia.lib.business.user.distributor.MKDistributorResponse;
import com.brilelia.lib.business.user.message.MKMessageResp;
import com.brilelia.lib.business.user.userInfo.MKUserInfoResponse;
import com.brilelia.lib.business.user.wealth.MKWealthRechargeHistoryListResp;
import com.brilelia.lib.business.user.wealth.MKWealthRechargeItemListResp;
import com.brilelia.lib.business.user.wealth.MKWealthResponse;
import com.brilelia.lib.business.wrap.MKNetworkWrap;
import com.brilelia.lib.foundation.network.MKNetwork;
import com.brilelia.lib.foundation.storage.MKStorage;
import com.brilelia.lib.utils.ApiUtils;
import com.brilelia.lib.utils.JSONUtil;
import com.brilelia.lib.utils.L;
import com.lorrevo.mobile.data.bean.shopping.cart.ShoppingCartTotal;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds no instance state: every member is static, and anything that must outlive a call is
 * written to MKStorage under the keys refresh_token, access_token and user_id. Callers never get a
 * return value from the network methods; the only result is one of the three MKBusinessListener
 * callbacks.
 */
public class MKUserCenter {
    
    /**
     * Exchanges a WeChat authorization code for a user session. The code is sent as auth_code in a
     * signed POST to MKUrl.WX_LOGIN, and a successful response has its refresh token stored
     * locally before the listener is told.
     */
    public static void loginByWx(String authCode, final MKBusinessListener listener) {
        Map<String, String> paramsMap = new HashMap<String, String>();
        // Common parameters go in first, so a method-specific key put afterwards with the same
        // name replaces the common value in the HashMap.
        paramsMap.putAll(ApiUtils.getCommonParams());
        paramsMap.put("auth_code", authCode);
        // The signature is computed from the map as it stands here, before api_sign exists, so it
        // covers every other parameter; a parameter put into the map after this line would travel
        // unsigned.
        String apiSign = ApiUtils.getApiSign(paramsMap);
        paramsMap.put("api_sign", apiSign);

        MKNetworkWrap.getInstance().post(MKUrl.WX_LOGIN, paramsMap, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // The response body carries tokens, so it is not logged
                L.d("platform login json received");

                // The whole JSON object is turned back into a string and parsed into the user
                // model, so the listener gets a typed object, not raw JSON.
                MKUserResponse response = MKUserResponse.parseModel(jsonObject.toString(),  MKUserResponse.class);
                // SUCCESS is the receiver of equals, so a response whose code is null compares
                // unequal and goes to onFail rather than throwing here.
                if (MKResponseCode.SUCCESS.equals(response.getCode())) {
                    // Only the refresh token is written on this path; access_token is not set by
                    // this method. The write happens before listener.onSuccess, so code inside the
                    // callback already sees the new value through getRefreshToken.
                    MKStorage.setStringValue("refresh_token", response.getData().getRefresh_token());
                    listener.onSuccess(response);
                } else {
                    // A reply that parsed but carries a non-success code is passed on whole, so
                    // the caller can read the server's code and message from it.
                    listener.onFail(response);
                }
            }

            @Override
            public void onError() {
                // Transport failure: no response body exists, so the caller is told only that the
                // request failed.
                listener.onError();
            }
        });
    }

    /**
     * Asks the server to end the session with only the common parameters and the signature. Stored
     * tokens are left as they are; clearToken is the separate call that empties them locally.
     */
    public static void logout(final MKBusinessListener listener) {
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.putAll(ApiUtils.getCommonParams());
        String apiSign = ApiUtils.getApiSign(paramsMap);
        paramsMap.put("api_sign", apiSign);

        MKNetworkWrap.getInstance().post(MKUrl.USER_LOGOUT, paramsMap, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                MKBaseResponse response = MKBaseResponse.parseModel(jsonObject.toString(), MKBaseResponse.class);
                if (MKResponseCode.SUCCESS.equals(response.getCode())) {
                    listener.onSuccess(response);
                } else {
                    listener.onFail(response);
                }
            }

            @Override
            public void onError() {
                listener.onError();
            }
        });
    }

    /**
     * Requests an SMS to the given number. The type value is forwarded untouched, so whatever the
     * server accepts for type must be chosen by the caller.
     */
    public static void sendMsg(String phoneNum, String type, final MKBusinessListener listener) {
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.putAll(ApiUtils.getCommonParams());
        paramsMap.put("mobile", phoneNum);

        paramsMap.put("type", type);
        String apiSign = ApiUtils.getApiSign(paramsMap);
        paramsMap.put("api_sign", apiSign);

        MKNetworkWrap.getInstance().post(MKUrl.USER_SEND_SMS, paramsMap, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                MKBaseResponse response = MKBaseResponse.parseModel(jsonObject.toString(), MKBaseResponse.class);
                if (MKResponseCode.SUCCESS.equals(response.getCode())) {
                    listener.onSuccess(response);
                } else {
                    listener.onFail(response);
                }
            }

            @Override
            public void onError() {
                listener.onError();
            }
        });
    }

    /**
     * Changes a password by sending the mobile number with the new and old passwords, both passed
     * through ApiUtils.md5Encrypt, in a signed POST.
     */
    public static void modifyPassword(String mobile, String new_password, String old_password, final MKBusinessListener callback) {
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.putAll(ApiUtils.getCommonParams());
        paramsMap.put("mobile", mobile);
        // Encryption happens before signing, so the signature is computed over the encrypted
        // forms, not the plain passwords.
        paramsMap.put("new_password", ApiUtils.md5Encrypt(new_password));
        paramsMap.put("old_password", ApiUtils.md5Encrypt(old_password));
        String apiSign = ApiUtils.getApiSign(paramsMap);
        paramsMap.put("api_sign", apiSign);

        MKNetworkWrap.getInstance().post(MKUrl.USER_CHANGE_PASSWORD, paramsMap, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                MKBaseResponse response = MKBaseResponse.parseModel(jsonObject.toString(), MKBaseResponse.class);
                if (MKResponseCode.SUCCESS.equals(response.getCode())) {
                    callback.onSuccess(response);
                } else {
                    callback.onFail(response);
                }
            }

            @Override
            public void onError() {
                callback.onError();
            }
        });
    }

    /**
     * Fetches one page of the user's collection with a GET; offset and count are sent as decimal
     * strings, for example offset 20 and count 10 become "20" and "10".
     */
    public static void getCollectionList(long offset, int count, final MKBusinessListener callback) {
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.putAll(ApiUtils.getCommonParams());
        paramsMap.put("offset", String.valueOf(offset));

        paramsMap.put("count", String.valueOf(count));
        String apiSign = ApiUtils.getApiSign(paramsMap);
        paramsMap.put("api_sign", apiSign);

        MKNetworkWrap.getInstance().get(MKUrl.USER_GET_COLLECTION, paramsMap, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // The page is parsed as an item list response, the same model type used for item
                // listings.
                MKItemListResponse listResponse = MKItemListResponse.parseModel(jsonObject.toString(), MKItemListResponse.class);
                if (MKResponseCode.SUCCESS.equals(listResponse.getCode())) {
                    callback.onSuccess(listResponse);
                } else {
                    callback.onFail(listResponse);
                }
            }

            @Override
            public void onError() {
                callback.onError();
            }
        });
    }

    /**
     * Fetches one page of coupons filtered by a numeric status, with offset and count for paging,
     * via GET.
     */
    public static void getCouponList(int status, long offset, int count, final MKBusinessListener callback) {
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.putAll(ApiUtils.getCommonParams());
        paramsMap.put("status", String.valueOf(status));

        paramsMap.put("offset", String.valueOf(offset));
        paramsMap.put("count", String.valueOf(count));

        String apiSign = ApiUtils.getApiSign(paramsMap);
        paramsMap.put("api_sign", apiSign);

        MKNetworkWrap.getInstance().get(MKUrl.GET_COUPON_LIST, paramsMap, new MKNetwork.NetworkListener() {

            @Override
            public void onSuccess(JSONObject jsonObject) {
                MKCouponResponse response = MKCouponResponse.parseModel(jsonObject.toString(), MKCouponResponse.class);

                // Unlike most methods here, a success code alone is not enough: the data field
                // must also be present, otherwise the parsed response goes to onFail so callers of
                // onSuccess can rely on getData() being non-null.
                if (MKResponseCode.SUCCESS.equals(response.getCode()) && response.getData() != null) {
                    callback.onSuccess(response);
                } else {
                    callback.onFail(response);
                }
            }

            @Override
            public void onError() {
                callback.onError();
            }
        });
    }
    
    /**
     * Reports use of one coupon, identified by couponUid, in a signed POST; only the response code
     * matters, so the base response model is used.
     */
    public static void sendCouponUse(String couponUid, final MKBusinessListener callback) {
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.putAll(ApiUtils.getCommonParams());
        paramsMap.put("coupon_uid", couponUid);

        String apiSign = ApiUtils.getApiSign(paramsMap);
        paramsMap.put("api_sign", apiSign);

        MKNetworkWrap.getInstance().post(MKUrl.POST_COUPON_USE, paramsMap, new MKNetwork.NetworkListener() {

            @Override
            public void onSuccess(JSONObject jsonObject) {
                MKBaseResponse response = MKBaseResponse.parseModel(jsonObject.toString(), MKBaseResponse.class);

                if (MKResponseCode.SUCCESS.equals(response.getCode())) {
                    callback.onSuccess(response);
                } else {
                    callback.onFail(response);
                }
            }

            @Override
            public void onError() {
                callback.onError();
            }
        });
    }
    
    /**
     * Fetches the shopping cart total with only common parameters, via GET to MKUrl.WS_COUNT.
     */
    public static void getShoppingCartTotal(final MKBusinessListener listener) {
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.putAll(ApiUtils.getCommonParams());
        String apiSign = ApiUtils.getApiSign(paramsMap);
        paramsMap.put("api_sign", apiSign);

        MKNetworkWrap.getInstance().get(MKUrl.WS_COUNT, paramsMap, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // parseModel is called through MKUserResponse, but the class argument decides the
                // result, so the returned object is a ShoppingCartTotal.
                ShoppingCartTotal countResp = MKUserResponse.parseModel(jsonObject.toString(), ShoppingCartTotal.class);
                if (MKResponseCode.SUCCESS.equals(countResp.getCode())) {
                    listener.onSuccess(countResp);
                } else {
                    listener.onFail(countResp);
                }
            }

            @Override
            public void onError() {
                listener.onError();
            }
        });
    }

    /**
     * Binds a phone account: mobile, SMS verification code, invitation code and the md5Encrypt
     * result of the password are signed and POSTed to MKUrl.USER_BIND.
     */
    public static void bind(String phoneNum, String passwordStr, String verifyCode, String invitationCode, final MKBusinessListener callback) {
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.putAll(ApiUtils.getCommonParams());
        paramsMap.put("mobile", phoneNum);

        paramsMap.put("verify_code", verifyCode);
        // The invitation code is put even when it is null or empty; HashMap accepts a null value,
        // so the key is still present in the map that gets signed.
        paramsMap.put("invitation_code", invitationCode);
        paramsMap.put("password", ApiUtils.md5Encrypt(passwordStr));

        String apiSign = ApiUtils.getApiSign(paramsMap);
        paramsMap.put("api_sign", apiSign);

        MKNetworkWrap.getInstance().post(MKUrl.USER_BIND, paramsMap, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // The response body carries user tokens, so it is not logged
                Log.d("json bind--->", "received");
                // The bind reply is parsed into the same user model as WeChat login, but unlike
                // loginByWx nothing is written to MKStorage on this path.
                MKUserResponse response = MKUserResponse.parseModel(jsonObject.toString(), MKUserResponse.class);
                if (MKResponseCode.SUCCESS.equals(response.getCode())) {
                    callback.onSuccess(response);
                } else {
                    callback.onFail(response);
                }
            }

            @Override
            public void onError() {
                callback.onError();
            }
        });
    }

    /**
     * Maps a third-party login type to its short platform name. Example: Type.QQ gives "qq",
     * Type.WEIXIN gives "wx", Type.SINA gives "sina".
     */
    private static String getTypeName(Type type) {
        String name = "";

        // A switch on an enum reference throws NullPointerException when type is null, so callers
        // must pass a non-null Type.
        switch (type) {
            case SINA:
                name = "sina";
                break;
            case QQ:
                name = "qq";
                break;
            case WEIXIN:
                name = "wx";
                break;
            // Type.WXMOMENT has no case and lands here, so it returns the empty string the method
            // started with.
            default:
                break;
        }

        return name;
    }

    /**
     * Login state is derived only from storage: the default "" means a missing key counts as
     * logged out, and so does a stored empty string, which is what clearToken writes.
     */
    public static boolean isLogin() {
        return !TextUtils.isEmpty(MKStorage.getStringValue("access_token", ""));
    }

    /**
     * Returns "" rather than null when no token was stored, so callers can pass the value on
     * without a null check.
     */
    public static String getAccessToken() {
        return MKStorage.getStringValue("access_token", "");
    }

    /**
     * Same default as getAccessToken; loginByWx is the method in this class that writes this key.
     */
    public static String getRefreshToken() {
        return MKStorage.getStringValue("refresh_token", "");
    }

    /**
     * Overwrites both tokens with empty strings instead of removing them; isLogin then returns
     * false because it treats "" as absent.
     */
    public static void clearToken() {
        MKStorage.setStringValue("access_token", "");
        MKStorage.setStringValue("refresh_token", "");
    }

    /**
     * Submits new authentication info. The whole MKAuthInfo object is serialized by JSONUtil into
     * one JSON string under auth_info, so the signature covers that string as a single value.
     */
    public static void addUserAuthInfo(MKAuthInfo authInfo,
                                       final MKBusinessListener listener) {
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.putAll(ApiUtils.getCommonParams());
        paramsMap.put("auth_info", JSONUtil.objectToJson(authInfo));

        String apiSign = ApiUtils.getApiSign(paramsMap);
        paramsMap.put("api_sign", apiSign);

        MKNetworkWrap.getInstance().post(MKUrl.USER_ADD_AUTH_INFO, paramsMap, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                MKBaseResponse response = MKBaseResponse.parseModel(jsonObject.toString(), MKBaseResponse.class);
                // TextUtils.equals tolerates null on either side, so a response with no code goes
                // to onFail.
                if (TextUtils.equals(MKResponseCode.SUCCESS, response.getCode())) {
                    listener.onSuccess(response);
                } else {
                    listener.onFail(response);
                }
            }

            @Override
            public void onError() {
                listener.onError();
            }
        });
    }

    /**
     * Sends the same auth_info payload as addUserAuthInfo but to the update endpoint; the two
     * differ only in URL.
     */
    public static void updateUserAuthInfo(MKAuthInfo authInfo,
                                       final MKBusinessListener listener) {
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.putAll(ApiUtils.getCommonParams());
        paramsMap.put("auth_info", JSONUtil.objectToJson(authInfo));

        String apiSign = ApiUtils.getApiSign(paramsMap);
        paramsMap.put("api_sign", apiSign);

        MKNetworkWrap.getInstance().post(MKUrl.USER_UPDATE_AUTH_INFO, paramsMap, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                MKBaseResponse response = MKBaseResponse.parseModel(jsonObject.toString(), MKBaseResponse.class);
                if (TextUtils.equals(MKResponseCode.SUCCESS, response.getCode())) {
                    listener.onSuccess(response);
                } else {
                    listener.onFail(response);
                }
            }

            @Override
            public void onError() {
                listener.onError();
            }
        });
    }

    /**
     * Reads the stored authentication info with a GET carrying only common parameters and parses
     * it into MKAuthInfoResponse.
     */
    public static void getUserAuthInfo(
                                       final MKBusinessListener listener) {
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.putAll(ApiUtils.getCommonParams());

        String apiSign = ApiUtils.getApiSign(paramsMap);
        paramsMap.put("api_sign", apiSign);

        MKNetworkWrap.getInstance().get(MKUrl.USER_GET_AUTH_INFO, paramsMap, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                MKAuthInfoResponse response = MKAuthInfoResponse.parseModel(jsonObject.toString(), MKAuthInfoResponse.class);
                if (TextUtils.equals(MKResponseCode.SUCCESS, response.getCode())) {
                    listener.onSuccess(response);
                } else {
                    listener.onFail(response);
                }
            }

            @Override
            public void onError() {
                listener.onError();
            }
        });
    }

    /**
     * Fetches order counts with only common parameters via GET; the reply is parsed as an order
     * statistic response.
     */
    public static void getOrderNumber(final MKBusinessListener listener) {
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.putAll(ApiUtils.getCommonParams());

        String apiSign = ApiUtils.getApiSign(paramsMap);
        paramsMap.put("api_sign", apiSign);

        MKNetworkWrap.getInstance().get(MKUrl.GET_ORDER_NUMBER, paramsMap, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                MKOrderStatisticResponse response = MKOrderStatisticResponse.parseModel(jsonObject.toString(), MKOrderStatisticResponse.class);
                if (TextUtils.equals(MKResponseCode.SUCCESS, response.getCode())) {
                    listener.onSuccess(response);
                } else {
                    listener.onFail(response);
                }
            }

            @Override
            public void onError() {
                listener.onError();
            }
        });
    }

    /**
     * Fetches the wealth account for one wealth type, sent as wealth_type in decimal, for example
     * 2 becomes "2".
     */
    public static void getMyWealth(int wealthType, final MKBusinessListener listener) {
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.putAll(ApiUtils.getCommonParams());
        paramsMap.put("wealth_type", String.valueOf(wealthType));

        String apiSign = ApiUtils.getApiSign(paramsMap);
        paramsMap.put("api_sign", apiSign);

        MKNetworkWrap.getInstance().get(MKUrl.GET_WEALTH_ACCOUNT, paramsMap, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                MKWealthResponse response = MKWealthResponse.parseModel(jsonObject.toString(), MKWealthResponse.class);
                if (TextUtils.equals(MKResponseCode.SUCCESS, response.getCode())) {
                    listener.onSuccess(response);
                } else {
                    listener.onFail(response);
                }
            }

            @Override
            public void onError() {
                listener.onError();
            }
        });
    }

    /**
     * Fetches the user profile via GET and, on success, records the user's id in storage before
     * notifying the listener.
     */
    public static void getUserInfo(final MKBusinessListener listener) {
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.putAll(ApiUtils.getCommonParams());

        String apiSign = ApiUtils.getApiSign(paramsMap);
        paramsMap.put("api_sign", apiSign);

        MKNetworkWrap.getInstance().get(MKUrl.GET_USER_INFO, paramsMap, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                MKUserInfoResponse response = MKUserInfoResponse.parseModel(jsonObject.toString(), MKUserInfoResponse.class);
                if (TextUtils.equals(MKResponseCode.SUCCESS, response.getCode())) {
                    // The id is converted with String.valueOf, for example 1024 is stored as
                    // "1024". This path reads getData().getUser(), so a success reply is expected
                    // to carry both objects.
                    MKStorage.setStringValue("user_id", String.valueOf(response.getData().getUser().getUser_id()));
                    listener.onSuccess(response);
                } else {
                    listener.onFail(response);
                }
            }

            @Override
            public void onError() {
                listener.onError();
            }
        });
    }

    /**
     * Asks whether a coupon can be applied to the given cart orders, via a signed POST to
     * MKUrl.COUPON_IS_AVAILABLE.
     */
    public static void couponIsAvailable(List<MKCartOrder> orders, String couponUid, final MKBusinessListener
            listener) {
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.putAll(ApiUtils.getCommonParams());
        paramsMap.put("coupon_uid", couponUid);
        // A null or empty order list sends no order_item_list key at all, so the check then runs
        // on the coupon id alone; a non-empty list is serialized to one JSON string.
        if (orders != null && orders.size() > 0) {
            paramsMap.put("order_item_list", JSONUtil.objectToJson(orders));
        }

        String apiSign = ApiUtils.getApiSign(paramsMap);
        paramsMap.put("api_sign", apiSign);

        MKNetworkWrap.getInstance().post(MKUrl.COUPON_IS_AVAILABLE, paramsMap, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                MKCouponAvailableResponse response = MKCouponAvailableResponse.parseModel(jsonObject.toString(),
                        MKCouponAvailableResponse.class);
                if (TextUtils.equals(MKResponseCode.SUCCESS, response.getCode())) {
                    listener.onSuccess(response);
                } else {
                    listener.onFail(response);
                }
            }

            @Override
            public void onError() {
                listener.onError();
            }
        });
    }

    //优惠券兑换
    public static void exchangeCoupon(String code, final MKBusinessListener listener) {
        // Redeems a coupon code typed by the user, sent as coupon_code in a signed POST, and
        // parses the reply as MKExchangeCouponResponse.
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.putAll(ApiUtils.getCommonParams());
        paramsMap.put("coupon_code", code);

        String apiSign = ApiUtils.getApiSign(paramsMap);
        paramsMap.put("api_sign", apiSign);

        MKNetworkWrap.getInstance().post(MKUrl.EXCHANGE_COUPON, paramsMap, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                MKExchangeCouponResponse response = MKExchangeCouponResponse.parseModel(jsonObject.toString(),
                        MKExchangeCouponResponse.class);
                if (TextUtils.equals(MKResponseCode.SUCCESS, response.getCode())) {
                    listener.onSuccess(response);
                } else {
                    listener.onFail(response);
                }
            }

            @Override
            public void onError() {
                listener.onError();
            }
        });
    }

    //获取分销员详情
    public static void getDistributorDetail(String userId, final MKBusinessListener listener) {
        // Fetches distributor details with a GET; userId is optional.
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.putAll(ApiUtils.getCommonParams());
        // A null or empty userId leaves user_id out of the map instead of sending an empty value,
        // which also keeps it out of the signature.
        if (!TextUtils.isEmpty(userId)) {
            paramsMap.put("user_id", userId);
        }

        String apiSign = ApiUtils.getApiSign(paramsMap);
        paramsMap.put("api_sign", apiSign);

        MKNetworkWrap.getInstance().get(MKUrl.DISTRIBUTOR_DETAIL_GET, paramsMap, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                MKDistributorResponse response = MKDistributorResponse.parseModel(jsonObject.toString(),
                        MKDistributorResponse.class);
                if (TextUtils.equals(MKResponseCode.SUCCESS, response.getCode())) {
                    listener.onSuccess(response);
                } else {
                    listener.onFail(response);
                }
            }

            @Override
            public void onError() {
                listener.onError();
            }
        });
    }

    /**
     * Fetches one page of recharge options; offset and count are longs here, converted to decimal
     * strings like the other paged calls.
     */
    public static void getRechargeWealthList(long offset, long count, final MKBusinessListener listener) {
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.putAll(ApiUtils.getCommonParams());

        paramsMap.put("offset", String.valueOf(offset));
        paramsMap.put("count", String.valueOf(count));
        String apiSign = ApiUtils.getApiSign(paramsMap);
        paramsMap.put("api_sign", apiSign);

        MKNetworkWrap.getInstance().get(MKUrl.GET_RECHARGE_WEALTH_LIST, paramsMap, new MKNetwork
                .NetworkListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // A success code delivers the parsed recharge item list; any other code is
                // reported through onFail with the same object.
                MKWealthRechargeItemListResp resp = MKWealthRechargeItemListResp.parseModel(jsonObject.toString(),
                        MKWealthRechargeItemListResp.class);
                if (TextUtils.equals(MKResponseCode.SUCCESS, resp.getCode())) {
                    listener.onSuccess(resp);
                } else {
                    listener.onFail(resp);
                }
            }

            @Override
            public void onError() {
                listener.onError();
            }
        });
    }

    //获取充值纪录列表
    public static void getRechargeWealthHistoryList(int offset, int count, final MKBusinessListener listener) {
        // Fetches one page of past recharges with int offset and count, via GET, parsed into
        // MKWealthRechargeHistoryListResp.
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.putAll(ApiUtils.getCommonParams());

        paramsMap.put("offset", String.valueOf(offset));
        paramsMap.put("count", String.valueOf(count));
        String apiSign = ApiUtils.getApiSign(paramsMap);
        paramsMap.put("api_sign", apiSign);

        MKNetworkWrap.getInstance().get(MKUrl.GET_RECHARGE_WEALTH_HISTORY_LIST, paramsMap, new MKNetwork
                .NetworkListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                MKWealthRechargeHistoryListResp resp = MKWealthRechargeHistoryListResp.parseModel(jsonObject
                        .toString(), MKWealthRechargeHistoryListResp.class);
                if (TextUtils.equals(MKResponseCode.SUCCESS, resp.getCode())) {
                    listener.onSuccess(resp);
                } else {
                    listener.onFail(resp);
                }
            }

            @Override
            public void onError() {
                listener.onError();
            }
        });
    }

    //消息列表
    public static void getMessageList(int status, long offset, int count, final MKBusinessListener listener) {
        // Fetches one page of messages, optionally filtered by status.
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.putAll(ApiUtils.getCommonParams());

        // Only 0 and 1 are sent as a status filter; any other value, for example -1 or 2, drops
        // the status key so the request is made with no filter.
        if (status == 0 || status ==1) {
            paramsMap.put("status", String.valueOf(status));
        }
        paramsMap.put("offset", String.valueOf(offset));
        paramsMap.put("count", String.valueOf(count));
        String apiSign = ApiUtils.getApiSign(paramsMap);
        paramsMap.put("api_sign", apiSign);

        MKNetworkWrap.getInstance().get(MKUrl.GET_MESSAGE_LIST, paramsMap, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                MKMessageResp resp = MKMessageResp.parseModel(jsonObject.toString(), MKMessageResp.class);
                if (TextUtils.equals(MKResponseCode.SUCCESS, resp.getCode())) {
                    listener.onSuccess(resp);
                } else {
                    listener.onFail(resp);
                }
            }

            @Override
            public void onError() {
                listener.onError();
            }
        });
    }

    /**
     * Posts user feedback with a contact number and free text.
     */
    public static void addUserFeedback(String mobile,String content, final MKBusinessListener listener) {
        Map<String, String> paramsMap = new HashMap<String, String>();
        // Here the method's own keys go in before the common parameters, so if a common parameter
        // shared the name mobile or content, the common value would replace the caller's.
        paramsMap.put("mobile", mobile);
        paramsMap.put("content", content);
        paramsMap.putAll(ApiUtils.getCommonParams());

        String apiSign = ApiUtils.getApiSign(paramsMap);
        paramsMap.put("api_sign", apiSign);

        MKNetworkWrap.getInstance().post(MKUrl.ADD_FEEDBACK, paramsMap, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // parseModel is called through MKMessageResp, but the MKBaseResponse class
                // argument decides the type, so only the base response fields are read.
                MKBaseResponse response = MKMessageResp.parseModel(jsonObject.toString(), MKBaseResponse.class);
                if (TextUtils.equals(MKResponseCode.SUCCESS, response.getCode())) {
                    listener.onSuccess(response);
                } else {
                    listener.onFail(response);
                }
            }

            @Override
            public void onError() {
                listener.onError();
            }
        });
    }

    //获取会员卡列表
    public static void bindingMembershipCardQuery(final MKBusinessListener listener) {
        // Lists the membership cards bound to the user via GET with only common parameters, parsed
        // into MembershipCardResponse.
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.putAll(ApiUtils.getCommonParams());

        String apiSign = ApiUtils.getApiSign(paramsMap);
        paramsMap.put("api_sign", apiSign);

        MKNetworkWrap.getInstance().get(MKUrl.BINDING_QUERY_LIST, paramsMap, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                MembershipCardResponse response = MembershipCardResponse.parseModel(jsonObject.toString(),
                        MembershipCardResponse.class);
                if (TextUtils.equals(MKResponseCode.SUCCESS, response.getCode())) {
                    listener.onSuccess(response);
                } else {
                    listener.onFail(response);
                }
            }

            @Override
            public void onError() {
                listener.onError();
            }
        });
    }

    //更新动态二维码
    public static void dynamicQrCodeQuery(String memberCard, final MKBusinessListener listener) {
        // Requests a fresh dynamic QR code for one membership card via GET; the reply is parsed as
        // BindingMembershipCardResponse.
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.putAll(ApiUtils.getCommonParams());

        paramsMap.put("member_card", memberCard);

        String apiSign = ApiUtils.getApiSign(paramsMap);
        paramsMap.put("api_sign", apiSign);

        MKNetworkWrap.getInstance().get(MKUrl.DYNAMIC_QRCODE_QUERY, paramsMap, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                BindingMembershipCardResponse response = BindingMembershipCardResponse.parseModel(jsonObject
                        .toString(), BindingMembershipCardResponse.class);
                if (TextUtils.equals(MKResponseCode.SUCCESS, response.getCode())) {
                    listener.onSuccess(response);
                } else {
                    listener.onFail(response);
                }
            }

            @Override
            public void onError() {
                listener.onError();
            }
        });
    }

    //设置会员卡默认卡
    public static void setCommonCard(String memberCard, final MKBusinessListener listener) {
        // Marks one membership card as the default with a signed POST; only the response code is
        // checked, so the base model is enough.
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.putAll(ApiUtils.getCommonParams());

        paramsMap.put("member_card", memberCard);

        String apiSign = ApiUtils.getApiSign(paramsMap);
        paramsMap.put("api_sign", apiSign);

        MKNetworkWrap.getInstance().post(MKUrl.SET_COMMON_CARD, paramsMap, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                MKBaseResponse response = MKBaseResponse.parseModel(jsonObject
                        .toString(), MKBaseResponse.class);
                if (TextUtils.equals(MKResponseCode.SUCCESS, response.getCode())) {
                    listener.onSuccess(response);
                } else {
                    listener.onFail(response);
                }
            }

            @Override
            public void onError() {
                listener.onError();
            }
        });
    }

    //激活会员卡
    public static void membershipCardActivation(String memberCard, String gender, String phone, String
            name, String birthday, final MKBusinessListener listener) {
        // Activates a membership card with the holder's gender, phone, name and birthday. All five
        // values are put as the caller gives them; no format is checked here, and the signature
        // covers them as given.
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.putAll(ApiUtils.getCommonParams());

        paramsMap.put("member_card", memberCard);
        paramsMap.put("gender", gender);
        paramsMap.put("phone", phone);
        paramsMap.put("name", name);
        paramsMap.put("birthday", birthday);

        String apiSign = ApiUtils.getApiSign(paramsMap);
        paramsMap.put("api_sign", apiSign);

        MKNetworkWrap.getInstance().post(MKUrl.POST_ACTIVATION_CATR, paramsMap, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                MKBaseResponse response = MKBaseResponse.parseModel(jsonObject
                        .toString(), MKBaseResponse.class);
                if (TextUtils.equals(MKResponseCode.SUCCESS, response.getCode())) {
                    listener.onSuccess(response);
                } else {
                    listener.onFail(response);
                }
            }

            @Override
            public void onError() {
                listener.onError();
            }
        });
    }

    //购买会员卡列表
    public static void purchaseMembershipCard(final MKBusinessListener listener) {
        // Fetches the list of membership cards available for purchase via GET, parsed into
        // MembershipPurchaseCardResponse.
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.putAll(ApiUtils.getCommonParams());

        String apiSign = ApiUtils.getApiSign(paramsMap);
        paramsMap.put("api_sign", apiSign);

        MKNetworkWrap.getInstance().get(MKUrl.BINDING_BUY_CARD, paramsMap, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                MembershipPurchaseCardResponse response = MembershipPurchaseCardResponse.parseModel(jsonObject
                        .toString(), MembershipPurchaseCardResponse.class);
                if (TextUtils.equals(MKResponseCode.SUCCESS, response.getCode())) {
                    listener.onSuccess(response);
                } else {
                    listener.onFail(response);
                }
            }

            @Override
            public void onError() {
                listener.onError();
            }
        });
    }


    // 解除绑定会员卡
    public static void bindingMembershipCardRelieve(String memberCard, final MKBusinessListener listener) {
        // Unbinds one membership card. Although it changes server state, the request is sent as a
        // GET, so member_card and the signature travel as query parameters of
        // MKUrl.UNBIND_MEMBERCARD.
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.putAll(ApiUtils.getCommonParams());

        paramsMap.put("member_card", memberCard);

        String apiSign = ApiUtils.getApiSign(paramsMap);
        paramsMap.put("api_sign", apiSign);

        MKNetworkWrap.getInstance().get(MKUrl.UNBIND_MEMBERCARD, paramsMap, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                MKBaseResponse response = MKBaseResponse.parseModel(jsonObject
                        .toString(), MKBaseResponse.class);
                if (TextUtils.equals(MKResponseCode.SUCCESS, response.getCode())) {
                    listener.onSuccess(response);
                } else {
                    listener.onFail(response);
                }
            }

            @Override
            public void onError() {
                listener.onError();
            }
        });
    }

    //会员卡背景列表
    public static void bindingMembershipCardBgList(final MKBusinessListener listener) {
        // Fetches the selectable card backgrounds via GET with only common parameters.
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.putAll(ApiUtils.getCommonParams());

        String apiSign = ApiUtils.getApiSign(paramsMap);
        paramsMap.put("api_sign", apiSign);

        MKNetworkWrap.getInstance().get(MKUrl.BINDING_MEMBERCARD_BG_LIST, paramsMap, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // Called through MKBaseResponse, but the class argument makes the result a
                // MembershipCardBgListResponse.
                MembershipCardBgListResponse response = MKBaseResponse.parseModel(jsonObject
                        .toString(), MembershipCardBgListResponse.class);
                if (TextUtils.equals(MKResponseCode.SUCCESS, response.getCode())) {
                    listener.onSuccess(response);
                } else {
                    listener.onFail(response);
                }
            }

            @Override
            public void onError() {
                listener.onError();
            }
        });
    }

    //更新会员卡背景
    public static void bindingMembershipSetCardBg(String memberCard, String backgroundUrl, final MKBusinessListener
            listener) {
        // Sets the background of one membership card. The background URL is put in the map before
        // signing, so it is covered by api_sign, and the request goes out as a GET.
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.putAll(ApiUtils.getCommonParams());
        paramsMap.put("member_card", memberCard);
        paramsMap.put("background_url", backgroundUrl);

        String apiSign = ApiUtils.getApiSign(paramsMap);
        paramsMap.put("api_sign", apiSign);

        MKNetworkWrap.getInstance().get(MKUrl.BINDING_MEMBERCARD_SET_BG, paramsMap, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                MKBaseResponse response = MKBaseResponse.parseModel(jsonObject
                        .toString(), MKBaseResponse.class);
                if (TextUtils.equals(MKResponseCode.SUCCESS, response.getCode())) {
                    listener.onSuccess(response);
                } else {
                    listener.onFail(response);
                }
            }

            @Override
            public void onError() {
                listener.onError();
            }
        });
    }

    //通过手机绑定会员卡
    public static void bindingMembershipByPhone(String mobile, String verify, final MKBusinessListener listener) {
        // Binds membership cards by phone: the mobile number and its verification code, sent as
        // mobile_verify, go in a signed POST.
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.putAll(ApiUtils.getCommonParams());
        paramsMap.put("mobile", mobile);
        paramsMap.put("mobile_verify", verify);

        String apiSign = ApiUtils.getApiSign(paramsMap);
        paramsMap.put("api_sign", apiSign);

        MKNetworkWrap.getInstance().post(MKUrl.BINDING_MEMBERCARD_BY_PHONE, paramsMap, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // Parsed through MKBaseResponse with the by-phone response class, so the listener
                // receives a MembershipCardBindByPhoneResponse on success or failure.
                MembershipCardBindByPhoneResponse response = MKBaseResponse.parseModel(jsonObject
                        .toString(), MembershipCardBindByPhoneResponse.class);
                if (TextUtils.equals(MKResponseCode.SUCCESS, response.getCode())) {
                    listener.onSuccess(response);
                } else {
                    listener.onFail(response);
                }
            }

            @Override
            public void onError() {
                listener.onError();
            }
        });
    }

    /**
     * Third-party platform types. getTypeName maps QQ, WEIXIN and SINA to names; WXMOMENT maps to
     * the empty string.
     */
    public enum Type {
        QQ, WEIXIN, SINA, WXMOMENT
    }
}
