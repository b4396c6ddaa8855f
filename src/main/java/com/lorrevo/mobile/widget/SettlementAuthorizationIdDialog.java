/*
 * Builds a new CommonAlertDialog on each showDialog call, with the given text as its message and a
 * cancel and an agree button. Only agreeing reaches the listener's onSubmitClick, after the dialog
 * is dismissed.
 */
package com.lorrevo.mobile.widget;

import android.content.Context;
import android.content.DialogInterface;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.settlement.OnSubViewClickListener;
import com.lorrevo.utils.ui.widget.CommonAlertDialog;

/**
 * Asks the buyer to agree to the identity check of a cross-border order before it is submitted;
 * agreeing submits it.
 */
public class SettlementAuthorizationIdDialog {

    private final Context context;
    private final String text;
    /**
     * May be null; agreeing then only closes the dialog.
     */
    private final OnSubViewClickListener listener;

    public SettlementAuthorizationIdDialog(Context context, String text, OnSubViewClickListener listener) {
        this.context = context;
        this.text = text;
        this.listener = listener;
    }

    public void showDialog() {
        new CommonAlertDialog.Builder(context)
                .setTitle(context.getString(R.string.settlement_id_auth_title))
                .setMessage(text)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.settlement_id_auth_agree, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Dismissed first, so the dialog is already closing when onSubmitClick
                        // runs.
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onSubmitClick();
                        }
                    }
                })
                .setCancelable(true)
                .create()
                .show();
    }
}
