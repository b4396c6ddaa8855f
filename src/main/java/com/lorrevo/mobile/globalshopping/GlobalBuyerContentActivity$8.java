package com.lorrevo.mobile.globalshopping;

import android.content.DialogInterface;

import com.brilelia.lib.business.base.MKUrl;
import com.lorrevo.dataware.DataJobScheduler;
import com.lorrevo.dataware.core.DataJobInfo;
import com.lorrevo.mobile.globalshopping.model.ResultModel;

class GlobalBuyerContentActivity$8 implements DialogInterface.OnClickListener {
    final GlobalBuyerContentActivity activity;
    final int commentId;

    GlobalBuyerContentActivity$8(GlobalBuyerContentActivity activity, int commentId) {
        this.activity = activity;
        this.commentId = commentId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        DataJobInfo jobInfo = new DataJobInfo.Builder(MKUrl.BA_COMMENT_DELETE)
                .setMethod(2)
                .setClazz(ResultModel.class)
                .addParam("comment_id", commentId)
                .build();
        activity.showLoading();
        DataJobScheduler.getInstance().schedule(jobInfo, new GlobalBuyerContentActivity$8$1(this));
    }
}
