/*
 * Hosts the user's lottery list as tabbed pages: a ViewPager filled by LotteryPagerAdapter, a
 * PagerSlidingTabStrip bound to it, and a TitleBar whose right button switches the current page
 * between edit and finish modes. Callers enter through start or startWithStatus with a lifecycle
 * status, or through a VIEW intent whose status query parameter is used directly as the tab index.
 * The page listener keeps the right button in step with the selected page. It shows the button
 * only for open or disabled lifecycles and restores the label from that page's select mode.
 */
package com.lorbefen.mall.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.brilelia.lib.business.lottery.MKLottery;
import com.brilelia.lib.utils.L;
import com.brilelia.uikit.component.PagerSlidingTabStrip;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.application.CompanyConfiguration;
import com.lorbefen.mall.adapter.lottery.LotteryPagerAdapter;
import com.lorbefen.mall.custom.TitleBar;
import com.lorbefen.mall.fragment.MyLotteryFrag;
import com.lorbefen.mall.nav.Nav;
import com.lorbefen.mall.utils.InjectUtils;

/**
 * 我的抽奖列表
 */
public class MyLotteryAct extends BaseFragmentActivity {

    private static final String TAG = "MyLotteryAct";
    private static final String EXTRA_STATUS = "status";

    /**
     * The right button's label doubles as the mode flag: the click handler compares it against
     * these two strings and hands the current label to the page's updateStatus.
     */
    public static final String EDIT_TEXT="编辑";
    public static final String FINISH_TEXT="完成";

    public static void start(Context context) {
        // Status 2 is a lifecycle value, not a tab index; onCreate maps it to a position through
        // LotteryPagerAdapter.indexOfLifecycle.
        startWithStatus(context, 2);
    }

    public static void startWithStatus(Context context, int status) {
        Intent intent = new Intent(context, MyLotteryAct.class);
        intent.putExtra(EXTRA_STATUS, status);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_my_lottery);
        InjectUtils.injectActivity(this);
        final ViewPager vp = (ViewPager) findViewById(R.id.viewPager);
        vp.setOffscreenPageLimit(4);
        final LotteryPagerAdapter adapter = new LotteryPagerAdapter(getSupportFragmentManager());
        vp.setAdapter(adapter);

        final PagerSlidingTabStrip tabStrip = (PagerSlidingTabStrip) findViewById(R.id.pagerTitle);
        tabStrip.setViewPager(vp);
        tabStrip.setTypeface(null, Typeface.NORMAL);
        tabStrip.setTextColorResource(R.color.default_black);
        tabStrip.setCurrentTabColor(getResources().getColor(R.color.themeColor));

        final TitleBar titleBar = (TitleBar) findViewById(R.id.titleBar);


        titleBar.setTag(EDIT_TEXT);
        titleBar.setOnRightClickListener(new TitleBar.OnRightClickListener() {
            @Override
            public void onRightClick() {

                String rightText =titleBar.getRightText();
                // Flips the label between the two texts; any other label is left as it is and is
                // still forwarded below.
                if (EDIT_TEXT.equals(rightText))
                {
                    titleBar.setRightText(FINISH_TEXT);
                }
                else if (FINISH_TEXT.equals(rightText))
                {
                    titleBar.setRightText(EDIT_TEXT);
                }

                int position =vp.getCurrentItem();
                MyLotteryFrag fragment = adapter.getFragment(position);
                fragment.updateStatus(titleBar.getRightText());


            }
        });


        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                MyLotteryFrag fragment = adapter.getFragment(position);
                // lifecycleStates is indexed by tab position, so it needs an entry for every page
                // the adapter supplies.
                int lifecycle = LotteryPagerAdapter.lifecycleStates[position];
                if (lifecycle == MKLottery.LIFECYCLE_OPEN || lifecycle == MKLottery.LIFECYCLE_DISABLE) {
                    titleBar.showRightView();

                    // Reads the page's own select mode so that a page left in edit mode shows 完成
                    // again when the user returns to it.
                    boolean flag = fragment.getAdapter().isSelectMode();
                    if (flag)
                    {
                        titleBar.setRightText(FINISH_TEXT);
                    }
                    else
                    {
                        titleBar.setRightText(EDIT_TEXT);
                    }
                } else {
                    // gone
                    titleBar.hideRightView();
                }
                tabStrip.setCurrentTabColor(getResources().getColor(R.color.themeColor));
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        Intent intent = getIntent();
        int position = 0;
        if (intent != null) {
            // A URL-scheme launch gives the tab index itself in the status query. A missing data
            // URI or parameter, or a non-number, throws and is caught, which leaves position at 0.
            if (Intent.ACTION_VIEW.equals(intent.getAction())) {
                // urlScheme启动
                try {
                    position = Integer.parseInt(intent.getData().getQueryParameter("status"));
                } catch (Exception e) {
                    L.e(TAG, "解析url参数出错");
                }
            } else {
                // An explicit launch carries a lifecycle status, defaulting to 2, which is
                // translated to its tab index.
                position = LotteryPagerAdapter.indexOfLifecycle(intent.getIntExtra(EXTRA_STATUS, 2));
            }
        }
        // ViewPager clamps an out-of-range index to the nearest valid page.
        vp.setCurrentItem(position);
        // 页面已经set状态: the page shown first loads itself when the pager makes it (its
        // setUserVisibleHint); a second load from here listed every draw twice, or, answered
        // before the pager's first layout, found no list to fill.
    }

    @Override
    public void onBackPressed() {
        // Opens the mine page, built from the configured host plus url_mine, before super finishes
        // this activity.
        Nav.from(this).toUri("http://" + CompanyConfiguration.getInstance().getHost() + getString(R.string.url_mine));
        super.onBackPressed();

    }
}
