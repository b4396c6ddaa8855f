/*
 * Lists the user's bound fast-pay cards and lets the user pay with one, add one or delete one. The
 * list comes from a FastPaySearchVo argument. A tap opens the check screen for that card, and the
 * add-card layout opens the banks screen. A long press saves the row in selectedPosition and shows
 * a bottom popup. Its delete button sends a signed cancel request, and DeleteFastPayCardHandler
 * then calls removeSelectedCard. When the last card is removed, the channel area switches to the
 * fast-pay-only fragment.
 */
package cn.velrivik.sumpay.plugin.fragment.paychannel;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.velrivik.sumpay.plugin.activity.SumpayPaymentActivity;
import cn.velrivik.sumpay.plugin.adapter.SumpayFastPayCardsAdapter;
import cn.velrivik.sumpay.plugin.config.SumpayPaymentCommandIDs;
import cn.velrivik.sumpay.plugin.data.param.DeleteFastPayCardParam;
import cn.velrivik.sumpay.plugin.data.vo.FastPayCardInfoVo;
import cn.velrivik.sumpay.plugin.data.vo.FastPaySearchVo;
import cn.velrivik.sumpay.plugin.fragment.SumpayPaymentBaseFragment;
import cn.velrivik.sumpay.plugin.fragment.banks.SumpayPaymentBanksFragment;
import cn.velrivik.sumpay.plugin.fragment.check.SumpayPaymentCheckFragment;
import cn.velrivik.sumpay.plugin.net.SumpayPaymentBaseHandler;
import cn.velrivik.sumpay.plugin.net.SumpayPaymentCommand;
import cn.velrivik.sumpay.plugin.net.SumpayPaymentPostAsynTask;
import cn.velrivik.sumpay.plugin.util.Log;
import cn.velrivik.sumpay.plugin.util.RSAUtil;
import cn.velrivik.sumpay.plugin.util.Util;
import cn.velrivik.sumpay.plugin.view.deletecard.SumpayPaymentDeleteFastPayCard;
import cn.velrivik.sumpay.plugin.view.paychannel.SumpayPaymentChannelHasBindCardsView;

import java.io.Serializable;
import java.util.List;

/**
 * 已绑定快捷卡列表Fragment
 */
