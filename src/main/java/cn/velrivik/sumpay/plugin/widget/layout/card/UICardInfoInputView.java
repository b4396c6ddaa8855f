/*
 * Builds a vertical, full-width form of three single-line inputs stacked over a nine-patch
 * background: card number, holder name and ID number, separated by 1dp gray dividers. Construction
 * does all the work in setupViews. Each input gets a fixed id so other code can find it with
 * findViewById. The background is released again on detach.
 */
package cn.velrivik.sumpay.plugin.widget.layout.card;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.velrivik.sumpay.plugin.util.Util;
import cn.velrivik.sumpay.plugin.widget.edit.passwd.SumpayPasswdEdit;

/**
 * 银行卡信息录入控件
 */
public class UICardInfoInputView extends LinearLayout {

	/**
	 * Background loaded from assets during setup; it is cleared on detach and not reloaded on a
	 * later attach.
	 */
	private Drawable backgroundDrawable;

	public UICardInfoInputView(Context context) {
		super(context);
		setupViews();
	}

	private void setupViews() {
		setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		setOrientation(LinearLayout.VERTICAL);

		// At construction the field is still null, so this branch always loads the asset.
		if (backgroundDrawable == null)
			backgroundDrawable = Util.loadAssetDrawable(getContext(), "sp_input_view_background.9.png");
		setBackgroundDrawable(backgroundDrawable);

		// Dividers go only between rows, so three inputs get two dividers and there is no line
		// after the last one.
		addCardNumberInput();
		addDivider();

		addNameInput();
		addDivider();

		addIdCardInput();
	}

	/**
	 * 银行卡号输入
	 */
	private void addCardNumberInput() {
		SumpayPasswdEdit cardNumberPasswdEdit = new SumpayPasswdEdit(getContext(), null);
		cardNumberPasswdEdit.setId(28984);
		// Clearing the edit's own background lets the container's nine-patch show through, so the
		// three rows read as one box.
		cardNumberPasswdEdit.setBackgroundDrawable(null);
		cardNumberPasswdEdit.setShowPassword(true);
		cardNumberPasswdEdit.setHint("请输入银行卡卡号");
		cardNumberPasswdEdit.setTextSize(14);
		cardNumberPasswdEdit.setSingleLine(true);
		cardNumberPasswdEdit.setMaxLength(20);
		cardNumberPasswdEdit.setCardNumberFormat(true);
		cardNumberPasswdEdit.setHintTextColor(Color.BLACK);
		cardNumberPasswdEdit.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, Util.dipToPx(getContext(), 43f)));
		addView(cardNumberPasswdEdit);
	}

	/**
	 * 银行卡户主姓名输入
	 */
	private void addNameInput() {
		EditText namePasswdEdit = new EditText(getContext());
		namePasswdEdit.setId(28985);
		namePasswdEdit.setBackgroundDrawable(null);
		namePasswdEdit.setInputType(InputType.TYPE_CLASS_TEXT);
		namePasswdEdit.setHint("请输入姓名");
		namePasswdEdit.setTextSize(14);
		namePasswdEdit.setSingleLine(true);
		namePasswdEdit.setHintTextColor(Color.BLACK);
		// LengthFilter drops any characters typed or pasted past the 20th.
		namePasswdEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
		namePasswdEdit.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, Util.dipToPx(getContext(), 43f)));
		addView(namePasswdEdit);
	}

	/**
	 * 身份证号码输入
	 */
	private void addIdCardInput() {
		SumpayPasswdEdit idCardPasswdEdit = new SumpayPasswdEdit(getContext(), null);
		idCardPasswdEdit.setId(28992);
		// The pattern accepts one or more ASCII letters or digits: "12345X" matches, while "123
		// 45" and an empty string do not. How the custom edit applies it is decided inside that
		// class.
		idCardPasswdEdit.setInputRegex("^[A-Za-z0-9]+$");
		idCardPasswdEdit.setBackgroundDrawable(null);
		idCardPasswdEdit.setShowPassword(true);
		idCardPasswdEdit.setHint("请输入身份证号码");
		idCardPasswdEdit.setTextSize(14);
		idCardPasswdEdit.setHintTextColor(Color.BLACK);
		idCardPasswdEdit.setSingleLine(true);
		
		idCardPasswdEdit.setMaxLength(18);

		idCardPasswdEdit.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, Util.dipToPx(getContext(), 43f)));
		addView(idCardPasswdEdit);
	}

	private void addDivider() {
		View divider = new View(getContext());
		// Opaque light gray; the height is 1dp converted to pixels for the device density.
		divider.setBackgroundColor(0xFFC8C8C8);
		addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, Util.dipToPx(getContext(), 1f)));
	}

	@Override
	protected void onDetachedFromWindow() {
		// Drops the drawable's callback to this view before releasing the field, then lets the
		// superclass finish detaching.
		if (backgroundDrawable != null) {
			backgroundDrawable.setCallback(null);
			backgroundDrawable = null;
		}
		super.onDetachedFromWindow();
	}

}
