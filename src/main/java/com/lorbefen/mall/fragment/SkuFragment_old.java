/*
 * Shows a panel where the user picks an item's SKU property values, a quantity and optional added
 * services, then reports the choice through SkuListener. Each onResume calls updateViews, which
 * reads the item from the hosting DetailActivity and rebuilds the price text, property buttons,
 * limit text, service rows and button states. onClick handles every tap. Property taps refresh
 * selectedProperties and selectedPropertyNames. Plus and minus change the count, which is held
 * only as the text of numberText. Confirm, add-cart and buy go through submit, which needs every
 * property name chosen and an in-stock matching SKU before it calls the listener and closeSku.
 * updatePurchaseState runs after each count or property change to show or hide the order-amount
 * hint, and setSkuListener must be called before any close or submit tap.
 */
package com.lorbefen.mall.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilelia.lib.business.item.get.MKAddedServiceType;
import com.brilelia.lib.business.item.get.MKItem;
import com.brilelia.lib.business.item.get.MKItemSku;
import com.brilelia.lib.business.item.get.MKItemSkuProperty;
import com.brilelia.lib.business.item.get.MkAddedService;
import com.brilelia.lib.business.session.BizInfo;
import com.brilelia.lib.foundation.network.MKImage;
import com.brilelia.lib.foundation.storage.MKStorage;
import com.brilelia.uikit.component.BrickLayout;
import com.lorrevo.mobile.R;
import com.lorbefen.mall.activity.DetailActivity;
import com.lorbefen.mall.annotation.ViewInject;
import com.lorbefen.mall.custom.needinflate.CheckButton;
import com.lorbefen.mall.utils.InjectUtils;
import com.lorbefen.mall.utils.NumberUtil;
import com.lorbefen.mall.utils.UIUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 商品SKU
 */
public class SkuFragment_old extends BaseFragment implements View.OnClickListener {
	/**
	 * Reassigned from DetailActivity at the start of every updateViews, so all price, limit,
	 * property and service lookups see the host's current item.
	 */
	private MKItem item;

	/**
	 * These are looked up in the activity's view tree inside updateViews rather than in initViews,
	 * so they stay null until onResume has run.
	 */
	private LinearLayout skuAttrLayout;
	private TextView numberText;
	private ImageView picImage;
	private TextView descText;
	private View confirmButton;

	/**
	 * Selected property values in the order they were picked. updateSelectedDesc prints them in
	 * this order, and findMatchingSku compares them against each SKU's own property list.
	 */
	private ArrayList<MKItemSkuProperty> selectedProperties = new ArrayList<MKItemSkuProperty>();
	/**
	 * Distinct property names, one row each. A selection is complete when selectedPropertyNames
	 * has the same size. For example, Color:Red, Color:Blue and Size:M give {Color, Size}, which
	 * has size 2.
	 */
	private Set<String> skuPropertyNames = new HashSet<String>();
	private Set<String> selectedPropertyNames = new HashSet<String>();

	private ViewGroup serviceBlock;
	private ViewGroup serviceContent;
	/**
	 * Service rows grouped by their MKAddedServiceType instance. It lets the click listener clear
	 * a row's siblings and lets getSelectedServices find the checked row of each type.
	 */
	HashMap<MKAddedServiceType, List<ServiceView>> serviceViewMap = new HashMap<>();

	private View taxLayout;
	private TextView taxRateText;

	/**
	 * Read once when the view is created; if it is null, updatePurchaseState skips the amount
	 * limit check.
	 */
	BizInfo bizInfo;
	// addtocart 0 | buynow 1 | close 3
	private int action = 0;
	/**
	 * Shown by showOverLimit with the limit message, and hidden again by hideOverLimit.
	 */
	private View hintLayout;
	private TextView numberHintText;

	/**
	 * The action is stored in the arguments, and updateViews reads it back on every resume, so an
	 * action set by a click is reset to this value the next time the fragment resumes.
	 */
	public static SkuFragment_old newInstance(int action) {
		SkuFragment_old fragment = new SkuFragment_old();
		Bundle args = new Bundle();
		args.putInt("action", action);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflating with a null parent means the root layout parameters from the XML are not
		// applied.
		View view = inflater.inflate(R.layout.fragment_sku, null);
		initViews(view);
		bizInfo = MKStorage.getBizInfo();
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Everything is rebuilt on each resume. Selection flags live on the MKItemSkuProperty
		// objects, not on the views, so values picked earlier show as selected again.
		updateViews();
	}

	public void setSkuListener(SkuListener listener) {
		this.listener = listener;
	}

