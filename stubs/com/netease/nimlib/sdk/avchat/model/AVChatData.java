// Stand-in for the NetEase AVChat call record: who calls, which call, what kind.
package com.netease.nimlib.sdk.avchat.model;

import com.netease.nimlib.sdk.avchat.constant.AVChatType;

public class AVChatData {

    private final String account;
    private final long chatId;
    private final AVChatType chatType;

    public AVChatData(String account, long chatId, AVChatType chatType) {
        this.account = account;
        this.chatId = chatId;
        this.chatType = chatType;
    }

    public String getAccount() {
        return account;
    }

    public long getChatId() {
        return chatId;
    }

    public AVChatType getChatType() {
        return chatType;
    }
}
