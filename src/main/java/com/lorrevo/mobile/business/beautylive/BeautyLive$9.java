package com.lorrevo.mobile.business.beautylive;

import com.brilelia.lib.foundation.network.MKNetwork;

import org.json.JSONObject;

/**
 * Used only by bindVideoChannel. Both results are dropped.
 */
final class BeautyLive$9
  implements MKNetwork.NetworkListener
{
  @Override
  public void onError() {}
  
  @Override
  public void onSuccess(JSONObject jsonObject) {}
}
