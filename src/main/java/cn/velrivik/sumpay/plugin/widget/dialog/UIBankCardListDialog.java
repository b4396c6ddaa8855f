/*
 * A modal single-choice list of bank card titles, with one extra last row for picking another
 * card. Each row's id is its position, and the extra row's id is the number of titles. Tapping any
 * row closes the dialog and sends that id to the registered callback. The private constructor sets
 * the window background and removes the title. The public constructor stores the selection and
 * then builds the rows.
 */
package cn.velrivik.sumpay.plugin.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.velrivik.sumpay.plugin.itf.SumpayPaymentCommonInterface;
import cn.velrivik.sumpay.plugin.util.Util;

public class UIBankCardListDialog extends Dialog implements View.OnClickListener {

	private Drawable							backgroundDrawable;
	private SumpayPaymentCommonInterface		callback;
	/**
	 * The row whose id equals this value starts checked; a value outside 0..items.length checks no
	 * row.
	 */
	private int									selectedIndex;

	private UIBankCardListDialog(Context context) {
		super(context);
		if (backgroundDrawable == null) {
			backgroundDrawable = Util.loadAssetDrawable(getContext(),
					"sp_default_dialog_bg.9.png");
		}
		this.getWindow().setBackgroundDrawable(backgroundDrawable);
		// A window feature must be requested before content is set, and buildContent runs only
		// after this constructor returns.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

	}

	public UIBankCardListDialog(Context context, String[] items,
			int selectedIndex) {
		this(context);
		// This is set before buildContent because addOption reads it to check the initial row.
		this.selectedIndex = selectedIndex;
		buildContent(items);
	}

	private void buildContent(String[] items) {
		DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
		android.widget.LinearLayout.LayoutParams wlp = new android.widget.LinearLayout.LayoutParams(
				7 * dm.widthPixels / 8, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
		setCanceledOnTouchOutside(false);
		LinearLayout main = new LinearLayout(getContext());
		main.setOrientation(LinearLayout.VERTICAL);
		main.setGravity(Gravity.CENTER_HORIZONTAL);
		int padding = Util.dipToPx(getContext(), 2);
		main.setPadding(padding, padding, padding, padding);
		this.setContentView(main, wlp);
		RadioGroup content = new RadioGroup(getContext());
		for (int i = 0; i < items.length; i++) {
			addOption(content, i, items[i], true);
		}
		// The extra row takes the next id after the titles and has no divider below it; for
		// example, with 3 titles the ids are 0, 1, 2 and 3.
		addOption(content, items.length, "选择其他银行卡", false);
		main.addView(content, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
	}

	private void addOption(RadioGroup content, int id, String title,
			boolean addLine) {
		// 构造Option行
		RadioButton option = new RadioButton(getContext());
		// The id is the row's position, and onClick reports it back.
		option.setId(id);
		if (id == selectedIndex)
			option.setChecked(true);
		option.setText(title);
		option.setButtonDrawable(getContext().getResources().getDrawable(
				android.R.color.transparent));
		option.setBackgroundDrawable(createOptionBackground());
		option.setGravity(Gravity.CENTER_VERTICAL);
		option.setTextSize(13);
		option.setPadding(Util.dipToPx(getContext(), 14),
				Util.dipToPx(getContext(), 7), 0,
				Util.dipToPx(getContext(), 7));
		option.setTextColor(Color.BLACK);
		option.setOnClickListener(this);
		content.addView(option, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, Util.dipToPx(
						getContext(), 32)));
		// 添加分割线
		if (addLine) {
			addDivider(content);
		}
	}

	/**
	 * Checked rows show a pale orange fill and unchecked rows show white, so the selection is
	 * visible without a radio button.
	 */
	private StateListDrawable createOptionBackground() {
		StateListDrawable sld = new StateListDrawable();
		// 构造未选中背景
		ColorDrawable uncheckColorDrawable = new ColorDrawable(Color.WHITE);
		// 构造选中背景
		ColorDrawable checkColorDrawable = new ColorDrawable(0xfff3d593);
		// 添加选中状态
		sld.addState(new int[] { android.R.attr.state_checked },
				checkColorDrawable);
		sld.addState(new int[] { -android.R.attr.state_checked },
				uncheckColorDrawable);
		return sld;
	}

	/**
	 * The content RadioGroup is itself a LinearLayout, so dividers go directly between the rows.
	 */
	private void addDivider(LinearLayout main) {
		View div = new View(getContext());
		div.setBackgroundColor(0xffdadada);
		main.addView(div, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				Util.dipToPx(getContext(), 1)));
	}

	@Override
	public void onClick(View option) {
		// The dialog closes before the callback runs, so the callback sees it already dismissed.
		UIBankCardListDialog.this.dismiss();
		if (callback != null) {
			// The id tells the caller which row was picked; a value equal to the title count means
			// the extra row.
			callback.onCommandResult(4264849, option.getId(), null);
		}
	}

	public void setCallback(final SumpayPaymentCommonInterface callback) {
		this.callback = callback;
	}

	@Override
	public void onDetachedFromWindow() {
		if (backgroundDrawable != null) {
			// The background is unlinked from the window but not recycled.
			backgroundDrawable.setCallback(null);
			backgroundDrawable = null;
		}
		super.onDetachedFromWindow();
	}

}
