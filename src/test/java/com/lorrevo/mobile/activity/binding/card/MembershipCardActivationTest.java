package com.lorrevo.mobile.activity.binding.card;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lorrevo.mobile.AppDriver;
import com.lorrevo.mobile.LocalApplication;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.fragment.home.PersonCenterFramentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApplication.class)
public class MembershipCardActivationTest {

    private static Activity openActivation(Activity[] list) {
        Activity main = PersonCenterFramentTest.openPersonalCenter("13800000001");
        main.findViewById(R.id.pc_membership_card).performClick();
        Activity cards = AppDriver.launch(AppDriver.nextStarted(main));
        list[0] = cards;
        View activate = cards.findViewById(R.id.binding_membership_activation_rl);
        assertTrue(AppDriver.waitUntil(() -> activate.getVisibility() == View.VISIBLE, 20000));
        activate.performClick();
        return AppDriver.launch(AppDriver.nextStarted(cards));
    }

    private static void fill(Activity a, String phone) {
        ((TextView) a.findViewById(R.id.binding_membership_name_tv)).setText("张三");
        ((TextView) a.findViewById(R.id.binding_membership_phone_tv)).setText(phone);
        ((TextView) a.findViewById(R.id.binding_membership_sex_tv)).setText("男");
        ((TextView) a.findViewById(R.id.binding_membership_birthday_tv)).setText("1990-05-01");
        ((CheckBox) a.findViewById(R.id.binding_membership_rule_cb)).setChecked(true);
        a.findViewById(R.id.binding_membership_act_btn).performClick();
    }

    @Test
    public void activatingTheCardHidesTheActivateEntry() {
        Activity[] list = new Activity[1];
        Activity activation = openActivation(list);
        fill(activation, "13800000001");
        String done = activation.getString(R.string.binding_membership_ac_toast);
        assertTrue(AppDriver.waitUntil(() -> done.equals(ShadowToast.getTextOfLatestToast()), 20000));
        View activate = list[0].findViewById(R.id.binding_membership_activation_rl);
        assertTrue(AppDriver.waitUntil(() -> activate.getVisibility() == View.GONE, 20000));
    }

    @Test
    public void aCardNumberTheUserDoesNotHoldIsRefused() {
        Activity main = PersonCenterFramentTest.openPersonalCenter("13800000001");
        main.findViewById(R.id.pc_membership_card).performClick();
        Activity cards = AppDriver.launch(AppDriver.nextStarted(main));
        BindingMembershipCardActivationActivity.start(cards, "880000009999");
        Activity activation = AppDriver.launch(AppDriver.nextStarted(cards));
        fill(activation, "13800000001");
        assertTrue(AppDriver.waitUntil(() -> "会员卡不存在".equals(ShadowToast.getTextOfLatestToast()), 20000));
        assertTrue(!activation.isFinishing());
    }

    @Test
    public void unbindingTheCardLeavesTheUserWithoutCards() {
        Activity main = PersonCenterFramentTest.openPersonalCenter("13800000002");
        main.findViewById(R.id.pc_membership_card).performClick();
        Activity cards = AppDriver.launch(AppDriver.nextStarted(main));
        View card = cards.findViewById(R.id.binding_membership_common_rl);
        assertTrue(AppDriver.waitUntil(() -> card.getVisibility() == View.VISIBLE, 20000));
        card.performClick();
        Activity detail = AppDriver.launch(AppDriver.nextStarted(cards));
        detail.findViewById(R.id.binding_bdc_result_unbound).performClick();
        ((android.app.AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppDriver.waitUntil(detail::isFinishing, 20000));
        View none = cards.findViewById(R.id.bingding_membership_not_rl);
        assertTrue(AppDriver.waitUntil(() -> none.getVisibility() == View.VISIBLE, 20000));
    }
}
