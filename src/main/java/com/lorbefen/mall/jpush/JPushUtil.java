/*
 * Registers the user's alias with the JPush SDK. It skips a null context, an empty alias and any
 * alias with characters outside the allowed set, and only logs the SDK's result code.
 */
package com.lorbefen.mall.jpush;

import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.lorbefen.mall.utils.L;

import java.util.Set;
import java.util.regex.Pattern;

public class JPushUtil {
	private static final String TAG = "JPushUtil";

	/**
	 * 应用功能：向极光推送注册用户别名alias, 非法的alias不注册
	 */
	public static void setAlias(Context context, String alias) {
		if (null != context) {
			L.debug(TAG, context.getClass().getName() + " setAlias : " + alias);
			// The isEmpty check is needed because the pattern's {0,} quantifier alone would accept
			// an empty string.
			if (!TextUtils.isEmpty(alias) && isValidAlias(alias)) {
                JPushInterface.setAlias(context, alias, new TagAliasCallback() {
					@Override
					public void gotResult(int code, String alias, Set<String> tags) {
						L.debug(TAG, "setAlias : " + code + " , " + alias);
					}
				});
			}
		}
	}

	//校验Tag Alias 只能是数字,英文字母,中文,下划线和减号
	private static boolean isValidAlias(String alias) {
		// Allows CJK ideographs U+4E00 to U+9FA5, digits, ASCII letters, underscore and a literal
		// hyphen, in any number; "张三_01" passes, while "a b" fails on the space.
		String pattern = "^[\u4e00-\u9fa50-9a-zA-Z_-]{0,}$";
		return Pattern.compile(pattern).matcher(alias).matches();
	}
}
