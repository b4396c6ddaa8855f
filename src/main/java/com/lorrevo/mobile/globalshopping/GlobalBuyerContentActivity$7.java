package com.lorrevo.mobile.globalshopping;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.lorrevo.mobile.R;

class GlobalBuyerContentActivity$7 implements View.OnClickListener {

	final GlobalBuyerContentActivity activity;

	GlobalBuyerContentActivity$7(GlobalBuyerContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		MobclickAgent.onEvent(activity, "90032");
		// An empty input shows a toast and sends nothing.
		if (TextUtils.isEmpty(activity.commentInput.getText())) {
			Toast.makeText(activity, R.string.global_buyer_content_error_comment_empty, Toast.LENGTH_SHORT).show();
		} else {
			String comment = activity.commentInput.getText().toString();
			// The tag holds the reply comment id set by setReplyTarget. Without a tag, NO_CURSOR
			// is passed, so the comment is posted as top-level.
			if (activity.commentInput.getTag() != null) {
				int replyId = (int) activity.commentInput.getTag();
				activity.publishComment(comment, replyId);
			} else {
				activity.publishComment(comment, GlobalBiz.NO_CURSOR);
			}
		}
	}
}
