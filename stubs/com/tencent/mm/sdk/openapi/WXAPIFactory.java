// Stand-in for the old WeChat SDK's factory (com.tencent.mm.sdk.openapi.WXAPIFactory): no WeChat app is here, so each payment response handed in answers unpaid (user cancelled) unless a test's own call to setPaidForTest(true) lets it answer paid.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class WXAPIFactory {
    private static volatile boolean paidForTest;

    /** Only for tests: true makes later payment responses answer paid, false restores "unpaid". */
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new LocalWXAPI();
    }

    static final class PayResp extends BaseResp {
    }

    static final class LocalWXAPI implements IWXAPI {
        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || handler == null) {
                return false;
            }
            PayResp resp = new PayResp();
            resp.errCode = paidForTest ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_USER_CANCEL;
            handler.onResp(resp);
            return true;
        }
    }
}
