package com.lorrevo.mobile.activity.personalcenter;

import com.lorrevo.mobile.utils.Utils;

/**
 * Loads the province data away from the main thread. Any failure is only printed, which leaves
 * provinces null, so the region picker never opens.
 */
class NewsAddressActivity$1 implements Runnable {
  final NewsAddressActivity activity;

  NewsAddressActivity$1(final NewsAddressActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    try {
      activity.provinces = Utils.getProvinces(activity);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
