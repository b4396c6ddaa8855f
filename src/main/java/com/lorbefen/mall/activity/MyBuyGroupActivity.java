/*
 * Shows the user's group-buy orders as three swipeable tabs (pending, succeeded and failed), each
 * a fragment built for one order type. onCreate builds the pager and its pages first, and only
 * then picks the opening tab from the launching intent. That intent either comes from start() with
 * an int extra, or is a VIEW intent whose URI carries an order_type query parameter. The three
 * ORDER_TYPE constants both tag the fragments and map to tab positions 0, 1 and 2.
 */
package com.lorbefen.mall.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.v4.view.ViewPager;

import com.brilelia.uikit.component.PagerSlidingTabStrip2;
import com.lorrevo.mobile.R;
import com.lorbefen.mall.adapter.ViewPageFragmentAdapter;
import com.lorbefen.mall.fragment.MyGroupBuyFragment;

/**
 * 我的拼團
 */
public class MyBuyGroupActivity extends BaseFragmentActivity {

    /**
     * Order type codes; values 1, 2 and 3 map to tab indexes 0, 1 and 2 in both addTabs and
     * selectTabFromIntent.
     */
    public static final int ORDER_TYPE_PENDING = 1;
    public static final int ORDER_TYPE_SUCCESS = 2;
    public static final int ORDER_TYPE_FAILED = 3;

    private PagerSlidingTabStrip2 tabStrip;
    private ViewPager viewPager;
    private ViewPageFragmentAdapter pagerAdapter;

    /**
     * Indexed in the same order the pages are added in addTabs, so title i matches page i.
     */
    private String[] tabTitles = {"拼团中","拼团成功","拼团失败"};

    /**
     * Launches the screen with the chosen type stored under the order_type extra, which
     * selectTabFromIntent reads back for non-VIEW intents.
     */
    public static void start(Activity from,@MyGroupType int type){
        Intent intent = new Intent(from,MyBuyGroupActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("order_type",type);
        intent.putExtras(bundle);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_group_buy);
        initViews();
        selectTabFromIntent();
    }

    /**
     * 根据Intent中的参数确定显示哪个tab
     */
    private void selectTabFromIntent(){
        if(getIntent() != null){
            int typeFromIntent = 0;
            // A deep link carries the type as text in the URI query, so it is parsed as an
            // integer; for example, order_type=2 selects tab 1.
            if(Intent.ACTION_VIEW.equals(getIntent().getAction())){
                Uri uri = getIntent().getData();
                if (uri != null) {
                    typeFromIntent = Integer.parseInt(uri.getQueryParameter("order_type"));
                }
            }else{
                typeFromIntent = (int) getIntent().getExtras().get("order_type");
            }

            // Any other value, including the 0 left when a VIEW intent has no data, leaves the
            // pager on its default first page.
            if(typeFromIntent == ORDER_TYPE_PENDING){
                viewPager.setCurrentItem(0);
            }else if(typeFromIntent == ORDER_TYPE_SUCCESS){
                viewPager.setCurrentItem(1);
            }else if(typeFromIntent == ORDER_TYPE_FAILED){
                viewPager.setCurrentItem(2);
            }
        }
    }

    private void initViews(){
        tabStrip = (PagerSlidingTabStrip2) findViewById(R.id.myGroupBuy_Indicator);
        viewPager = (ViewPager) findViewById(R.id.myGroupBuy_Viewpager);
        pagerAdapter = new ViewPageFragmentAdapter(getSupportFragmentManager(), tabStrip, viewPager);
        addTabs(pagerAdapter);
        // Called after all three pages are added, so the strip draws one tab per page.
        tabStrip.notifyDataSetChanged();
    }

    private void addTabs(ViewPageFragmentAdapter pagerAdapter) {
        pagerAdapter.addPage(tabTitles[0], MyGroupBuyFragment.newInstance(ORDER_TYPE_PENDING));
        pagerAdapter.addPage(tabTitles[1], MyGroupBuyFragment.newInstance(ORDER_TYPE_SUCCESS));
        pagerAdapter.addPage(tabTitles[2], MyGroupBuyFragment.newInstance(ORDER_TYPE_FAILED));
    }

    /**
     * Lets lint restrict start()'s type argument to the three order type constants.
     */
    @IntDef({ORDER_TYPE_PENDING,ORDER_TYPE_SUCCESS,ORDER_TYPE_FAILED})
    public @interface MyGroupType{}
}
