package com.lorrevo.mobile.common.request.loadingmanager;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class QCSDialogLoading$2 extends AnimatorListenerAdapter {
    final QCSDialogLoading dialog;

    QCSDialogLoading$2(QCSDialogLoading dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // animIn runs in every stage, so this limits advancing to odd stages, for example 3 to 4.
        // Even stages are left to animOut's listener.
        if(this.dialog.active && this.dialog.stage % 2 != 0) {
            ++this.dialog.stage;
            this.dialog.updateFrame();
        }

    }
}
