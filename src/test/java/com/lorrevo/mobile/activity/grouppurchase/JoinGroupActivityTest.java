package com.lorrevo.mobile.activity.grouppurchase;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.lorrevo.mobile.AppDriver;
import com.lorrevo.mobile.LocalApplication;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.MainActivity;
import com.lorrevo.mobile.activity.order.Screens;
import com.lorrevo.mobile.activity.order.SignIn;
import com.lorrevo.mobile.activity.productdetails.GroupProductDetailNewActivity;
import com.lorrevo.mobile.business.protocol.ProtocolHandleHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job #59: the group-buy channel, opened by its protocol link (P:group), lists the offers open
 * for group buying with their group price and size; an offer opens its group item's detail.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApplication.class)
public class JoinGroupActivityTest {

    @Test
    public void listsTheGroupOffersAndOpensOne() {
        SignIn.demo();
        Activity main = AppDriver.launch(MainActivity.class);
        ProtocolHandleHelper.getInstance().openUrl(main, "lorrevo-protocol://group");
        Activity groups = AppDriver.follow(main, 3000);
        assertTrue(groups instanceof JoinGroupActivity);
        RecyclerView list = ((JoinGroupActivity) groups).fightRecyclerview.getRefreshableView();
        assertTrue(AppDriver.waitUntil(() -> list.getAdapter().getItemCount() > 1, 10000));
        // The offers come below the channel's pictures: the user scrolls down to them.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        assertTrue(AppDriver.screenTexts(groups).toString(), Screens.shows(groups, "3人团"));
        assertTrue(AppDriver.screenTexts(groups).contains("¥199.00"));
        list.findContainingItemView(Screens.shown(groups, R.id.fight_group_item_name, "玻尿酸精华液").get(0)).performClick();
        Activity detail = AppDriver.follow(groups, 3000);
        assertTrue(detail instanceof GroupProductDetailNewActivity);
    }
}
