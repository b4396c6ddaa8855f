package com.lorrevo.mobile.activity.grouppurchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lorrevo.mobile.AppDriver;
import com.lorrevo.mobile.LocalApplication;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.order.Screens;
import com.lorrevo.mobile.activity.productdetails.GroupProductDetailNewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The group-buy channel, opened by its link (P:group), lists the offers open for group
 * buying with their group price and size; an offer opens its group item's detail.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApplication.class)
public class JoinGroupActivityTest {

    /** The user opens one offer, goes back, and opens the other. */
    @Test
    public void listsTheTwoOffersAndOpensEach() {
        Activity groups = Screens.link("lorrevo-protocol://group");
        assertEquals(JoinGroupActivity.class, groups.getClass());
        RecyclerView list = (RecyclerView) Screens.list(groups, R.id.fight_recyclerview);
        assertTrue(AppDriver.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3, 10000));

        Activity eyeMask = open(groups, list, "蚕丝眼罩");
        assertTrue(AppDriver.screenTexts(eyeMask).toString(), Screens.shows(eyeMask, "¥59.00 2人团"));
        AppDriver.tap(Screens.await(eyeMask, R.id.ib_back, null));
        assertTrue(eyeMask.isFinishing());

        Activity serum = open(groups, list, "玻尿酸精华液");
        assertTrue(AppDriver.screenTexts(serum).toString(), Screens.shows(serum, "¥199.00 3人团"));
    }

    /** Scrolls to the offer of this name (below the channel's pictures), checks its size, and taps it. */
    private static Activity open(Activity groups, RecyclerView list, String name) {
        for (int position = 1; position < list.getAdapter().getItemCount(); position++) {
            View row = AppDriver.row(list, position);
            if (AppDriver.find(row, name::equals) != null) {
                assertTrue(AppDriver.find(row, text -> text.endsWith("人团")) != null);
                AppDriver.tap(row);
                Activity detail = AppDriver.follow(groups, 3000);
                assertEquals(GroupProductDetailNewActivity.class, detail.getClass());
                return detail;
            }
        }
        throw new AssertionError("no offer " + name);
    }
}