public class SumpayPaymentChannelHasBindCardsFragment extends SumpayPaymentBaseFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	/**
	 * 已绑定的快捷卡卡列表
	 */
	private ListView cardListView;
	/**
	 * 已绑定的快捷卡卡列表Adapter
	 */
	private SumpayFastPayCardsAdapter cardsAdapter;
	/**
	 * 已绑定的快捷卡卡列表
	 */
	private List<FastPayCardInfoVo> cards;

	/**
	 * 删除卡选择弹出窗口
	 */
	PopupWindow deletePopup;
	/**
	 * 已选择要删除的银行卡位置
	 */
	int selectedPosition = -1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return new SumpayPaymentChannelHasBindCardsView(getActivity());
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	protected void initViews() {
		super.initViews();
		// Row taps go to onItemClick and long presses go to onItemLongClick; the layout with id
		// 28999 goes to onClick.
		cardListView = (ListView) getView().findViewById(29206);
		cardListView.setOnItemClickListener(this);
		cardListView.setOnItemLongClickListener(this);
		((LinearLayout) getView().findViewById(28999))
				.setOnClickListener(this);

		// If the argument is missing or of another type, cards and cardsAdapter stay null, and
		// onItemClick then ignores every tap.
		Serializable serializable = getArguments().getSerializable("fastPaySearchVo");
		if (serializable != null && serializable instanceof FastPaySearchVo) {
			Log.debug("获取绑定卡");
			cards = ((FastPaySearchVo) serializable).getCards();
			cardsAdapter = new SumpayFastPayCardsAdapter(getActivity(), cards);
			cardListView.setAdapter(cardsAdapter);
		}
	}

	@Override
	public void onClick(View v) {
		// This uses the parent fragment's manager, so the banks screen replaces the whole
		// container 5923, not just this child. cardType 78483 matches the id of the first fast-pay
		// button in the sibling fragments.
		FragmentTransaction transaction = this.getParentFragment().getFragmentManager()
				.beginTransaction();
		SumpayPaymentBanksFragment fragment = new SumpayPaymentBanksFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("cardType", 78483);
		fragment.setArguments(bundle);
		transaction.replace(5923, fragment, "banks");
		transaction.addToBackStack("banks");
		transaction.commit();

	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		Log.debug("onItemLongClick");
		// The popup spans the full screen width and is 122 dp tall, converted to pixels.
		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		SumpayPaymentDeleteFastPayCard deleteFastPayCard = new SumpayPaymentDeleteFastPayCard(
				getActivity());

		// The popup is only created when the field is null. Both popup buttons reset the field to
		// null after dismissing, so the next long press builds a fresh popup.
		if (deletePopup == null) {
			deletePopup = new PopupWindow(deleteFastPayCard, displayMetrics.widthPixels,
					Util.dipToPx(getActivity(), 122f));
		}
		deletePopup.setFocusable(true);
		deletePopup.setOutsideTouchable(false);
		deletePopup.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);

		// The delete button reads this field when it is clicked, and removeSelectedCard reads it
		// again when the response arrives, so it holds the most recently long-pressed row.
		this.selectedPosition = position;

		deleteFastPayCard.getDeleteButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				deleteCard(selectedPosition);
				deletePopup.dismiss();
				deletePopup = null;
			}
		});
		deleteFastPayCard.getCancelButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				deletePopup.dismiss();
				deletePopup = null;
			}
		});
		// Returning true consumes the long press, so the same press does not also reach
		// onItemClick.
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions past the end of the list, or any tap while cards is null, do nothing.
		if (cards != null && position < cards.size()) {
			FastPayCardInfoVo vo = cards.get(position);
			// The chosen card goes to the check screen as "fastPayCardInfoVo", and that screen
			// replaces container 5923 through the parent's manager.
			FragmentTransaction transaction = this.getParentFragment().getFragmentManager()
					.beginTransaction();
			SumpayPaymentCheckFragment fragment = new SumpayPaymentCheckFragment();
			Bundle bundle = new Bundle();
			bundle.putSerializable("fastPayCardInfoVo", vo);
			fragment.setArguments(bundle);
			transaction.replace(5923, fragment, "fastPayCheck");
			transaction.addToBackStack("fastPayCheck");
			transaction.commit();
		}
	}

	static class DeleteFastPayCardHandler extends SumpayPaymentBaseHandler {

		public DeleteFastPayCardHandler(Fragment fragment) {
			super(fragment);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The card is dropped from the list whenever a DELETE_FAST_PAY_CARD message arrives
			// with the inherited handled flag still false.
			if (msg.what == SumpayPaymentCommandIDs.DELETE_FAST_PAY_CARD) {
				if (!handled) {
					((SumpayPaymentChannelHasBindCardsFragment) fragmentRef.get()).removeSelectedCard();
				}
			}
		}

	}

	/**
	 * 删除快捷卡
	 */
	final void deleteCard(int position) {
		// The server identifies the card by its auth_code; remark is sent empty, and the signature
		// is computed last over param.toString().
		FastPayCardInfoVo delineInfoVo = cards.get(position);
		SumpayPaymentActivity activity = (SumpayPaymentActivity) getActivity();
		DeleteFastPayCardParam deletePayCardParam = new DeleteFastPayCardParam();
		deletePayCardParam.setService("sumpay.mobile.user.bank.fastpay.cancel");
		deletePayCardParam.setMer_id(activity.getOrderInfo().getMer_id());
		deletePayCardParam.setCst_no(activity.getOrderInfo().getCstno());
		deletePayCardParam.setAuth_code(delineInfoVo.getAuth_code());
		deletePayCardParam.setRemark("");
		deletePayCardParam.setSign(RSAUtil.sign(deletePayCardParam.toString(), "utf-8"));
		SumpayPaymentCommand command = new SumpayPaymentCommand(SumpayPaymentCommandIDs.DELETE_FAST_PAY_CARD, new DeleteFastPayCardHandler(
				this));
		command.param = deletePayCardParam;
		// showDialog is left at the command's default, while the launch requests set it to false.
		new SumpayPaymentPostAsynTask(getActivity(), command).execute();
	}

	/**
	 * 从列表中移除已选择要删除的快捷卡
	 */
	private void removeSelectedCard() {
		// Example: with 3 cards and selectedPosition 1, the second card is removed and the adapter
		// refreshes with 2. If the only card is removed, the size is 0 and the else branch runs.
		cards.remove(selectedPosition);
		if (cards.size() > 0) {
			cardsAdapter.setCards(cards);
			cardsAdapter.notifyDataSetChanged();
		}else{//没有快捷卡需要跳转回首次使用快捷支付界面
			SumpayPaymentActivity activity = (SumpayPaymentActivity) getActivity();
			// The parent's child manager is popped inclusively through "selectFastPayCardChannel".
			// SumpayPaymentOnlyFastPayChildFragment then takes channel container 29043, with
			// sdk_bottom_info from the order info as its footer text.
			FragmentManager fragmentManager = getParentFragment().getChildFragmentManager();
			fragmentManager.popBackStack("selectFastPayCardChannel", FragmentManager.POP_BACK_STACK_INCLUSIVE);
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			SumpayPaymentOnlyFastPayChildFragment fragment = new SumpayPaymentOnlyFastPayChildFragment();
			Bundle bundle = new Bundle();
			bundle.putString("sdk_bottom_info", activity.getOrderInfo().getSdk_bottom_info());
			fragment.setArguments(bundle);
			fragmentTransaction.replace(29043, fragment, "selectFastPayTypeChannel");
			fragmentTransaction.addToBackStack("selectFastPayTypeChannel");
			fragmentTransaction.commit();
		}
	}

	@Override
	public void onDestroy() {
		if (cards != null) {
			// removeAll with the list itself empties it before the reference is dropped.
			cards.removeAll(cards);
			cards = null;
		}
		super.onDestroy();
	}

}
