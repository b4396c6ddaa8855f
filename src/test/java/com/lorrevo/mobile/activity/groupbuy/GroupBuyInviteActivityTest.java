package com.lorrevo.mobile.activity.groupbuy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.lorrevo.mobile.AppDriver;
import com.lorrevo.mobile.LocalApplication;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.order.Screens;
import com.lorrevo.mobile.activity.payment.PaymentFailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The invitation after a paid group order: how many more the group needs, and the
 * invitation sent to a friend.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApplication.class)
public class GroupBuyInviteActivityTest {

    /**
     * The first payment is cancelled in Alipay (the fail screen), the second goes through: the
     * order joins the friend's group, which lacks one more; the user invites by WeChat.
     */
    @Test
    public void afterPayingTheUserInvitesAFriend() {
        Activity detail = Screens.link("lorrevo-protocol://groupDetail?uid=I1004");
        assertTrue(AppDriver.screenTexts(detail).toString(), Screens.shows(detail, "¥199.00 3人团"));
        Activity settlement = Screens.open(detail, R.id.btn_buy);
        assertTrue(AppDriver.screenTexts(settlement).toString(), Screens.shows(settlement, "玻尿酸精华液"));
        Activity payment = Screens.open(settlement, R.id.settlement_btn);

        Activity failed = Screens.payByAlipay(payment, false);
        assertEquals(PaymentFailActivity.class, failed.getClass());
        Activity invite = Screens.payByAlipay(failed, true);
        assertEquals(GroupBuyInviteActivity.class, invite.getClass());
        assertTrue(AppDriver.screenTexts(invite).toString(), Screens.shows(invite, "还差1人，邀请好友参团"));

        // The invitation opens by itself once the group shows; the user picks WeChat.
        View wechat = Screens.inWindows(R.id.share_wechat1);
        AppDriver.tap(wechat);
        assertTrue(AppDriver.waitUntil(() -> invite.getString(R.string.share_success).equals(ShadowToast.getTextOfLatestToast()), 5000));
    }
}
