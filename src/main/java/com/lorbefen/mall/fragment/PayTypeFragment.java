/*
 * Lets the user choose Alipay, WeChat Pay or UnionPay for an existing order and then starts the
 * chosen payment. initViews reads the order uid and amount from the arguments, hides the rows that
 * CompanyConfiguration does not support and sets the initial choice, and onClick keeps payType and
 * the check marks in step. Pressing the pay button sends payType to the server in two chained
 * requests, updatePayment and then getPayment. The payment parameters returned by the second
 * request decide whether a payment SDK is launched or the screen falls back to the order detail
 * page.
 */
package com.lorbefen.mall.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBaseResponse;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.business.order.MKOrderCenter;
import com.brilelia.lib.business.order.pay.MKPay;
import com.brilelia.lib.business.order.pay.MKPaymentResponse;
import com.brilelia.lib.foundation.alipay.PayResult;
import com.brilelia.lib.foundation.storage.MKStorage;
import com.brilelia.uikit.component.IconFontTextView;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.application.CompanyConfiguration;
import com.lorbefen.mall.activity.OrderDetailActivity;
import com.lorbefen.mall.activity.PaySuccessActivity;
import com.lorbefen.mall.utils.AndroidUtil;
import com.lorbefen.mall.utils.NumberUtil;
import com.lorbefen.mall.utils.UIUtil;

