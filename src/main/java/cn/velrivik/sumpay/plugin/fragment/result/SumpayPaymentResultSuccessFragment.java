/*
 * Shows the successful-payment page with the same order fields as the failure page, read from the
 * hosting SumpayPaymentActivity. The back key is swallowed, so the finish button is the only way
 * out. It sets a result code and closes the activity. All wiring happens in onActivityCreated,
 * once both the view and the activity are available.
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
import cn.velrivik.sumpay.plugin.view.result.SumpayPaymentResultSuccessView;
import cn.velrivik.sumpay.plugin.widget.button.UIOrangeButton;
import cn.velrivik.sumpay.plugin.widget.info.UIInfoHorizontal;

/**
 * 支付成功显示Fragment
 * 
 *
 */
public class SumpayPaymentResultSuccessFragment extends SumpayPaymentBaseFragment {

	public SumpayPaymentResultSuccessFragment() {
		super();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		SumpayPaymentResultSuccessView view = new SumpayPaymentResultSuccessView(getActivity());
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// The view's key listener sees the back key only while the view holds focus.
		getView().setFocusable(true);
		getView().setFocusableInTouchMode(true);
		getView().requestFocus();
		getView().setOnKeyListener(backKeyListener);//监听返回键
		
		SumpayPaymentActivity activity = (SumpayPaymentActivity)getActivity();
		
		//info

		UIInfoHorizontal infoView = (UIInfoHorizontal)getView().findViewById(29000);
		infoView.getContentView().setText(activity.getOrderInfo().getGoods_name());

		infoView = (UIInfoHorizontal)getView().findViewById(29001);
		// The amount becomes text with 元 appended; an amount of 12.5 shows as "12.5元".
		infoView.getContentView().setText(""+activity.getOrderInfo().getOrder_amt()+"元");

		infoView = (UIInfoHorizontal)getView().findViewById(29008);
		infoView.getContentView().setText(activity.getOrderInfo().getMer_name());

		infoView = (UIInfoHorizontal)getView().findViewById(29009);
		infoView.getContentView().setText(activity.getOrderInfo().getTrans_order_no());

		infoView = (UIInfoHorizontal)getView().findViewById(29010);
		// The compact yyyyMMddHHmmss order time is shown as yyyy-MM-dd HH:mm:ss.
		infoView.getContentView().setText(TimeUtil.reformatDate(activity.getOrderInfo().getTrans_order_time(), "yyyyMMddHHmmss", "yyyy-MM-dd HH:mm:ss"));
		

		//完成

		UIOrangeButton okButton = (UIOrangeButton)getView().findViewById(28999);
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This is the success result code read by whoever started the activity; it differs
				// from the failure page's code.
				getActivity().setResult(34952);
				getActivity().finish();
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
			// Only the back release is consumed. Other keys and the back press return false.
			if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
				return true;
			}
			return false;
		}
	};
}
