// Stand-in for the NetEase NIM message direction: sent by this user or received.
package com.netease.nimlib.sdk.msg.constant;

public enum MsgDirectionEnum {
    Out,
    In
}
