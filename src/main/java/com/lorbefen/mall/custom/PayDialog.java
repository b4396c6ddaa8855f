/*
 * Dialog with the dialog_choose layout that shows two options and a pay type label. The
 * constructor sets the content and binds clicks, so setPayType and setListener work right after
 * construction. The first option only dismisses the dialog; the second calls the listener's
 * onConfirm, so setListener needs to be called before that option can be tapped.
 */
package com.lorbefen.mall.custom;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lorrevo.mobile.R;

public class PayDialog extends Dialog {
    private static final String TAG = "MyDialog";
    private TextView methodOne;
    private TextView methodTwo;
    private TextView payTypeLabel;
    onTvokBtuClickListener listener;

    public PayDialog(Context context) {
        // Without a theme the PayDialog style is used.
        this(context, R.style.PayDialog);
    }

    public PayDialog(Context context, int theme) {
        super(context, theme);
        // Views are found before the click listeners are bound, since binding uses them.
        initViews();
        bindClickListeners();
    }

    private void bindClickListeners() {
        methodOne.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                dismiss();
            }
        });
        methodTwo.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // The dialog stays open here; closing it after a confirm is up to the listener.
                listener.onConfirm();
            }
        });
    }

    /**
     * The text shown by the pay_type_label view is replaced as given.
     */
    public void setPayType(String payType){
        payTypeLabel.setText(payType);
    }

    private void initViews() {
        this.setContentView(R.layout.dialog_choose);
        methodOne = ((TextView) findViewById(R.id.method_one));
        methodTwo = ((TextView) findViewById(R.id.method_two));
        payTypeLabel = ((TextView) findViewById(R.id.pay_type_label));
    }

    public void setListener(onTvokBtuClickListener listener) {
        this.listener = listener;
    }

    public interface onTvokBtuClickListener {
        public void onConfirm();
    }
}
