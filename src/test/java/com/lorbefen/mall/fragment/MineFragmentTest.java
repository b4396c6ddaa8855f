package com.lorbefen.mall.fragment;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lorbefen.mall.MallSupport;
import com.lorbefen.mall.activity.AddressManageActivity;
import com.lorrevo.mobile.LocalApplication;
import com.lorrevo.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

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
}
