/*
 * Drives the payment home page. initViews fills the order summary from the activity's order info,
 * and onActivityCreated reads the launch arguments to choose which channel fragment goes into
 * child container 29043. For merchant type "1" with a payment password set, the choice waits for
 * an asynchronous card search, and HomePageHandler reports its result back to this fragment. Each
 * show method replaces that container and adds one named entry to the child back stack. Help and
 * going back act through the inherited fragmentManager and the activity.
 */
package cn.velrivik.sumpay.plugin.fragment.homepage;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import cn.velrivik.sumpay.plugin.activity.SumpayPaymentActivity;
import cn.velrivik.sumpay.plugin.config.SumpayPaymentCommandIDs;
import cn.velrivik.sumpay.plugin.config.SumpayPaymentOrderInfo;
import cn.velrivik.sumpay.plugin.data.param.DataInitParam;
import cn.velrivik.sumpay.plugin.data.vo.FastPaySearchVo;
import cn.velrivik.sumpay.plugin.fragment.SumpayPaymentBaseFragment;
import cn.velrivik.sumpay.plugin.fragment.account.SumpayPaymentAccountPaymentChildFragment;
import cn.velrivik.sumpay.plugin.fragment.help.SumpayPaymentHelpFragment;
import cn.velrivik.sumpay.plugin.fragment.paychannel.SumpayPaymentChannelHasBindCardsFragment;
import cn.velrivik.sumpay.plugin.fragment.paychannel.SumpayPaymentFastPayAndAccountChildFragment;
import cn.velrivik.sumpay.plugin.fragment.paychannel.SumpayPaymentOnlyFastPayChildFragment;
import cn.velrivik.sumpay.plugin.net.SumpayPaymentBaseHandler;
import cn.velrivik.sumpay.plugin.net.SumpayPaymentCommand;
import cn.velrivik.sumpay.plugin.net.SumpayPaymentPostAsynTask;
import cn.velrivik.sumpay.plugin.util.Log;
import cn.velrivik.sumpay.plugin.util.RSAUtil;
import cn.velrivik.sumpay.plugin.util.TimeUtil;
import cn.velrivik.sumpay.plugin.view.homepage.SumpayPaymentHomepageView;
import cn.velrivik.sumpay.plugin.widget.dialog.UIConfirmDialog;
import cn.velrivik.sumpay.plugin.widget.info.UIAmountInfoHorizontal;
import cn.velrivik.sumpay.plugin.widget.info.UIInfoHorizontal;

