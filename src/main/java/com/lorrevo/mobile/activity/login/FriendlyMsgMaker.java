/*
 * Picks the text for an error toast: "Bad Request" gives defaultMessage, while "error 500" or any
 * non-Latin text is returned as given.
 */
package com.lorrevo.mobile.activity.login;

import android.text.TextUtils;

import java.util.regex.Pattern;

//过滤原始错误消息：为空或只含英文字母和空格时使用默认消息
public class FriendlyMsgMaker {
	private static Pattern lettersOnlyPattern = Pattern.compile("^[ A-Za-z]*$");

	private FriendlyMsgMaker(){

	}

	public static String getFriendlyMessage(final CharSequence originalMessage, final String defaultMessage){
		if(isLettersOnly(originalMessage)){
			return defaultMessage;
		}

		return originalMessage.toString();
	}

	private static boolean isLettersOnly(final CharSequence originalMessage){
		// TextUtils.isEmpty treats null as empty, so a null message gets the default and never
		// reaches toString.
		if(TextUtils.isEmpty(originalMessage)){
			return true;
		}

		return lettersOnlyPattern.matcher(originalMessage).matches();
	}
}
