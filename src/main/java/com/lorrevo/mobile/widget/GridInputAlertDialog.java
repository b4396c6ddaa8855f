/*
 * Collects a card number and a password in a dialog and reports them to a listener, but only after
 * checking that the card number is filled in and longer than ten characters and that the password
 * is filled in. The cancel button reports a cancel before closing. Whether the back key and
 * outside touches close the dialog is read from cancelOnTouch in onCreate. The keyboard can be
 * opened on the card field after a delay.
 */
package com.lorrevo.mobile.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.utils.ToastUtils;

public class GridInputAlertDialog extends Dialog implements
        View.OnClickListener {

    TextView contentText;
    Button leftButton;
    Button rightButton;
    View rootView;
    /**
     * Read only in onCreate, so it must be set before the dialog is first shown to take effect.
     */
    public boolean cancelOnTouch;
    private EditText passwordInput;
    private Context context;
    private OnCententChangedListener listener;
    EditText cardInput;

    public interface OnCententChangedListener {
        void onGridInputConfirm(String cardNumber, String password);
        void onGridInputCancel();
    }

    public GridInputAlertDialog(Context context) {
        super(context, R.style.CustomDialogStyle);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window flag and the no-title feature are set before super.onCreate and
        // setContentView, because requestWindowFeature has to come before content is set.
        this.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_grid_input_alert);

        contentText = (TextView) findViewById(R.id.content_tv);
        leftButton = (Button) findViewById(R.id.left_btn);
        rightButton = (Button) findViewById(R.id.right_btn);
        rootView = findViewById(android.R.id.content);
        passwordInput = (EditText) findViewById(R.id.binding_membership_pass);
        cardInput = (EditText) findViewById(R.id.binding_membership_card);

        setCancelable(cancelOnTouch);
        setCanceledOnTouchOutside(cancelOnTouch);
        // Taps on the content root close the dialog only when cancelOnTouch is set.
        rootView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (cancelOnTouch)
                    dismiss();
            }
        });

        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // listener is used without a null check, so setListener must be called before either
        // button can be pressed.
        if (R.id.left_btn == v.getId()) {
            listener.onGridInputCancel();
            dismiss();
        } else if (R.id.right_btn == v.getId()) {
            String password = passwordInput.getText().toString();
            String cardNumber = cardInput.getText().toString();
            // The checks run in order and stop at the first problem: empty card number, then empty
            // password, then length. For example, a ten-character card number is rejected and an
            // eleven-character one passes.
            if (TextUtils.isEmpty(cardNumber)) {
                ToastUtils.showMessage(context, context.getResources().getString(R.string.binding_membership_card_number_toast).toString());
            } else if (TextUtils.isEmpty(password)) {
                ToastUtils.showMessage(context, context.getResources().getString(R.string.binding_membership_card_pass_toast).toString());
            } else if (cardNumber.length()<=10){
                ToastUtils.showMessage(context, context.getResources().getString(R.string.binding_membership_card_invalid).toString());
            }else {
                listener.onGridInputConfirm(cardNumber, password);
                dismiss();
            }
        }
    }

    /**
     * Only valid after onCreate has bound the field; before that, passwordInput is null.
     */
    public String getPassword() {
        return passwordInput.getText().toString();
    }

    public void setListener(OnCententChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Opens the keyboard 500 ms later on the calling thread's looper. It is skipped if the card
     * field is not bound yet, and any exception is only printed.
     */
    public void showInputDelayed(){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (cardInput!=null){
                    try {
                        showKeyboard();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, 500);
    }

    /**
     * Makes the card field focusable and focused, then asks the input method to show the soft
     * keyboard for it. The request is implicit, so the system may decline it.
     */
    public void showKeyboard() {
        cardInput.setFocusable(true);
        cardInput.setFocusableInTouchMode(true);
        cardInput.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(cardInput, InputMethodManager.SHOW_IMPLICIT);
    }

}
