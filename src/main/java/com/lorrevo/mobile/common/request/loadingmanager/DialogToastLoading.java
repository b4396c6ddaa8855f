/*
 * Shows loading as a modal QCSDialogLoading and placeholder messages as toasts, so every method
 * returns null and nothing is added to the page layout. The loading calls open a dialog only when
 * none is showing. The message calls first dismiss the dialog and then show the text as a toast.
 */
package com.lorrevo.mobile.common.request.loadingmanager;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.lorrevo.mobile.utils.ToastUtils;

/**
 * Shows loading as a QCSDialogLoading over the page and messages as toasts; the empty and
 * fallback views dismiss the dialog.
 */
public class DialogToastLoading extends LoadingManager {

    private final Context context;
    private final DialogInterface.OnDismissListener dismissListener;
    /**
     * The dialog last shown; it is null after dismiss(), so the next loading call builds a new
     * one.
     */
    private QCSDialogLoading dialog;

    public DialogToastLoading(Context context, View.OnClickListener reloadListener, DialogInterface.OnDismissListener dismissListener) {
        this.context = context;
        this.dismissListener = dismissListener;
        setReloadDataWhenClick(reloadListener);
    }

    @Override
    public LoadingUiType getUiType() {
        return LoadingUiType.DIALOGTOAST;
    }

    private View showDialog(String message) {
        // While a dialog is showing, later loading calls keep it and its first message; only a
        // missing or closed dialog is replaced. An empty message uses the constructor without a
        // message.
        if (dialog == null || !dialog.isShowing()) {
            dialog = TextUtils.isEmpty(message) ? new QCSDialogLoading(context) : new QCSDialogLoading(context, message);
            // Each new dialog gets the dismiss listener, which also runs when dismiss() closes the
            // dialog.
            dialog.setOnDismissListener(dismissListener);
            dialog.show();
        }
        return null;
    }

    private View dismiss() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
        return null;
    }

    @Override
    public View getLoadingView(ViewGroup parent, ViewGroup.LayoutParams lp, String message) {
        return showDialog(message);
    }

    @Override
    public View getPlaceholderView(ViewGroup parent, ViewGroup.LayoutParams lp) {
        return showDialog(null);
    }

    @Override
    public View getPlaceholderViewWithIcon(ViewGroup parent, String message, int iconResId, ViewGroup.LayoutParams lp) {
        dismiss();
        ToastUtils.showToast(context, message);
        return null;
    }

    @Override
    public View getPlaceholderViewWithText(ViewGroup parent, String message, String subMessage, ViewGroup.LayoutParams lp) {
        dismiss();
        // Message and sub message share one toast, joined by a line break. An empty sub message
        // leaves just the message.
        ToastUtils.showToast(context, TextUtils.isEmpty(subMessage) ? message : message + "\n" + subMessage);
        return null;
    }

    @Override
    public View getEmptyView(ViewGroup parent, ViewGroup.LayoutParams lp) {
        return dismiss();
    }

    @Override
    public View getFallbackView(ViewGroup parent) {
        return dismiss();
    }
}
