// Stand-in for the NetEase NIM SDK login status.
package com.netease.nimlib.sdk;

public enum StatusCode {
    UNLOGIN,
    LOGINING,
    LOGINED,
    NET_BROKEN
}
