package com.lorrevo.mobile.activity.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrevo.mobile.AppDriver;
import com.lorrevo.mobile.LocalApplication;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.groupbuy.GroupBuyInviteActivity;
import com.lorrevo.mobile.activity.order.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * My group buys, from the personal center. A group counts once its order is paid: before
 * that the list is empty; after two paid group orders it shows both groups, each in its state.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApplication.class)
public class GroupPurchaseTabActivityTest {

    @Test
    public void twoPaidGroupOrdersShowTheirGroups() {
        // Looked at before buying: nothing yet.
        Activity before = Screens.open(Screens.personalCenter(), R.id.pc_my_group_purchase);
        assertEquals(GroupPurchaseTabActivity.class, before.getClass());
        assertTrue(AppDriver.screenTexts(before).toString(), Screens.shows(before, "您还没有参加拼团"));

        joinAndPay("I1004", "¥199.00 3人团");
        joinAndPay("I1105", "¥59.00 2人团");

        Activity after = Screens.open(Screens.personalCenter(), R.id.pc_my_group_purchase);
        assertTrue(AppDriver.screenTexts(after).toString(), Screens.shows(after, "蚕丝眼罩"));
        RecyclerView list = (RecyclerView) Screens.list(after, R.id.order_recyclerview);
        assertTrue(AppDriver.waitUntil(() -> list.getAdapter().getItemCount() == 2, 5000));
        assertTrue(texts(list, "玻尿酸精华液").toString(), texts(list, "玻尿酸精华液").containsAll(List.of("3人团", "拼团中", "邀请好友")));
        assertTrue(texts(list, "蚕丝眼罩").toString(), texts(list, "蚕丝眼罩").containsAll(List.of("2人团", "拼团成功")));
    }

    /** Buys the group item of this link at its group price and pays: the invitation follows. */
    private static void joinAndPay(String itemUid, String groupPrice) {
        Activity detail = Screens.link("lorrevo-protocol://groupDetail?uid=" + itemUid);
        assertTrue(AppDriver.screenTexts(detail).toString(), Screens.shows(detail, groupPrice));
        Activity settlement = Screens.open(detail, R.id.btn_buy);
        assertTrue(Screens.shows(settlement, "提交订单"));
        Activity invite = Screens.payByAlipay(Screens.open(settlement, R.id.settlement_btn), true);
        assertEquals(GroupBuyInviteActivity.class, invite.getClass());
    }

    /** The texts of the list's row that names this item. */
    private static List<String> texts(RecyclerView list, String item) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = AppDriver.row(list, i);
            if (AppDriver.find(row, item::equals) != null) {
                return collect(row, new ArrayList<>());
            }
        }
        throw new AssertionError("no row of " + item);
    }

    private static List<String> collect(View view, List<String> into) {
        if (view.isShown() && view instanceof TextView) {
            into.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), into);
        }
        return into;
    }
}
