/*
 * Builds the screen for setting a login password by typing it twice. After the base class's views,
 * initLayout appends a framed block with the two password fields and a divider between them. A
 * divider, the confirm button and a quota tip view follow, in that order. The two fields are
 * separate views with IDs 29077 and 29078, and nothing in this class compares their contents.
 */
package cn.velrivik.sumpay.plugin.view.forget.login;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import cn.velrivik.sumpay.plugin.util.Util;
import cn.velrivik.sumpay.plugin.view.SumpayPaymentBaseNavigationView;
import cn.velrivik.sumpay.plugin.widget.button.UIOrangeButton;
import cn.velrivik.sumpay.plugin.widget.edit.passwd.SumpayPasswdEdit;
import cn.velrivik.sumpay.plugin.widget.info.UIQuotaTipView;

public class SumpayPaymentModifyLoginPasswdView extends
		SumpayPaymentBaseNavigationView {

	public SumpayPaymentModifyLoginPasswdView(Context context) {
		super(context);
	}

	@Override
	protected void initLayout() {
		super.initLayout();

		this.addInputArea();
		this.addDivider(this);
		this.addConfirmButton();
		// The quota tip is the last child, so it appears under the confirm button; addQuotaTip is
		// passed this view, not the input block.
		this.addQuotaTip(this);
	}

	private void addInputArea() {
		LinearLayout root = new LinearLayout(this.getContext());
		root.setOrientation(VERTICAL);
		root.setBackgroundDrawable(Util.loadAssetDrawable(getContext(),
				"sp_input_view_background.9.png"));

		this.addNewPasswordInput(root);
		this.addDivider(root);
		this.addConfirmPasswordInput(root);

		LinearLayout.LayoutParams paramsNo = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		int top = Util.dipToPx(getContext(), 10f);
		int left = Util.dipToPx(getContext(), 6f);
		// left doubles as the right margin and top as the bottom margin: 6 on each side and 10
		// above and below.
		paramsNo.setMargins(left, top, left, top);

		this.addView(root, paramsNo);
	}

	private void addDivider(LinearLayout root) {
		View bar = new View(this.getContext());
		bar.setBackgroundColor(0xFFC8C8C8);

		LinearLayout.LayoutParams paramsNo = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				Util.dipToPx(getContext(), 1f));

		root.addView(bar, paramsNo);
	}

	private void addNewPasswordInput(LinearLayout root) {
		// Both fields use the password widget with a null attribute set and a 20-character
		// maximum, which is set through setMaxLength rather than an InputFilter.
		SumpayPasswdEdit newPasswordInput = new SumpayPasswdEdit(getContext(),
				null);
		newPasswordInput.setId(29077);
		newPasswordInput.setBackgroundDrawable(null);
		newPasswordInput.setTextSize(14f);
		newPasswordInput.setSingleLine(true);
		newPasswordInput.setMaxLength(20);

		newPasswordInput.setHint("请密码");
		root.addView(newPasswordInput, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Util
				.dipToPx(getContext(), 43f)));
	}

	private void addConfirmPasswordInput(LinearLayout root) {
		SumpayPasswdEdit confirmPasswordInput = new SumpayPasswdEdit(
				getContext(), null);
		confirmPasswordInput.setId(29078);
		confirmPasswordInput.setBackgroundDrawable(null);
		confirmPasswordInput.setTextSize(14f);
		confirmPasswordInput.setSingleLine(true);
		confirmPasswordInput.setMaxLength(20);
		confirmPasswordInput.setHint("确认密码");
		root.addView(confirmPasswordInput, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				Util.dipToPx(getContext(), 43f)));
	}

	private void addQuotaTip(LinearLayout root) {
		// The tip view gets no configuration here beyond its layout params.
		UIQuotaTipView limitView = new UIQuotaTipView(this.getContext());

		LinearLayout.LayoutParams paramsNo = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		int top = Util.dipToPx(getContext(), 10f);
		int left = Util.dipToPx(getContext(), 6f);
		paramsNo.setMargins(left, top, left, top);

		root.addView(limitView, paramsNo);
	}

	private void addConfirmButton() {
		UIOrangeButton confirmButton = new UIOrangeButton(this.getContext());
		// 28999 is the same ID given to the primary button on the identity check and password
		// recovery screens.
		confirmButton.setId(28999);
		confirmButton.setText("确定");

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, Util.dipToPx(getContext(), 40f));
		int left = Util.dipToPx(getContext(), 5f);
		int top = Util.dipToPx(getContext(), 10f);
		int right = Util.dipToPx(getContext(), 5f);
		int bottom = Util.dipToPx(getContext(), 10f);
		params.setMargins(left, top, right, bottom);
		addView(confirmButton, params);
	}

}
