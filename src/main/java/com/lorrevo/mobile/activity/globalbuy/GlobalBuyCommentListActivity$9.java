package com.lorrevo.mobile.activity.globalbuy;

import android.content.DialogInterface;

class GlobalBuyCommentListActivity$9
    implements android.content.DialogInterface.OnClickListener
{

    GlobalBuyCommentListActivity$9(GlobalBuyCommentListActivity globalbuycommentlistactivity)
    {
        activity = globalbuycommentlistactivity;
    }

    /**
     * Only closes the dialog. The stored activity reference is never used.
     */
    public void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
    }

    final GlobalBuyCommentListActivity activity;
}
