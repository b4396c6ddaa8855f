package com.lorrevo.mobile.business.beautylive;

import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.foundation.network.MKNetwork;
import com.lorrevo.mobile.data.bean.beautylive.BACommentApiBean;

import org.json.JSONObject;

/**
 * Callback for getBaDetailComments: errors go to handleError, and a successful body is parsed as a
 * BACommentApiBean for handleResponse.
 */
final class BeautyLive$6
  implements MKNetwork.NetworkListener
{
  final MKBusinessListener listener;

  BeautyLive$6(MKBusinessListener listener)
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
    BACommentApiBean bean = (BACommentApiBean)BACommentApiBean.parseModel(jsonObject.toString(), BACommentApiBean.class);
    BeautyLive.dispatchResult(bean, listener);
  }
}
