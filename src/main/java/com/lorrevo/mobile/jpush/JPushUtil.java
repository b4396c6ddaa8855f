/*
 * Sets a JPush alias directly after checking that it is non-empty and matches the character
 * pattern; the SDK's result is ignored.
 */
package com.lorrevo.mobile.jpush;

import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;
import java.util.regex.Pattern;

public class JPushUtil {
    private static final String TAG = "JPushUtil";

    public static void setAlias(Context context, String alias) {
        if (context == null
                || TextUtils.isEmpty(alias)) {
            return;
        }
        // An alias that fails the pattern is dropped with no log or callback.
        if (!isValidAlias(alias)) {
            return;
        }
        JPushInterface.setAlias(context, alias, new TagAliasCallback() {
            @Override
            public void gotResult(int code, String s, Set<String> set) {

            }
        });
    }

    // 校验Alias 只能是数字,英文字母,中文,下划线和连字符
    private static boolean isValidAlias(String alias) {
        // The {0,} quantifier also accepts the empty string, but setAlias has already returned for
        // that case.
        Pattern p = Pattern.compile("^[\u4e00-\u9fa50-9a-zA-Z_-]{0,}$");
        return p.matcher(alias).matches();
    }
}
