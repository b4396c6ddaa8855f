/*
 * Builds the confirmation step of a registration form as a vertical stack, entirely in code. The
 * stack holds a hint line with a phone icon, then a framed form with an SMS-code row and two
 * password fields split by dividers, then a divider, a quota tip and a confirm button. initLayout
 * calls the add methods after the base class's initLayout, and each one appends to this
 * LinearLayout, so the call order is the on-screen order from top to bottom. Widgets get fixed
 * numeric ids. The SMS row depends on one of them to place its edit box beside its button.
 */
package cn.velrivik.sumpay.plugin.view.regist;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velrivik.sumpay.plugin.util.Util;
import cn.velrivik.sumpay.plugin.view.SumpayPaymentBaseNavigationView;
import cn.velrivik.sumpay.plugin.widget.button.UIOrangeButton;
import cn.velrivik.sumpay.plugin.widget.button.UISmsCheckButton;
import cn.velrivik.sumpay.plugin.widget.edit.passwd.SumpayPasswdEdit;
import cn.velrivik.sumpay.plugin.widget.info.UIQuotaTipView;

public class SumpayPaymentRegistConfirmView extends SumpayPaymentBaseNavigationView {

    public SumpayPaymentRegistConfirmView(Context context) {
        super(context);
    }

    @Override
    protected void initLayout() {
        // Runs before the add calls, so whatever the base layout appends stays above this page's
        // rows.
        super.initLayout();

        addMobileHint();
        addFormLayout();
        addDivider(this);
        addQuotaTip(this);
        addConfirmButton();
    }

    private void addMobileHint() {
        TextView hintTextView = new TextView(getContext());
        // Only an icon and styling are set here, no text.
        hintTextView.setId(29061);

        Drawable drawable = Util.loadAssetDrawable(getContext(), "sp_mobile_icon.png");
        // The asset load can come back null. The check keeps setBounds from throwing, and a null
        // simply leaves the left slot empty.
        if (drawable != null) {
            // setCompoundDrawables draws with the bounds already set on the drawable, so they must
            // be given before the call. They are sized through Util.dipToPx from 21 by 34.
            drawable.setBounds(0, 0, Util.dipToPx(getContext(), 21), Util.dipToPx(getContext(), 34));
        }
        hintTextView.setCompoundDrawablePadding(Util.dipToPx(getContext(), 10));
        // Only the left drawable is replaced. The top, right and bottom slots are read back from
        // the view and passed through unchanged.
        hintTextView.setCompoundDrawables(drawable, hintTextView.getCompoundDrawables()[1], hintTextView.getCompoundDrawables()[2], hintTextView.getCompoundDrawables()[3]);

        hintTextView.setTextSize(13);
        hintTextView.setGravity(Gravity.CENTER_VERTICAL);

        int marginV = Util.dipToPx(getContext(), 10);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Asymmetric margins: 18 on the left to clear the icon side, 6 on the right, 10 above and
        // below.
        lp.setMargins(Util.dipToPx(getContext(), 18), marginV, Util.dipToPx(getContext(), 6), marginV);
        this.addView(hintTextView, lp);
    }

    private void addFormLayout() {
        LinearLayout formLayout = new LinearLayout(getContext());
        formLayout.setOrientation(LinearLayout.VERTICAL);
        // One nine-patch background frames all three rows, so the dividers added inside sit within
        // the same border.
        formLayout.setBackgroundDrawable(Util.loadAssetDrawable(getContext(), "sp_input_view_background.9.png"));

        addSmsCodeRow(formLayout);
        addDivider(formLayout);
        addLoginPasswordField(formLayout);
        addDivider(formLayout);
        addPayPasswordField(formLayout);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        int marginV = Util.dipToPx(getContext(), 10);
        int marginH = Util.dipToPx(getContext(), 6);
        // The top margin is 0, so the gap above the form comes only from the hint line's bottom
        // margin of 10.
        lp.setMargins(marginH, 0, marginH, marginV);
        this.addView(formLayout, lp);
    }

