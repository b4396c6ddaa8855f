// Stand-in for the NetEase AVChat event type: the callee's answer and the peer's hang-up.
package com.netease.nimlib.sdk.avchat.constant;

public enum AVChatEventType {
    CALLEE_ACK_AGREE,
    CALLEE_ACK_REJECT,
    CALLEE_ACK_BUSY,
    PEER_HANG_UP
}
