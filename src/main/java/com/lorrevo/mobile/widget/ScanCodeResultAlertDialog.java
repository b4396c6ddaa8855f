/*
 * Shows a scanned number in a dialog, takes a password, and reports the outcome through
 * OnResultChangedListener. The three TextWatcher methods run as one cycle per edit of the number
 * field. The cycle rebuilds the text in the shared digits buffer as space-separated groups of four
 * and moves the cursor past any inserted spaces. The right button reports the number and password
 * only when a password was entered; the left button reports a cancel. showKeyboard and
 * scheduleFocus depend on passwordEdit, which exists only after onCreate.
 */
package com.lorrevo.mobile.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.utils.ToastUtils;

public class ScanCodeResultAlertDialog extends Dialog implements TextWatcher, View.OnClickListener {

    View rootView;
    Button leftButton, rightButton;
    boolean cancelable;

    private String leftText, rightText;
    private DialogInterface.OnClickListener rightClickListener, leftClickListener;
    private String message;
    private Context context;
    private TextView numberView = null;
    private String number = null;

    EditText passwordEdit;

    /**
     * The number is returned in onConfirm exactly as passed in. Formatting changes only the
     * displayed text.
     */
    public ScanCodeResultAlertDialog(Context mContext,
                                     String mNumber) {
        super(mContext, R.style.CustomDialogStyle);
        number = mNumber;
        this.context = mContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_scan_code_result_alert);

        leftButton = (Button) findViewById(R.id.left_btn);
        rightButton = (Button) findViewById(R.id.right_btn);
        rootView = findViewById(android.R.id.content);

        passwordEdit = (EditText) findViewById(R.id.binding_membership_pass);

        numberView = (TextView) findViewById(R.id.scan_code_result_number);
        numberView.addTextChangedListener(this);
        numberView.setText(number);
        // cancelable is false unless set before onCreate runs. It governs back-key cancel, outside
        // touches and taps on the content root alike.
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
        rootView.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelable)
                    ScanCodeResultAlertDialog.this.dismiss();
            }
        });
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        // The listener is called without a null check, so setResultChangedListener must be called
        // before either button can be tapped.
        if (R.id.left_btn == view.getId()) {
            dismiss();
            resultListener.onCancel();

        } else if (R.id.right_btn == view.getId()) {
            String password = passwordEdit.getText().toString();
            // An empty password shows a toast and keeps the dialog open.
            if (TextUtils.isEmpty(password)) {
                ToastUtils.showToast(context, context.getResources().getString(
                        R.string.binding_membership_card_pass_toast).toString());
            } else {
                resultListener.onConfirm(number, password);
                dismiss();
            }
        }
    }


    int previousLength = 0;
    int currentLength = 0;
    boolean formatting = false;
    int cursorPosition = 0;
    private StringBuffer digits = new StringBuffer();

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Each edit starts by clearing the buffer and counting the spaces already present.
        // afterTextChanged needs that count to know how many spaces its regrouping added.
        previousLength = s.length();

        if (digits.length() > 0) {
            digits.delete(0, digits.length());
        }

        spaceCount = 0;
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) == ' ') {
                spaceCount++;
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        currentLength = s.length();

        digits.append(s.toString());
        // The flag also stops recursion. setText in afterTextChanged re-enters this method while
        // the flag is true, which resets it to false, so the nested afterTextChanged does nothing.
        if ((currentLength != previousLength) && (currentLength > 3)
                && !formatting) {
            formatting = true;

        } else {
            formatting = false;
        }
    }

    char[] chars;
    int spaceCount = 0;

    @Override
    public void afterTextChanged(Editable s) {
        if (formatting) {
            cursorPosition = numberView.getSelectionEnd();
            int i = 0;
            // Strips every space, leaving only the typed characters.
            while (i < digits.length()) {
                char ch = digits.charAt(i);
                if (ch == ' ') {
                    digits.deleteCharAt(i);
                } else {
                    i++;
                }
            }

            int spaceCountNow = 0;

            // group the number in blocks of four separated by spaces
            for (int j = 0; j < digits.length(); j++) {
                // Indices are tested while spaces are being inserted, so each space shifts the
                // characters after it. That makes 4, 9, 14 and 19 the gaps after each group of
                // four: 123456789 becomes 1234 5678 9.
                if (j == 4 || j == 9 || j == 14 || j == 19) {
                    digits.insert(j, ' ');
                    spaceCountNow++;
                }
            }

            // The cursor moves right by the number of new spaces. Typing 5 after 1234, with the
            // cursor at 5, gives 1234 5 and cursor 6.
            if (spaceCountNow > spaceCount) {
                cursorPosition += (spaceCountNow - spaceCount);
            }
            chars = new char[digits.length()];
            digits.getChars(0, digits.length(), chars, 0);

            String str = digits.toString();

            // Clamped so setSelection never gets a position outside the new text.
            if (cursorPosition > str.length()) {
                cursorPosition = str.length();
            } else if (cursorPosition < 0) {
                cursorPosition = 0;
            }

            numberView.setText(str);
            // The cast requires the number view to hold editable text.
            Selection.setSelection((Editable) numberView.getText(),
                    cursorPosition);
            formatting = false;
        }

    }

    private OnResultChangedListener resultListener;

    public void setResultChangedListener(
            OnResultChangedListener mResultChangedListener) {
        resultListener = mResultChangedListener;
    }

    public interface OnResultChangedListener {
        void onConfirm(String number, String password);
        void onCancel();
    }
    
    /**
     * Runs once, after 500 ms, on the main thread. If onCreate has not set passwordEdit by then,
     * nothing happens.
     */
    public void scheduleFocus() {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (passwordEdit != null) {
                    showKeyboard();
                }
            }
        }, 500);
    }
    
    /**
     * passwordEdit is null before onCreate. scheduleFocus checks for that, but direct callers must
     * ensure it themselves.
     */
    public void showKeyboard() {
        passwordEdit.setFocusable(true);
        passwordEdit.setFocusableInTouchMode(true);
        passwordEdit.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);  
        imm.showSoftInput(passwordEdit, InputMethodManager.SHOW_IMPLICIT);  
    }


}
