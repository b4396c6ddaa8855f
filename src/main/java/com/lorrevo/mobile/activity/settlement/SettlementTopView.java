/*
 * Renders the top of a settlement screen: the delivery address block, an optional ID-card entry
 * for the selected consignee, and one row per product being bought. initView inflates the layout
 * and binds every widget, and it must run before any update method, because those methods use the
 * bound fields. loadConsignees fetches the address list, chooses selectedConsignee, redraws the
 * address and then notifies the inherited clickListener. updateView draws the products and the ID
 * section from the inherited settlementInfo. The check methods validate the ID and address state
 * and show a toast when the input is missing or malformed.
 */
package com.lorrevo.mobile.activity.settlement;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.business.consignee.MKConsignee;
import com.brilelia.lib.business.consignee.MKConsigneeCenter;
import com.brilelia.lib.business.consignee.MKConsigneeListResponse;
import com.umeng.analytics.MobclickAgent;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.adapter.CartItemTipsAdapter;
import com.lorrevo.mobile.business.settlement.SettlementCenter;
import com.lorrevo.mobile.common.imageloader.QcsImageLoader;
import com.lorrevo.mobile.common.imageloader.QcsImageLoaderOption;
import com.lorrevo.mobile.data.bean.cart.TagInfo;
import com.lorrevo.mobile.data.bean.settlement.ItemMarketItem;
import com.lorrevo.mobile.network.BaseBean;
import com.lorrevo.mobile.network.HttpEngine;
import com.lorrevo.mobile.utils.OpUtils;
import com.lorrevo.mobile.utils.ToastUtils;
import com.lorrevo.mobile.utils.Utils;
import com.lorrevo.mobile.widget.WSImageView;

