/*
 * Runs checkout for a set of cart items: it builds settlement orders from the items in the intent,
 * shows four section fragments, and places and pays for the order. Settlement responses reach
 * every fragment through applySettlement, after which the discount fragment supplies the total.
 * Submitting lets each fragment write into and check an MKOrder in list order, then chains
 * asynchronous calls: add order, fetch payment parameters, then the chosen payment channel.
 * Payment outcomes open PaySuccessActivity or OrderDetailActivity, both keyed by orderUid.
 */
package com.lorbefen.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBaseResponse;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.business.consignee.MKConsignee;
import com.brilelia.lib.business.order.MKOrderCenter;
import com.brilelia.lib.business.order.add.MKAddOrderResponse;
import com.brilelia.lib.business.order.get.MKOrder;
import com.brilelia.lib.business.order.pay.MKPay;
import com.brilelia.lib.business.order.pay.MKPaymentResponse;
import com.brilelia.lib.business.trade.MKCartCenter;
import com.brilelia.lib.business.trade.cart.MKCartItem;
import com.brilelia.lib.business.trade.settlement.MKCartOrder;
import com.brilelia.lib.business.trade.settlement.MKSettlementResponse;
import com.brilelia.lib.foundation.alipay.PayResult;
import com.brilelia.lib.foundation.storage.MKStorage;
import com.brilelia.lib.utils.UIUtil;
import com.lorrevo.mobile.R;
import com.lorbefen.mall.annotation.ViewInject;
import com.lorbefen.mall.fragment.CartOrderDiscountFragment;
import com.lorbefen.mall.fragment.CartOrderFragment;
import com.lorbefen.mall.fragment.CartOrderItemListFragment;
import com.lorbefen.mall.fragment.CartOrderPayTypeFragment;
import com.lorbefen.mall.fragment.DistributionModeFragment;
import com.lorbefen.mall.utils.InjectUtils;
import com.lorbefen.mall.utils.MKModelTransfer;
import com.lorbefen.mall.utils.NumberUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CartOrderActivity2 extends BaseFragmentActivity {
	/** 来源购物车 */
	public static final int SOURCE_CART = 0;
	/** 来源立即购买 */
	public static final int SOURCE_BUY_NOW = 1;

	/**
	 * Intent extra keys read as booleans in submitOrder; both default to false.
	 */
	public static final String IS_LOTTERY = "is_lottery";
	public static final String IS_GROUP_BUY = "is_group_buy";


	/**
	 * Pay amount taken from the discount fragment on each refreshTotal. onActivityResult reuses it
	 * as sum_money when a payment result arrives.
	 */
	private long totalPrice;
	/**
	 * From the "SELLER_ID" extra; 0 when the extra is absent.
	 */
	private long sellerId; // 店铺Id
	private ArrayList<MKCartItem> cartItems = new ArrayList<MKCartItem>();
	/**
	 * From the "source_type" extra, defaulting to SOURCE_CART, and copied into the submitted
	 * order.
	 */
	private int sourceType = SOURCE_CART; // 数据来源


	/**
	 * Filled once from cartItems in loadIntentData, then shared with the discount fragment and
	 * sent with every settlement request.
	 */
	private ArrayList<MKCartOrder> settlementOrders = new ArrayList<MKCartOrder>();

	private DistributionModeFragment distributionFragment; // 配送方式
	private CartOrderItemListFragment itemListFragment; // 商品列表
	private CartOrderDiscountFragment discountFragment; // 优惠信息


	private CartOrderPayTypeFragment payTypeFragment; // 支付方式
	/**
	 * Order matters: settlement results and applyToOrder visit the sections in the order
	 * initFragments adds them.
	 */
	private List<CartOrderFragment> fragments = new ArrayList<CartOrderFragment>();

	@ViewInject(value=R.id.sum_pay_value)
	private TextView sumPayView;
	@ViewInject(value=R.id.cart_order_go_pay)
	private TextView goPayView;
	/**
	 * Set by AddOrderListener on success; every later navigation to the success or detail page
	 * passes it as order_uid.
	 */
	String orderUid; // 订单UID


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cart_order_2);
		// Views must be injected before initFragments sets the click listener on goPayView, and
		// intent data must be loaded before the fragments are built from it.
		InjectUtils.injectActivity(this);
		loadIntentData();
		initFragments();
	}

	private void loadIntentData() {
		cartItems = (ArrayList<MKCartItem>) getIntent()
				.getSerializableExtra("cart_items");
		sourceType = getIntent().getIntExtra("source_type", SOURCE_CART);
		sellerId = getIntent().getLongExtra("SELLER_ID", 0);
		settlementOrders.addAll(MKModelTransfer.toCartOrders(cartItems));
	}

	/** 请求结算(使用默认的收货地址) */
	private void requestDefaultSettlement() {
		requestSettlement(null);
	}

	/**
	 * A null consignee is passed on as a null UID. The response goes to SettlementListener, which
	 * hides loading and, on success, calls applySettlement.
	 */
	public void requestSettlement(MKConsignee consignee) {
		MKCartCenter.getSettlement(settlementOrders,
				consignee == null ? null : consignee.getConsignee_uid(),
				new SettlementListener(this));
	}

	private void initFragments() {
		distributionFragment = DistributionModeFragment.newInstance(sellerId);
		itemListFragment = CartOrderItemListFragment.newInstance(cartItems);
		discountFragment = CartOrderDiscountFragment
				.newInstance(settlementOrders);
		payTypeFragment = CartOrderPayTypeFragment.newInstance();
		fragments.add(distributionFragment);
		fragments.add(itemListFragment);
		fragments.add(discountFragment);
		fragments.add(payTypeFragment);


		// One transaction places all four fragments into their containers.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.expressContainer, distributionFragment)
				.replace(R.id.itemListContainer, itemListFragment)
				.replace(R.id.discountContainer, discountFragment)
				.replace(R.id.payTypeContainer, payTypeFragment).commit();
		goPayView.setOnClickListener(new GoPayClickListener(this));

	}

	/**
	 * Does nothing until initFragments has created the discount fragment.
	 */
	public void refreshDiscount() {
		if (discountFragment != null) {
			discountFragment.clearInputs();
		}
	}

	/**
	 * Every fragment gets the same response before the total is recalculated, so refreshTotal
	 * reads a discount fragment that has already been updated.
	 */
	void applySettlement(MKSettlementResponse settlementResponse) {
		for (CartOrderFragment fragment : fragments) {
			fragment.showSettlement(settlementResponse);
		}
		refreshTotal(); // refresh total
	}


	/**
	 * Reads discountFragment, so it must not run before initFragments.
	 */
	public void refreshTotal() {
		totalPrice = discountFragment.getPayAmount();
		sumPayView.setText("需付：￥" + NumberUtil.centsToYuan(totalPrice));
	}


	/** 向服务器端提交订单. */
	final void submitOrder() {

		MKOrder order = new MKOrder();
		order.setIs_invoice(false);
		order.setSource_type(sourceType);
		// a group buy names its group (form_group_uid) or the group item it opens one of in extend_map
		order.setIs_group_buy(getIntent().getBooleanExtra(IS_GROUP_BUY, false));
		order.setIs_lottery(getIntent().getBooleanExtra(IS_LOTTERY, false));
		order.setExtend_map((HashMap<String, String>) getIntent().getSerializableExtra("extend_map"));


		// A non-empty stored "preCode" goes into attach_info; an empty or missing one leaves it
		// unset.
		String preCode = MKStorage.getStringValue("preCode", "");
		if(!TextUtils.isEmpty(preCode)){
			order.setAttach_info(preCode);
		}

		// Any fragment can stop submission by throwing AddOrderIllegalArgumentException; its
		// message is shown and nothing is sent. Fragments before the failing one have already
		// written into the order, which is then discarded.
		try {
			// 向Order写入订单相关信息,进行校验
			for (CartOrderFragment fragment : fragments) {
				fragment.applyToOrder(order);
			}
		} catch (CartOrderFragment.AddOrderIllegalArgumentException e) {
			UIUtil.toast(this, e.getMessage());
			return;
		}


		// 提交order
		showLoading(false);
		// The pay type is read at submit time and carried in the listener, so changing the
		// selection while the request is pending does not change the channel used.
		final int payType = payTypeFragment.getPayType();

		MKOrderCenter.addOrder(order, new AddOrderListener(this, payType));


	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The request code is ignored: any returning activity whose data carries pay_result
		// "success", "fail" or "cancel", in any case, triggers navigation. Success opens the
		// success page with fragmentTag 2; fail and cancel both open the order detail with
		// fragmentTag 1.
		super.onActivityResult(requestCode, resultCode, data);

		if (data != null) {
			String payResult = data.getStringExtra("pay_result");
			if (!TextUtils.isEmpty(payResult)) {
				if (payResult.equalsIgnoreCase("success")) {
					Intent intent = new Intent(CartOrderActivity2.this, PaySuccessActivity.class);
					intent.putExtra("order_uid", orderUid);
					intent.putExtra("sum_money", String.valueOf(totalPrice));
					intent.putExtra("pay_type", "银联支付");
					intent.putExtra("fragmentTag", 2);
					startActivity(intent);
				} else if (payResult.equalsIgnoreCase("fail")) {
					Intent intent = new Intent(CartOrderActivity2.this, OrderDetailActivity.class);
					intent.putExtra("order_uid", orderUid);
					intent.putExtra("fragmentTag", 1);
					startActivity(intent);
				} else if (payResult.equalsIgnoreCase("cancel")) {
					Intent intent = new Intent(CartOrderActivity2.this, OrderDetailActivity.class);
					intent.putExtra("order_uid", orderUid);
					intent.putExtra("fragmentTag", 1);
					startActivity(intent);
				}
			}
		}
	}

	/**
	 * Settlement callback. Success, failure and error all hide loading; failure and error also show a toast.
	 */
	static class SettlementListener implements MKBusinessListener {
		final CartOrderActivity2 activity;

		SettlementListener(CartOrderActivity2 outer) {
			activity = outer;
		}

		public void onSuccess(MKBaseObject object) {
			// The cast assumes the settlement call always delivers an MKSettlementResponse on
			// success.
			activity.applySettlement((MKSettlementResponse) object);
			activity.hideLoading();
		}

		public void onFail(MKBaseObject object) {
			activity.hideLoading();
			UIUtil.toast(activity, object.getMsg());
		}

		public void onError() {
			activity.hideLoading();
			UIUtil.toast(activity, "\u7F51\u7EDC\u8FDE\u63A5\u5F02\u5E38");
		}
	}

	static class GoPayClickListener implements android.view.View.OnClickListener {

		final CartOrderActivity2 activity;

		GoPayClickListener(CartOrderActivity2 outer) {
			activity = outer;
		}

		public void onClick(View view) {
			activity.submitOrder();
		}
	}

	/**
	 * Receives the add-order result together with the pay type chosen at submit time. Fail and
	 * error only hide loading and leave the user on this screen with no message.
	 */
	static class AddOrderListener implements MKBusinessListener {

		final CartOrderActivity2 activity;
		final int payType;

		AddOrderListener(CartOrderActivity2 outer, int selectedPayType) {
			activity = outer;
			payType = selectedPayType;
		}

		public void onSuccess(MKBaseObject object) {
			activity.hideLoading();
			MKAddOrderResponse orderResponse = (MKAddOrderResponse) object;
			activity.orderUid = orderResponse.getData().getOrder_uid();
			// The success page opens with sum_money "0", and no payment request is made.
			if (TextUtils.equals("30", orderResponse.getData().getOrder_status())) {// 无需支付的订单
				Intent intent = new Intent(activity, PaySuccessActivity.class);
				intent.putExtra("order_uid", activity.orderUid);
				intent.putExtra("sum_money", "0");
				intent.putExtra("pay_type", "无");
				intent.putExtra("fragmentTag", 2);
				activity.startActivity(intent);
			} else {
				// Loading is shown again for the payment request and hidden in PaymentListener.
				activity.showLoading(false);
				// The pay type is sent as a string, so 2 becomes "2"; PaymentListener keeps this
				// listener to reach the activity and the pay type.
				MKOrderCenter.getPayment(orderResponse.getData().getOrder_uid(), String.valueOf(payType), new PaymentListener(this));
			}
		}

		public void onFail(MKBaseObject error) {
			activity.hideLoading();
		}

		public void onError() {
			activity.hideLoading();
		}
	}

	/**
	 * Dispatches on the pay type. Type 1 hands the param string to MKPay.aliPay. Type 2 stores
	 * order_uid and sum_money, then calls weixinPay with the app's wx_app_id. Type 3 stores the
	 * same values, then calls unionPay with the tn. Missing parameters for 1 or 3, a failure or an
	 * error open the order detail page with fragmentTag 1, and any other pay type only hides
	 * loading.
	 */
	static class PaymentListener implements MKBusinessListener {

		final AddOrderListener orderListener;

		PaymentListener(AddOrderListener addOrderListener) {
			orderListener = addOrderListener;
		}

		public void onSuccess(MKBaseObject object) {
			orderListener.activity.hideLoading();
			MKPaymentResponse response = (MKPaymentResponse) object;
			// The amount comes from the payment response, not from totalPrice, and is what the
			// Alipay success page and the stored sum_money receive.
			long payAmount = response.getData().getPay_amount();
			switch (orderListener.payType) {
				case 1://支付宝支付
					if(response.getData().getParams() != null
							&& response.getData().getParams().getParam() != null) {
						MKPay.aliPay(orderListener.activity, response.getData().getParams().getParam(), new AlipayResultListener(this, payAmount));
					} else {
						Intent intent = new Intent(orderListener.activity, OrderDetailActivity.class);
						intent.putExtra("order_uid", orderListener.activity.orderUid);
						intent.putExtra("fragmentTag", 1);
						orderListener.activity.startActivity(intent);
					}
					break;
				case 2: // 微信支付
					MKStorage.setStringValue("order_uid", orderListener.activity.orderUid);
					MKStorage.setStringValue("sum_money", String.valueOf(payAmount));
					MKPay.weixinPay(orderListener.activity, response.getData().getParams(), orderListener.activity.getString(R.string.wx_app_id));
					break;
				case 3: // 银联支付
					MKStorage.setStringValue("order_uid", orderListener.activity.orderUid);
					MKStorage.setStringValue("sum_money", String.valueOf(payAmount));
					if (response.getData().getParams() != null) {
						MKPay.unionPay(orderListener.activity, response.getData().getParams().getTn(), "00");
					} else {
						Intent intent = new Intent(orderListener.activity, OrderDetailActivity.class);
						intent.putExtra("order_uid", orderListener.activity.orderUid);
						intent.putExtra("fragmentTag", 1);
						orderListener.activity.startActivity(intent);
					}
					break;
			}
		}

		public void onFail(MKBaseObject object) {
			MKBaseResponse response = (MKBaseResponse) object;
			orderListener.activity.hideLoading();
			com.lorbefen.mall.utils.UIUtil.showToast(orderListener.activity, response.getMsg());
			Intent intent = new Intent(orderListener.activity, OrderDetailActivity.class);
			intent.putExtra("order_uid", orderListener.activity.orderUid);
			intent.putExtra("fragmentTag", 1);
			orderListener.activity.startActivity(intent);
		}

		public void onError() {
			orderListener.activity.hideLoading();
			Intent intent = new Intent(orderListener.activity, OrderDetailActivity.class);
			intent.putExtra("order_uid", orderListener.activity.orderUid);
			intent.putExtra("fragmentTag", 1);
			orderListener.activity.startActivity(intent);
		}
	}

	/**
	 * Maps the Alipay outcome to a page. Success opens PaySuccessActivity with the amount from the
	 * payment response and fragmentTag 2; failure opens the order detail with fragmentTag 1.
	 */
	static class AlipayResultListener implements MKPay.PayServiceListener {

		final PaymentListener parent;
		final long payAmount;

		AlipayResultListener(PaymentListener paymentListener, long amount) {
			parent = paymentListener;
			payAmount = amount;
		}

		public void onSuccess(PayResult payResult) {
			Intent intent = new Intent(parent.orderListener.activity, PaySuccessActivity.class);
			intent.putExtra("order_uid", parent.orderListener.activity.orderUid);
			intent.putExtra("sum_money", String.valueOf(payAmount));
			intent.putExtra("pay_type", "\u652F\u4ED8\u5B9D\u652F\u4ED8");
			intent.putExtra("fragmentTag", 2);
			parent.orderListener.activity.startActivity(intent);
		}

		public void onFail(PayResult payResult) {
			Intent intent = new Intent(parent.orderListener.activity, OrderDetailActivity.class);
			intent.putExtra("order_uid", parent.orderListener.activity.orderUid);
			intent.putExtra("fragmentTag", 1);
			parent.orderListener.activity.startActivity(intent);
		}
	}
}
