/*
 * Lets the user pick a bank for a new credit or savings card. One list of supported banks is kept
 * per card type, and the adapter is pointed at whichever list matches the selected type; the radio
 * group switches between them. If either list is still null when views are set up, a signed
 * bank-info request is posted in the background, and its handler fills both lists and refreshes
 * the adapter. Tapping a bank passes that bank in a bundle to the add-card screen for the current
 * type, which is pushed onto the back stack.
 */
package cn.velrivik.sumpay.plugin.fragment.banks;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.velrivik.sumpay.plugin.activity.SumpayPaymentActivity;
import cn.velrivik.sumpay.plugin.adapter.SumpayPaymentBanksAdapter;
import cn.velrivik.sumpay.plugin.config.SumpayPaymentCommandIDs;
import cn.velrivik.sumpay.plugin.data.param.SupportBankInfoSearchParam;
import cn.velrivik.sumpay.plugin.data.vo.BankInfoVo;
import cn.velrivik.sumpay.plugin.data.vo.SupporBankInfoVo;
import cn.velrivik.sumpay.plugin.fragment.SumpayPaymentBaseFragment;
import cn.velrivik.sumpay.plugin.fragment.card.SumpayPaymentAddCreditCardFragment;
import cn.velrivik.sumpay.plugin.fragment.card.SumpayPaymentAddSavingsCardFragment;
import cn.velrivik.sumpay.plugin.net.SumpayPaymentBaseHandler;
import cn.velrivik.sumpay.plugin.net.SumpayPaymentCommand;
import cn.velrivik.sumpay.plugin.net.SumpayPaymentPostAsynTask;
import cn.velrivik.sumpay.plugin.util.RSAUtil;
import cn.velrivik.sumpay.plugin.view.banks.SumpayPaymentSelectBankView;
import cn.velrivik.sumpay.plugin.widget.radiogroup.UICardTypeRadioGroup;

import java.util.ArrayList;
import java.util.List;

