// Stand-in for the NetEase AVChat event about one call, such as the peer hanging up.
package com.netease.nimlib.sdk.avchat.model;

import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;

public class AVChatCommonEvent {

    private final long chatId;
    private final String account;
    private final AVChatEventType event;

    public AVChatCommonEvent(long chatId, String account, AVChatEventType event) {
        this.chatId = chatId;
        this.account = account;
        this.event = event;
    }

    public long getChatId() {
        return chatId;
    }

    public String getAccount() {
        return account;
    }

    public AVChatEventType getEvent() {
        return event;
    }
}
