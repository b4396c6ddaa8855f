package com.lorbefen.mall.fragment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Instrumentation;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import com.lorbefen.mall.MallSupport;
import com.lorbefen.mall.activity.AddressManageActivity;
import com.lorrevo.backend.Backend;
import com.lorrevo.mobile.AppDriver;
import com.lorrevo.mobile.LocalApplication;
import com.lorrevo.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The mall "mine" tab: the user, the wallet (balance and points), and the address book it opens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApplication.class)
public class MineFragmentTest {

    @Test
    public void showsTheUserAndWalletAndOpensTheAddressBook() {
        Activity mall = MallSupport.openMineFromStartPastAlarm();
        assertTrue(MallSupport.showsSoon(mall, "金卡会员"));
        assertTrue(MallSupport.shows(mall, "演示用户"));
        // wealth accounts of the demo user: balance 5000 fen, 320 points
        assertTrue(MallSupport.showsSoon(mall, "50 元"));
        assertTrue(MallSupport.shows(mall, "320"));

        Activity addresses = MallSupport.tapOpens(mall, mall.findViewById(R.id.mine_address), AddressManageActivity.class);
        assertTrue(MallSupport.showsSoon(addresses, "上海市上海市浦东新区"));
        assertTrue(MallSupport.shows(addresses, "张三，13800000001"));
    }

    /**
     * Back in the address book from an address opened for editing, with the server out of reach:
     * the reload fails and the book is left empty, so a tap where an address was opens nothing.
     */
    @Test
    public void aFailedReloadOnComingBackLeavesTheAddressBookEmpty() throws Exception {
        Activity mall = MallSupport.openMineFromStartPastAlarm();
        Activity addresses = MallSupport.tapOpens(mall, mall.findViewById(R.id.mine_address), AddressManageActivity.class);
        assertTrue(MallSupport.showsSoon(addresses, "张三，13800000001"));
        View first = AppDriver.shown(addresses.getWindow().getDecorView(), "张三，13800000001");
        int[] at = new int[2];
        first.getLocationInWindow(at);
        int x = at[0] + first.getWidth() / 2;
        int y = at[1] + first.getHeight() / 2;

        AppDriver.tap(first);
        Activity editor = AppDriver.launch(AppDriver.nextStarted(addresses));
        // the system's part: the book under the editor pauses and stops
        Instrumentation system = InstrumentationRegistry.getInstrumentation();
        system.callActivityOnPause(addresses);
        system.callActivityOnStop(addresses);
        int port = java.net.URI.create(Backend.baseUrl()).getPort();
        Backend.stop();
        try {
            // the user leaves the editor with Back; the book comes back and reloads
            View window = editor.getWindow().getDecorView();
            window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            assertTrue(editor.isFinishing());
            system.callActivityOnRestart(addresses);
            system.callActivityOnStart(addresses);
            system.callActivityOnResume(addresses);
            assertTrue(AppDriver.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing(), 10000));
            AppDriver.pump(300);

            AppDriver.touch(addresses.getWindow().getDecorView(), MotionEvent.ACTION_DOWN, x, y);
            AppDriver.touch(addresses.getWindow().getDecorView(), MotionEvent.ACTION_UP, x, y);
            AppDriver.pump(300);
            assertNull(AppDriver.nextStarted(addresses));
            assertFalse(MallSupport.shows(addresses, "张三"));
            assertFalse(MallSupport.shows(addresses, "李四"));
        } finally {
            Backend.start(port);
        }
    }
}