public class SumpayPaymentHomepageFragment extends SumpayPaymentBaseFragment
		implements OnClickListener {

	/**
	 * Comes from the "sdk_bottom_info" argument and is passed unchanged to the only-fast-pay and
	 * fast-pay-and-account child fragments.
	 */
	private String bottomInfo;
	/**
	 * Only the value "0" is tested, meaning no payment password is set.
	 */
	private String passSet;
	/**
	 * "1" and "2" have their own branches; any other value, null included, falls to the
	 * combined-channel branch.
	 */
	private String merchantType;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		return new SumpayPaymentHomepageView(getActivity(), false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		Log.debug("savedInstanceState is null ? " + (savedInstanceState == null));

		// 字段mPay_passSet
		// 0: not set passwd
		passSet = getArguments().getString("mPay_passSet");

		// 字段sdk_bottom_info
		bottomInfo = getArguments().getString("sdk_bottom_info");

		// 字段merchant_type
		// 1:仅支持快捷支付
		merchantType = getArguments().getString("merchant_type");
		Log.debug("BackStackEntryCount is : "
				+ getChildFragmentManager().getBackStackEntryCount());
		// With type "1", passSet "0" shows only fast pay, while any other passSet, null included,
		// starts the card search. Type "2" shows only fast pay whatever passSet is.
		if ("1".equals(merchantType)) {
			// 仅支持快捷支付
			if ("0".equals(passSet)) {
				// 尚未设置支付密码，仅支付绑定银行卡入口。
				showOnlyFastPayChannel();
			} else {
				// 已设置支付密码，调接口查询和显示已绑定的银行卡列表
				queryFastPayCards();
			}
		} else if ("2".equals(merchantType)) {
			showOnlyFastPayChannel();
		} else if (1 != getChildFragmentManager().getBackStackEntryCount()) {
			// 支持快捷支付和金账户
			SumpayPaymentActivity activity = (SumpayPaymentActivity) getActivity();
			// This branch is reached only when the child back stack does not hold exactly one
			// entry. Each show method adds one entry, so a count of 1 means a channel fragment is
			// already in place and nothing is added. When the user is logged in, the account-only
			// channel is shown; otherwise the combined one is.
			if (activity.isHasLogin()) {
				Log.debug("已经登录");
				showAccountChannel();
			} else {
				showFastPayAndAccountChannel();
			}
		}
	}

	@Override
	protected void initViews() {
		super.initViews();

		// 帮助点击的监听
		View helpView = getView().findViewById(29028);
		// The help entry may be absent from the view, so the listener is attached only when it is
		// found.
		if (helpView != null) {
			helpView.setOnClickListener(this);
		}

		SumpayPaymentActivity activity = (SumpayPaymentActivity) getActivity();
		SumpayPaymentOrderInfo orderInfo = activity.getOrderInfo();
		// 商品名称
		UIInfoHorizontal goodsNameInfo = (UIInfoHorizontal) getView()
				.findViewById(29032);
		goodsNameInfo.getContentView().setText(orderInfo.getGoods_name());
		// 金额
		UIAmountInfoHorizontal amountInfo = (UIAmountInfoHorizontal) getView()
				.findViewById(29033);
		amountInfo.getAmountView().setText(orderInfo.getOrder_amt());
		// 商家
		UIInfoHorizontal merInfo = (UIInfoHorizontal) getView().findViewById(
				29040);
		merInfo.getContentView().setText(orderInfo.getMer_name());
		// 订单号码
		UIInfoHorizontal orderNo = (UIInfoHorizontal) getView().findViewById(
				29041);
		orderNo.getContentView().setText(orderInfo.getTrans_order_no());
		// 订单时期
		UIInfoHorizontal orderDate = (UIInfoHorizontal) getView().findViewById(
				29042);
		// The order time arrives as yyyyMMddHHmmss and is shown as yyyy-MM-dd HH:mm:ss.
		orderDate.getContentView().setText(
				TimeUtil.reformatDate(orderInfo.getTrans_order_time(),
						"yyyyMMddHHmmss", "yyyy-MM-dd HH:mm:ss"));
	}

	/**
	 * show only FastPay channel
	 */
	private void showOnlyFastPayChannel() {
		// replace removes whatever child fragment currently sits in 29043; the tag and the
		// back-stack name are both "selectFastPayTypeChannel".
		FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
		SumpayPaymentOnlyFastPayChildFragment onlyFastPayChildFragment = new SumpayPaymentOnlyFastPayChildFragment();

		Bundle bundle = new Bundle();
		bundle.putString("sdk_bottom_info", bottomInfo);

		onlyFastPayChildFragment.setArguments(bundle);

		fragmentTransaction.replace(29043,
				onlyFastPayChildFragment, "selectFastPayTypeChannel");
		fragmentTransaction.addToBackStack("selectFastPayTypeChannel");
		fragmentTransaction.commit();
	}

	private void showHasBindCardsChannel(FastPaySearchVo vo) {
		FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
		SumpayPaymentChannelHasBindCardsFragment hasBindCardsFragment = new SumpayPaymentChannelHasBindCardsFragment();

		Bundle bundle = new Bundle();
		// The search result reaches the child as a Serializable under "fastPaySearchVo".
		bundle.putSerializable("fastPaySearchVo", vo);

		hasBindCardsFragment.setArguments(bundle);

		fragmentTransaction.replace(29043,
				hasBindCardsFragment, "selectFastPayCardChannel");
		fragmentTransaction.addToBackStack("selectFastPayCardChannel");
		fragmentTransaction.commit();
	}

	/**
	 * show FastPay and Account channels
	 */
	private void showFastPayAndAccountChannel() {
		FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
		SumpayPaymentFastPayAndAccountChildFragment fastPayAndAccountChannelsFragment = new SumpayPaymentFastPayAndAccountChildFragment();

		Bundle bundle = new Bundle();
		bundle.putString("sdk_bottom_info", bottomInfo);

		fastPayAndAccountChannelsFragment.setArguments(bundle);

		fragmentTransaction.replace(29043,
				fastPayAndAccountChannelsFragment, "fastPayAndAccountChannel");
		// showAccountChannel pops by this name, so the two strings must stay equal.
		fragmentTransaction.addToBackStack("fastPayAndAccountChannel");
		fragmentTransaction.commit();
	}

	/**
	 * show Account channel only(已经登录)
	 */
	private void showAccountChannel() {
		FragmentManager fragmentManager = getChildFragmentManager();
		// POP_BACK_STACK_INCLUSIVE removes the combined-channel entry itself and everything above
		// it before the account fragment is added. If no entry has that name, nothing is popped.
		fragmentManager.popBackStack("fastPayAndAccountChannel",
				FragmentManager.POP_BACK_STACK_INCLUSIVE);
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		SumpayPaymentAccountPaymentChildFragment fragment = new SumpayPaymentAccountPaymentChildFragment();
		Log.debug("create fragment");
		fragmentTransaction.replace(29043, fragment, "accountChannel");
		fragmentTransaction.addToBackStack("accountChannel");
		fragmentTransaction.commit();
	}

	// 查询绑定一次成功的银行卡信息
	private void queryFastPayCards() {
		SumpayPaymentActivity activity = (SumpayPaymentActivity) getActivity();

		DataInitParam param = new DataInitParam();
		param.setService("sumpay.mobile.user.bank.fastpay.search");
		param.setMer_id(activity.getOrderInfo().getMer_id());
		param.setCst_no(activity.getOrderInfo().getCstno());

		String paramString = param.toString();
		// The signature is taken from param.toString() before setSign runs, so it is computed
		// while the sign is still unset.
		String sign = RSAUtil.sign(paramString, "utf-8");
		param.setSign(sign);

		SumpayPaymentCommand command = new SumpayPaymentCommand(
				SumpayPaymentCommandIDs.FASTPAY_SEARCH, new HomePageHandler(this));
		command.param = param;

		new SumpayPaymentPostAsynTask(getActivity(), command).execute();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == 29028) {
			// Uses the inherited fragmentManager and container 5923 rather than the child manager
			// and 29043. Back then returns through the "help" entry.
			mFragmentTransaction = fragmentManager.beginTransaction();
			SumpayPaymentHelpFragment fragment = new SumpayPaymentHelpFragment();
			Bundle args = new Bundle();
			args.putString("content", "1.什么是快捷支付？\n"
					+ "答：快捷支付是云汇通收银台联合各大银行推出的全新的支付方式。只要您有银行卡，就可以在云汇通收银台付款。付款时无需登录网上银行，凭手机支付密码和手机校验码即可完成付款。\n"
					+ "\n" + "2.没有网上银行，怎样用储蓄卡付款？\n" + "答：您可使用储蓄卡快捷支付轻松完成付款。\n" + "\n"
					+ "3.我有网上银行，如何在线开通储蓄卡快捷支付？\n" + "答：在云汇通收银台填写信息后，根据页面引导完成开通。\n" + "\n"
					+ "4.为什么银行卡已经扣款，但云汇通收银台中没有显示？\n" + "答：有可能因为网络原因导致，将在第二个工作日恢复。\n" + "\n"
					+ "5.如何修改预留手机号码？\n" + "答：请携带身份证及银行卡至目标银行柜台进行修改。\n" + "\n"
					+ "6.可以使用他人的储蓄卡开通快捷支付么？\n"
					+ "答：不可以。为了您的支付账号和银行储蓄卡的安全，请使用本人银行卡开通快捷支付。\n"
					+ "\n" + "7.快捷支付限额可以提升么？ \n" + "答：不可以。 \n" + "\n"
					+ "8.为什么要填写个人信息？\n"
					+ "答：为了保障您的资金安全，首次使用快捷支付需要将您的信息与银行核对，核对成功后，下次支付无需再次输入，凭手机支付密码和手机校验码即可完成付款。\n"
					+ "\n" + "9.无法收到手机短信校验码怎么办？\n"
					+ "答：请确认您当前使用的手机号码和信用卡在银行留存的手机号码一致。如果不一致，请致电银行卡背面的客服热线，修改留存的手机号码。");
			fragment.setArguments(args);
			mFragmentTransaction.replace(5923, fragment, "help");
			mFragmentTransaction.addToBackStack("help");
			mFragmentTransaction.commit();
		}
	}

	@Override
	protected void goBack() {
		// Overrides the base back handling so the user must first confirm abandoning the
		// unfinished transaction.
		final UIConfirmDialog dialog = new UIConfirmDialog(getActivity(),
				"交易尚未完成，确定放弃？", null, null);
		dialog.getConfirmButton().setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();

				// The dialog is closed first. Result code 34953 is set for the activity's caller
				// before the activity finishes.
				getActivity().setResult(34953);
				getActivity().finish();
			}
		});
		dialog.show();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.debug("SumpayPaymentHomepageFragment destroy");
	}

	/**
	 * Being static, it holds no implicit reference to the outer fragment and reaches it only
	 * through the inherited fragmentRef.
	 */
	static class HomePageHandler extends SumpayPaymentBaseHandler {

		public HomePageHandler(Fragment fragment) {
			super(fragment);
		}

		@Override
		public void handleMessage(Message msg) {
			// handled and command are inherited fields, read after the base handler has run. A
			// true handled stops any further processing here.
			super.handleMessage(msg);
			if (msg.what == SumpayPaymentCommandIDs.FASTPAY_SEARCH) {
				if (handled) {
					return;
				}
				handleSearchResult(command);
			}
		}

		private void handleSearchResult(SumpayPaymentCommand command) {
			FastPaySearchVo vo = (FastPaySearchVo) command.resultVo;
			// On failure nothing is shown. On success a null or empty card list counts as 0, so
			// only fast pay is shown, while a list of 2 cards passes the whole vo to
			// showHasBindCardsChannel.
			if (command.success) {
				SumpayPaymentHomepageFragment fragment = (SumpayPaymentHomepageFragment) fragmentRef
						.get();
				int cardsCount = vo.getCards() == null ? 0 : vo.getCards()
						.size();
				if (0 == cardsCount) {
					fragment.showOnlyFastPayChannel();
				} else {
					fragment.showHasBindCardsChannel(vo);
				}
			}
		}
	}
}
