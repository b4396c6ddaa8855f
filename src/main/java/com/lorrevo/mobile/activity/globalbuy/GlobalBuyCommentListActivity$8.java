package com.lorrevo.mobile.activity.globalbuy;

import android.content.DialogInterface;

import com.lorrevo.mobile.data.bean.globalbuyer.GlobalBuyMessageBean;

class GlobalBuyCommentListActivity$8
    implements android.content.DialogInterface.OnClickListener
{

    GlobalBuyCommentListActivity$8(GlobalBuyCommentListActivity globalbuycommentlistactivity, GlobalBuyMessageBean globalbuymessagebean)
    {
        activity = globalbuycommentlistactivity;
        bean = globalbuymessagebean;
    }

    /**
     * Dismisses first, then acts on the bean captured when this listener was built. The button
     * index i is ignored.
     */
    public void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
        activity.deleteComment(bean);
    }

    final GlobalBuyCommentListActivity activity;
    final GlobalBuyMessageBean bean;
}
