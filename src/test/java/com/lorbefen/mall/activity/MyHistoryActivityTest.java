/*
 * Robolectric tests of the mall's browsing history. An item is viewed through
 * DetailActivityTest.openFromCart, which is what adds it to the history. The history is then
 * opened from the mine tab through openHistory. One test deletes after selecting all; the other
 * deletes with nothing selected and finds the entry kept. After each delete, the test checks both
 * the open screen and a freshly opened one, so the result has to hold beyond the screen's own
 * list.
 */
package com.lorbefen.mall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import com.lorbefen.mall.MallSupport;
import com.lorrevo.mobile.AppDriver;
import com.lorrevo.mobile.LocalApplication;
import com.lorrevo.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The mall's browsing history (Mine tab): the goods the user looked at, opened again or deleted. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApplication.class)
public class MyHistoryActivityTest {

    /**
     * Each call taps the mine tab's history entry and launches a new MyHistoryActivity, so one
     * test can open the history several times.
     */
    private static Activity openHistory(Activity mall) {
        AppDriver.tap(mall.findViewById(R.id.mine_history));
        Activity history = AppDriver.launch(AppDriver.nextStarted(mall));
        assertTrue(history instanceof MyHistoryActivity);
        return history;
    }

    @Test
    public void aViewedItemIsListedOpensAgainAndIsDeleted() {
        Activity mall = MallSupport.openMine();
        // Before any item is viewed, the empty-history message shows.
        assertTrue(MallSupport.shows(openHistory(mall), "暂无浏览记录"));

        // the item looked at, from its cart line
        MallSupport.tapTab(mall, "ShopCartFragment");
        // Only the side effect of opening the detail is needed; the returned activity is not used.
        DetailActivityTest.openFromCart(mall, "补水保湿面膜");
        MallSupport.tapTab(mall, "MineFragment");
        MallSupport.closePrompt();

        Activity history = openHistory(mall);
        assertTrue(MallSupport.shows(history, "补水保湿面膜"));
        assertFalse(MallSupport.shows(history, "暂无浏览记录"));
        ListView rows = history.findViewById(R.id.listView);
        // The one viewed item is the only row, so position 0 is it.
        AppDriver.tapRow(rows, 0);
        Intent again = AppDriver.nextStarted(history);
        assertEquals(DetailActivity.class.getName(), again.getComponent().getClassName());
        assertTrue(MallSupport.showsSoon(AppDriver.launch(again), "补水保湿面膜"));

        // edit, select all, delete and confirm
        MallSupport.tapText(history, "编辑");
        // Select-all is tapped by its id, while edit and delete are found by their text.
        AppDriver.tap(history.findViewById(R.id.all_select));
        MallSupport.tapText(history, "删除");
        // The latest dialog is the confirm dialog that delete shows; method_two is its confirm
        // button.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        AppDriver.tap(confirm.findViewById(R.id.method_two));
        // Pumps the looper so the delete completes before the empty message is checked.
        AppDriver.pump(200);
        assertTrue(MallSupport.shows(history, "暂无浏览记录"));
        assertTrue(MallSupport.shows(openHistory(mall), "暂无浏览记录"));
    }

    @Test
    public void deletingWithNothingSelectedKeepsTheHistory() {
        Activity mall = MallSupport.openMallLoggedIn("ShopCartFragment");
        DetailActivityTest.openFromCart(mall, "氨基酸洁面乳");
        MallSupport.tapTab(mall, "MineFragment");
        MallSupport.closePrompt();

        Activity history = openHistory(mall);
        MallSupport.tapText(history, "编辑");
        MallSupport.tapText(history, "删除");
        // Confirming with nothing selected must leave the item in both the open list and a
        // reopened one.
        AppDriver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.method_two));
        AppDriver.pump(200);
        assertTrue(MallSupport.shows(history, "氨基酸洁面乳"));
        assertTrue(MallSupport.shows(openHistory(mall), "氨基酸洁面乳"));
    }
}