public class SumpayPaymentBanksFragment extends SumpayPaymentBaseFragment
		implements AdapterView.OnItemClickListener, UICardTypeRadioGroup.OnCardTypeChanged {
	private ListView listView;
	private UICardTypeRadioGroup cardTypeGroup;
	private SumpayPaymentBanksAdapter adapter;
	private List<BankInfoVo> savingsBanks, creditBanks;
	/**
	 * -1 means the value has not yet been read from the arguments; once it is set, a recreated
	 * view keeps the user's last choice instead of the argument.
	 */
	private int cardType = -1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.i("TAG", "SumpayPaymentBanksFragment onCreateView");
		if (-1 == cardType) {
			// A missing "cardType" key gives 0, which matches neither type, so no bank list is
			// handed to the adapter in initViews.
			cardType = getArguments().getInt("cardType");
		}
		return new SumpayPaymentSelectBankView(getActivity());
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	protected void initViews() {
		super.initViews();
		Log.i("TAG", "SumpayPaymentBanksFragment getAllViewsAndListener");
		cardTypeGroup = (UICardTypeRadioGroup) getView().findViewById(
				28977);
		// The group is checked before the listener is attached, so this starting selection does
		// not go through onCardTypeChanged.
		cardTypeGroup.setCheckedId(cardType);
		cardTypeGroup.setOnCardTypeChanged(this);
		listView = (ListView) getView().findViewById(28976);

		adapter = new SumpayPaymentBanksAdapter(getActivity());
		// When the fragment comes back from the back stack its lists are still loaded and are
		// handed over here; on the first pass they are null and the handler supplies them later.
		if (cardType == 78483) {// 信用卡
			adapter.setBanks(creditBanks);
		} else if (cardType == 78484) {// 储蓄卡
			adapter.setBanks(savingsBanks);
		}
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		// The fetch runs only while a list is missing, so returning from the add-card screen
		// reuses the banks already loaded.
		if (null == creditBanks || null == savingsBanks) {
			loadSupportBanks();
		}
	}

	/**
	 * Builds a request for the bank-info service using the merchant id from the host activity's
	 * order, signs the parameter's string form, and posts it; the reply arrives in
	 * SupportBankSearchHandler. The host must be a SumpayPaymentActivity, or the cast throws
	 * ClassCastException.
	 */
	private void loadSupportBanks() {
		SumpayPaymentActivity activity = (SumpayPaymentActivity) getActivity();
		SupportBankInfoSearchParam bankSearchParam = new SupportBankInfoSearchParam();
		bankSearchParam.setService("sumpay.mobile.bank.info.search");
		bankSearchParam.setMer_id(activity.getOrderInfo().getMer_id());
		bankSearchParam.setSign(RSAUtil.sign(bankSearchParam.toString(),
				"utf-8"));

		SumpayPaymentCommand bankSearchCommand = new SumpayPaymentCommand(
				SumpayPaymentCommandIDs.BANK_INFO_SEARCH, new SupportBankSearchHandler(this));
		bankSearchCommand.param = bankSearchParam;
		new SumpayPaymentPostAsynTask(getActivity(), bankSearchCommand)
				.execute();
	}

	@Override
	public void onCardTypeChanged(int type) {
		cardType = type;
		// For any other value, cardType is still updated but the adapter keeps its previous list.
		switch (type) {// 准备改变的cardType
		case 78483:
			adapter.setBanks(creditBanks);
			adapter.notifyDataSetChanged();
			break;

		case 78484:
			adapter.setBanks(savingsBanks);
			adapter.notifyDataSetChanged();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		transaction = fragmentManager.beginTransaction();
		Bundle bundle = null;
		if (cardType == 78483) {// 信用卡
			bundle = new Bundle();
			// position indexes the list the adapter shows, which is the credit list while cardType
			// holds the credit value.
			bundle.putSerializable("bankInfo", creditBanks.get(position));
			SumpayPaymentAddCreditCardFragment fragment = new SumpayPaymentAddCreditCardFragment();
			fragment.setArguments(bundle);
			transaction
					.replace(5923, fragment, "addCard");
			transaction.addToBackStack("addCard");
			transaction.commit();
		} else {// 储蓄卡
			bundle = new Bundle();
			bundle.putSerializable("bankInfo", savingsBanks.get(position));
			SumpayPaymentAddSavingsCardFragment fragment = new SumpayPaymentAddSavingsCardFragment();
			fragment.setArguments(bundle);
			transaction
					.replace(5923, fragment, "addCard");
			transaction.addToBackStack("addCard");
			transaction.commit();
		}
	}

	@Override
	public void onDestroy() {// recycle all resources
		// Both lists are emptied and then set to null; a null list is what makes the next
		// initViews call loadSupportBanks.
		if (null != creditBanks) {
			creditBanks.removeAll(creditBanks);
			creditBanks = null;
		}
		if (null != savingsBanks) {
			savingsBanks.removeAll(savingsBanks);
			savingsBanks = null;
		}
		super.onDestroy();
	}

	/**
	 * A static nested class that reaches the fragment through fragmentRef.get() rather than
	 * through an outer-instance reference.
	 */
	static class SupportBankSearchHandler extends SumpayPaymentBaseHandler {

		public SupportBankSearchHandler(Fragment fragment) {
			super(fragment);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Acts only on the bank-search reply, and only when the base handler has left handled
			// false.
			if (msg.what == SumpayPaymentCommandIDs.BANK_INFO_SEARCH && !handled) {
				SumpayPaymentBanksFragment fragment = (SumpayPaymentBanksFragment) fragmentRef
						.get();
				SupporBankInfoVo supporBankInfo = (SupporBankInfoVo) command.resultVo;
				// A list is created only if it is still null, and the adapter is pointed at it
				// only when it matches the current type; an existing list is appended to. Example:
				// with cardType at the credit value and both lists null, the adapter gets the new
				// empty credit list, both lists are then filled, and the single
				// notifyDataSetChanged below refreshes the view.
				if (null == fragment.creditBanks) {
					fragment.creditBanks = new ArrayList<BankInfoVo>();
					if (fragment.cardType == 78483) {
						fragment.adapter.setBanks(fragment.creditBanks);
					}
				}
				fragment.creditBanks.addAll(supporBankInfo.getCreditBanks());

				if (null == fragment.savingsBanks) {
					fragment.savingsBanks = new ArrayList<BankInfoVo>();
					if (fragment.cardType == 78484) {
						fragment.adapter.setBanks(fragment.savingsBanks);
					}
				}
				fragment.savingsBanks.addAll(supporBankInfo.getSavingsBanks());

				fragment.adapter.notifyDataSetChanged();
			}

		}

	}
}
