package com.lorbefen.mall.fragment;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.lorbefen.mall.MallSupport;
import com.lorrevo.mobile.AppDriver;
import com.lorrevo.mobile.LocalApplication;
import com.lorrevo.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The mall cart tab (ShopCartFragment, single mall): the user's lines, select all, change a number. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApplication.class)
public class ShopCartFragmentTest {

    @Test
    public void showsTheCartSelectsAllAndChangesANumber() {
        Activity mall = MallSupport.openMallLoggedIn("ShopCartFragment");
        assertTrue(MallSupport.showsSoon(mall, "补水保湿面膜"));
        assertTrue(MallSupport.shows(mall, "氨基酸洁面乳"));

        mall.findViewById(R.id.all_select_layout).performClick();
        // the demo user's three lines: 2 x 99.00 + 1 x 49.00 (flash price) + 1 x 139.00
        assertTrue(MallSupport.texts(mall), MallSupport.showsSoon(mall, "合计：￥386"));

        View firstLine = mall.findViewById(R.id.number_picker);
        firstLine.findViewById(R.id.plus).performClick();
        AppDriver.pump(1500);
        // Back on the tab later, the cart comes again from the server: the line holds 3 now.
        MallSupport.tapTab(mall, "HomeFragment");
        MallSupport.tapTab(mall, "ShopCartFragment");
        assertTrue(AppDriver.waitUntil(() -> "3".equals(numberOfFirstLine(mall)), 10000));
    }

    private static String numberOfFirstLine(Activity mall) {
        View picker = mall.findViewById(R.id.number_picker);
        return picker == null ? null : ((TextView) picker.findViewById(R.id.numberText)).getText().toString();
    }
}
