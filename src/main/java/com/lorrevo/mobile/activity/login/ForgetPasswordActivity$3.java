/*
 * Countdown tick task. While second is above zero it posts the grey tick runnable to uiHandler.
 * Otherwise it posts the reset runnable, sets second to 60 and cancels the timer. In both cases it
 * then decrements second.
 */
package com.lorrevo.mobile.activity.login;

import java.util.TimerTask;

class ForgetPasswordActivity$3 extends TimerTask {
  final ForgetPasswordActivity activity;

  ForgetPasswordActivity$3(ForgetPasswordActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    if (this.activity.second <= 0) {
        this.activity.uiHandler.post(new ForgetPasswordActivity$3$2(this));
        this.activity.second = 60;
        this.activity.timer.cancel();
    } else {
        this.activity.uiHandler.post(new ForgetPasswordActivity$3$1(this));
    }
    this.activity.second--;
  }
}
