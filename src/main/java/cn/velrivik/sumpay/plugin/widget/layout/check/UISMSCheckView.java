/*
 * Builds a vertical two-row form for SMS verification. The first row holds a numeric phone-number
 * field beside a fixed-size button that requests a code; a divider and then a numeric code field
 * follow. The showSpec flag is passed straight to the button, and the fields get fixed ids that
 * other code uses to look them up.
 */
package cn.velrivik.sumpay.plugin.widget.layout.check;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.velrivik.sumpay.plugin.util.Util;
import cn.velrivik.sumpay.plugin.widget.button.UISmsCheckButton;

/**
 * 短信验证view
 * 
 */
public class UISMSCheckView extends LinearLayout {

	/**
	 * Private, so the view can only be created through the constructor that also builds the
	 * layout.
	 */
	private UISMSCheckView(Context context) {
		super(context);
	}

	public UISMSCheckView(Context context, boolean showSpec) {
		this(context);
		setupLayout(showSpec);
	}

	private void setupLayout(boolean showSpec) {
		setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		setOrientation(LinearLayout.VERTICAL);

		addSmsRow(showSpec);
		addDivider();
		addCodeInput();

	}

	/**
	 * 获取验证码一行
	 */
	private void addSmsRow(boolean showSpec) {
		RelativeLayout smsRow = new RelativeLayout(getContext());

		UISmsCheckButton getCodeButton = new UISmsCheckButton(getContext(), showSpec);

		// This id must be set before the input's LEFT_OF rule below, which refers to the same
		// value to keep the input to the left of the button.
		getCodeButton.setId(28995);
		getCodeButton.setText("获取验证码");
		// The button is 123dp by 43dp, pinned to the right edge and centred vertically in the row.
		RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(Util.dipToPx(getContext(), 123f), Util.dipToPx(getContext(), 43f));
		buttonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		buttonParams.addRule(RelativeLayout.CENTER_VERTICAL);
		smsRow.addView(getCodeButton, buttonParams);

		EditText smsInputEdit = new EditText(getContext());
		smsInputEdit.setId(28993);
		smsInputEdit.setBackgroundDrawable(null);
		smsInputEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		smsInputEdit.setHint("请输入银行预留手机号码");
		smsInputEdit.setTextSize(14);
		smsInputEdit.setSingleLine(true);
		// The phone input accepts digits only and stops at 11 characters.
		smsInputEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
		// The LEFT_OF rule limits the MATCH_PARENT width, so the field fills only the space to the
		// left of the button.
		RelativeLayout.LayoutParams smsInputParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Util.dipToPx(getContext(), 43f));
		smsInputParams.addRule(RelativeLayout.LEFT_OF, 28995);
		smsRow.addView(smsInputEdit, smsInputParams);

		addView(smsRow, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Util.dipToPx(getContext(), 43f)));

	}

	private void addCodeInput() {
		EditText codeInputEdit = new EditText(getContext());
		codeInputEdit.setId(28994);
		codeInputEdit.setBackgroundDrawable(null);
		codeInputEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		codeInputEdit.setHint("请输入验证码");
		codeInputEdit.setTextSize(14);
		codeInputEdit.setSingleLine(true);
		// The code input accepts digits only and is capped at 6 characters.
		codeInputEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
		codeInputEdit.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, Util.dipToPx(getContext(), 43f)));

		addView(codeInputEdit);
	}

	private void addDivider() {
		View divider = new View(getContext());
		divider.setBackgroundColor(0xFFC8C8C8);
		addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, Util.dipToPx(getContext(), 1f)));
	}

}
