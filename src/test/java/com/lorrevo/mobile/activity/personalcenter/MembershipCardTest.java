package com.lorrevo.mobile.activity.personalcenter;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lorrevo.mobile.AppDriver;
import com.lorrevo.mobile.LocalApplication;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.binding.card.BindingMembershipCardListActivity;
import com.lorrevo.mobile.fragment.home.PersonCenterFramentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApplication.class)
public class MembershipCardTest {

    @Test
    public void showsTheUsersBoundCard() {
        Activity main = PersonCenterFramentTest.openPersonalCenter("13800000001");
        main.findViewById(R.id.pc_membership_card).performClick();
        Activity cards = AppDriver.launch(AppDriver.nextStarted(main));
        assertTrue(cards instanceof BindingMembershipCardListActivity);
        assertTrue(AppDriver.waitUntil(() -> AppDriver.screenTexts(cards).stream().anyMatch(t -> t.replace(" ", "").contains("880000001001")), 20000));
    }
}