    private void addSmsCodeRow(LinearLayout formLayout) {
        RelativeLayout containerView = new RelativeLayout(getContext());

        UISmsCheckButton smsCheckButton = new UISmsCheckButton(getContext(), false);
        smsCheckButton.setId(29063);
        smsCheckButton.setText("获取验证码");

        // The button has a fixed size of 123 by 43 and is pinned to the right edge of the row.
        RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(Util.dipToPx(getContext(), 123), Util.dipToPx(getContext(), 43));
        rp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        containerView.addView(smsCheckButton, rp);

        EditText smsCodeEdit = new EditText(getContext());
        smsCodeEdit.setId(29062);
        smsCodeEdit.setLongClickable(false);
        smsCodeEdit.setBackgroundDrawable(null);
        smsCodeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        smsCodeEdit.setHint("请输入短信验证码");
        smsCodeEdit.setTextSize(14);
        smsCodeEdit.setSingleLine(true);
        // Input is capped at 11 characters, and longer typed or pasted text is cut off by the
        // filter.
        smsCodeEdit.setFilters(new InputFilter[]{ new InputFilter.LengthFilter(11) });

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Util.dipToPx(getContext(), 43));
        // LEFT_OF refers to the button by id 29063, so this number must match the setId call
        // above. Together with MATCH_PARENT, it makes the edit fill whatever width the button
        // leaves.
        lp.addRule(RelativeLayout.LEFT_OF, 29063);
        containerView.addView(smsCodeEdit, lp);

        formLayout.addView(containerView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Util.dipToPx(getContext(), 43)));
    }

    private void addLoginPasswordField(LinearLayout formLayout) {
        SumpayPasswdEdit loginPasswdEdit = new SumpayPasswdEdit(getContext(), null);
        loginPasswdEdit.setId(29064);
        loginPasswdEdit.setBackgroundDrawable(null);
        loginPasswdEdit.setTextSize(14);
        loginPasswdEdit.setSingleLine(true);
        // The login password is limited to 20 characters. It has the same row height as the SMS
        // row, so all three form rows stay 43 tall.
        loginPasswdEdit.setMaxLength(20);
        loginPasswdEdit.setHint("请输入登录密码");

        formLayout.addView(loginPasswdEdit, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Util.dipToPx(getContext(), 43)));
    }

    private void addPayPasswordField(LinearLayout formLayout) {
        SumpayPasswdEdit payPasswdEdit = new SumpayPasswdEdit(getContext(), null);
        payPasswdEdit.setId(29065);
        payPasswdEdit.setBackgroundDrawable(null);
        payPasswdEdit.setTextSize(14);
        payPasswdEdit.setSingleLine(true);
        payPasswdEdit.setMaxLength(20);
        payPasswdEdit.setHint("请输入支付密码");

        formLayout.addView(payPasswdEdit, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Util.dipToPx(getContext(), 43)));
    }

    /**
     * The caller passes this page rather than the form, so the tip sits outside the framed box.
     * The parameter name does not reflect that.
     */
    private void addQuotaTip(LinearLayout formLayout) {
        UIQuotaTipView quotaTipView = new UIQuotaTipView(getContext());

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        int marginV = Util.dipToPx(getContext(), 10);
        int marginH = Util.dipToPx(getContext(), 6);
        lp.setMargins(marginH, marginV, marginH, marginV);
        formLayout.addView(quotaTipView, lp);
    }

    private void addConfirmButton() {
        UIOrangeButton confirmButton = new UIOrangeButton(getContext());
        // Id 28999 is shared with the main action button of every other view in this package, so
        // one lookup by id finds it on any of these pages.
        confirmButton.setId(28999);
        confirmButton.setText("确定");

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Util.dipToPx(getContext(), 40));
        int marginHV = Util.dipToPx(getContext(), 5);
        int marginV = Util.dipToPx(getContext(), 10);
        lp.setMargins(marginHV, marginV, marginHV, marginV);
        this.addView(confirmButton, lp);
    }

    private void addDivider(LinearLayout formLayout) {
        View divider = new View(getContext());
        divider.setBackgroundColor(0xffc8c8c8);

        formLayout.addView(divider, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Util.dipToPx(getContext(), 1)));
    }
}
