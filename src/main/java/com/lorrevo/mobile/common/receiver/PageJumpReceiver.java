package com.lorrevo.mobile.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.lorrevo.mobile.activity.productdetails.ProductDetailNewActivity;

/**
 * Opens the page a broadcast asks for while the main screen is alive: "open_commodity_details"
 * (sent when a product message in the IM chat is tapped) opens the product with its commUid and
 * the adviser's baId.
 */
public class PageJumpReceiver extends BroadcastReceiver {

    public static final String ACTION_OPEN_COMMODITY_DETAILS = "open_commodity_details";

    public IntentFilter getIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_OPEN_COMMODITY_DETAILS);
        return filter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !ACTION_OPEN_COMMODITY_DETAILS.equals(intent.getAction())) {
            return;
        }
        String commUid = intent.getStringExtra("commUid");
        if (!TextUtils.isEmpty(commUid)) {
            // The extras of ProductDetailNewActivity.launchWithBaId; a receiver's context is no
            // activity, so the page opens in a new task.
            Intent detailsIntent = new Intent(context, ProductDetailNewActivity.class);
            detailsIntent.putExtra("product_id_key", commUid);
            detailsIntent.putExtra("baId", intent.getStringExtra("baId"));
            detailsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(detailsIntent);
        }
    }
}
