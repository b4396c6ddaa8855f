// Stand-in for the NetEase AVChat callee's answer to a call: agree, reject or busy.
package com.netease.nimlib.sdk.avchat.model;

import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;

public class AVChatCalleeAckEvent extends AVChatCommonEvent {

    public AVChatCalleeAckEvent(long chatId, String account, AVChatEventType event) {
        super(chatId, account, event);
    }
}
