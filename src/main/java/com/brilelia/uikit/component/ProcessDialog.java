package com.brilelia.uikit.component;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.brilelia.uikit.R;

/**
 * A spinning "loading" dialog held in a fragment, so that it lives through the screen's
 * lifecycle. Back cancels it (onCancel).
 */
public class ProcessDialog extends DialogFragment {

    private boolean canceledOnTouchOutside = true;

    public void setCanceledOnTouchOutside(boolean cancel) {
        canceledOnTouchOutside = cancel;
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(cancel);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setIndeterminate(true);
        dialog.setMessage(getString(R.string.uikit_processing));
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        return dialog;
    }

    /** Closes the dialog if it was shown; a dialog never shown has nothing to close. */
    @Override
    public void dismiss() {
        if (getFragmentManager() != null) {
            super.dismissAllowingStateLoss();
        }
    }
}
