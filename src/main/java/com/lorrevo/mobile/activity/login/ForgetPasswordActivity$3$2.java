/*
 * Runnable for the end of the countdown. It gives tvForgetCode back its button background, white
 * text and getcode label, and makes it clickable again.
 */
package com.lorrevo.mobile.activity.login;

import com.lorrevo.mobile.R;

class ForgetPasswordActivity$3$2 implements Runnable {
  final ForgetPasswordActivity$3 task;

  ForgetPasswordActivity$3$2(ForgetPasswordActivity$3 task) {
    this.task = task;
  }

  @Override
  public void run() {
    this.task.activity.tvForgetCode.setBackgroundResource(R.drawable.button_2);
    this.task.activity.tvForgetCode.setTextColor(this.task.activity.getResources().getColor(R.color.white));
    this.task.activity.tvForgetCode.setClickable(true);
    this.task.activity.tvForgetCode.setText(this.task.activity.getResources().getString(R.string.getcode));
    this.task.activity.tvForgetCode.setClickable(true);
  }
}
