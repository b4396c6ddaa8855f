package com.brilelia.lib.business.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.brilelia.lib.BackendSdk;
import com.brilelia.lib.BrileliaLib;
import com.brilelia.lib.business.order.statistic.MKOrderStatisticResponse;
import com.brilelia.lib.foundation.storage.MKStorage;
import com.brilelia.lib.utils.SdkConfig;
import com.lorrevo.backend.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URI;

/**
 * MKUserCenter calls through MKNetworkWrap and MKNetwork to the backend stand-in (data.json: user
 * 1001 signs in with WeChat as "wx-demo-openid" and has 1 unpaid, 1 paid, 1 shipped and 2
 * received orders besides a refunding one).
 */
@RunWith(RobolectricTestRunner.class)
public class MKUserCenterBackendTest {

    @Before
    public void setUp() throws Exception {
        BackendSdk.init();
    }

    @After
    public void tearDown() {
        BrileliaLib.getInstance().uninit();
    }

    /**
     * The first call has no session token yet: the backend answers 50002, the SDK fetches one and
     * repeats the call. The signed-in counts are the user's orders.
     */
    @Test
    public void signedInCallsAreParsedIntoTheirBeans() throws Exception {
        BackendSdk.Outcome login = new BackendSdk.Outcome();
        MKUserCenter.loginByWx("wx-demo-openid", login);
        MKUserResponse user = (MKUserResponse) login.await().bean;
        assertEquals("success", login.kind);
        assertEquals(1, user.getData().getBind_mark());
        assertEquals(user.getData().getRefresh_token(), MKStorage.getStringValue("refresh_token", ""));
        MKStorage.setStringValue("access_token", user.getData().getAccess_token());

        BackendSdk.Outcome orders = new BackendSdk.Outcome();
        MKUserCenter.getOrderNumber(orders);
        MKOrderStatisticResponse statistic = (MKOrderStatisticResponse) orders.await().bean;
        assertEquals("success", orders.kind);
        assertEquals(1, statistic.getData().getInitial_order_num());
        assertEquals(1, statistic.getData().getPayed_order_num());
        assertEquals(1, statistic.getData().getDelivered_order_num());
        assertEquals(2, statistic.getData().getReceipted_order_num());
        assertEquals(1, statistic.getData().getUn_comment_num());
    }

    /**
     * Without a live access token the stored refresh token gets a new one and the call is repeated
     * once; when the refresh token is dead too, the tokens are dropped and the call fails.
     */
    @Test
    public void accessTokenIsRefreshedOnceAndADeadRefreshTokenSignsOut() throws Exception {
        BackendSdk.Outcome login = new BackendSdk.Outcome();
        MKUserCenter.loginByWx("wx-demo-openid", login);
        login.await();
        MKStorage.setStringValue("access_token", "");

        BackendSdk.Outcome refreshed = new BackendSdk.Outcome();
        MKUserCenter.getOrderNumber(refreshed);
        assertEquals("success", refreshed.await().kind);
        assertFalse(MKStorage.getStringValue("access_token", "").isEmpty());

        MKStorage.setStringValue("access_token", "stale");
        MKStorage.setStringValue("refresh_token", "stale");
        BackendSdk.Outcome dead = new BackendSdk.Outcome();
        MKUserCenter.getOrderNumber(dead);
        assertEquals("fail", dead.await().kind);
        assertEquals("50004", dead.bean.getCode());
        assertEquals("", MKStorage.getStringValue("access_token", null));
        assertEquals("", MKStorage.getStringValue("refresh_token", null));
    }

    /**
     * A business refusal reaches onFail with the server's message: a register code for a taken
     * mobile, and any call signed with the wrong app secret.
     */
    @Test
    public void serverErrorCodeGoesToOnFailWithItsMessage() throws Exception {
        BackendSdk.Outcome taken = new BackendSdk.Outcome();
        MKUserCenter.sendMsg("13800000001", "1", taken);
        assertEquals("fail", taken.await().kind);
        assertEquals("30008", taken.bean.getCode());
        assertEquals("该手机号已注册", taken.bean.getMsg());

        String secret = SdkConfig.self().getApp_pwd();
        SdkConfig.self().setApp_pwd("wrong");
        try {
            BackendSdk.Outcome unsigned = new BackendSdk.Outcome();
            MKUserCenter.sendMsg("13900000000", "5", unsigned);
            assertEquals("fail", unsigned.await().kind);
            assertEquals("签名错误", unsigned.bean.getMsg());
        } finally {
            SdkConfig.self().setApp_pwd(secret);
        }
    }

    @Test
    public void noServerGoesToOnError() throws Exception {
        int port = URI.create(Backend.baseUrl()).getPort();
        Backend.stop();
        try {
            BackendSdk.Outcome outcome = new BackendSdk.Outcome();
            MKUserCenter.sendMsg("13900000000", "5", outcome);
            assertEquals("error", outcome.await().kind);
        } finally {
            Backend.start(port);
        }
    }
}
