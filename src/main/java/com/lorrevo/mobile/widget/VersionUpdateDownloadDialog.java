package com.lorrevo.mobile.widget;

import android.app.Dialog;

public class VersionUpdateDownloadDialog extends Dialog {
}
