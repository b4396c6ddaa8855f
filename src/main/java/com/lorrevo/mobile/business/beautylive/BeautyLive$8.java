package com.lorrevo.mobile.business.beautylive;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBaseResponse;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.foundation.network.MKNetwork;

import org.json.JSONObject;

/**
 * Callback for rejectVideo: errors go to handleError, and a successful body is parsed as a plain
 * MKBaseResponse.
 */
final class BeautyLive$8
  implements MKNetwork.NetworkListener
{
  final MKBusinessListener listener;

  BeautyLive$8(MKBusinessListener listener)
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
    BeautyLive.dispatchResult(MKBaseObject.parseModel(jsonObject.toString(), MKBaseResponse.class), listener);
  }
}
