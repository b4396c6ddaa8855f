/*
 * Builds the first password-entry screen. After the base navigation layout, initLayout appends a
 * centred prompt TextView and a masked password field limited to six characters. It uses the same
 * ids, text sizes and margins as the confirm screen but adds no submit button.
 */
package cn.velrivik.sumpay.plugin.view.setpasswd;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velrivik.sumpay.plugin.util.Util;
import cn.velrivik.sumpay.plugin.view.SumpayPaymentBaseNavigationView;
import cn.velrivik.sumpay.plugin.widget.edit.passwd.SumpayPaymentPasswdEdit;

/**
 * 第一次设置密码，输入密码
 */
public class SumpayPaymentSetPasswdView extends SumpayPaymentBaseNavigationView {

    public SumpayPaymentSetPasswdView(Context context) {
        super(context);
    }

    @Override
    protected void initLayout() {
        // The base layout runs first, so the prompt and field follow its content.
        super.initLayout();
        // 增加提示文本
        addHintText();
        // 增加密码输入框
        addPasswordEdit();
    }

    // 增加提示文本
    private void addHintText() {
        TextView text = new TextView(getContext());
        text.setId(29026);
        text.setTextSize(15);
        text.setTextColor(Color.BLACK);
        text.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        // Same 32 dp top and 31 dp bottom spacing as the confirm screen's prompt.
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
        // 40 dp tall and full width, inset 5 dp on each side.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, Util.dipToPx(getContext(), 40));
        int margin = Util.dipToPx(getContext(), 5.0f);
        params.setMargins(margin, 0, margin, 0);
        addView(edit, params);
    }
}
