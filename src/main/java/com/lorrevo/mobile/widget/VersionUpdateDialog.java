/*
 * A non-cancelable dialog with a progress bar, a progress label and a button that dismisses it.
 * setMax and setProgress may run before the views or the start state exist, so the values wait in
 * pending fields and are applied in onCreate and onStart. onStop copies the bar's progress back
 * into the pending field, so setProgress calls made while stopped are held until the dialog starts
 * again.
 */
package com.lorrevo.mobile.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorrevo.mobile.R;

public class VersionUpdateDialog extends AlertDialog implements View.OnClickListener {
	public ProgressBar progressBar;
	public TextView progressText;
	public TextView downloadButton;

	/**
	 * Values held until onCreate or onStart can apply them.
	 */
	private int pendingMax;
	private int pendingProgress;
	private boolean started;

	public VersionUpdateDialog(Context context) {
		super(context);
	}

    protected VersionUpdateDialog(Context context, boolean cancelable,
                                  DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.dialog_version_update);
		setCancelable(false);

		progressBar = (ProgressBar) findViewById(R.id.version_update_progress_bar);
		// A max of zero or less leaves the layout's default.
		if (pendingMax > 0) {
			progressBar.setMax(pendingMax);
		}
		downloadButton = (TextView) findViewById(R.id.version_update_download_btn);
		downloadButton.setOnClickListener(this);
		progressText = (TextView) findViewById(R.id.version_update_progress);
	}

	public int getMax() {
		if (progressBar != null) {
			return progressBar.getMax();
		}
		// Before onCreate the pending value is reported.
		return pendingMax;
	}

	public void setMax(int max) {
		if (progressBar != null) {
			progressBar.setMax(max);
		} else {
			pendingMax = max;
		}
	}

	public void setProgressText(String text) {
		if (progressText != null) {
			progressText.setText(text);
		}
	}

	public void setProgress(int value) {
		// Before onStart or after onStop the value is only stored; onStart applies it.
		if (started) {
			progressBar.setProgress(value);
		} else {
			pendingProgress = value;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		started = true;
		progressBar.setProgress(pendingProgress);
	}

	@Override
	protected void onStop() {
		super.onStop();
		started = false;
		// Saves the shown progress so the next onStart restores it.
		pendingProgress = progressBar.getProgress();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.version_update_download_btn:
				dismiss();
				break;
			default:
				break;
		}
	}

}
