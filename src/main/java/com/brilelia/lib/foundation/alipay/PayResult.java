package com.brilelia.lib.foundation.alipay;

import android.text.TextUtils;

/**
 * Alipay's answer to a payment, a text of "key={value}" parts joined by ';'; its resultStatus
 * "9000" is a paid order.
 */
public class PayResult {

    private static final String STATUS_PREFIX = "resultStatus={";

    private String resultStatus;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String part : rawResult.split(";")) {
            if (part.startsWith(STATUS_PREFIX) && part.endsWith("}")) {
                resultStatus = part.substring(STATUS_PREFIX.length(), part.length() - 1);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