	private void initViews(View rootView) {
		serviceBlock = (ViewGroup) rootView.findViewById(R.id.service_block);
		serviceContent = (ViewGroup) rootView
				.findViewById(R.id.service_content);
		descText = (TextView) rootView.findViewById(R.id.sku_desc);
		confirmButton = rootView.findViewById(R.id.sku_confirm);

		taxLayout = rootView.findViewById(R.id.tax);
		taxRateText = (TextView) rootView.findViewById(R.id.tax_rate);

		hintLayout = rootView.findViewById(R.id.hint_layout);
		numberHintText = (TextView) rootView.findViewById(R.id.number_hint);
	}

	private void updateViews() {
		// The host must be a DetailActivity, otherwise the cast throws.
		item = ((DetailActivity) getActivity()).item;
		Bundle args = getArguments();
		action = args.getInt("action");

		skuAttrLayout = (LinearLayout) getActivity().findViewById(
				R.id.sku_item_attr);
		numberText = (TextView) getActivity().findViewById(R.id.sku_number);
		// An action of 2 shows sku_buy_bottom_layout and hides sku_bottom_layout; every other
		// value does the reverse.
		if (action == 2) {
			getActivity().findViewById(R.id.sku_bottom_layout).setVisibility(
					View.GONE);
			getActivity().findViewById(R.id.sku_buy_bottom_layout)
					.setVisibility(View.VISIBLE);
		} else {
			getActivity().findViewById(R.id.sku_bottom_layout).setVisibility(
					View.VISIBLE);
			getActivity().findViewById(R.id.sku_buy_bottom_layout)
					.setVisibility(View.GONE);
		}
		getActivity().findViewById(R.id.sku_close).setOnClickListener(this);
		getActivity().findViewById(R.id.sku_minus).setOnClickListener(this);
		getActivity().findViewById(R.id.sku_plus).setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		// sku_root matches no case in onClick, so it falls to the default branch, which returns
		// when the view carries no tag.
		getActivity().findViewById(R.id.sku_root).setOnClickListener(this);
		getActivity().findViewById(R.id.sku_add_cart).setOnClickListener(this);
		getActivity().findViewById(R.id.sku_now_buy).setOnClickListener(this);
		picImage = (ImageView) getActivity().findViewById(R.id.sku_pic);

		// Only the first image of the item is shown until a complete SKU selection supplies its
		// own image.
		if (item.getItem_image_list() != null
				&& item.getItem_image_list().length > 0) {
			MKImage.getInstance().getImage(
					item.getItem_image_list()[0].getImage_url(),
					MKImage.ImageSize.SIZE_250, picImage);
		}

		((TextView) getActivity().findViewById(R.id.sku_title)).setText(item
				.getItem_name());

		// parseIntPart reads the integer part of the displayed count. The minus button is disabled
		// whenever that count is 1 or less.
		if (NumberUtil.parseIntPart(numberText.getText().toString()) <= 1) {
			getActivity().findViewById(R.id.sku_minus).setBackgroundResource(
					R.drawable.sku_minus_disable);
			getActivity().findViewById(R.id.sku_minus).setEnabled(false);
		} else {
			getActivity().findViewById(R.id.sku_minus).setBackgroundResource(
					R.drawable.sku_minus_enable);
			getActivity().findViewById(R.id.sku_minus).setEnabled(true);
		}

		// Per-SKU prices in cents. A rate of 800/1000 gives 0.8. A market price of 0 gives
		// Infinity, or NaN when the wireless price is also 0, because the division is done in
		// double.
		ArrayList<Long> wprice = new ArrayList<Long>();
		ArrayList<Long> mprice = new ArrayList<Long>();
		ArrayList<Double> rate = new ArrayList<Double>();
		for (MKItemSku sku : item.getItem_sku_list()) {
			wprice.add(sku.getWireless_price());
			mprice.add(sku.getMarket_price());
			rate.add(sku.getWireless_price() * 1.0 / sku.getMarket_price());
		}

		// Equal minimum and maximum show one price. Otherwise, for example with 1990 and 2990
		// cents, the text is centsToYuan(1990) + "~" + centsToYuan(2990).
		if (NumberUtil.minLong(wprice).longValue() == NumberUtil.maxLong(wprice).longValue()) {
			((TextView) getActivity().findViewById(R.id.sku_price)).setText(NumberUtil
					.centsToYuan(NumberUtil.minLong(wprice)));
		} else {
			((TextView) getActivity().findViewById(R.id.sku_price))
					.setText(NumberUtil
							.centsToYuan(NumberUtil.minLong(wprice))
							+ "~"
							+ NumberUtil.centsToYuan(NumberUtil
									.maxLong(wprice)));
		}

		// The struck-through original price is hidden only when no SKU is cheaper than its market
		// price, that is, when the smallest rate is at least 1.
		if (NumberUtil.minDouble(rate) >= 1) {
			getActivity().findViewById(R.id.sku_origin_price).setVisibility(
					View.GONE);
		} else {
			getActivity().findViewById(R.id.sku_origin_price).setVisibility(
					View.VISIBLE);
		}

		if (NumberUtil.minLong(mprice).longValue() == NumberUtil.maxLong(mprice).longValue()) {
			((TextView) getActivity().findViewById(R.id.sku_origin_price))
					.setText("￥"
							+ NumberUtil.centsToYuan(NumberUtil
									.minLong(mprice)));
		} else {
			((TextView) getActivity().findViewById(R.id.sku_origin_price))
					.setText("￥"
							+ NumberUtil
									.centsToYuan(NumberUtil.minLong(mprice))
							+ "~"
							+ NumberUtil
									.centsToYuan(NumberUtil.maxLong(mprice)));
		}

		((TextView) getActivity().findViewById(R.id.sku_origin_price))
				.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG
						| Paint.STRIKE_THRU_TEXT_FLAG);

