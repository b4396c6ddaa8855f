/*
 * Builds both tabs in code, each half the row wide. A checked tab shows an orange background with
 * white text; an unchecked one shows white with dark grey text. The group listens to itself:
 * onCheckedChanged forwards the checked id, and setCheckedId detaches the listener around check,
 * so a selection made in code is not reported.
 */
package cn.velrivik.sumpay.plugin.widget.radiogroup;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.velrivik.sumpay.plugin.util.Util;

/**
 * Two tabs that pick the card type of the bank list: credit card (id 78483) and savings card (id
 * 78484). A change is reported through OnCardTypeChanged with the id of the tab picked.
 */
public class UICardTypeRadioGroup extends RadioGroup implements RadioGroup.OnCheckedChangeListener {

	public interface OnCardTypeChanged {
		void onCardTypeChanged(int type);
	}

	private OnCardTypeChanged onCardTypeChanged;

	public UICardTypeRadioGroup(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
		setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, Util.dipToPx(context, 43)));
		addTab(78483, "信用卡");
		addTab(78484, "储蓄卡");
		setOnCheckedChangeListener(this);
	}

	private void addTab(int id, String text) {
		RadioButton tab = new RadioButton(getContext());
		tab.setId(id);
		tab.setText(text);
		tab.setTextSize(16);
		tab.setGravity(Gravity.CENTER);
		// A transparent drawable replaces the radio circle, so only the coloured background marks
		// which tab is checked.
		tab.setButtonDrawable(new ColorDrawable(0x00000000));
		StateListDrawable background = new StateListDrawable();
		background.addState(new int[] { android.R.attr.state_checked }, new ColorDrawable(0xffff8400));
		background.addState(new int[] {}, new ColorDrawable(0xffffffff));
		tab.setBackgroundDrawable(background);
		tab.setTextColor(new ColorStateList(new int[][] { { android.R.attr.state_checked }, {} },
				new int[] { 0xffffffff, 0xff333333 }));
		// Width 0 with weight 1 splits the row evenly between the two tabs.
		addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
	}

	/**
	 * Checks the tab of the given type without reporting it.
	 */
	public void setCheckedId(int id) {
		OnCardTypeChanged listener = onCardTypeChanged;
		onCardTypeChanged = null;
		// check calls onCheckedChanged before it returns, and at that point it finds a null
		// listener. Restoring the listener afterwards keeps later taps reported.
		check(id);
		onCardTypeChanged = listener;
	}

	public void setOnCardTypeChanged(OnCardTypeChanged onCardTypeChanged) {
		this.onCardTypeChanged = onCardTypeChanged;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// -1 arrives when the selection is cleared, which is no card type, so it is not forwarded.
		if (onCardTypeChanged != null && checkedId != -1) {
			onCardTypeChanged.onCardTypeChanged(checkedId);
		}
	}
}
