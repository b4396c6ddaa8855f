/*
 * Callbacks from the input dialog: the submitted text, an empty submit together with its field,
 * and dismissal.
 */
package com.lorrevo.mobile.widget.dialog;

import android.view.View;

/**
 * <p>
 * 自定义dialog回调
 * 回调接口
 */

public interface OnDialogListener {
    void onInput(String inputValue);

    void onEmptyInput(View inputView);

    void onDismiss();
}
