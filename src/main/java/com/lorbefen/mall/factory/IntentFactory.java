/*
 * Static helpers that start screens. The address editor helpers choose between two editor
 * activities by checking whether the bd_map_api_key string resource is non-empty: a non-empty
 * value launches AddressEditActivity2 and an empty one launches AddressEditActivity. The Activity
 * and Fragment overloads differ only in which object reads the resource and starts the screen.
 */
package com.lorbefen.mall.factory;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.brilelia.lib.business.consignee.MKConsignee;
import com.lorrevo.mobile.R;
import com.lorbefen.mall.activity.AddressEditActivity;
import com.lorbefen.mall.activity.AddressEditActivity2;
import com.lorbefen.mall.activity.MainActivity;

public final class IntentFactory {

    public static void startMainActivity(Context ctx, String tag) {
        Intent intent = new Intent(ctx, MainActivity.class);
        // The tag goes in as a string extra under the key "tag". A null tag is stored as is.
        intent.putExtra("tag", tag);
        ctx.startActivity(intent);
    }

    public static void startAddressEdit(Activity activity, MKConsignee consignee) {
        // The resource is read on every call, so a build without the key always falls back to
        // AddressEditActivity.
        if (!TextUtils.isEmpty(activity.getString(R.string.bd_map_api_key)))
            AddressEditActivity2.launch(activity, consignee);
        else
            AddressEditActivity.start(activity, consignee);
    }

    public static void startAddressEdit(Activity activity, MKConsignee consignee, int requestCode) {
        if (!TextUtils.isEmpty(activity.getString(R.string.bd_map_api_key)))
            AddressEditActivity2.launch(activity, consignee, requestCode);
        else
            AddressEditActivity.start(activity, consignee, requestCode);
    }

    public static void startAddressEdit(Fragment fragment, MKConsignee consignee, int requestCode) {
        // Fragment.getString resolves through the host activity's resources, so the fragment must
        // be attached when this is called.
        if (!TextUtils.isEmpty(fragment.getString(R.string.bd_map_api_key)))
            AddressEditActivity2.launch(fragment, consignee, requestCode);
        else
            AddressEditActivity.start(fragment, consignee, requestCode);
    }
}
