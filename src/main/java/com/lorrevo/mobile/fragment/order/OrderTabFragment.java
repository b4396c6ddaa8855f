/*
 * Shows order lists in a tab pager and puts count badges on the tabs. initData registers on the
 * event bus, reads the "mode" and "mkOrderStatistic" extras from the hosting activity's intent,
 * builds the pager from the my_order_list titles, links the tab strip and opens the page for the
 * mode. onEventNumberOrder then shows or hides a badge on tabs 1 to 4 as UpdateOrderNumberEvent
 * arrives, and onDestroy unregisters. Page and badge indices use the same mode strings, so the
 * title array order must match them.
 */
package com.lorrevo.mobile.fragment.order;

import android.os.Bundle;
import android.text.TextUtils;

import butterknife.BindView;

import com.brilelia.lib.business.order.statistic.MKOrderStatistic;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.adapter.OrderTabFragmentAdapter;
import com.lorrevo.mobile.common.fragment.BaseFragment;
import com.lorrevo.mobile.data.event.UpdateOrderNumberEvent;
import com.lorrevo.mobile.utils.Bus;
import com.lorrevo.mobile.widget.OnTabSelectListener;
import com.lorrevo.mobile.widget.SlideViewPager;
import com.lorrevo.mobile.widget.SlidingTabLayout;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderTabFragment extends BaseFragment implements OnTabSelectListener{

	@BindView(R.id.fragment_viewpager)
	public SlideViewPager mViewPager;
	@BindView(R.id.tabs)
	public SlidingTabLayout mPagerSlidingTabStrip;
	
	/**
	 * Filled from the intent in initData and used only to choose the starting page.
	 */
	private String orderMode =null;
	private MKOrderStatistic orderStatistic =null;
	
	public static OrderTabFragment newInstance(){
		return new OrderTabFragment();
	}
	
	@Override
	protected int getContentLayoutId() {
		return R.layout.activity_order_tab;
	}
	
	@Override
	protected void initViews() {
		
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// A registration failure is printed and ignored, so the pages still build but no badge
		// updates arrive.
		try {
			Bus.getBus().register(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		orderMode = getActivity().getIntent().getStringExtra("mode");
		orderStatistic = (MKOrderStatistic) getActivity().getIntent().getSerializableExtra("mkOrderStatistic");
		
		
		String[] mTitleList=getResources().getStringArray(R.array.my_order_list);
		
		// Looks the pager up again by the same id the view binder used and replaces that field.
		mViewPager=(SlideViewPager) getContainer().findViewById(R.id.fragment_viewpager);
		mViewPager.setAdapter(new OrderTabFragmentAdapter(getChildFragmentManager(),mTitleList));
		mPagerSlidingTabStrip.setViewPager(mViewPager);
		mPagerSlidingTabStrip.setOnTabSelectListener(this);
		
		// Example: "waiting_for_delivery" opens page 2. A non-empty mode that matches none of the
		// strings selects nothing and leaves the pager on its default page.
		if(!TextUtils.isEmpty(orderMode)){
			if(orderMode.equals("all_order")){
				mViewPager.setCurrentItem(0);

			}else if(orderMode.equals("treat_payment")){
				mViewPager.setCurrentItem(1);

			}else if(orderMode.equals("waiting_for_delivery")){
				mViewPager.setCurrentItem(2);

			}else if(orderMode.equals("waiting_for_receiving")){
				mViewPager.setCurrentItem(3);

			}else if(orderMode.equals("waiting_evaluation")){
				mViewPager.setCurrentItem(4);

			}
		}else{
			mViewPager.setCurrentItem(0);
		}
		// Keeps up to five pages on each side of the current one alive, so switching between these
		// tabs does not rebuild them.
		mViewPager.setOffscreenPageLimit(5);
	}

	
	@Override
	protected void reloadData() {
		
	}
	
	/**
	 * POSTING runs this on whichever thread posts the event, and the tab strip calls below assume
	 * that is the UI thread.
	 */
	@Subscribe(threadMode = ThreadMode.POSTING)
	public void onEventNumberOrder(UpdateOrderNumberEvent event) {
			
		// Example: mode "waiting_for_receiving" with number 3 shows 3 on tab 3 with margins 5 and
		// 10. A number of 0 or less hides that badge. "all_order" matches no branch, so tab 0
		// never gets a badge.
		if (event.getMode().equals("treat_payment")) {
			
			if (event.getNumber() > 0 ) {
				
				mPagerSlidingTabStrip.showMsg(1,event.getNumber());
				mPagerSlidingTabStrip.setMsgMargin(1,5,10);
				
			} else {
				
				mPagerSlidingTabStrip.hideMsg(1); 
	              
			}
		}else if (event.getMode().equals("waiting_for_delivery")) {
			
			if (event.getNumber() > 0 ) {
				
				mPagerSlidingTabStrip.showMsg(2,event.getNumber());
				mPagerSlidingTabStrip.setMsgMargin(2,5,10);
				
			} else {
				
				mPagerSlidingTabStrip.hideMsg(2); 
	              
			}
			
		}else if (event.getMode().equals("waiting_for_receiving")) {
			
			if (event.getNumber() > 0 ) {
				
				mPagerSlidingTabStrip.showMsg(3,event.getNumber());
				mPagerSlidingTabStrip.setMsgMargin(3,5,10);
				
			} else {
				
				mPagerSlidingTabStrip.hideMsg(3); 
	              
			}
			
		}else if (event.getMode().equals("waiting_evaluation")) {
			
			if (event.getNumber() > 0 ) {
				
				mPagerSlidingTabStrip.showMsg(4,event.getNumber());
				mPagerSlidingTabStrip.setMsgMargin(4,5,10);
				
			} else {
				
				mPagerSlidingTabStrip.hideMsg(4); 
	              
			}
		}
	}
	
	/**
	 * 切换监听
	 */
	@Override
	public void onTabSelected(int position) {
	}

	@Override
	public void onTabReselected(int position) {
		
	}
	
	/**
	 * Unregister errors are swallowed, for example when registration failed in initData.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			Bus.getBus().unregister(this);
		} catch (Exception e) {
		}
	}


	 
}