public class PayTypeFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * These codes are sent to the server as strings, for example TYPE_UNION becomes "3".
	 */
	private static final int TYPE_ALIPAY = 1;
	private static final int TYPE_WEIXIN = 2;
	private static final int TYPE_UNION = 3;

	private IconFontTextView alipaySelect;
	private IconFontTextView weixinSelect;
	private IconFontTextView unionSelect;
	private TextView priceText;
	private long sumMoney;
	String orderUid;
	/**
	 * Alipay is preselected when supported, so this value is sent if the user never taps a row.
	 */
	int payType = TYPE_ALIPAY;

	public static PayTypeFragment newInstance(String orderUid, long sumMoney) {
		PayTypeFragment fragment = new PayTypeFragment();
		Bundle args = new Bundle();
		args.putString("order_uid", orderUid);
		args.putLong("sum_money", sumMoney);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_pay_type, null);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initViews();
		bindClickListeners();
	}

	private void initViews() {
		orderUid = getArguments().getString("order_uid");
		sumMoney = getArguments().getLong("sum_money");
		alipaySelect = ((IconFontTextView) getActivity().findViewById(R.id.alipay_select));
		weixinSelect = ((IconFontTextView) getActivity().findViewById(R.id.weixin_select));
		unionSelect = ((IconFontTextView) getActivity().findViewById(R.id.union_select));
		priceText = ((TextView) getActivity().findViewById(R.id.pay_type_price));
		priceText.setText(NumberUtil.centsToYuan(sumMoney));
		getActivity().findViewById(R.id.alipay_layout).setVisibility(CompanyConfiguration.getInstance().isAipaySupported() ? View.VISIBLE : View.GONE);
		getActivity().findViewById(R.id.weixin_layout).setVisibility(CompanyConfiguration.getInstance().isWxpaySupported() ? View.VISIBLE : View.GONE);
		getActivity().findViewById(R.id.union_pay_layout).setVisibility(CompanyConfiguration.getInstance().isUnionpaySupported() ? View.VISIBLE : View.GONE);
		// Without Alipay, onClick is called directly to choose the WeChat row if it is supported
		// and otherwise the UnionPay row; this works because the direct call does not depend on
		// the listeners being bound yet.
		if (!CompanyConfiguration.getInstance().isAipaySupported()) {
			onClick(getActivity().findViewById(CompanyConfiguration.getInstance().isWxpaySupported() ? R.id.weixin_layout : R.id.union_pay_layout));
		}
	}

	/**
	 * 绑定点击监听
	 */
	private void bindClickListeners() {
		getActivity().findViewById(R.id.alipay_layout).setOnClickListener(this);
		getActivity().findViewById(R.id.weixin_layout).setOnClickListener(this);
		getActivity().findViewById(R.id.union_pay_layout).setOnClickListener(this);
		getActivity().findViewById(R.id.go_to_pay).setOnClickListener(this);
	}

	/**
	 * 点击方法
	 */
	@Override
	public void onClick(View v) {
		// Each row case sets payType, shows the check glyph on its own indicator and clears the
		// text and background of the other two, so only the chosen indicator shows the glyph.
		switch (v.getId()) {
		case R.id.weixin_layout:
			payType = TYPE_WEIXIN;
			weixinSelect.setText(getString(R.string.iconFontChecked));
			alipaySelect.setText("");
			unionSelect.setText("");
			alipaySelect.setBackgroundResource(R.drawable.unselect);
			unionSelect.setBackgroundResource(R.drawable.unselect);
			break;
		case R.id.alipay_layout:
			payType = TYPE_ALIPAY;
			alipaySelect.setText(getString(R.string.iconFontChecked));
			weixinSelect.setText("");
			unionSelect.setText("");
			weixinSelect.setBackgroundResource(R.drawable.unselect);
			unionSelect.setBackgroundResource(R.drawable.unselect);
			break;
		case R.id.union_pay_layout:
			payType = TYPE_UNION;
			unionSelect.setText(getString(R.string.iconFontChecked));
			alipaySelect.setText("");
			weixinSelect.setText("");
			alipaySelect.setBackgroundResource(R.drawable.unselect);
			weixinSelect.setBackgroundResource(R.drawable.unselect);
			break;
		case R.id.go_to_pay:
			//先更新支付参数，
			showLoading(false);
			// The chosen type is first stored on the order, and only on success is the payment
			// fetched; the loading indicator is hidden and shown again between the two requests.
			MKOrderCenter.updatePayment(orderUid, String.valueOf(payType), new MKBusinessListener() {
				@Override
				public void onSuccess(MKBaseObject object) {
					hideLoading();
					showLoading(false);
					//再获取支付参数然后跳转相应的支付
					MKOrderCenter.getPayment(orderUid, String.valueOf(payType), new MKBusinessListener() {
						@Override
						public void onSuccess(final MKBaseObject object) {
							hideLoading();
							final MKPaymentResponse response = (MKPaymentResponse) object;
							// The amount passed on to the success screen and storage comes from
							// this response, not from the sumMoney given to newInstance.
							final long pay_amount = response.getData().getPay_amount();
							switch (payType) {
							case TYPE_ALIPAY:
								// Missing payment parameters send the user to the order detail
								// page and close this screen instead of starting a payment.
								if (response.getData().getParams() == null || response.getData().getParams().getParam() == null) {
									Intent intent = new Intent(getActivity(),OrderDetailActivity.class);
									intent.putExtra("order_uid", orderUid);
									startActivity(intent);
									getActivity().finish();
									return;
								}
								// Alipay reports its result through this listener. Success opens
								// the success screen with the amount as a string and the method
								// label, failure opens the order detail page, and both finish the
								// activity.
								MKPay.aliPay(getActivity(), response.getData().getParams().getParam(), new MKPay.PayServiceListener() {
									@Override
									public void onSuccess(PayResult payResult) {
										Intent intent = new Intent(getActivity(), PaySuccessActivity.class);
										intent.putExtra("order_uid", orderUid);
										intent.putExtra("sum_money", String.valueOf(pay_amount));
										intent.putExtra("pay_type", "支付宝支付");
										startActivity(intent);
										getActivity().finish();
									}

									@Override
									public void onFail(PayResult payResult) {
										Intent intent = new Intent(getActivity(),OrderDetailActivity.class);
										intent.putExtra("order_uid", orderUid);
										startActivity(intent);
										getActivity().finish();
									}
								});
								break;
							case TYPE_WEIXIN:
								// If the WeChat client is not installed, a toast is shown and the
								// user stays on this screen to pick another method.
								if (!AndroidUtil.isAppInstalled(getActivity(), "com.tencent.mm")) {
									UIUtil.showToast(getActivity(), "请先安装微信客户端");
									return;
								}
								if (response.getData().getParams() == null) {
									Intent intent = new Intent(getActivity(),OrderDetailActivity.class);
									intent.putExtra("order_uid", orderUid);
									startActivity(intent);
									getActivity().finish();
									return;
								}
								// The WeChat and UnionPay calls get no result listener here, so
								// the order uid and amount are saved in MKStorage under these keys
								// before the SDK is launched.
								MKStorage.setStringValue("order_uid", orderUid);
								MKStorage.setStringValue("sum_money", String.valueOf(pay_amount));
								MKPay.weixinPay(getActivity(), response.getData().getParams(), getString(R.string.wx_app_id));
								break;
							case TYPE_UNION:
								if (response.getData().getParams() == null) {
									Intent intent = new Intent(getActivity(),OrderDetailActivity.class);
									intent.putExtra("order_uid", orderUid);
									startActivity(intent);
									getActivity().finish();
									return;
								}
								MKStorage.setStringValue("order_uid", orderUid);
								MKStorage.setStringValue("sum_money", String.valueOf(pay_amount));
								// Only the tn value of the parameters is handed to the UnionPay
								// call.
								MKPay.unionPay(getActivity(), response.getData().getParams().getTn(), "00");
								break;
							}
						}

						// On failure the server's message is shown and on error a generic network
						// message is shown; the user stays on this screen and can press pay again.
						@Override
						public void onFail(MKBaseObject object) {
							hideLoading();
							UIUtil.showToast(getActivity(), ((MKBaseResponse) object).getMsg());
						}

						@Override
						public void onError() {
							hideLoading();
							UIUtil.showToast(getActivity(), getString(R.string.http_error));
						}
					});
				}

				@Override
				public void onFail(MKBaseObject object) {
					hideLoading();
					MKBaseResponse response = (MKBaseResponse) object;
					UIUtil.showToast(getActivity(), response.getMsg());
				}

				@Override
				public void onError() {
					hideLoading();
					UIUtil.showToast(getActivity(), getString(R.string.http_error));
				}
			});
			break;
		}
	}
}
