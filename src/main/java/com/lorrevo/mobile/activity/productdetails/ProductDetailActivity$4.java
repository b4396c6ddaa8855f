package com.lorrevo.mobile.activity.productdetails;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.common.imageloader.QcsImageLoader;
import com.lorrevo.mobile.common.imageloader.QcsImageLoaderOption;
import com.lorrevo.mobile.data.bean.goods.DanMu;
import com.lorrevo.mobile.data.bean.goods.DanMuApi;
import com.lorrevo.mobile.utils.Utils;

class ProductDetailActivity$4 implements MKBusinessListener {
  final ProductDetailActivity activity;

  ProductDetailActivity$4(ProductDetailActivity activity) {
    this.activity = activity;
  }

  /**
   * Errors and failures are ignored silently, and no danmu playback is scheduled.
   */
  @Override
  public void onError() {
  }

  @Override
  public void onFail(MKBaseObject result) {
  }

  // Shows the first danmu and schedules the fade-out sequence
  @Override
  public void onSuccess(MKBaseObject result) {
    // The list is replaced on every success, and playback indexes into it through pendingCount. At
    // least one entry is needed, so an empty list is ignored.
    if (((DanMuApi)result).getData().getValue().isEmpty())
      return;
    this.activity.danMuList = ((DanMuApi)result).getData().getValue();
    if (Utils.isNotEmpty(((DanMu)this.activity.danMuList.get(0)).getContent()))
      this.activity.tvDanmu.setText(((DanMu)this.activity.danMuList.get(0)).getContent());
    if (Utils.isNotEmpty(((DanMu)this.activity.danMuList.get(0)).getImg_url()))
      QcsImageLoader.getInstance().displayImage(((DanMu)this.activity.danMuList.get(0)).getImg_url(), this.activity.civDanmu, 4, QcsImageLoaderOption.getBaGrayCornerOptions());
    else
      this.activity.civDanmu.setImageResource(R.drawable.default_gray_corner);
    // Message 0 arrives after 2 s. It makes the bar visible and starts the first fade, while later
    // entries use message 1.
    this.activity.timerHandler.sendEmptyMessageDelayed(0, 2000L);
  }
}
