package com.lorrevo.mobile.business.beautylive;

import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.foundation.network.MKNetwork;
import com.lorrevo.mobile.data.bean.beautylive.BAListApiBean;

import org.json.JSONObject;

/**
 * Callback for getBaList: errors go to handleError, and a successful body is parsed as a
 * BAListApiBean for handleResponse.
 */
final class BeautyLive$1
  implements MKNetwork.NetworkListener
{
  final MKBusinessListener listener;

  BeautyLive$1(MKBusinessListener listener)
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
    BAListApiBean bean = (BAListApiBean)BAListApiBean.parseModel(jsonObject.toString(), BAListApiBean.class);
    BeautyLive.dispatchResult(bean, listener);
  }
}