		// Statuses 1, 2, 3, 5 and 6 gray out both purchase buttons, and only 4 restores them. Any
		// other status leaves the buttons as the layout or an earlier pass set them.
		switch (item.getStatus()) {
		case 1:
		case 2:
		case 3:
		case 5:
		case 6:
			// 不可购买的状态，加购和购买都置灰
			getActivity().findViewById(R.id.sku_add_cart).setBackgroundResource(
					R.drawable.shape_full_gray);
			getActivity().findViewById(R.id.sku_add_cart).setClickable(false);
			((TextView)getActivity().findViewById(R.id.sku_add_cart))
					.setTextColor(Color.WHITE);
			
			getActivity().findViewById(R.id.sku_now_buy).setBackgroundResource(
					R.drawable.shape_full_gray);
			getActivity().findViewById(R.id.sku_now_buy).setClickable(false);
			break;
		case 4:
			// 可购买的状态，加购和购买恢复正常
			getActivity().findViewById(R.id.sku_add_cart).setBackgroundResource(
					R.drawable.shape_border_theme_color);
			getActivity().findViewById(R.id.sku_add_cart).setClickable(true);
			((TextView)getActivity().findViewById(R.id.sku_add_cart))
					.setTextColor(getResources().getColor(
							R.color.themeColor));
			
			getActivity().findViewById(R.id.sku_now_buy).setBackgroundResource(
					R.drawable.shape_ring_full_red);
			getActivity().findViewById(R.id.sku_now_buy).setClickable(true);

			break;
		default:
			break;
		}

		// 清空历史数据
		selectedProperties.clear();
		// The sets and layout are cleared before rebuilding, so a repeated resume does not add
		// duplicate rows or stale selections.
		skuPropertyNames.clear();
		selectedPropertyNames.clear();
		skuAttrLayout.removeAllViews();

