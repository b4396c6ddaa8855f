package com.lorrevo.mobile.activity.globalbuy;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.data.bean.quickask.QuickAskLikeApiBean;

class GlobalBuyCommentListActivity$6
    implements MKBusinessListener
{

    GlobalBuyCommentListActivity$6(GlobalBuyCommentListActivity globalbuycommentlistactivity)
    {
        activity = globalbuycommentlistactivity;
    }

    public void onError()
    {
        activity.showToastRes(R.string.network_error_tips);
    }

    public void onFail(MKBaseObject mkbaseobject)
    {
        activity.showToast("\u53D1\u5E03\u5931\u8D25");
    }

    public void onSuccess(MKBaseObject mkbaseobject)
    {
        // Callbacks can land after the activity has begun finishing, so nothing is shown, cleared
        // or reloaded in that case.
        if (!activity.isFinishing())
        {
            QuickAskLikeApiBean bean = (QuickAskLikeApiBean)mkbaseobject;
            // Only a result of 1 counts as success. A null bean, null data or any other result
            // shows the failure toast instead.
            if (bean != null && bean.getData() != null && bean.getData().getResult() == 1)
            {
                activity.showToast("\u53D1\u5E03\u6210\u529F");
                // Input and replyTarget are cleared only on success, so a failed post keeps the
                // typed text and reply target for a retry.
                activity.hideSoftInput(activity.contentEt.getWindowToken());
                activity.contentEt.setText("");
                activity.replyTarget = null;
                // reload at least 20 items, or all that are currently shown
                int i = 20;
                if (activity.commentAdapter.getItemCount() > 20)
                {
                    i = activity.commentAdapter.getItemCount();
                }
                activity.loadComments("-1", i);
                return;
            } else
            {
                activity.showToast("\u53D1\u5E03\u5931\u8D25");
                return;
            }
        } else
        {
            return;
        }
    }

    final GlobalBuyCommentListActivity activity;
}
