/*
 * Builds the app's alert dialogs: the Builder collects the title, message, button texts with their
 * listeners and cancelability, and create() copies only the parts that were set onto a new
 * platform AlertDialog. Nothing is shown until the caller calls show on the result.
 */
package com.lorrevo.utils.ui.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The app's alert: a message, an optional title and up to two buttons, built through
 * {@link Builder}. A button closes the dialog after its listener (which may be null) runs.
 */
public class CommonAlertDialog extends AlertDialog {

    protected CommonAlertDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence message;
        private CharSequence positiveText;
        private DialogInterface.OnClickListener positiveListener;
        private CharSequence negativeText;
        private DialogInterface.OnClickListener negativeListener;
        /**
         * True by default, so the back key dismisses the dialog unless setCancelable(false) is
         * called.
         */
        private boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setMessage(int messageId) {
            // The id is resolved at once through the builder's context, so any styling in the
            // resource text is kept.
            return setMessage(context.getText(messageId));
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            // Each call replaces the earlier text and listener; a listener set with null text is
            // dropped at create().
            positiveListener = listener;
            return this;
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            return setPositiveButton(context.getText(textId), listener);
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            return setNegativeButton(context.getText(textId), listener);
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public CommonAlertDialog create() {
            CommonAlertDialog dialog = new CommonAlertDialog(context);
            // An unset title is not applied, which leaves the dialog's own default.
            if (title != null) {
                dialog.setTitle(title);
            }
            // The message is set even when it is null.
            dialog.setMessage(message);
            // A button appears only when its text was given; for example, calling only
            // setPositiveButton gives a dialog with a single button.
            if (positiveText != null) {
                dialog.setButton(BUTTON_POSITIVE, positiveText, positiveListener);
            }
            if (negativeText != null) {
                dialog.setButton(BUTTON_NEGATIVE, negativeText, negativeListener);
            }
            dialog.setCancelable(cancelable);
            return dialog;
        }
    }
}
