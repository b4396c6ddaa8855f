// Stand-in for the Alipay SDK (com.alipay.sdk.app.PayTask): no payment is made; every order answers "cancelled by the user" (6001) unless a test's own call to setPaidForTest(true) lets it answer paid (9000).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    static final String RESULT_CANCELLED = "resultStatus={6001};memo={user cancelled};result={}";

    private static volatile boolean paidForTest;

    public PayTask(Activity activity) {
    }

    /** Only for tests: true makes later orders answer paid, false restores "unpaid". */
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    public String pay(String orderInfo, boolean showLoading) {
        if (!paidForTest) {
            return RESULT_CANCELLED;
        }
        return "resultStatus={9000};memo={};result={" + (orderInfo == null ? "" : orderInfo) + "&success=\"true\"}";
    }
}
