package com.lorrevo.mobile.business.beautylive;

import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.foundation.network.MKNetwork;
import com.lorrevo.mobile.data.bean.beautylive.VideoHistoryApiBean;
import com.lorrevo.mobile.data.bean.beautylive.VideoStartApiBean;

import org.json.JSONObject;

/**
 * Callback for startVideo: errors go to handleError, and a successful body goes to handleResponse.
 */
final class BeautyLive$10
  implements MKNetwork.NetworkListener
{
  final MKBusinessListener listener;

  BeautyLive$10(MKBusinessListener listener)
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
    // The result is cast to VideoStartApiBean, the class passed in, although parseModel is called
    // through VideoHistoryApiBean.
    VideoStartApiBean bean = (VideoStartApiBean)VideoHistoryApiBean.parseModel(jsonObject.toString(), VideoStartApiBean.class);
    BeautyLive.dispatchResult(bean, listener);
  }
}