		if (item.getSku_property_list() != null
				&& item.getSku_property_list().length > 0) {
			for (MKItemSkuProperty skuProperty : item.getSku_property_list()) {
				skuPropertyNames.add(skuProperty.getName());
			}

			// HashSet iteration order is not defined, so the rows may not follow the order of the
			// property list.
			for (String name : skuPropertyNames) {
				View itemLayout = LayoutInflater.from(getActivity()).inflate(
						R.layout.sku_item, null);
				BrickLayout skuItem = (BrickLayout) itemLayout
						.findViewById(R.id.sku_item_layout);
				skuItem.setTag(name);
				((TextView) itemLayout.findViewById(R.id.sku_item_name))
						.setText(name + ": ");

				// Every row walks the whole property list and keeps only the entries whose name
				// equals the row name, so each row holds the values of one name.
				for (MKItemSkuProperty skuProperty : item.getSku_property_list()) {

					// 如果只有一种属性，默认选中该属性
					if (item.getSku_property_list().length == 1) {
						// This checks the length of the whole property list, so auto-selection
						// happens only when the item has exactly one value in total, not one per
						// name.
						skuProperty.setSelected(true);
					}

					if (!TextUtils.equals(name, skuProperty.getName())) {
						continue;
					}

					TextView skuItemAttr = (TextView) getActivity()
							.getLayoutInflater().inflate(
									R.layout.sku_item_attr, null);
					// The property is stored as the tag so the default branch of onClick can
					// recover it and toggle its flag.
					skuItemAttr.setTag(skuProperty);
					skuItemAttr.setOnClickListener(this);
					skuItemAttr.setText(skuProperty.getValue());

					if (skuProperty.isSelected()) {
						skuItemAttr.setTextColor(getResources().getColor(
								R.color.themeColor));
						skuItemAttr.setBackgroundResource(R.drawable.shape_sku_red);
						selectedPropertyNames.add(skuProperty.getName());
						selectedProperties.add(skuProperty);

						// Once every name has a selected value, the exact SKU's price replaces the
						// range. For example, with names {Color, Size}, the second selection makes
						// both sizes 2.
						if (selectedPropertyNames.size() == skuPropertyNames
								.size()) {
							// findMatchingSku ignores stock, so a SKU with no stock still updates
							// the price here.
							MKItemSku sku = findMatchingSku(selectedProperties);
							if (sku != null) {
								((TextView) getActivity().findViewById(
										R.id.sku_price)).setText(NumberUtil
										.centsToYuan(sku.getWireless_price()));

								if (sku.getWireless_price() >= sku
										.getMarket_price()) {
									getActivity().findViewById(
											R.id.sku_origin_price)
											.setVisibility(View.GONE);
								} else {
									getActivity().findViewById(
											R.id.sku_origin_price)
											.setVisibility(View.VISIBLE);
								}

								((TextView) getActivity().findViewById(
										R.id.sku_origin_price))
										.setText("¥"
												+ NumberUtil.centsToYuan(sku
														.getMarket_price()));
								((TextView) getActivity().findViewById(
										R.id.sku_origin_price)).getPaint()
										.setFlags(
												Paint.ANTI_ALIAS_FLAG
														| Paint.STRIKE_THRU_TEXT_FLAG);
							}
						}
					}

					skuItem.addView(skuItemAttr);
				}

				skuAttrLayout.addView(itemLayout);
			}
		}

		// Runs after the rows are built, because selectedProperties is only refilled while they
		// are built.
		updateSelectedDesc();

		// For min 2, max 10 and per-person 5, the tip joins three phrases with full-width commas.
		// Without any limit, the tip keeps its previous text.
		TextView numberTip = (TextView) getActivity().findViewById(R.id.number);
		StringBuilder buy = new StringBuilder();
		boolean hasLimit = false;
		if (item.getSale_min_num() > 0) {
			buy.append(item.getSale_min_num()).append("件起购");
			// The count is reset to the minimum sale quantity, overriding whatever count was shown
			// before the resume.
			numberText.setText(item.getSale_min_num() + "");
			hasLimit = true;
		}
		// The per-order maximum is shown only when a minimum is also set and the maximum is not
		// below it.
		if (item.getSale_min_num() > 0 && item.getSale_max_num() > 0
				&& item.getSale_max_num() >= item.getSale_min_num()) {
			if (hasLimit) {
				buy.append("，");
			}
			buy.append("每单限购").append(item.getSale_max_num()).append("件");
			hasLimit = true;
		}

		if (item.getLimit_buy_count() > 0) {
			if (hasLimit) {
				buy.append("，");
			}
			buy.append("每人限购").append(item.getLimit_buy_count()).append("件");
			hasLimit = true;
		}
		if (hasLimit) {
			numberTip.setText(buy.toString());
		}

		// Service rows are rebuilt from scratch, and the map is cleared so it refers only to the
		// newly inflated views.
		if (item.getService_type_list() != null) {

			serviceBlock.setVisibility(View.VISIBLE);
			serviceContent.removeAllViews();
			serviceViewMap.clear();
			LayoutInflater inflater = LayoutInflater.from(serviceBlock
					.getContext());
			for (int i = 0; i < item.getService_type_list().size(); i++) {
				com.brilelia.lib.business.item.get.MKAddedServiceType serviceType = item
						.getService_type_list().get(i);
				TextView headerView = (TextView) inflater.inflate(
						R.layout.view_service_header_in_sku_fragment,
						serviceContent, false);
				headerView.setText(serviceType.getType_name());

				serviceContent.addView(headerView);
				for (MkAddedService mkAddedService : serviceType
						.getService_list()) {
					ServiceView serviceView = (ServiceView) inflater.inflate(
							R.layout.view_service_in_sku_fragment,
							serviceContent, false);
					serviceView.bind(serviceType, mkAddedService);

					// A list is created the first time a type is seen, so every row of a type
					// lands in the same list.
					if (serviceViewMap.get(serviceType) == null) {
						serviceViewMap.put(serviceType,
								new ArrayList<ServiceView>());
					}

					serviceViewMap.get(serviceType).add(serviceView);
					serviceView.setOnClickListener(serviceClickListener);
					serviceContent.addView(serviceView);
				}
			}
		} else {
			serviceBlock.setVisibility(View.GONE);
			serviceBlock.removeAllViews();
		}

