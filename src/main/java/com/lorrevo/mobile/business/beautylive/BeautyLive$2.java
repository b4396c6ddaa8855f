package com.lorrevo.mobile.business.beautylive;

import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.foundation.network.MKNetwork;
import com.lorrevo.mobile.data.bean.beautylive.VideoHistoryApiBean;

import org.json.JSONObject;

/**
 * Callback for getBaHistory: errors go to handleError, and a successful body is parsed as a
 * VideoHistoryApiBean for handleResponse.
 */
final class BeautyLive$2
  implements MKNetwork.NetworkListener
{
  final MKBusinessListener listener;

  BeautyLive$2(MKBusinessListener listener)
  {
    this.listener = listener;
  }
  
  @Override
  public void onError()
  {
    BeautyLive.dispatchError(listener);
  }
  
  @Override
  public void onSuccess(JSONObject jsonObject)
  {
    VideoHistoryApiBean bean = (VideoHistoryApiBean)VideoHistoryApiBean.parseModel(jsonObject.toString(), VideoHistoryApiBean.class);
    BeautyLive.dispatchResult(bean, listener);
  }
}
