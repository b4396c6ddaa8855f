/*
 * Robolectric tests of the user's lottery draws, opened from the mall's mine tab through
 * openMyDraws. MyLotteryAct holds several MyLotteryFrag pages, and page picks one by its
 * getLifecycle value so a test can read that page's adapter count and view. The first test reads
 * page 2 and the codes dialog it opens. The second taps the drawn and lapsed tabs, then reads
 * pages 4 and 5, deleting a lapsed draw and checking the flag in Backend.
 */
package com.lorbefen.mall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.lorbefen.mall.MallSupport;
import com.lorbefen.mall.fragment.MyLotteryFrag;
import com.lorrevo.backend.Backend;
import com.lorrevo.mobile.AppDriver;
import com.lorrevo.mobile.LocalApplication;
import com.lorrevo.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The mall lottery ("夺宝") as the mall's mine tab opens it: the user's draws by lifecycle, the
 * codes the user holds in one, and deleting a draw that is over.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApplication.class)
public class MyLotteryActTest {

    /**
     * The route goes through the start screen past the alarm to the mine tab; tapOpens checks that
     * the lottery entry opens MyLotteryAct.
     */
    private static Activity openMyDraws() {
        Activity mall = MallSupport.openMineFromStartPastAlarm();
        return MallSupport.tapOpens(mall, mall.findViewById(R.id.mine_lottery), MyLotteryAct.class);
    }

    /**
     * Walks every fragment of the support fragment manager, since pages are told apart only by
     * their lifecycle value; a missing page fails with that value in the message.
     */
    private static MyLotteryFrag page(Activity draws, int lifecycle) {
        for (Fragment fragment : ((FragmentActivity) draws).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MyLotteryFrag && ((MyLotteryFrag) fragment).getLifecycle() == lifecycle) {
                return (MyLotteryFrag) fragment;
            }
        }
        throw new AssertionError("no page for lifecycle " + lifecycle);
    }

    @Test
    public void listsMyRunningDrawAndTheCodesIHoldInIt() {
        Activity draws = openMyDraws();
        // the running draw: 12 人次 of another user and 5 of the demo user, of 100
        assertTrue(MallSupport.texts(draws), MallSupport.showsSoon(draws, "期号：20261201"));
        assertTrue(MallSupport.shows(draws, "玻尿酸精华液"));
        // 17/100 is the other user's 12 plus the demo user's 5 of 100.
        assertTrue(MallSupport.shows(draws, "17/100"));
        assertTrue(MallSupport.shows(draws, "我已参与：5人次"));
        // The running page lists a single draw.
        assertEquals(1, page(draws, 2).getAdapter().getCount());

        MallSupport.tapShown(page(draws, 2).getView(), "查看我的号码");
        // The codes dialog is found by its tag, and its texts live in the dialog's own window, not
        // in the activity's view tree.
        DialogFragment codes = (DialogFragment) ((FragmentActivity) draws).getSupportFragmentManager().findFragmentByTag("MyLotteryNum");
        View window = codes.getDialog().getWindow().getDecorView();
        // Waits until the codes have loaded, then checks that two codes are present and one other
        // code is absent.
        assertTrue(AppDriver.waitUntil(() -> MallSupport.texts(window).contains("10000017"), 10000));
        assertTrue(MallSupport.texts(window).contains("10000013"));
        assertFalse(MallSupport.texts(window).contains("10000012"));
    }

    @Test
    public void showsWhatIWonAndDeletesADrawThatIsOver() {
        Activity draws = openMyDraws();
        assertTrue(MallSupport.showsSoon(draws, "期号：20261201"));
        MallSupport.tapShown(draws.getWindow().getDecorView(), "已开奖");
        // Lets the pager finish sliding before page 4's view is taken.
        MallSupport.frames(draws, 500);
        View opened = page(draws, 4).getView();
        assertTrue(AppDriver.waitUntil(() -> MallSupport.texts(opened).contains("期号：20261102"), 10000));
        // the demo user holds the winning code of 20261101 and has not posted about it yet
        assertTrue(MallSupport.texts(opened).contains("晒单"));
        // The drawn page holds two draws, 20261101 and 20261102.
        assertEquals(2, page(draws, 4).getAdapter().getCount());

        MallSupport.tapShown(draws.getWindow().getDecorView(), "已失效");
        MallSupport.frames(draws, 500);
        MyLotteryFrag over = page(draws, 5);
        // over is looked up once; each check calls getView again, so it reads the page as it is at
        // that moment.
        assertTrue(AppDriver.waitUntil(() -> MallSupport.texts(over.getView()).contains("已失效已退款"), 10000));
        MallSupport.tapShown(draws.getWindow().getDecorView(), "编辑");
        // nothing chosen yet
        MallSupport.tapShown(over.getView(), "删除");
        // With nothing selected, delete only shows this toast.
        assertEquals("请先选择一个订单哦", ShadowToast.getTextOfLatestToast());

        // findViewById returns the first select box in the page, so that draw is the one deleted.
        AppDriver.tap(over.getView().findViewById(R.id.select));
        MallSupport.tapShown(over.getView(), "删除");
        assertTrue(AppDriver.waitUntil(() -> !MallSupport.texts(over.getView()).contains("期号：20261001"), 10000));
        // The delete reaches the server: the join row for CF2004 has its deleted flag set.
        assertTrue(Backend.row("lottery_joins", "crowd_funding_uid", "CF2004").get("deleted").getAsBoolean());
    }
}
