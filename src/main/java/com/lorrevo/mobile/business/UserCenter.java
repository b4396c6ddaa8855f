/*
 * Sends account requests as static calls: login, registration, account binding, password reset and
 * membership-card binding. Each call builds a HashMap of common API parameters plus its own
 * fields, hashes any password with ApiUtils.md5Encrypt, adds api_sign, and posts through
 * HttpEngineWrap to an MKUrl endpoint. Only login uses the no-login common parameters.
 * resetPassword also stores the returned tokens in MKStorage before it forwards success.
 */
package com.lorrevo.mobile.business;

import android.text.TextUtils;

import com.brilelia.lib.business.base.MKUrl;
import com.brilelia.lib.business.user.MKUser;
import com.brilelia.lib.business.user.bindingcard.MembershipCardBean;
import com.brilelia.lib.foundation.storage.MKStorage;
import com.brilelia.lib.utils.ApiUtils;
import com.lorrevo.mobile.data.bean.register.Register;
import com.lorrevo.mobile.network.BaseBean;
import com.lorrevo.mobile.network.HttpEngine;
import com.lorrevo.mobile.network.HttpEngineWrap;

import java.util.HashMap;

public class UserCenter {

    /**
     * 用户登录
     *
     * @param loginName
     * @param password
     * @param callBack
     */
    public static void login(final String loginName, final String password, final String loginType, final HttpEngine.CallBack<MKUser> callBack) {

        final HashMap<String, String> params = new HashMap<>();
        //构造api基本参数
        params.putAll(ApiUtils.getCommonNologinParams());
        //构造业务参数
        params.put("login_type", loginType);
        params.put("login_name", loginName);
        // The password is sent as its MD5 digest, not as typed.
        params.put("password", ApiUtils.md5Encrypt(password));
        //api_sign参数
        params.put("api_sign", ApiUtils.getApiSign(params));

        // api_sign was computed over every entry already in the map, so it must be the last entry
        // added before the post.
        HttpEngineWrap.getInstance().post(MKUrl.USER_LOGIN, params, MKUser.class, callBack);

    }

    /**
     * 用户注册
     *
     * @param mobile          手机号码
     * @param password        密码
     * @param invitation_code 验证码
     * @param rp_code         未使用
     * @param callBack
     */
    public static void register(String mobile, String password, String invitation_code, String rp_code, final HttpEngine.CallBack<Register> callBack) {

        final HashMap<String, String> params = new HashMap<>();
        //构造api基本参数
        params.putAll(ApiUtils.getCommonParams());
        //构造业务参数
        params.put("mobile", mobile);
        params.put("password", ApiUtils.md5Encrypt(password));
        // The value of the invitation_code parameter is sent under the "verify_code" key; rp_code
        // is not used.
        params.put("verify_code", invitation_code);
        //api_sign参数
        params.put("api_sign", ApiUtils.getApiSign(params));

        HttpEngineWrap.getInstance().post(MKUrl.USER_REGISTER, params, Register.class, callBack);
    }


    public static void bindAccount(String mobile, String password,
                                   String verify_code, String invitation_code,
                                   String access_token, final HttpEngine.CallBack<MKUser> callBack) {

        HashMap<String, String> params = new HashMap<>();
        //构造api基本参数
        params.putAll(ApiUtils.getCommonParams());
        //构造业务参数
        params.put("mobile", mobile);
        params.put("verify_code", verify_code);
        params.put("invitation_code", invitation_code);

        // The token is added only when it is non-empty, so the signature covers it only when it is
        // present.
        if (!TextUtils.isEmpty(access_token)) {
            params.put("access_token", access_token);
        }
        //api_sign参数
        params.put("api_sign", ApiUtils.getApiSign(params));

        // The result is delivered straight to the caller's callback with nothing stored.
        HttpEngineWrap.getInstance().post(MKUrl.USER_BIND, params, null, callBack);
    }

    public static void resetPassword(String mobile, String code, final String newPwd, final HttpEngine.CallBack<MKUser> callBack) {

        final HashMap<String, String> params = new HashMap<>();
        //构造api基本参数
        params.putAll(ApiUtils.getCommonParams());

        params.put("mobile", mobile);
        params.put("verify_code", code);
        params.put("password", ApiUtils.md5Encrypt(newPwd));

        params.put("api_sign", ApiUtils.getApiSign(params));

        // Wraps the caller's callback so the new tokens are saved first.
        HttpEngineWrap.getInstance().post(MKUrl.USER_FORGET_PASSWORD, params, MKUser.class, new HttpEngine.CallBack<MKUser>() {
            @Override
            public void onSuccess(final MKUser body) {

                // Both tokens are written before callBack.onSuccess, so the caller can already
                // read them from MKStorage.
                MKStorage.setStringValue("access_token", body.getAccess_token());
                MKStorage.setStringValue("refresh_token", body.getRefresh_token());
                if (callBack != null) {
                    callBack.onSuccess(body);
                }
            }

            @Override
            public void onFailure(BaseBean body) {
                // Failure and error are forwarded as they are, without touching stored tokens.
                if (callBack != null) {
                    callBack.onFailure(body);
                }
            }

            @Override
            public void onError(Exception e) {
                if (callBack != null) {
                    callBack.onError(e);
                }
            }
        });

    }

    /**
     * 绑定实体会员卡
     *
     * @param cardId
     * @param cardPassword
     * @param callBack
     */
    public static void bindMembershipCard(String cardId, String cardPassword, HttpEngine.CallBack<MembershipCardBean> callBack) {
        // The business fields go in first and the common parameters are merged over them, so a
        // common parameter with the same key would replace them.
        final HashMap<String, String> params = new HashMap<>();

        params.put("member_card", cardId);
        params.put("card_password", cardPassword);
        //构造api基本参数
        params.putAll(ApiUtils.getCommonParams());
        //api_sign参数
        params.put("api_sign", ApiUtils.getApiSign(params));

        // api_sign was computed after the merge, so it covers both the card fields and the common
        // parameters.
        HttpEngineWrap.getInstance().post(MKUrl.BINDING_MEMBERCARD, params, MembershipCardBean.class, callBack);
    }

}
