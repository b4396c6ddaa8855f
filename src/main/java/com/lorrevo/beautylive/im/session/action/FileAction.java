/*
 * Adds a file button to the chat input panel. A tap opens FileBrowserActivity, and the file path
 * that comes back in onActivityResult is sent as a file message to the current account and session
 * type.
 */
package com.lorrevo.beautylive.im.session.action;

import android.content.Intent;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.lorrevo.beautylive.im.activity.FileBrowserActivity;

import java.io.File;

public class FileAction extends BaseAction {
	
	public FileAction() {
		super(R.drawable.message_plus_file_selector, R.string.input_panel_file);
	}
	
	private void chooseFile() {
		FileBrowserActivity.startActivityForResult(getActivity(), makeRequestCode(3));
	}
	
	@Override
	public void onClick() {
		chooseFile();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 3) {
			// data must be non-null and carry this path extra, because new File(null) throws
			// NullPointerException.
			String path = data.getStringExtra("EXTRA_DATA_PATH");
			File file = new File(path);
			final String fileName = file.getName();
			sendMessage(MessageBuilder.createFileMessage(getAccount(), getSessionType(), file,fileName));
		}
	}
}
