/*
 * Drives the draw detail page and the pages it opens, checking both what they show and what the
 * backend stores. Each test reaches a draw either from the user's draw list or by launching the
 * page directly with an item_uid. scrollTo moves through the page's list row by row, so content
 * lower down is laid out before it is checked. The join test follows one order through the
 * checkout, then through a direct backend payment, and back to the draw list, where the new codes
 * must show.
 */
package com.lorbefen.mall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.brilelia.lib.business.trade.cart.MKCartItem;
import com.brilelia.uikit.component.refresh.PullToRefreshListView;
import com.lorbefen.mall.MallSupport;
import com.lorrevo.backend.Backend;
import com.lorrevo.mobile.AppDriver;
import com.lorrevo.mobile.LocalApplication;
import com.lorrevo.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/**
 * A draw's page as the user's draw list opens it: its progress and who joined, joining it (the
 * order, its payment, the codes it brings), and for a draw that is over its result, the rule it was computed by, the past
 * winners and the winners' posts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApplication.class)
public class LotteryDetailActTest {

    /** Scrolls the list (as a finger does) until a row shows the text; false when none does. */
    private static boolean scrollTo(Activity activity, String text) {
        // The page's list may be wrapped in a pull-to-refresh view; the inner ListView is the one
        // holding the rows.
        ListView list = activity.findViewById(R.id.listView) instanceof PullToRefreshListView
                ? ((PullToRefreshListView) activity.findViewById(R.id.listView)).getRefreshableView()
                : (ListView) activity.findViewById(R.id.listView);
        // Gives up after 10 seconds unless the adapter holds at least two rows, returning false.
        if (!AppDriver.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1, 10000)) {
            return false;
        }
        // Each row is scrolled into view in turn and given 100 ms to lay out; the whole screen is
        // then searched for the text, not just that row.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            AppDriver.row(list, i);
            AppDriver.pump(100);
            if (MallSupport.shows(activity, text)) {
                return true;
            }
        }
        return false;
    }

    /** A draw's page as a row of the user's draws opens it (LotteryDetailAct.start). */
    private static Activity openDraw(String itemUid) {
        // Skips the mall and the draw list, so no user is logged in unless the test logs one in.
        return AppDriver.launch(new Intent(RuntimeEnvironment.getApplication(), LotteryDetailAct.class).putExtra("item_uid", itemUid));
    }

    @Test
    public void showsARunningDrawAndJoinsIt() {
        Activity mall = MallSupport.openMineFromStartPastAlarm();
        Activity draws = MallSupport.tapOpens(mall, mall.findViewById(R.id.mine_lottery), MyLotteryAct.class);
        assertTrue(MallSupport.showsSoon(draws, "期号：20261201"));
        // The tap has to land on the row showing the item's name for the draw page to open.
        Activity detail = MallSupport.tapOpens(draws, AppDriver.shown(draws.getWindow().getDecorView(), "玻尿酸精华液"), LotteryDetailAct.class);

        // 83 left of 100 means 17 人次 were taken before this test joins.
        assertTrue(scrollTo(detail, "剩余：83人次"));
        assertTrue(MallSupport.shows(detail, "总需100人次"));
        assertTrue(scrollTo(detail, "本期已参与5次"));
        // who joined, newest first
        assertTrue(scrollTo(detail, "138****0001"));
        assertTrue(scrollTo(detail, "138****0002"));

        AppDriver.tap(detail.findViewById(R.id.join));
        // The join dialog is found by its fragment tag; its window is separate from the
        // activity's.
        DialogFragment join = (DialogFragment) ((FragmentActivity) detail).getSupportFragmentManager().findFragmentByTag("joinLottery");
        View popup = join.getDialog().getWindow().getDecorView();
        // Until the dialog's join button has a width it is not laid out, and typing or tapping it
        // would not act as a user's touch.
        assertTrue(AppDriver.waitUntil(() -> popup.findViewById(R.id.join).getWidth() > 0, 5000));
        // more than are left: the field takes the 83 left
        EditText count = popup.findViewById(R.id.input);
        // Typing 999 leaves 83 in the field, because the count is clamped to what is left.
        AppDriver.type(count, "999");
        assertEquals("83", count.getText().toString());
        AppDriver.type(count, "1");
        // The plus button adds one, turning 1 into 2.
        AppDriver.tap(popup.findViewById(R.id.more));
        assertEquals("2", count.getText().toString());
        Activity checkoutScreen = MallSupport.tapOpens(detail, popup.findViewById(R.id.join), CartOrderActivity2.class);
        // The IS_LOTTERY extra is what sets the checkout apart from an ordinary cart order.
        assertTrue(checkoutScreen.getIntent().getBooleanExtra(CartOrderActivity2.IS_LOTTERY, false));
        MKCartItem line = ((ArrayList<MKCartItem>) checkoutScreen.getIntent().getSerializableExtra("cart_items")).get(0);
        assertEquals("LK2001", line.getSku_uid());
        assertEquals(2, line.getNumber());

        // checkout prices the 人次 at the draw's ¥1 (no delivery fee), the order goes to Alipay,
        // whose stand-in answers unpaid: on to the order's page, no codes yet
        CartOrderActivity2 checkout = (CartOrderActivity2) checkoutScreen;
        // 2 人次 at ¥1 each gives 需付 ¥2.
        assertTrue(MallSupport.texts(checkout), MallSupport.showsSoon(checkout, "需付：￥2"));
        assertTrue(MallSupport.showsSoon(checkout, "玻尿酸精华液"));
        MallSupport.tapOpens(checkout, checkout.findViewById(R.id.cart_order_go_pay), OrderDetailActivity.class);
        // The server stores the total as 200 for ¥2, a hundred units per yuan.
        assertEquals(200, Backend.row("orders", "order_uid", checkout.orderUid).get("total_amount").getAsInt());
        // Unpaid, the order gives no join row and so no codes.
        assertNull(Backend.row("lottery_joins", "order_uid", checkout.orderUid));

        // paid: the next two codes are the user's, and my draws shows them
        assertTrue(Backend.payOrder(checkout.orderUid));
        Activity again = MallSupport.tapOpens(mall, mall.findViewById(R.id.mine_lottery), MyLotteryAct.class);
        // 5 joins before plus 2 gives 7, and 17 taken plus 2 gives 19/100.
        assertTrue(MallSupport.texts(again), MallSupport.showsSoon(again, "我已参与：7人次"));
        assertTrue(MallSupport.shows(again, "19/100"));
        MallSupport.tapShown(again.getWindow().getDecorView(), "查看我的号码");
        DialogFragment codes = (DialogFragment) ((FragmentActivity) again).getSupportFragmentManager().findFragmentByTag("MyLotteryNum");
        View window = codes.getDialog().getWindow().getDecorView();
        ListView list = ((PullToRefreshListView) window.findViewById(R.id.listView)).getRefreshableView();
        // The codes dialog needs at least seven rows, one per 人次 the user holds.
        assertTrue(AppDriver.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 7, 10000));
        // Scrolling to the last row brings in the newest codes, 10000018 and 10000019, the 18th
        // and 19th taken.
        AppDriver.row(list, list.getAdapter().getCount() - 1);
        AppDriver.pump(100);
        assertTrue(MallSupport.texts(window).toString(), MallSupport.texts(window).contains("10000019"));
        assertTrue(MallSupport.texts(window).contains("10000018"));
    }

    @Test
    public void showsTheResultOfADrawThatIsOverAndHowItCameOut() {
        Activity detail = openDraw("LI2002");
        assertTrue(scrollTo(detail, "中奖号码：10000042"));
        // over: no joining
        AppDriver.tap(detail.findViewById(R.id.join));
        // A draw that is over refuses the join with a toast and opens no dialog.
        assertEquals("当前不可参与夺宝哦~", ShadowToast.getTextOfLatestToast());

        Activity rule = MallSupport.tapOpens(detail, AppDriver.shown(detail.getWindow().getDecorView(), "计算详情"), LotteryRuleAct.class);
        // The rule page shows the lottery issue whose number enters the computation as B.
        assertTrue(MallSupport.texts(rule), MallSupport.showsSoon(rule, "30032(第20261101期)"));
        // A: the joins' times as HHmmssSSS, summed (081233120 + 214506789); (A + B) mod 50 = 41
        assertTrue(MallSupport.shows(rule, "295739909"));
        assertTrue(MallSupport.texts(rule), MallSupport.showsSoon(rule, "138****0002"));

        // The 往期中奖 link is further down, so the list is scrolled until it is laid out before it is
        // tapped.
        assertTrue(scrollTo(detail, "往期中奖"));
        Activity winners = MallSupport.tapOpens(detail, AppDriver.shown(detail.getWindow().getDecorView(), "往期中奖"), PastLotteryWinnerAct.class);
        assertTrue(scrollTo(winners, "中奖者：138****0001(上海)"));
        assertTrue(MallSupport.shows(winners, "期号：20261101"));
        assertTrue(MallSupport.shows(winners, "本期参与人次：50"));
    }

    @Test
    public void showsTheWinnersPosts() {
        Activity detail = openDraw("LI2003");
        // The winners' posts link sits lower in the list and has to be scrolled into view first.
        assertTrue(scrollTo(detail, "晒单"));
        Activity posts = MallSupport.tapOpens(detail, AppDriver.shown(detail.getWindow().getDecorView(), "晒单"), LotteryCommentListAct.class);
        assertTrue(MallSupport.showsSoon(posts, "运气不错，面膜很好用"));
        assertTrue(MallSupport.shows(posts, "中奖帐号：138****0002"));
        assertTrue(MallSupport.shows(posts, "中奖号码：10000013"));
    }

    @Test
    public void joiningWithoutLoginAsksToLogIn() {
        // Opened directly, this draw page has no logged-in user, and it shows 0 joins.
        Activity detail = openDraw("LI2001");
        assertTrue(scrollTo(detail, "本期已参与0次"));
        AppDriver.tap(detail.findViewById(R.id.join));
        DialogFragment join = (DialogFragment) ((FragmentActivity) detail).getSupportFragmentManager().findFragmentByTag("joinLottery");
        // Only the dialog's confirm button checks the login; opening the dialog does not.
        MallSupport.tapShown(join.getDialog().getWindow().getDecorView(), "参与夺宝");
        Intent next = AppDriver.nextStarted(detail);
        // The class name is given as a string because LoginActivity is not imported here.
        assertEquals("com.lorrevo.mobile.activity.login.LoginActivity", next.getComponent().getClassName());
    }
}
