package com.lorrevo.mobile.activity.qrcode;

import android.content.Intent;
import android.os.Bundle;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.TopBarActivity;
import com.lorrevo.mobile.activity.scanner.ScannerDialogActivity;
import com.lorrevo.mobile.business.shortcut.CommodityDetailFragment;
import com.lorrevo.mobile.data.bean.scannerproduct.ScannerProductApi;
import com.lorrevo.mobile.utils.ToastUtils;

class CaptureActivity$5 implements MKBusinessListener {

    final CaptureActivity activity;
    final String result;

    CaptureActivity$5(CaptureActivity activity, String result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void onSuccess(MKBaseObject mk) {
        // The cast assumes success always carries a ScannerProductApi. The bean is kept on the
        // activity with type 1.
        ScannerProductApi productApi = (ScannerProductApi) mk;
        activity.productBean = productApi.getData();
        activity.productBean.setType(1);
        Intent intent = new Intent(activity, TopBarActivity.class);
        intent.putExtra("title", activity.getString(R.string.commodity_details_title));
        intent.putExtra("fragment", CommodityDetailFragment.class.getName());
        intent.putExtra("scanner_result", result);
        // TopBarActivity hosts CommodityDetailFragment. The bean travels under "data" inside
        // "args", and the raw code travels under "scanner_result".
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", activity.productBean);
        intent.putExtra("args", bundle);
        activity.startActivity(intent);
    }

    @Override
    public void onFail(MKBaseObject mk) {
        // The server answered but gave no product.
        ScannerDialogActivity.start(activity);
    }

    @Override
    public void onError() {
        // No usable response arrived.
        ToastUtils.showToast(activity, activity.getResources().getString(R.string.scanner_no_net));
    }

}
