package com.lorrevo.mobile.activity.order;

import android.support.v4.content.ContextCompat;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.data.bean.returngoods.ReturnGoodsExpressData;
import com.lorrevo.mobile.widget.ChoiceExpressCompanyPopupWindow;

class ExpressOddNumbersActivity$1 implements ChoiceExpressCompanyPopupWindow.onAddressSelectListener {
  final ExpressOddNumbersActivity activity;

  ExpressOddNumbersActivity$1(ExpressOddNumbersActivity activity) {
    this.activity = activity;
  }

  /**
   * Shows the picked company name in black and stores it as selectedExpress, which the submit
   * check requires.
   */
  @Override
  public void onAddressSelected(ReturnGoodsExpressData data) {
    this.activity.expressOddChoiceTv.setTextColor(ContextCompat.getColor(this.activity, R.color.common_black));
    this.activity.expressOddChoiceTv.setText(data.getWl_company_name());
    this.activity.selectedExpress = data;
  }
}
