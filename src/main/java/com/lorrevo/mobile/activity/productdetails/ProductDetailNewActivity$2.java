/*
 * One-second ticker that decrements the activity's countdown, writes it into tvRestTime as
 * zero-padded hh:mm:ss and reposts itself on the activity's handler.
 */
package com.lorrevo.mobile.activity.productdetails;

class ProductDetailNewActivity$2 implements Runnable {

    final ProductDetailNewActivity activity;

    ProductDetailNewActivity$2(ProductDetailNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.countdown--;
        // Example: a countdown of 3725 gives hours 1, minutes 3725 % 3600 / 60 = 2 and seconds
        // 3725 - 3600 - 120 = 5, shown as 01:02:05.
        long hours = activity.countdown / 3600L;
        long minutes = activity.countdown % 3600L / 60L;
        long seconds = activity.countdown - hours * 3600L - minutes * 60L;
        String sHour = "" + hours;
        String sMinute = "" + minutes;
        String sSecond = "" + seconds;
        if (hours <= 9L) sHour = "0" + hours;
        if (minutes <= 9L) sMinute = "0" + minutes;
        if (seconds <= 9L) sSecond = "0" + seconds;
        activity.tvRestTime.setText(sHour + ":" + sMinute + ":" + sSecond);
        // Reposting on every run keeps the tick going. Hours are not capped, so 100 or more hours
        // print as three digits.
        activity.handler.postDelayed(this, 1000L);
        if (activity.countdown == 0L) activity.onInviteClick();
    }
}
