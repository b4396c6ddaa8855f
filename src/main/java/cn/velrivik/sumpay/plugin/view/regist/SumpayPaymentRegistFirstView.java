/*
 * Builds the first registration step as a vertical stack of widgets made in code. The stack holds
 * a framed form with a phone-number field and a verification-code row, then a divider, an
 * agreement row and a confirm button. initLayout appends the sections to this LinearLayout in call
 * order after the base initLayout, and that order is the top-to-bottom order on screen. The
 * verification row uses the image's id to place its edit box. The other ids let code holding this
 * view reach the fields.
 */
package cn.velrivik.sumpay.plugin.view.regist;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velrivik.sumpay.plugin.util.Util;
import cn.velrivik.sumpay.plugin.view.SumpayPaymentBaseNavigationView;
import cn.velrivik.sumpay.plugin.widget.button.UIOrangeButton;
import cn.velrivik.sumpay.plugin.widget.checkbox.UIDefaultCheckBox;

public class SumpayPaymentRegistFirstView extends SumpayPaymentBaseNavigationView {

    public SumpayPaymentRegistFirstView(Context context) {
        super(context);
    }

    @Override
    protected void initLayout() {
        // The base layout is built first, so its content precedes these sections.
        super.initLayout();

        addInputFields();
        addDivider(this);
        addAgreementRow();
        addConfirmButton();
    }

    private void addInputFields() {
        LinearLayout formLayout = new LinearLayout(getContext());
        formLayout.setOrientation(LinearLayout.VERTICAL);
        // The nine-patch background frames both form rows and the divider between them.
        formLayout.setBackgroundDrawable(Util.loadAssetDrawable(getContext(), "sp_input_view_background.9.png"));

        addPhoneField(formLayout);
        addDivider(formLayout);
        addVerifyCodeRow(formLayout);

        LinearLayout.LayoutParams formLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        int marginV = Util.dipToPx(getContext(), 8);
        int marginH = Util.dipToPx(getContext(), 6);
        // The 8 margin above and below gives the form a slightly tighter gap than the 10 used by
        // the agreement row.
        formLp.setMargins(marginH, marginV, marginH, marginV);
        this.addView(formLayout, formLp);
    }

    private void addPhoneField(LinearLayout formLayout) {
        EditText phoneEdit = new EditText(getContext());
        phoneEdit.setId(29049);
        phoneEdit.setLongClickable(false);
        phoneEdit.setBackgroundDrawable(null);
        // The number input type brings up a digit keyboard. The long-click disable above blocks
        // the context menu for pasting.
        phoneEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        phoneEdit.setHint("请输入手机号码");
        phoneEdit.setTextSize(14);
        phoneEdit.setSingleLine(true);
        // The number is capped at 11 characters, and extra typed or pasted characters are dropped.
        phoneEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        // Params are set on the view itself because addView(View) below passes none and uses the
        // child's existing params.
        phoneEdit.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Util.dipToPx(getContext(), 43)));

        formLayout.addView(phoneEdit);
    }

    private void addVerifyCodeRow(LinearLayout formLayout) {
        RelativeLayout containerView = new RelativeLayout(getContext());

        ImageView imageViewVerifyCode = new ImageView(getContext());
        // This id is the anchor for the edit's LEFT_OF rule below, so changing it means changing
        // both places.
        imageViewVerifyCode.setId(29058);

        // The image has a fixed size of 96 by 38. It is vertically centred in the 43-tall row and
        // kept 3 in from the right edge.
        RelativeLayout.LayoutParams imageLp = new RelativeLayout.LayoutParams(Util.dipToPx(getContext(), 96), Util.dipToPx(getContext(), 38));
        imageLp.addRule(RelativeLayout.CENTER_VERTICAL);
        imageLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        imageLp.setMargins(0, 0, Util.dipToPx(getContext(), 3), 0);
        containerView.addView(imageViewVerifyCode, imageLp);

        EditText verifyCodeEdit = new EditText(getContext());
        verifyCodeEdit.setId(29059);
        verifyCodeEdit.setLongClickable(false);
        verifyCodeEdit.setBackgroundDrawable(null);
        verifyCodeEdit.setHint("验证码");
        verifyCodeEdit.setTextSize(14);
        verifyCodeEdit.setSingleLine(true);
        // No input type is set, so this field uses the default text keyboard, and the filter stops
        // it at 4 characters.
        verifyCodeEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});

        RelativeLayout.LayoutParams editLp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Util.dipToPx(getContext(), 43));
        editLp.addRule(RelativeLayout.LEFT_OF, 29058);
        // ALIGN_PARENT_LEFT and LEFT_OF together stretch the edit from the row's left edge to the
        // image's left side.
        editLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        containerView.addView(verifyCodeEdit, editLp);

        formLayout.addView(containerView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Util.dipToPx(getContext(), 43)));
    }

    private void addAgreementRow() {
        LinearLayout agreementView = new LinearLayout(getContext());
        agreementView.setOrientation(LinearLayout.HORIZONTAL);

        UIDefaultCheckBox agreementCheckBox = new UIDefaultCheckBox(getContext());
        agreementCheckBox.setId(29056);
        agreementCheckBox.setText("同意并阅读");
        agreementCheckBox.setTextSize(13f);
        // The box starts checked, so agreement is assumed unless the user unticks it.
        agreementCheckBox.setChecked(true);

        agreementView.addView(agreementCheckBox);

        TextView agreementTextView = new TextView(getContext());
        agreementTextView.setId(29057);
        // The title is only coloured text, and no click handling is attached here.
        agreementTextView.setTextColor(0xff1b83da);
        agreementTextView.setText("《统统付注册协议》");
        agreementTextView.setTextSize(13f);

        agreementView.addView(agreementTextView);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        int marginV = Util.dipToPx(getContext(), 10);
        int marginH = Util.dipToPx(getContext(), 6);
        // The bottom margin is 0, so the space below comes from the button's top margin of 20.
        lp.setMargins(marginH, marginV, marginH, 0);
        this.addView(agreementView, lp);
    }

    private void addConfirmButton() {
        UIOrangeButton confirmButton = new UIOrangeButton(getContext());
        // Same id 28999 as the action buttons of the other views in this package.
        confirmButton.setId(28999);
        confirmButton.setText("确定");

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Util.dipToPx(getContext(), 40));
        int marginHV = Util.dipToPx(getContext(), 5);
        int marginV = Util.dipToPx(getContext(), 20);
        lp.setMargins(marginHV, marginV, marginHV, marginV);
        this.addView(confirmButton, lp);
    }

    private void addDivider(LinearLayout formLayout) {
        View divider = new View(getContext());
        divider.setBackgroundColor(0xffc8c8c8);

        formLayout.addView(divider, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Util.dipToPx(getContext(), 1)));
    }
}
