/*
 * Callbacks that the settlement modules use to report taps on address, coupon, points, delivery,
 * member, invoice, ID check, refresh and submit.
 */
package com.lorrevo.mobile.activity.settlement;

public interface OnSubViewClickListener {
  void onNewsAddressClick();
  void onAddressClick(String accountId);
  void onCouponClick();
  void onDeductionClick();
  void onDeliveryClick();
  void onMemberClick();
  void onSubmitClick();
  void onRefreshClick();
  void onIdAuthClick();
  void onInvoiceClick();
}
