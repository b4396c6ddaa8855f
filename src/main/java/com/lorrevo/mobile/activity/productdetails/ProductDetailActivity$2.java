/*
 * One-second countdown tick that reschedules itself on the activity's handler and formats the
 * shared countdown field as hh:mm:ss.
 */
package com.lorrevo.mobile.activity.productdetails;

class ProductDetailActivity$2 implements Runnable {
  final ProductDetailActivity activity;

  ProductDetailActivity$2(ProductDetailActivity activity) {
    this.activity = activity;
  }

  // Counts down one second and shows the remaining time as hh:mm:ss
  @Override
  public void run() {
    // The value is reduced before formatting, so the text shows the time left after this tick.
    this.activity.countdown -= 1L;
    long hours = this.activity.countdown / 3600L;
    long minutes = this.activity.countdown % 3600L / 60L;
    // With countdown 3725: hours 1, minutes 2, seconds 5, shown as "01:02:05".
    long seconds = this.activity.countdown - hours * 3600L - minutes * 60L;
    String hourText = hours + "";
    String minuteText = minutes + "";
    String secondText = seconds + "";
    // Values up to 9 get a leading zero; hours above 99 still print every digit.
    if (hours <= 9L)
      hourText = "0" + hours;
    if (minutes <= 9L)
      minuteText = "0" + minutes;
    if (seconds <= 9L)
      secondText = "0" + seconds;
    this.activity.tvRestTime.setText(hourText + ":" + minuteText + ":" + secondText);
    // The next tick is posted before the zero check, so it is already queued when
    // onCountdownFinish runs.
    this.activity.handler.postDelayed(this, 1000L);
    if (this.activity.countdown == 0L) {
      this.activity.onCountdownFinish();
    }
  }
}