public class SettlementTopView extends SettlementBaseView implements
		View.OnClickListener {

	private ImageView iconView;
	private View addAddressLayout;
	private View addressSelectedLayout;
	private TextView consigneeView;
	private TextView addressView;
	private TextView phoneView;
	private ImageView editAddressIcon;
	private TextView idCardView;
	private EditText idCardEdit;
	private View resetLayout;
	private View saveLayout;
	private Button resetButton;
	private Button saveButton;
	private TextView realNameTips;
	private LinearLayout productLayout;

	/**
	 * Consignee currently shown. It stays null until loadConsignees picks one or setConsignee
	 * supplies one, and the ID-card section and the edit-address click both read it.
	 */
	MKConsignee selectedConsignee;

	/**
	 * Written only by updateAddressView, and only from a non-null selection. checkAddressSelected
	 * tests this value rather than selectedConsignee.
	 */
	public String consigneeUid;
	
	/**
	 * Becomes true only in the success callback of updateIdCard, and nothing in this class sets it
	 * back to false.
	 */
	public boolean idCardVerified = false;

	public SettlementTopView(Context pContext, ViewGroup pContainer) {
		super(pContext, pContainer);
	}

	@Override
	public void initView() {
		// The layout is inflated with no parent and then added to the container, so the binders
		// below search only this subtree.
		View mLayout = View.inflate(context, R.layout.settlement_top, null);
		container.addView(mLayout);
		bindViews(mLayout);
		bindButtons(mLayout);
		bindProductLayout(mLayout);
	}
	
	private void bindViews(View mLayout){
		iconView = (ImageView) mLayout.findViewById(R.id.icon_iv);
		addressSelectedLayout = mLayout
				.findViewById(R.id.address_selected_layout);
		consigneeView = (TextView) mLayout.findViewById(R.id.consignee_tv);
		phoneView = (TextView) mLayout.findViewById(R.id.phone_tv);
		addressView = (TextView) mLayout.findViewById(R.id.address_tv);
		editAddressIcon = (ImageView) mLayout.findViewById(R.id.edit_addess_iv);
		addAddressLayout = mLayout.findViewById(R.id.add_address_layout);
		realNameTips = (TextView) mLayout.findViewById(R.id.real_name_tips);
		
		addAddressLayout.setOnClickListener(this);
		iconView.setOnClickListener(this);
		editAddressIcon.setOnClickListener(this);
		addressSelectedLayout.setOnClickListener(this);
	}
	private void bindButtons(View mLayout){
		saveLayout = mLayout.findViewById(R.id.save_layout);
		idCardEdit = (EditText) mLayout.findViewById(R.id.id_card_et);
		saveButton = (Button) mLayout.findViewById(R.id.save_btn);
		resetLayout = mLayout.findViewById(R.id.reset_layout);
		resetButton = (Button) mLayout.findViewById(R.id.reset_btn);
		idCardView = (TextView) mLayout.findViewById(R.id.id_card_tv);		
		Utils.setClickListeners(this, saveButton, resetButton);
	}

	private void bindProductLayout(View mLayout){
		productLayout = (LinearLayout) mLayout.findViewById(R.id.product_layout);
	}
	
	/**
	 * Rebuilds the product rows from scratch on each call. Old rows are removed only when the new
	 * list has elements, so an empty or null list leaves the earlier rows on screen.
	 */
	private void addProductViews() {
		if (Utils.hasElements(settlementInfo.getItem_list())) {
			productLayout.removeAllViews();
			int productCount = settlementInfo.getItem_list().size();
			for (int i = 0; i < productCount; i++) {
				ItemMarketItem productInfo = settlementInfo.getItem_list().get(i);
				View productView = View.inflate(context, R.layout.item_settlement_product, null);
				WSImageView iconView = (WSImageView) productView.findViewById(R.id.icon_iv);
				TextView nameView = (TextView) productView.findViewById(R.id.name_tv);
				TextView skuView = (TextView) productView.findViewById(R.id.cart_sku);
				TextView priceView = (TextView) productView.findViewById(R.id.price_tv);
				TextView numView = (TextView) productView.findViewById(R.id.num_tv);
				RecyclerView itemTipsView = (RecyclerView) productView.findViewById(R.id.item_tips);
				numView.setText("x" + String.valueOf(productInfo.getNumber()));
				// The placeholder stays when the item has no icon URL; otherwise the loader
				// replaces it.
				iconView.setImageResource(R.drawable.loading_default_img);
				priceView.setText(OpUtils.formatAmount(context, String.valueOf(productInfo.getUnit_price())));

				// The last product has no divider below it
				productView.findViewById(R.id.divider).setVisibility(i == productCount - 1 ? View.GONE : View.VISIBLE);
				if (Utils.isNotEmpty(productInfo.getIcon_url())) {
					QcsImageLoader.getInstance().displayImage(productInfo.getIcon_url(), iconView, 4, QcsImageLoaderOption.getGreenLoadingOptions());
				}
				if (Utils.hasElements(productInfo.getTag_info())) {
					// Only the first tag is drawn as a badge before the name, and any further tags
					// are ignored.
					TagInfo mTagInfo = productInfo.getTag_info().get(0);
					nameView.setText(OpUtils.buildTaggedText(context, mTagInfo.getTag(), productInfo.getItem_name(), mTagInfo.getBg_color()));
				} else {
					nameView.setText(productInfo.getItem_name());
				}
				if (Utils.hasElements(productInfo.getSku_snapshot())) {
					// SKU values joined with "|"
					StringBuilder sb = new StringBuilder();
					for (ItemMarketItem.ItemSkuDesc skuInfo : productInfo.getSku_snapshot()) {
						sb.append(skuInfo.getValues());
						sb.append("|");
					}
					// Each SKU appends a value and then "|", so the last character is always a
					// spare separator. For example, "Red" and "XL" build "Red|XL|", which is
					// trimmed to "Red|XL".
					if (sb.length() > 0) {
						skuView.setText(sb.substring(0, sb.length() - 1).toString());
					}
				}
				// Either list alone is enough to show the tips view. The ext lists are merged by
				// OpUtils.collectExtLists before they are handed to the adapter.
				if (Utils.hasElements(productInfo.getItem_tips()) || Utils.hasElements(productInfo.getItem_exts())) {
					LinearLayoutManager manager = new LinearLayoutManager(context);
					manager.setOrientation(LinearLayoutManager.VERTICAL);
					itemTipsView.setLayoutManager(manager);
					CartItemTipsAdapter itemTipsAdapter = new CartItemTipsAdapter<>(context, 1);
					itemTipsAdapter.setData(productInfo.getItem_tips(), OpUtils.collectExtLists(productInfo.getItem_exts()));
					itemTipsView.setAdapter(itemTipsAdapter);
					itemTipsView.setVisibility(View.VISIBLE);
				} else {
					itemTipsView.setVisibility(View.GONE);
				}
				productLayout.addView(productView);
			}
		}
	}

	/**
	 * Loads the consignee list and selects the default consignee, or the first one if none is default.
	 */
	public void loadConsignees() {
		// All three outcomes end with updateAddressView and then finishConsigneeLoad, so the page
		// refresh is requested even when loading fails.
		MKConsigneeCenter.getConsigneeList(new MKBusinessListener() {

			@Override
			public void onSuccess(MKBaseObject result) {
				MKConsigneeListResponse response = (MKConsigneeListResponse) result;
				// Null data or an empty array leaves selectedConsignee untouched.
				if (response.getData() != null && response.getData().getConsignee_list().length > 0) {
					// An entry matching the consignee selected earlier replaces it. Otherwise, if
					// several entries are marked default, the last one wins; if none is default, a
					// consignee selected earlier is kept; the first entry is used only when nothing
					// is selected yet.
					String previousUid = Utils.isNotNull(selectedConsignee) ? selectedConsignee.getConsignee_uid() : null;
					MKConsignee previousMatch = null;
					// Example: previous selection A, with list [A, B(default), C(default)]. The
					// loop first sets C as selectedConsignee, but previousMatch is A, so A stays
					// selected. If A were no longer in the list, C would be chosen.
					for (MKConsignee mkConsignee : response.getData().getConsignee_list()) {
						if (mkConsignee.getIs_default()) {
							selectedConsignee = mkConsignee;
						}
						if (previousUid != null && previousUid.equals(mkConsignee.getConsignee_uid())) {
							previousMatch = mkConsignee;
						}
					}
					if (previousMatch != null) {
						selectedConsignee = previousMatch;
					}
					if (selectedConsignee == null) {
						selectedConsignee = response.getData().getConsignee_list()[0];
					}
				}
				updateAddressView();
				finishConsigneeLoad();
			}

			@Override
			public void onFail(MKBaseObject result) {
				updateAddressView();
				finishConsigneeLoad();
			}

			@Override
			public void onError() {
				updateAddressView();
				finishConsigneeLoad();
			}
		});
	}

	/**
	 * Sends the number for selectedConsignee's uid, so a consignee must already be selected. After
	 * a successful upload it reloads the list so the stored number shows through
	 * updateIdCardSection.
	 */
	private void updateIdCard(String idCard) {
		MobclickAgent.onEvent(context, "60006");
		SettlementCenter.updateConsigneeIdCard(idCard, selectedConsignee.getConsignee_uid(), new HttpEngine.CallBack<Boolean>() {

			@Override
			public void onSuccess(Boolean pResult) {
				loadConsignees();
				idCardVerified = true;
			}

			@Override
			public void onFailure(BaseBean mBaseBean) {
				// The server message is shown only when a response object came back; otherwise the
				// failure is silent.
				if (Utils.isNotNull(mBaseBean)) {
					ToastUtils.showMessage(context, mBaseBean.getMsg());
				}
			}

			@Override
			public void onError(Exception pException) {
				ToastUtils.showToast(context,R.string.settement_idcrad_update);
			}
		});
	}

	/**
	 * Package-level hook that asks the listener to refresh the page; it does nothing when no
	 * listener is set.
	 */
	final void finishConsigneeLoad() {
		if (Utils.isNotNull(clickListener)) {
			clickListener.onRefreshClick();
		}
	}

	@Override
	public void updateView() {
		// Does nothing until settlement data has been set.
		if (Utils.isNotNull(settlementInfo)) {
			addProductViews();
			updateIdCardSection();
		}
	}

	final void updateAddressView() {
		if (Utils.isNotNull(selectedConsignee)) {
			addAddressLayout.setVisibility(View.GONE);
			addressSelectedLayout.setVisibility(View.VISIBLE);
			consigneeView.setText(selectedConsignee.getConsignee());
			phoneView.setText(selectedConsignee.getMobile());
			// The four address parts are joined with no separator between them.
			addressView.setText(selectedConsignee.getProvince() + selectedConsignee.getCity() + selectedConsignee.getArea() + selectedConsignee.getAddress());
			consigneeUid = selectedConsignee.getConsignee_uid();
		} else {
			addressSelectedLayout.setVisibility(View.GONE);
			addAddressLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The ID entry appears only when OpUtils.isFirstTradeTypeTwo accepts the item list, a
	 * consignee is selected and the auth mode is 3. With a stored number, it shows the read-only
	 * text with a reset button; otherwise it shows the edit field with a save button.
	 */
	private void updateIdCardSection() {
		if ((OpUtils.isFirstTradeTypeTwo(settlementInfo.getItem_list()))
				&& Utils.isNotNull(selectedConsignee)
				&& (settlementInfo.getId_auth_mode() == 3)) {
			if (Utils.isNotEmpty(selectedConsignee.getIdcard())) {
				idCardView.setText(selectedConsignee.getIdcard());
				resetLayout.setVisibility(View.VISIBLE);
				idCardEdit.setVisibility(View.GONE);
				saveLayout.setVisibility(View.GONE);
			} else {
				resetLayout.setVisibility(View.GONE);
				saveLayout.setVisibility(View.VISIBLE);
				idCardEdit.setVisibility(View.VISIBLE);
			}
		} else {
			resetLayout.setVisibility(View.GONE);
			saveLayout.setVisibility(View.GONE);
			idCardEdit.setVisibility(View.GONE);
		}
		// The warning text is shown or hidden separately from the ID widgets above.
		if (Utils.isNotNull(settlementInfo)
				&& Utils.isNotEmpty(settlementInfo.getWarning_text())) {
			realNameTips.setText(settlementInfo.getWarning_text());
			realNameTips.setVisibility(View.VISIBLE);
		} else {
			realNameTips.setVisibility(View.GONE);
		}
	}

	/**
	 * Returns true when the auth mode is not 3, or when neither ID widget is visible.
	 */
	public boolean checkIdCard() {
		if (settlementInfo.getId_auth_mode() == 3) {
			// Which widget is visible decides what is checked. Input in the edit field must be
			// non-empty and pass the format check.
			if (idCardEdit.getVisibility() == View.VISIBLE) {
				String idCard = idCardEdit.getText().toString().trim();
				if (Utils.isEmpty(idCard)) {
					ToastUtils.showToast(context,R.string.settement_idcrad_null);
					return false;
				} else if (!Utils.isValidIdCard(idCard)) {
					ToastUtils.showToast(context,R.string.settement_idcrad_error);
					return false;
				}
			} else if (idCardView.getVisibility() == View.VISIBLE) {
				if (Utils.isEmpty(idCardView.getText().toString().trim())) {
					return false;
				}
			}

		}
		return true;
	}

	/**
	 * Shows a toast and returns false while no consignee uid has been recorded.
	 */
	public boolean checkAddressSelected() {
		if (Utils.isEmpty(consigneeUid)) {
			ToastUtils.showMessage(context, context.getResources().getString(R.string.settement_address_choose));
			return false;
		}
		return true;
	}

	/**
	 * Updates only the address and ID sections; the product rows are left as they are.
	 */
	public void setConsignee(MKConsignee consignee) {
		selectedConsignee = consignee;
		updateAddressView();
		updateIdCardSection();
	}

	public MKConsignee getConsignee() {
		return selectedConsignee;
	}

	@Override
	public void clean() {
	}

	@Override
	public void onClick(View v) {
		// The clickListener is used here without a null check, unlike in finishConsigneeLoad.
		switch (v.getId()) {
		case R.id.icon_iv:
		case R.id.add_address_layout:
			clickListener.onNewsAddressClick();
			break;
		// address_selected_layout is visible only after updateAddressView found a consignee, which
		// is what makes reading its uid on that click valid.
		case R.id.edit_addess_iv:
		case R.id.address_selected_layout:
			clickListener.onAddressClick(selectedConsignee.getConsignee_uid());
			break;
		// Uses the same empty and format checks as checkIdCard, and uploads only when the number
		// passes both.
		case R.id.save_btn:
			String idCard = idCardEdit.getText().toString().trim();
			if (Utils.isEmpty(idCard)) {
				ToastUtils.showToast(context,R.string.settement_idcrad_null);
			} else if (Utils.isValidIdCard(idCard)) {
				updateIdCard(idCard);
			} else {
				ToastUtils.showToast(context,R.string.settement_idcrad_error);
			}
			break;

		// Switches back to edit mode on screen only. Nothing is sent until save is pressed, and
		// the text already in the edit field is kept.
		case R.id.reset_btn:
			idCardEdit.setVisibility(View.VISIBLE);
			saveLayout.setVisibility(View.VISIBLE);
			resetLayout.setVisibility(View.GONE);
			break;
		}
	}

}
