/*
 * Builds a titled text-input dialog that cannot be cancelled and wires its views to this package's
 * listener classes. createDialog sets the layout, sizes and styles the window, then attaches
 * focus, text-formatting, cancel, OK and dismiss listeners. The caller's OnDialogListener is
 * shared by the OK and dismiss handlers, so it receives the entered value, empty submits and
 * dismissals.
 */
package com.lorrevo.mobile.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.utils.ScreenUtil;

/**
 * <p>
 * 自定义dialog
 */

public class DialogFactory {

    public static Dialog createDialog(Context context, String title, OnDialogListener listener) {
        Dialog inputDialog = new Dialog(context);
        inputDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        inputDialog.setContentView(R.layout.dialog_simple_input);
        // The back key and outside touches cannot close the dialog, so closing goes through the
        // cancel or OK buttons or through code.
        inputDialog.setCancelable(false);

        applyWindowStyle(context, inputDialog);

        TextView titleText = (TextView) inputDialog.findViewById(R.id.dialog_title);
        titleText.setText(title);

        EditText editText = (EditText) inputDialog.findViewById(R.id.dialog_input);
        // Forces the soft keyboard visible once the field gains focus.
        editText.setOnFocusChangeListener(new FocusListener(inputDialog));
        // Regroups typed text into blocks of four separated by spaces, which OkClickListener
        // strips again before delivering the value.
        editText.addTextChangedListener(new InputFormatWatcher(editText));

        inputDialog.findViewById(R.id.dialog_cancel_btn).setOnClickListener(new CancelClickListener(inputDialog));
        inputDialog.findViewById(R.id.dialog_ok_btn).setOnClickListener(new OkClickListener(editText, listener, inputDialog));

        // Fires listener.onDismiss for every dismissal, whether it comes from cancel, from OK or
        // from code.
        inputDialog.setOnDismissListener(new DismissListener(listener));
        return inputDialog;
    }

    private static void applyWindowStyle(Context context, Dialog dialog) {
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(R.drawable.bg_dialog_ios);
        WindowManager.LayoutParams windowParams = window.getAttributes();
        int screenWidth = ScreenUtil.getScreenWidth(context);
        // The width is 90% of the screen width, truncated to an int; a 1080-pixel-wide screen
        // gives 972.
        windowParams.width = (int) (screenWidth * 0.9);
        // Applies the edited attributes to the dialog's window.
        dialog.onWindowAttributesChanged(windowParams);
    }

    /**
     * TextWatcher whose callbacks are all empty, so subclasses override only the one they need.
     */
    public static class DefaultTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

}
