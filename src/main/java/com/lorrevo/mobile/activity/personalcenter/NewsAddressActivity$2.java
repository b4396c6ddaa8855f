package com.lorrevo.mobile.activity.personalcenter;

import com.lorrevo.mobile.common.bean.Area;
import com.lorrevo.mobile.common.bean.City;
import com.lorrevo.mobile.common.bean.Province;
import com.lorrevo.mobile.widget.AddressSelectPopupWindow;

class NewsAddressActivity$2 implements AddressSelectPopupWindow.onAddressSelectListener {
  final NewsAddressActivity activity;

  NewsAddressActivity$2(final NewsAddressActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onAddressSelected(final Province province, final City city,
      final Area area) {
    activity.province = province;
    activity.city = city;
    activity.area = area;

    // When editing, the new codes go into consignee because refreshOnResume takes the codes from
    // consignee, not from these fields. If no area is chosen, the area code is cleared.
    if (activity.consignee != null) {
      activity.consignee.setProvince_code("" + activity.province.getCode());
      activity.consignee.setCity_code("" + activity.city.getCode());
      if (activity.area != null) {
        activity.consignee.setArea_code("" + activity.area.getCode());
      } else {
        activity.consignee.setArea_code("");
      }
    }
    activity.updateAddressText();
  }
}
