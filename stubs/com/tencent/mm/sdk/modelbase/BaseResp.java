// Stand-in for the old WeChat SDK's response base (com.tencent.mm.sdk.modelbase.BaseResp).
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

    public static class ErrCode {
        public static final int ERR_OK = 0;
        public static final int ERR_USER_CANCEL = -2;
    }

    public int errCode;
}
