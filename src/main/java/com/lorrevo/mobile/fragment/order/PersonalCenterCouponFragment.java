/*
 * Shows coupon lists in a tab pager and lets the user redeem an activation code. initData builds
 * the pager from the my_coupon_list titles, hides the input cursor until the field is touched, and
 * filters typed spaces. onClickMode trims the code, checks the network and the input, shows a
 * loading dialog and calls MKUserCenter.exchangeCoupon with this fragment as the listener. Each of
 * onSuccess, onFail and onError hides that dialog. A success that carries a coupon uid clears the
 * input and posts two bus events so the coupon list and the personal center refresh.
 */
package com.lorrevo.mobile.fragment.order;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.business.user.MKUserCenter;
import com.brilelia.lib.business.user.coupon.MKExchangeCouponResponse;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.adapter.PersonalCenterCouponAdapter;
import com.lorrevo.mobile.common.fragment.BaseFragment;
import com.lorrevo.mobile.common.request.loadingmanager.LoadingUiType;
import com.lorrevo.mobile.data.event.UpdateCouponListEvent;
import com.lorrevo.mobile.data.event.UpdatePersonalCenterEvent;
import com.lorrevo.mobile.utils.Bus;
import com.lorrevo.mobile.utils.NetworkUtils;
import com.lorrevo.mobile.widget.InputEditText;
import com.lorrevo.mobile.widget.OnTabSelectListener;
import com.lorrevo.mobile.widget.SlideViewPager;
import com.lorrevo.mobile.widget.SlidingTabLayout;

public class PersonalCenterCouponFragment extends BaseFragment implements View.OnTouchListener, MKBusinessListener, OnTabSelectListener {

	@BindView(R.id.fragment_viewpager)
	public SlideViewPager mViewPager;
	@BindView(R.id.tabs)
	public SlidingTabLayout mPagerSlidingTabStrip;
	@BindView(R.id.activation_conp_et) // 输入激活码
	public InputEditText activationConpEt;
	@BindView(R.id.activation_conp_btn)
	public TextView activationConpBtn;
	
	public static PersonalCenterCouponFragment newInstance(){
		return new PersonalCenterCouponFragment();
	}
	
	@Override
	protected int getContentLayoutId() {
		return R.layout.fragment_coupon_tab;
	}
	@Override
	protected void initViews() {
		
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		String[] mTitleList=getResources().getStringArray(R.array.my_coupon_list);
		mViewPager=(SlideViewPager) getContainer().findViewById(R.id.fragment_viewpager);
		mViewPager.setAdapter(new PersonalCenterCouponAdapter(getChildFragmentManager(),mTitleList));
		mPagerSlidingTabStrip.setViewPager(mViewPager);
		mPagerSlidingTabStrip.setOnTabSelectListener(this);
		
        // The cursor stays hidden until the first touch, when onTouch turns it on.
        activationConpEt.setCursorVisible(false);
		
		mViewPager.setCurrentItem(0);
		// Retains up to five pages on each side of the current one, so switching tabs does not
		// rebuild them.
		mViewPager.setOffscreenPageLimit(5);
		activationConpEt.setOnTouchListener(this);
		// This replaces any filters the input already had.
		disableSpaces(activationConpEt);
	}
	@OnClick(R.id.activation_conp_btn)
    public void onClickMode(View view) {
        
        if (view.getId() == R.id.activation_conp_btn) {
        	
        	// Example: "  AB12 " becomes "AB12" and is written back, so the field shows exactly
        	// the code that is sent.
        	String inputCode = activationConpEt.getText().toString().trim();
        	
        	activationConpEt.setText(inputCode);
        	
        	// The network is checked first, so an empty input while offline reports the network
        	// error, not the empty-code hint.
        	if (NetworkUtils.isNetworkAvailable(getActivity())) {

        		if ( !TextUtils.isEmpty(inputCode) ) {
        			
        			// This dialog is closed by onSuccess, onFail or onError.
        			showProgress(LoadingUiType.DIALOGTOAST, true);
        			// The response comes back through this fragment's MKBusinessListener
        			// callbacks.
        			MKUserCenter.exchangeCoupon(inputCode, PersonalCenterCouponFragment.this);
        			
        		} else {
        			
        		    showToast(R.string.coupon_correct_activation_hint);
        			
        		}
        		
        	} else {
        		
                showToast(R.string.network_error);
        		
        	}

        }
	
  }

	@Override
	protected void reloadData() {
		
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

	@Override
	public void onSuccess(MKBaseObject object) {
		
	        hideLoading(LoadingUiType.DIALOGTOAST);
	        
	        // Any other response type only gets the dialog hidden.
	        if (object instanceof MKExchangeCouponResponse) {
                
	        	MKExchangeCouponResponse response = (MKExchangeCouponResponse) object;

 	        	
                // A success whose data has an empty coupon uid is treated as a rejection, and the
                // server message is shown.
                if ( !TextUtils.isEmpty(response.getData().getCoupon_uid())) {
                	
                	 
                	 showToast(R.string.coupon_correct_success_toast);
                	 
                	 activationConpEt.setText("");
                	 
                	 // The refresh goes to the unused-coupon list, because a newly redeemed coupon
                	 // lands there.
                	 Bus.getBus().post(new UpdateCouponListEvent("coupon_not_used"));
                	 
                     Bus.getBus().post(new UpdatePersonalCenterEvent("getcouponlist"));
                	
                } else {
                	
                	 showToast(object.getMsg());
                	
                }
                
            }
		
	}

	@Override
	public void onFail(MKBaseObject object) {
		 hideLoading(LoadingUiType.DIALOGTOAST);
		 showToast(object.getMsg());
		
	}

	@Override
	public void onError() {
		// Unlike onFail, no message is shown here. The dialog is just closed.
		hideLoading(LoadingUiType.DIALOGTOAST);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
			
            activationConpEt.setCursorVisible(true);
            
        }
		
		// Returning false lets the EditText still handle the touch normally, including focus and
		// cursor placement.
		return false;
	}
	
	/**
	 * The filter drops an insertion only when the whole inserted text is exactly one space. A
	 * pasted "A B" passes unchanged, because returning null keeps the source as it is.
	 */
	public static void disableSpaces(EditText editText) {
	    editText.setFilters(new InputFilter[] { new InputFilter() {
	        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
	            if (" ".equals(source.toString())) { // drop a typed space
	                return "";
	            }
	            return null;
	        }
	    } });
	}
	
}
