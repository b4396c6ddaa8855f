/*
 * Drives the personal center as two seed users. One edits a saved address, makes it the default
 * and checks the new order the backend gives the rows. The other redeems a coupon code and is
 * refused the second time. Each step taps a view, launches the next started intent and then polls
 * with AppDriver.waitUntil, because backend answers arrive asynchronously. row and name read only
 * the address ListView's laid-out children.
 */
package com.lorrevo.mobile.activity.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrevo.mobile.AppDriver;
import com.lorrevo.mobile.LocalApplication;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.fragment.home.PersonCenterFramentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApplication.class)
public class AddressAndCouponTest {

    @Test
    public void editsAnAddressAndMakesItTheDefault() {
        Activity main = PersonCenterFramentTest.openPersonalCenter("13800000001");
        AppDriver.tap(main.findViewById(R.id.pc_receipt_address));
        Activity list = AppDriver.launch(AppDriver.nextStarted(main));
        assertTrue(AppDriver.waitUntil(() -> row(list, "李四") != null, 20000));
        AppDriver.tap(row(list, "李四").findViewById(R.id.goods_geceipt_item_edit));
        Activity edit = AppDriver.launch(AppDriver.nextStarted(list));
        AppDriver.type(edit.findViewById(R.id.news_address_addressee_name), "李四新");
        AppDriver.tap(edit.findViewById(R.id.title_bar_right));
        // Saving finishes the edit screen, and only then is the list expected to refresh with the
        // new consignee name.
        assertTrue(AppDriver.waitUntil(edit::isFinishing, 20000));
        assertTrue(AppDriver.waitUntil(() -> row(list, "李四新") != null, 20000));

        AppDriver.tap(row(list, "李四新").findViewById(R.id.goods_geceipt_item_default));
        // The default comes first in the list the backend answers.
        assertTrue(AppDriver.waitUntil(() -> {
            ListView rows = (ListView) list.findViewById(R.id.goods_geceipt_listview);
            // A ListView counts its header views among its children, so the first address row sits
            // at index getHeaderViewsCount(). With one header, first is 1, so the new default must
            // be child 1 and the former first entry child 2.
            int first = rows.getHeaderViewsCount();
            return rows.getChildCount() > first + 1 && "李四新".equals(name(rows.getChildAt(first)))
                    && "张三".equals(name(rows.getChildAt(first + 1)));
        }, 20000));
    }

    @Test
    public void redeemsACouponCodeOnce() {
        Activity main = PersonCenterFramentTest.openPersonalCenter("13800000002");
        AppDriver.tap(main.findViewById(R.id.pc_coupon));
        Activity coupons = AppDriver.launch(AppDriver.nextStarted(main));
        AppDriver.pump(500);
        // The code is typed with spaces around it. Success here, followed by a refusal for the
        // bare code below, shows that both forms count as the same coupon.
        AppDriver.type(coupons.findViewById(R.id.activation_conp_et), " WELCOME20 ");
        AppDriver.tap(coupons.findViewById(R.id.activation_conp_btn));
        // ShadowToast holds only the latest toast text, so this polls until that text equals the
        // success string.
        assertTrue(AppDriver.waitUntil(() -> coupons.getString(R.string.coupon_correct_success_toast).equals(ShadowToast.getTextOfLatestToast()), 20000));
        assertTrue(AppDriver.waitUntil(() -> AppDriver.screenTexts(coupons).stream().anyMatch(t -> t.contains("兑换券满100减20")), 20000));
        // Each coupon row names where it applies, no stray "null".
        assertTrue(AppDriver.screenTexts(coupons).contains("全场通用"));
        assertFalse(AppDriver.screenTexts(coupons).toString(), AppDriver.screenTexts(coupons).contains("null"));

        AppDriver.type(coupons.findViewById(R.id.activation_conp_et), "WELCOME20");
        AppDriver.tap(coupons.findViewById(R.id.activation_conp_btn));
        assertTrue(AppDriver.waitUntil(() -> "您已兑换过该券".equals(ShadowToast.getTextOfLatestToast()), 20000));
    }

    /** The address list's row that shows this consignee name, or null. */
    static View row(Activity list, String consignee) {
        ListView rows = (ListView) list.findViewById(R.id.goods_geceipt_listview);
        // Only children currently laid out are searched, so a row scrolled out of view reads as
        // absent and the caller keeps waiting.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (consignee.equals(name(rows.getChildAt(i)))) {
                return rows.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * A child without the name view, such as a header, gives null, which equals() on the consignee
     * treats as no match.
     */
    static String name(View row) {
        TextView name = (TextView) row.findViewById(R.id.goods_geceipt_item_name);
        return name == null ? null : name.getText().toString();
    }
}
