package com.lorrevo.mobile.common.request.loadingmanager;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class QCSDialogLoading$1 extends AnimatorListenerAdapter {
    final QCSDialogLoading dialog;

    QCSDialogLoading$1(QCSDialogLoading dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Acts only after even stages, where animOut has ended. Stage 6 wraps to 1 so the cycle
        // repeats, and the active check keeps a cancelled dialog from restarting.
        if(this.dialog.active && this.dialog.stage % 2 == 0) {
            if(this.dialog.stage == 6) {
                this.dialog.stage = 1;
            } else {
                ++this.dialog.stage;
            }

            this.dialog.updateFrame();
        }

    }
}
