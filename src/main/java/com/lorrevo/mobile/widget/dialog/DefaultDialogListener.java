/*
 * OnDialogListener in which every callback does nothing, so callers can subclass it and override
 * only the callbacks they need.
 */
package com.lorrevo.mobile.widget.dialog;

import android.view.View;

/**
 * <p>
 * 默认监听器
 */

public class DefaultDialogListener implements OnDialogListener {
    @Override
    public void onInput(String inputValue) {
    }

    @Override
    public void onEmptyInput(View inputView) {
    }

    @Override
    public void onDismiss() {
    }
}
