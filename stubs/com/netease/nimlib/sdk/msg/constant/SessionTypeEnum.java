// Stand-in for the NetEase NIM session kind.
package com.netease.nimlib.sdk.msg.constant;

public enum SessionTypeEnum {
    P2P,
    Team
}
