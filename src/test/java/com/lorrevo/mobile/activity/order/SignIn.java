/*
 * Signs a seed account in through UserCenter.login and blocks until its callback answers, so later
 * calls and screens run with a signed-in user. demo does this for one fixed seed account.
 */
package com.lorrevo.mobile.activity.order;

import com.brilelia.lib.foundation.storage.MKStorage;
import com.lorrevo.dataware.network.RuntimeCache;
import com.lorrevo.mobile.AppDriver;
import com.lorrevo.mobile.business.UserCenter;
import com.lorrevo.mobile.network.BaseBean;
import com.lorrevo.mobile.network.HttpEngine;

import static org.junit.Assert.assertTrue;

/**
 * Signs a seed user in through the app's password login call and keeps the tokens where the
 * login screen keeps them (MKStorage and RuntimeCache), as after a user logged in.
 */
public final class SignIn {

    private SignIn() {
    }

    /**
     * The callback may run after this method has moved on, so its results go into final
     * one-element arrays that both the callback and the wait lambda can reach. tokens[0] holds the
     * access token and tokens[1] the refresh token.
     */
    public static void as(String mobile, String password) {
        final String[] tokens = new String[2];
        final boolean[] done = {false};
        UserCenter.login(mobile, password, "1", new HttpEngine.CallBack<com.brilelia.lib.business.user.MKUser>() {
            @Override
            public void onSuccess(com.brilelia.lib.business.user.MKUser user) {
                tokens[0] = user.getAccess_token();
                tokens[1] = user.getRefresh_token();
                done[0] = true;
            }

            @Override
            public void onFailure(BaseBean baseBean) {
                // Failure and error only end the wait; the tokens stay null, so the assertion
                // below fails with "login failed".
                done[0] = true;
            }

            @Override
            public void onError(Exception e) {
                done[0] = true;
            }
        });
        // The wait's result is ignored: on a timeout, tokens[0] is still null, so the assertion
        // fails instead.
        AppDriver.waitUntil(() -> done[0], 10000);
        assertTrue("login failed", tokens[0] != null);
        // Nothing is stored until the assertion has passed, so a failed login leaves any earlier
        // stored tokens as they were.
        MKStorage.setStringValue("access_token", tokens[0]);
        MKStorage.setStringValue("refresh_token", tokens[1]);
        RuntimeCache.saveAccessToken(tokens[0]);
        RuntimeCache.saveRefreshToken(tokens[1]);
    }

    public static void demo() {
        as("13800000001", "123456");
    }
}
