package com.brilelia.uikit.component;

import android.app.ProgressDialog;
import android.content.Context;

import com.brilelia.uikit.R;

/**
 * Spinner with a line of text on how far a photo upload has come ("照片上传中... 2/5").
 */
public class UpLoadPhotoProgressDialog extends ProgressDialog {

    public UpLoadPhotoProgressDialog(Context context) {
        super(context);
        setIndeterminate(true);
        setMessage(context.getString(R.string.uikit_uploading));
    }

    public void setProgressText(CharSequence text) {
        setMessage(text);
    }
}
