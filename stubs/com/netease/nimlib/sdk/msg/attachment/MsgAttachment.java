// Stand-in for the NetEase NIM message attachment: the payload of a non-text message.
package com.netease.nimlib.sdk.msg.attachment;

public interface MsgAttachment {

    String toJson(boolean send);
}
