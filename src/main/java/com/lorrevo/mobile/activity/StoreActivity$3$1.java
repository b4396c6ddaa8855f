/*
 * Click handler for the single banner image: it opens the item's target URL through
 * ProtocolHandleHelper, with the activity as context and every other option null or false.
 */
package com.lorrevo.mobile.activity;

import android.view.View;

import com.lorrevo.mobile.business.protocol.ProtocolHandleHelper;
import com.lorrevo.mobile.data.bean.op.OperationResponse;

class StoreActivity$3$1 implements android.view.View.OnClickListener {
    final StoreActivity$3 operationListener;
    final OperationResponse.ItemData itemData;

    public void onClick(View view) {
        ProtocolHandleHelper.getInstance().openUrl(operationListener.activity, itemData.getTarget_url(), null, null, false, null, null, null);
    }

    StoreActivity$3$1(StoreActivity$3 listener, OperationResponse.ItemData data) {
        operationListener = listener;
        itemData = data;
    }
}
