// Stand-in for the NetEase NIM message kind.
package com.netease.nimlib.sdk.msg.constant;

public enum MsgTypeEnum {
    text,
    image,
    audio,
    file,
    custom
}
