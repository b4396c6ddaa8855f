// Stand-in for the NetEase AVChat call type.
package com.netease.nimlib.sdk.avchat.constant;

public enum AVChatType {
    AUDIO,
    VIDEO
}
