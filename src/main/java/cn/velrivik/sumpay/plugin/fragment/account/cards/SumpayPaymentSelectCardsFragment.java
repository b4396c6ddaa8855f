/*
 * Shows a list of cards with two buttons: one pushes the card-binding screen onto the back stack,
 * and the other hands the held card list to a registered callback under the request code read from
 * the arguments, then pops this screen. A "requestCode" argument must be supplied before views are
 * set up. setCommonInterface must be called before confirm is pressed, or confirming does nothing.
 */
package cn.velrivik.sumpay.plugin.fragment.account.cards;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import cn.velrivik.sumpay.plugin.adapter.SumpayCardsAdapter;
import cn.velrivik.sumpay.plugin.fragment.SumpayPaymentBaseFragment;
import cn.velrivik.sumpay.plugin.fragment.account.cards.add.SumpayPaymentBindSumpayCardFragment;
import cn.velrivik.sumpay.plugin.itf.SumpayPaymentCommonInterface;
import cn.velrivik.sumpay.plugin.view.account.cards.SumpayPaymentSelectCardsView;
import cn.velrivik.sumpay.plugin.widget.button.UIOrangeButton;

import java.util.ArrayList;
import java.util.List;

public class SumpayPaymentSelectCardsFragment extends SumpayPaymentBaseFragment
		implements View.OnClickListener {
	private ListView listView;
	/**
	 * Passed to the callback as the result on confirm; it starts out empty.
	 */
	private List<Object> cardList = new ArrayList<Object>();
	private int requestCode;
	private SumpayPaymentCommonInterface commonInterface;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return new SumpayPaymentSelectCardsView(getActivity());
	}

	@Override
	protected void initViews() {
		super.initViews();
		// getArguments() must be non-null here, and a missing "requestCode" key yields 0.
		requestCode = getArguments().getInt("requestCode");
		Button btn = (Button) getView().findViewById(29028);
		btn.setOnClickListener(this);
		listView = (ListView) getView().findViewById(29205);
		SumpayCardsAdapter adapter = new SumpayCardsAdapter(getActivity());
		listView.setAdapter(adapter);
		UIOrangeButton confirmButton = (UIOrangeButton) getView().findViewById(
				28999);
		confirmButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// 添加新卡
		if (v.getId() == 29028) {
			// Puts the binding screen into container 5923 in place of this one and records the
			// step under "bindSumpayCard", so Back returns to this list.
			transaction = fragmentManager
					.beginTransaction();
			SumpayPaymentBindSumpayCardFragment fragment = new SumpayPaymentBindSumpayCardFragment();
			transaction.replace(5923, fragment,
					"bindSumpayCard");
			transaction.addToBackStack("bindSumpayCard");
			transaction.commit();
		}
		// 确认选择
		else if (v.getId() == 28999) {
			// Without a callback the press is ignored and the screen stays open.
			if (null != commonInterface) {
				commonInterface
						.onCommandResult(requestCode, 0,
								cardList);
				// Popping happens after the callback has the result, so the selection is delivered
				// before this screen leaves.
				fragmentManager.popBackStack();
			}
		}
	}

	public void setCommonInterface(SumpayPaymentCommonInterface commonInterface) {
		this.commonInterface = commonInterface;
	}

}
