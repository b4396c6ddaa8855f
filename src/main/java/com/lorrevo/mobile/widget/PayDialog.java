/*
 * A themed dialog offering two payment options: the constructor inflates dialog_choose, finds its
 * three text views and wires both options to caller-supplied callbacks. Tapping method_one calls
 * the cancel listener and method_two calls the ok listener, so set both listeners before the
 * dialog is shown.
 */
package com.lorrevo.mobile.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lorrevo.mobile.R;

public class PayDialog extends Dialog {

    private static final String TAG = "MyDialog";

    private TextView methodOneView;
    private TextView methodTwoView;
    private TextView payTypeLabel;
    onTvokBtuClickListener okListener;
    onTvnoBtuClickListener cancelListener;

    public PayDialog(Context context) {
        this(context, R.style.PayDialog);
    }

    /**
     * Views must be looked up before the listeners are bound, because bindClickListeners uses
     * them.
     */
    public PayDialog(Context context, int theme) {
        super(context, theme);
        initViews();

        bindClickListeners();
    }

    private void bindClickListeners() {
        methodOneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelListener.onClick();
            }

        });
        methodTwoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                okListener.onClick();
            }
        });
    }

    /**
     * Can be called at any time after construction, because the label view is found in the
     * constructor.
     */
    public void setPayTypeLabel(String hint) {
        payTypeLabel.setText(hint);
    }

    private void initViews() {
        setContentView(R.layout.dialog_choose);

        methodOneView = (TextView) findViewById(R.id.method_one);
        methodTwoView = (TextView) findViewById(R.id.method_two);
        payTypeLabel = (TextView) findViewById(R.id.pay_type_label);
    }

    public interface onTvokBtuClickListener {
        void onClick();
    }

    public interface onTvnoBtuClickListener {
        void onClick();
    }

    public void setOkListener(onTvokBtuClickListener listener) {
        this.okListener = listener;
    }

    public void setCancelListener(onTvnoBtuClickListener listener) {
        this.cancelListener = listener;
    }
}
