package com.lorrevo.mobile.utils;

import com.brilelia.lib.foundation.storage.MKStorage;
import com.lorrevo.mobile.data.bean.login.UserInfoApi;
import com.lorrevo.mobile.data.bean.login.UserInfoBean;

/**
 * Keeps the signed-in user's profile in MKStorage, under the keys the rest of the app reads
 * ("user_id", "name", "phone", "head_url", "sex", "birthday", "push_id", and the NetEase IM
 * account "netease_accid" / "netease_token").
 */
public class StorgeDataUtil {

    public static void saveUserInfo(UserInfoApi userInfoApi) {
        UserInfoBean user = userInfoApi == null ? null : userInfoApi.getData();
        if (user == null) {
            return;
        }
        MKStorage.setStringValue("user_id", user.getUser_id());
        MKStorage.setStringValue("name", user.getName());
        MKStorage.setStringValue("phone", user.getPhone());
        MKStorage.setStringValue("head_url", user.getHead_url());
        MKStorage.setIntValue("sex", user.getSex());
        MKStorage.setStringValue("birthday", user.getBirthday());
        MKStorage.setStringValue("push_id", user.getPush_id());
        MKStorage.setStringValue("netease_accid", user.getNetease_accid());
        MKStorage.setStringValue("netease_token", user.getNetease_token());
    }

    public static String getUserId() {
        return MKStorage.getStringValue("user_id", null);
    }

    public static void setHeadUrl(String headUrl) {
        MKStorage.setStringValue("head_url", headUrl);
    }
}