		// The tax row is shown only for Higo items that carry extra info, and it formats the tax
		// rate as a percent.
		if (item.peekIsHigo() && item.getHigo_extra_info() != null) {
			taxLayout.setVisibility(View.VISIBLE);
			taxRateText.setText(NumberUtil.formatPercent(item
					.getHigo_extra_info().getTax_rate()));
		} else {
			taxLayout.setVisibility(View.GONE);
		}

		updatePurchaseState();
	}

	/**
	 * 海购商品按订单金额限制显示超限提示，并控制确认按钮是否可用
	 */
	private void updatePurchaseState() {
		// Any missing piece of session or item Higo data skips the check and keeps the confirm
		// button enabled.
		if (bizInfo == null
				|| bizInfo.peekIsHigoMark() == false
				|| bizInfo.getHigo_info() == null
				|| item.peekIsHigo() == false
				|| item.getHigo_extra_info() == null) {
			hideOverLimit();
			return;
		}

		int number = NumberUtil.parseIntPart(numberText.getText().toString());
		if (number <= 1) {
			// 数量为1时候，无论什么情况都不会超限的
			hideOverLimit();
		} else {
			// 其他情况判断服务加上购买商品总价
			long serviceCents = item.getWireless_price();
			for (MkAddedService service : getSelectedServices()) {
				serviceCents += service.getService_price();
			}

			// The item's wireless price, not the selected SKU's, plus each checked service price,
			// is multiplied by the count. For example, (10000 + 500) × 3 = 31500 cents is compared
			// with the order amount limit.
			if (serviceCents * number > bizInfo.getHigo_info()
					.getOrder_amount_limit()) {
				// 超过，要提示并禁用按钮
				showOverLimit();

			} else {
				hideOverLimit();
			}
		}

	}

	/**
	 * This is only reached after updatePurchaseState has confirmed that bizInfo and its Higo info
	 * are present.
	 */
	private void showOverLimit() {
		hintLayout.setVisibility(View.VISIBLE);
		numberHintText.setText(bizInfo.getHigo_info().getItem_limit_msg());
		confirmButton.setEnabled(false);
	}

	private void hideOverLimit() {
		hintLayout.setVisibility(View.GONE);
		confirmButton.setEnabled(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sku_close:
			// Closing reports a null SKU with action 3, together with the current count and
			// services, before the fragment is removed.
			action = 3;
			listener.onSkuSelected(null, NumberUtil.parseIntPart(numberText
					.getText().toString()), getSelectedServices(), action);
			closeSku();
			break;
		case R.id.sku_confirm:
			// Confirm reuses the current action, which comes from the arguments or from the last
			// add-cart or buy tap.
			submit(action);
			break;
		case R.id.sku_add_cart:
			action = 0;
			submit(action);
			break;
		case R.id.sku_now_buy:
			action = 1;
			submit(action);
			break;
		case R.id.sku_minus:
			if (NumberUtil.parseIntPart(numberText.getText().toString()) > 1) {
				// At or below a positive minimum sale quantity, the count is not lowered and a
				// toast names the minimum.
				if (NumberUtil.parseIntPart(numberText.getText().toString()) <= item
						.getSale_min_num() && item.getSale_min_num() > 0) {
					UIUtil.showToast(getActivity(),
							"该商品" + item.getSale_min_num() + "件起售哦");
					return;
				}

				getActivity().findViewById(R.id.sku_minus)
						.setBackgroundResource(R.drawable.sku_minus_enable);
				getActivity().findViewById(R.id.sku_minus).setEnabled(true);
				numberText.setText(String.valueOf(NumberUtil
						.parseIntPart(numberText.getText().toString()) - 1));
				if (NumberUtil.parseIntPart(numberText.getText().toString()) <= 1) {
					getActivity().findViewById(R.id.sku_minus)
							.setBackgroundResource(R.drawable.sku_minus_disable);
					getActivity().findViewById(R.id.sku_minus).setEnabled(false);
				} else {
					getActivity().findViewById(R.id.sku_minus)
							.setBackgroundResource(R.drawable.sku_minus_enable);
					getActivity().findViewById(R.id.sku_minus).setEnabled(true);
				}
				updatePurchaseState();
			}
			break;
		case R.id.sku_plus:
			// Increasing the count needs a complete selection, because the stock limit comes from
			// the matched SKU's stock_num.
			MKItemSku sku = findMatchingSku(selectedProperties);
			if (sku == null) {
				UIUtil.showToast(getActivity(), "请选择商品哦");
				return;
			}

			if (NumberUtil.parseIntPart(numberText.getText().toString()) < sku
					.getStock_num()) {
				// The count stops at the per-order maximum, and in the next check at the
				// per-person limit; a limit of 0 disables that check.
				if (NumberUtil.parseIntPart(numberText.getText().toString()) >= item
						.getSale_max_num() && item.getSale_max_num() > 0) {
					UIUtil.showToast(getActivity(), "该商品最多购买"
							+ item.getSale_max_num() + "件哦");
					return;
				}

				if (NumberUtil.parseIntPart(numberText.getText().toString()) >= item
						.getLimit_buy_count() && item.getLimit_buy_count() > 0) {
					UIUtil.showToast(getActivity(), "该商品最多购买"
							+ item.getLimit_buy_count() + "件哦");
					return;
				}

				numberText.setText(String.valueOf(NumberUtil
						.parseIntPart(numberText.getText().toString()) + 1));
				if (NumberUtil.parseIntPart(numberText.getText().toString()) <= 1) {
					getActivity().findViewById(R.id.sku_minus)
							.setBackgroundResource(R.drawable.sku_minus_disable);
					getActivity().findViewById(R.id.sku_minus).setEnabled(false);
				} else {
					getActivity().findViewById(R.id.sku_minus)
							.setBackgroundResource(R.drawable.sku_minus_enable);
					getActivity().findViewById(R.id.sku_minus).setEnabled(true);
				}
				updatePurchaseState();
			} else {
				UIUtil.showToast(getActivity(), "最大库存了");
			}
			break;
		default:
			// Property value buttons have no fixed id and reach this branch. Their tag is the
			// MKItemSkuProperty set in updateViews.
			MKItemSkuProperty property = (MKItemSkuProperty) v.getTag();
			if (property == null) {
				return;
			}

			// Tapping a selected value deselects it, leaving that name unchosen.
			if (property.isSelected()) {
				((TextView) v).setTextColor(getResources().getColor(
						R.color.default_gray_6));
				v.setBackgroundResource(R.drawable.shape_sku_black);
				property.setSelected(false);
			} else {
				// A row holds the values of one name only, so selecting one value clears its
				// siblings and keeps at most one value per name.
				BrickLayout skuItem = (BrickLayout) v.getParent();
				int count = skuItem.getChildCount();
				for (int i = 0; i < count; i++) {
					View child = skuItem.getChildAt(i);
					if (child == v) {
						((TextView) v).setTextColor(getResources().getColor(
								R.color.themeColor));
						v.setBackgroundResource(R.drawable.shape_sku_red);
						property.setSelected(true);
					} else {
						((TextView) child).setTextColor(getResources().getColor(
								R.color.default_gray_6));
						child.setBackgroundResource(R.drawable.shape_sku_black);
						((MKItemSkuProperty) child.getTag()).setSelected(false);
					}
				}
			}

			// Names are rebuilt from the flags. selectedProperties keeps its existing order,
			// appends newly selected values at the end and drops deselected ones.
			selectedPropertyNames.clear();
			for (MKItemSkuProperty skuProperty : item.getSku_property_list()) {
				if (skuProperty.isSelected()) {
					if (!selectedProperties.contains(skuProperty)) {
						selectedProperties.add(skuProperty);
					}

					selectedPropertyNames.add(skuProperty.getName());
				} else {
					selectedProperties.remove(skuProperty);
				}
			}

			// With a complete selection, the SKU's price, original price and, when it has one, its
			// image replace the item-level ones.
			if (selectedPropertyNames.size() == skuPropertyNames.size()) {
				MKItemSku sku_ = findMatchingSku(selectedProperties);
				if (sku_ != null) {
					((TextView) getActivity().findViewById(R.id.sku_price))
							.setText(NumberUtil.centsToYuan(sku_
									.getWireless_price()));

					if (sku_.getWireless_price() >= sku_.getMarket_price()) {
						getActivity().findViewById(R.id.sku_origin_price)
								.setVisibility(View.GONE);
					} else {
						getActivity().findViewById(R.id.sku_origin_price)
								.setVisibility(View.VISIBLE);
					}

					((TextView) getActivity().findViewById(R.id.sku_origin_price))
							.setText("¥"
									+ NumberUtil.centsToYuan(sku_
											.getMarket_price()));
					((TextView) getActivity().findViewById(R.id.sku_origin_price))
							.getPaint().setFlags(
									Paint.ANTI_ALIAS_FLAG
											| Paint.STRIKE_THRU_TEXT_FLAG);

					if (!TextUtils.isEmpty(sku_.getImage_url())) {
						MKImage.getInstance().getImage(sku_.getImage_url(),
								MKImage.ImageSize.SIZE_250, picImage);
					}
				}
			}

			updateSelectedDesc();
			updatePurchaseState();
			break;
		}
	}

	/**
	 * Produces text such as "Color: Red, Size: M", or an empty string when nothing is selected.
	 */
	private void updateSelectedDesc() {
		String desc = "";
		for (MKItemSkuProperty attr : selectedProperties) {
			if (desc.length() > 0) {
				desc += ", ";
			}
			desc += attr.getName() + ": " + attr.getValue();
		}
		descText.setText(desc);
	}

	private void submit(int action) {
		// 首先判断收否有未选择的属性
		Set<String> neccessaryAttr = new HashSet<>();
		// The names are copied so that the unchosen ones can be removed without changing
		// skuPropertyNames.
		for (String skuPropertyName : skuPropertyNames) {
			neccessaryAttr.add(skuPropertyName);
		}

		// With names {Color, Size} and only Color chosen, neccessaryAttr becomes {Size} and the
		// toast lists Size.
		if (selectedPropertyNames.size() != skuPropertyNames.size()) {
			for (String selectedName : selectedPropertyNames) {
				if (skuPropertyNames.contains(selectedName)) {
					neccessaryAttr.remove(selectedName);
				}
			}

			StringBuffer buffer = new StringBuffer();
			for (Object attr : neccessaryAttr.toArray()) {
				buffer.append(attr.toString() + " ");
			}

			if (neccessaryAttr.toArray().length > 0) {
				UIUtil.showToast(getActivity(), "请选择" + buffer.toString());
				return;
			}
		}

		// The first SKU that matches the selection and still has stock is used.
		for (MKItemSku sku : item.getItem_sku_list()) {
			if (isSkuMatch(selectedProperties, sku)) {
				// Only the sale minimum and maximum are checked here; the per-person limit is
				// applied by the plus button.
				if (NumberUtil.parseIntPart(numberText.getText().toString()) < item
						.getSale_min_num() && item.getSale_min_num() > 0) {
					UIUtil.showToast(getActivity(),
							"该商品" + item.getSale_min_num() + "件起售哦");
					return;
				}

				if (NumberUtil.parseIntPart(numberText.getText().toString()) > item
						.getSale_max_num() && item.getSale_max_num() > 0) {
					UIUtil.showToast(getActivity(), "该商品最多购买"
							+ item.getSale_max_num() + "件哦");
					return;
				}

				listener.onSkuSelected(sku, NumberUtil.parseIntPart(numberText
						.getText().toString()), getSelectedServices(), action);
				closeSku();
				return;
			}
		}

		// Reached when no SKU both matches the selection and has stock.
		UIUtil.showToast(getActivity(), "该商品没有库存了");
	}

	/**
	 * Counts must be equal, and every selected value must appear by name and value in the SKU's
	 * list while the SKU has stock above 0. For example, Red and M match a SKU listing Red and M
	 * with stock 3.
	 */
	private boolean isSkuMatch(ArrayList<MKItemSkuProperty> selectedAttrs,
			MKItemSku sku) {
		if (selectedAttrs.size() != sku.getSku_property_list().length) {
			return false;
		}

		boolean[] matchs = new boolean[selectedAttrs.size()];
		for (boolean match : matchs) {
			match = false;
		}

		for (int i = 0; i < selectedAttrs.size(); i++) {
			MKItemSkuProperty attr = selectedAttrs.get(i);
			// j runs up to the selection size, which the size check above makes equal to the SKU's
			// property count.
			for (int j = 0; j < selectedAttrs.size(); j++) {
				if (TextUtils.equals(attr.getName(),
						sku.getSku_property_list()[j].getName())
						&& TextUtils.equals(attr.getValue(),
								sku.getSku_property_list()[j].getValue())
						&& sku.getStock_num() > 0) {
					matchs[i] = true;
				}
			}
		}

		for (boolean match : matchs) {
			if (!match) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Works like isSkuMatch without the stock check and returns the first SKU found, or null. An
	 * empty selection matches a SKU with no properties, because an empty array leaves isAllMatch
	 * true.
	 */
	private MKItemSku findMatchingSku(ArrayList<MKItemSkuProperty> selectedAttrs) {
		for (MKItemSku sku : item.getItem_sku_list()) {
			if (selectedAttrs.size() != sku.getSku_property_list().length) {
				continue;
			}

			boolean[] matchs = new boolean[selectedAttrs.size()];
			for (boolean match : matchs) {
				match = false;
			}

			for (int i = 0; i < selectedAttrs.size(); i++) {
				MKItemSkuProperty attr = selectedAttrs.get(i);
				for (int j = 0; j < selectedAttrs.size(); j++) {
					if (TextUtils.equals(attr.getName(),
							sku.getSku_property_list()[j].getName())
							&& TextUtils.equals(attr.getValue(),
									sku.getSku_property_list()[j].getValue())) {
						matchs[i] = true;
					}
				}
			}

			boolean isAllMatch = true;
			for (boolean match : matchs) {
				isAllMatch = isAllMatch & match;
			}

			if (isAllMatch) {
				return sku;
			}
		}

		return null;
	}

	/**
	 * item is null when the panel is closed. count is the displayed quantity, services holds at
	 * most one per type, and action uses the codes noted at the action field.
	 */
	public interface SkuListener {
		void onSkuSelected(MKItemSku item, int count,
				List<MkAddedService> services, int action);
	}

	public SkuListener listener;

	/**
	 * For each type, in the item's order, only the first checked row is taken. It returns an empty
	 * list when the item has no service types.
	 */
	private List<MkAddedService> getSelectedServices() {
		List<MkAddedService> services = new ArrayList<>();
		if (item.getService_type_list() == null) {
			return services;
		}
		for (MKAddedServiceType serviceType : item.getService_type_list()) {
			List<ServiceView> serviceViews = serviceViewMap.get(serviceType);
			if (serviceViews != null) {
				for (ServiceView serviceView : serviceViews) {
					if (serviceView.isChecked()) {
						services.add(serviceView.getMkService());
						break;
					}
				}
			}

		}

		return services;
	}

	/**
	 * Rows of one type act like radio buttons, except that tapping the checked row unchecks it,
	 * because all rows are cleared and then the old state is inverted.
	 */
	private View.OnClickListener serviceClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			ServiceView view = (ServiceView) v;

			boolean oldState = view.isChecked();
			MKAddedServiceType rootServiceType = view.getServiceType();
			List<ServiceView> views = serviceViewMap.get(rootServiceType);

			if (view != null) {
				for (ServiceView view_ : views) {
					view_.setChecked(false);
				}

				view.setChecked(!oldState);
			}
		}
	};

	/**
	 * Inflated from a layout, so it needs the (Context, AttributeSet) constructor. Its child views
	 * are filled in by annotation injection once inflation finishes.
	 */
	public static class ServiceView extends LinearLayout {

		@ViewInject(value = R.id.price)
		private TextView priceText;

		@ViewInject(value = R.id.desc)
		private TextView descText;

		@ViewInject(value = R.id.select_lay)
		private ViewGroup selectLayout;

		@ViewInject(value = R.id.select_button)
		private CheckButton checkButton;

		/**
		 * These are set by bind, and they key the row into serviceViewMap and supply the service
		 * to getSelectedServices.
		 */
		private MKAddedServiceType serviceType;
		private MkAddedService mkService;
		private boolean checked = false;

		public ServiceView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		@Override
		protected void onFinishInflate() {
			super.onFinishInflate();

			// Injection must come before updateCheckButton, which uses checkButton.
			InjectUtils.injectViews(this, this);
			updateCheckButton();
		}

		public void bind(MKAddedServiceType serviceType,
				MkAddedService mkService) {
			this.serviceType = serviceType;
			this.mkService = mkService;

			priceText.setText("￥"
					+ NumberUtil.centsToYuan(mkService.getService_price()));

			String descString = mkService.getService_name();
		
			descText.setText(descString);
		}

		public MKAddedServiceType getServiceType() {
			return this.serviceType;
		}

		public MkAddedService getMkService() {
			return this.mkService;
		}

		public void setChecked(boolean checked) {
			this.checked = checked;
			updateCheckButton();
		}

		/**
		 * The shown check state always follows the checked field, and setChecked is the only way
		 * to change it from outside.
		 */
		private void updateCheckButton() {
			if (checked) {
				checkButton.setChecked(true);
			} else {
				checkButton.setChecked(false);
			}
		}

		public boolean isChecked() {
			return this.checked;
		}

	}

	/**
	 * The fragment must have been added with the tag "sku". commitAllowingStateLoss lets the
	 * removal commit even after the activity has saved its state.
	 */
	private void closeSku() {
		((DetailActivity) getActivity()).findViewById(R.id.detail_background)
				.setVisibility(View.GONE);
		FragmentTransaction transaction = getActivity()
				.getSupportFragmentManager().beginTransaction();
		transaction.setCustomAnimations(R.anim.push_bottom_in,
				R.anim.push_bottom_out);
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE)
				.remove(getActivity().getSupportFragmentManager()
						.findFragmentByTag("sku")).commitAllowingStateLoss();
	}
}
