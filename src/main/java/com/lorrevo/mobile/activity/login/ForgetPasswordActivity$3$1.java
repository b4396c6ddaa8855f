/*
 * Runnable for one countdown tick. It greys out tvForgetCode, shows the activity's second value as
 * read at the moment it runs, and keeps the button unclickable.
 */
package com.lorrevo.mobile.activity.login;

import com.lorrevo.mobile.R;

class ForgetPasswordActivity$3$1 implements Runnable {
  final ForgetPasswordActivity$3 task;

  ForgetPasswordActivity$3$1(ForgetPasswordActivity$3 task) {
    this.task = task;
  }

  @Override
  public void run() {
    this.task.activity.tvForgetCode.setBackgroundResource(R.drawable.btn_grey_frame);
    this.task.activity.tvForgetCode.setTextColor(this.task.activity.getResources().getColor(R.color.default_gray_9));
    this.task.activity.tvForgetCode.setText("剩余" + String.valueOf(this.task.activity.second) + "秒");
    this.task.activity.tvForgetCode.setClickable(false);
  }
}
