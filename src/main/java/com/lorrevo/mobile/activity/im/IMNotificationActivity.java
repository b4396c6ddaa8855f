/*
 * Bounces an IM notification tap into the app. It logs the incoming intent, closes itself, and
 * starts the app's launcher entry in a new task. When the extras hold an ArticleCommentNotify
 * under "article_comment_key", it also asks ProtocolHandleHelper to open the MessageList protocol
 * URL.
 */
package com.lorrevo.mobile.activity.im;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.lorrevo.mobile.business.protocol.ProtocolHandleHelper;
import com.lorrevo.mobile.data.bean.push.ArticleCommentNotify;
import com.lorrevo.mobile.utils.LogUtils;

import java.io.Serializable;

public class IMNotificationActivity extends AppCompatActivity {
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtils.logDebug(IMNotificationActivity.class, getIntent().toString());

		// finish() only marks the activity to close once onCreate returns, so the startActivity
		// and openUrl calls below still run with this activity as their context.
		finish();
		Intent intent = this.getPackageManager()
				.getLaunchIntentForPackage(this.getPackageName());
		if (intent != null) {
			intent.setAction(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			Serializable jumpTypeSerializable = extras.getSerializable("article_comment_key");
			if (jumpTypeSerializable != null && jumpTypeSerializable instanceof ArticleCommentNotify) {
				ProtocolHandleHelper.getInstance().openUrl(this, "lorrevo-protocol://MessageList");
			}
		}
	}
}
