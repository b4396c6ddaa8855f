/*
 * Shows a failed-payment page filled from the order info of the hosting SumpayPaymentActivity, and
 * blocks the back key so the user must pick one of its two buttons. Close sets a result code and
 * finishes the activity. Retry pops the fragment back stack to the entry named "homepage" so the
 * user can pay again. Setup sits in onActivityCreated because it needs both getView() and the
 * activity.
 */
package cn.velrivik.sumpay.plugin.fragment.result;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.velrivik.sumpay.plugin.activity.SumpayPaymentActivity;
import cn.velrivik.sumpay.plugin.fragment.SumpayPaymentBaseFragment;
import cn.velrivik.sumpay.plugin.util.TimeUtil;
import cn.velrivik.sumpay.plugin.view.result.SumpayPaymentResultFailView;
import cn.velrivik.sumpay.plugin.widget.button.UIGreyButton;
import cn.velrivik.sumpay.plugin.widget.button.UIOrangeButton;
import cn.velrivik.sumpay.plugin.widget.info.UIInfoHorizontal;

/**
 * 支付失败显示Fragment
 * 
 *
 */
public class SumpayPaymentResultFailFragment extends SumpayPaymentBaseFragment{

	public SumpayPaymentResultFailFragment() {
		super();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		SumpayPaymentResultFailView view = new SumpayPaymentResultFailView(getActivity());
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// The view must be focusable and hold focus, or the key listener set below never gets the
		// back key.
		getView().setFocusable(true);
		getView().setFocusableInTouchMode(true);
		getView().requestFocus();
		getView().setOnKeyListener(backKeyListener);//监听返回键
		
		// The cast needs SumpayPaymentActivity as host; any other host throws ClassCastException.
		SumpayPaymentActivity activity = (SumpayPaymentActivity)getActivity();
		
		//info

		UIInfoHorizontal infoView = (UIInfoHorizontal)getView().findViewById(29000);
		infoView.getContentView().setText(activity.getOrderInfo().getGoods_name());
		infoView = (UIInfoHorizontal)getView().findViewById(29001);
		// Joining with an empty string turns the amount into text, and 元 is appended, so 12.5
		// shows as "12.5元".
		infoView.getContentView().setText(""+activity.getOrderInfo().getOrder_amt()+"元");

		infoView = (UIInfoHorizontal)getView().findViewById(29008);
		infoView.getContentView().setText(activity.getOrderInfo().getMer_name());
		infoView = (UIInfoHorizontal)getView().findViewById(29009);
		infoView.getContentView().setText(activity.getOrderInfo().getTrans_order_no());
		infoView = (UIInfoHorizontal)getView().findViewById(29010);
		// The order time comes as a compact yyyyMMddHHmmss string and is shown with dashes and
		// colons.
		infoView.getContentView().setText(TimeUtil.reformatDate(activity.getOrderInfo().getTrans_order_time(), "yyyyMMddHHmmss", "yyyy-MM-dd HH:mm:ss"));
		

		//关闭
		UIGreyButton cancelButton = (UIGreyButton)getView().findViewById(29011);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The caller of this activity gets this result code, which differs from the one
				// the success page sets.
				getActivity().setResult(39321);
				getActivity().finish();
			}
		});
		//重试
		UIOrangeButton okButton = (UIOrangeButton)getView().findViewById(28999);
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Flag 0 keeps the "homepage" entry itself and pops every entry above it, this
				// page included.
				fragmentManager.popBackStack("homepage", 0);
			}
		});
	}
	
	@Override
	protected void initViews() {
		super.initViews();
	}
	
	/**
	 * 拦截返回键抬起事件
	 */
	private final View.OnKeyListener backKeyListener = new View.OnKeyListener() {
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			// Only the release of back is swallowed. The press and all other keys return false and
			// get normal handling.
			if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
				return true;
			}
			return false;
		}
	};
}
