/*
 * Sets an IM message's push text from the name kept in local key-value storage plus its text, or a
 * localized label for audio and image messages.
 */
package com.lorrevo.mobile.im;

import android.content.Context;
import android.text.TextUtils;

import com.brilelia.lib.foundation.storage.MKStorage;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.application.BaseApplication;

public class IMMessageHelper {

    /**
     * Sets the push text of the message to "name:content", cut to at most 90 characters.
     */
    public static void buildPushContent(IMMessage message) {
        if (message != null) {
            Context context = BaseApplication.getInstance();
            String name = MKStorage.getStringValue("name", "");
            String content = "";
            // Any other message type leaves content empty, so the push text is just the name and a
            // colon.
            switch (message.getMsgType()) {
                case text:
                    content = message.getContent();
                    break;
                case audio:
                    content = context.getString(R.string.audio_message_txt);
                    break;
                case image:
                    content = context.getString(R.string.image_message_txt);
                    break;
                default:
                    break;
            }

            String pushContent = String.format("%s:%s", TextUtils.isEmpty(name) ? "" : name, content);
            // A 95-character string keeps its first 87 characters plus three dots, 90 in all; a
            // string of exactly 90 is kept whole.
            message.setPushContent(pushContent.length() > 90 ? pushContent.substring(0, 87) + "..." : pushContent);
        }
    }
}
