package com.lorrevo.mobile.activity.globalbuy;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.data.bean.quickask.QuickAskLikeApiBean;

class GlobalBuyCommentListActivity$7
    implements MKBusinessListener
{

    GlobalBuyCommentListActivity$7(GlobalBuyCommentListActivity globalbuycommentlistactivity)
    {
        activity = globalbuycommentlistactivity;
    }

    public void onError()
    {
        activity.showToastRes(R.string.network_error_tips);
    }

    public void onFail(MKBaseObject mkbaseobject)
    {
        // This toast shows the message carried by the returned object, while the rejected-result
        // branch in onSuccess shows a fixed string.
        activity.showToast(mkbaseobject.getMsg());
    }

    public void onSuccess(MKBaseObject mkbaseobject)
    {
        // Skipped while the activity is finishing, so no toast or reload touches a closing screen.
        if (!activity.isFinishing())
        {
            QuickAskLikeApiBean bean = (QuickAskLikeApiBean)mkbaseobject;
            // A result of 1 triggers only a reload. The text field and replyTarget stay as they
            // are.
            if (bean != null && bean.getData() != null && 1 == bean.getData().getResult())
            {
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
                activity.showToast("\u5220\u9664\u5931\u8D25");
                return;
            }
        } else
        {
            return;
        }
    }

    final GlobalBuyCommentListActivity activity;
}
