/*
 * Provides four fragment pages, one per lottery lifecycle state, each titled by
 * MKLottery.getLifecycleDesc. lifecycleStates and the fragment list are kept in the same order, so
 * a page position maps both to a state and to the fragment created for it.
 */
package com.lorbefen.mall.adapter.lottery;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.brilelia.lib.business.lottery.MKLottery;
import com.lorbefen.mall.fragment.MyLotteryFrag;

import java.util.ArrayList;

public class LotteryPagerAdapter extends FragmentPagerAdapter {
    public static final int[] lifecycleStates = {
            MKLottery.LIFECYCLE_BEGINNING,
            MKLottery.LIFECYCLE_WAITING_OPEN,
            MKLottery.LIFECYCLE_OPEN,
            MKLottery.LIFECYCLE_DISABLE
    };

    /**
     * Created once with the adapter and reused for every getItem call. The order must match
     * lifecycleStates.
     */
    private final ArrayList<MyLotteryFrag> fragments = new ArrayList<MyLotteryFrag>() {{
        add(MyLotteryFrag.newInstance(MKLottery.LIFECYCLE_BEGINNING));
        add(MyLotteryFrag.newInstance(MKLottery.LIFECYCLE_WAITING_OPEN));
        add(MyLotteryFrag.newInstance(MKLottery.LIFECYCLE_OPEN));
        add(MyLotteryFrag.newInstance(MKLottery.LIFECYCLE_DISABLE));
    }};

    public LotteryPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return getFragment(position);
    }

    @Override
    public int getCount() {
        return lifecycleStates.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return MKLottery.getLifecycleDesc(lifecycleStates[position]);
    }

    public MyLotteryFrag getFragment(int position) {
        return fragments.get(position);
    }

    /**
     * Maps a lifecycle value to its page index. An unknown value falls back to 0, the first page,
     * rather than an error.
     */
    public static int indexOfLifecycle(int lifecycle) {
        for (int i = 0, j = lifecycleStates.length; i < j; i++) {
            if (lifecycle == lifecycleStates[i]) {
                return i;
            }
        }
        return 0;
    }
}
