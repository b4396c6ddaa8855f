/*
 * Builds the second password-entry screen, where the user types the payment password again. After
 * the base navigation layout is set up, initLayout appends three widgets in this order: a centred
 * prompt, a masked password field limited to six characters, and a submit button. Each helper
 * creates its widget, styles it, sizes it in dp through Util.dipToPx and adds it with addView, so
 * the call order in initLayout sets the on-screen order.
 */
package cn.velrivik.sumpay.plugin.view.setpasswd;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velrivik.sumpay.plugin.util.Util;
import cn.velrivik.sumpay.plugin.view.SumpayPaymentBaseNavigationView;
import cn.velrivik.sumpay.plugin.widget.button.UIOrangeButton;
import cn.velrivik.sumpay.plugin.widget.edit.passwd.SumpayPaymentPasswdEdit;

/**
 * 第二次设置密码，再次输入
 */
public class SumpayPaymentSetPasswdConfirmView extends SumpayPaymentBaseNavigationView {

    public SumpayPaymentSetPasswdConfirmView(Context context) {
        super(context);
    }

    @Override
    protected void initLayout() {
        // The base layout runs first, so the widgets added below come after whatever it adds.
        super.initLayout();
        // 增加提示文本
        addHintText();
        // 增加密码输入框
        addPasswordEdit();
        // 增加提交按钮
        addSubmitButton();
    }

    // 增加提示文本
    private void addHintText() {
        TextView text = new TextView(getContext());
        text.setId(29026);
        text.setTextSize(15);
        text.setTextColor(Color.BLACK);
        text.setGravity(Gravity.CENTER);
        text.setText("请再次输入手机支付密码");
        // Full width at natural height; the 32 dp top and 31 dp bottom margins space the prompt
        // from the field below.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(0, Util.dipToPx(getContext(), 32), 0, Util.dipToPx(getContext(), 31));
        addView(text, params);
    }

    // 增加密码输入框
    private void addPasswordEdit() {
        SumpayPaymentPasswdEdit edit = new SumpayPaymentPasswdEdit(getContext(), null);
        edit.setId(29027);
        edit.setTextSize(16);
        edit.setPasswordMode(true);
        edit.setBackgroundDrawable(Util.loadAssetDrawable(getContext(), "sp_set_pwd_input_bg.9.png"));
        edit.setMaxLength(6);
        edit.initKeyboard();
        // The field has a fixed 40 dp height and 5 dp side margins, the same inset as the submit
        // button, so the two line up.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, Util.dipToPx(getContext(), 40));
        int margin = Util.dipToPx(getContext(), 5.0f);
        params.setMargins(margin, 0, margin, 0);
        addView(edit, params);
    }

    // 增加提交按钮
    private void addSubmitButton() {
        UIOrangeButton button = new UIOrangeButton(getContext());
        button.setId(28999);
        button.setId(28999);
        button.setText("完成");
        // Starts disabled, and UIOrangeButton.setEnabled(false) swaps in the grey asset
        // background, so the button shows grey until it is enabled.
        button.setEnabled(false);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, Util.dipToPx(getContext(), 40));
        int margin = Util.dipToPx(getContext(), 5.0f);
        int marginBottom = Util.dipToPx(getContext(), 10.0f);
        // The 5 dp side margins match the password field, with 10 dp of space above and below the
        // button.
        params.setMargins(margin, Util.dipToPx(getContext(), 10), margin, marginBottom);
        addView(button, params);
    }
}
