package com.brilelia.lib.share.constant;

/**
 * Where a share goes.
 */
public enum Platform {
    WE_CHAT, WE_CHAT_TIME_LINE, SINA
}
