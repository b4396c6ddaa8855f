/*
 * Shows the SDK's modal dialogs over an Activity: one-button message dialogs and two-button retry
 * dialogs. The one-button methods build a UIDefaultDialog, store it in the static currentDialog
 * and show it, and each call replaces whatever currentDialog held before. The retry methods keep
 * their UIConfirmDialog local. On confirm they dismiss it and resubmit the given
 * SumpayPaymentCommand by running a new SumpayPaymentPostAsynTask.
 */
package cn.velrivik.sumpay.plugin.util;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import cn.velrivik.sumpay.plugin.net.SumpayPaymentCommand;
import cn.velrivik.sumpay.plugin.net.SumpayPaymentPostAsynTask;
import cn.velrivik.sumpay.plugin.widget.dialog.UIConfirmDialog;
import cn.velrivik.sumpay.plugin.widget.dialog.UIDefaultDialog;

/**
 * 
 * 
 * 对话框工具类 
 */

public class DialogHelper {
    // 保存当前显示的对话框
    public static UIDefaultDialog currentDialog;

    public static void showSuccessDialog(Activity activity, String msg, View.OnClickListener positiveListener) {
        currentDialog = new UIDefaultDialog(activity, "sp_success_icon.png", msg, "确定");
        // A caller-supplied listener replaces the default one, so the helper does not dismiss the
        // dialog; the listener has to do that itself, for example through currentDialog.
        if (positiveListener != null) {
            currentDialog.getConfirmButton().setOnClickListener(positiveListener);
        } else {
            currentDialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // The static field is read at click time, so this dismisses whatever dialog
                    // currentDialog holds when the button is pressed.
                    currentDialog.dismiss();
                    currentDialog = null;
                }

            });
        }
        currentDialog.show();
    }

    public static void showMessage(final Activity activity, String msg, final int resultCode) {
        currentDialog = new UIDefaultDialog(activity, null, msg, "确定");
        currentDialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                currentDialog.dismiss();
                currentDialog = null;
                // Confirming also ends the Activity and hands resultCode back to whoever started
                // it.
                activity.setResult(resultCode);
                activity.finish();
            }

        });
        currentDialog.show();
    }

    public static void showMessageWithListener(final Activity activity, String msg, View.OnClickListener listener) {
        currentDialog = new UIDefaultDialog(activity, null, msg, "确定");
        if (listener != null) {
            currentDialog.getConfirmButton().setOnClickListener(listener);
        } else {
            currentDialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    currentDialog.dismiss();
                    currentDialog = null;
                }

            });
        }
        currentDialog.show();
    }

    /**
     * Cancel only closes the dialog; retry closes it and starts a fresh task with the same
     * command.
     */
    public static void showRetryDialog(final FragmentActivity activity, String msg, final SumpayPaymentCommand command) {
        final UIConfirmDialog dialog = new UIConfirmDialog(activity, msg, "取消", "重试");
        dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }

        });
        dialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // 重新提交
                new SumpayPaymentPostAsynTask(activity, command).execute();
            }

        });
        dialog.show();
    }

    /**
     * 显示重试对话框，可在用户点击取消按钮后关闭Activity
     * 
     * @param destroyOnOption
     *            点击取消按钮后是否销毁Activity
     */
    public static void showRetryDialogWithFinish(final FragmentActivity activity, String msg, final SumpayPaymentCommand command,
            final boolean destroyOnOption) {
        final UIConfirmDialog dialog = new UIConfirmDialog(activity, msg, "取消", "重试");
        dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // When destroyOnOption is false, cancel behaves as in showRetryDialog; otherwise
                // the Activity finishes with result code 34963.
                if (destroyOnOption) {
                    activity.setResult(34963);
                    activity.finish();
                }
            }

        });
        dialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // 重新提交
                new SumpayPaymentPostAsynTask(activity, command).execute();
            }

        });
        dialog.show();
    }
}
