package com.lorrevo.mobile.business.beautylive;

import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.foundation.network.MKNetwork;
import com.lorrevo.mobile.data.bean.beautylive.BADetailApiBean;

import org.json.JSONObject;

/**
 * Callback for getBaDetail: errors go to handleError, and a successful body is parsed as a
 * BADetailApiBean for handleResponse.
 */
final class BeautyLive$5
  implements MKNetwork.NetworkListener
{
  final MKBusinessListener listener;

  BeautyLive$5(MKBusinessListener listener)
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
    BADetailApiBean bean = (BADetailApiBean)BADetailApiBean.parseModel(jsonObject.toString(), BADetailApiBean.class);
    BeautyLive.dispatchResult(bean, listener);
  }
}
