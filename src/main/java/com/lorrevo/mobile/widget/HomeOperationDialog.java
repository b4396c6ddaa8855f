package com.lorrevo.mobile.widget;

import android.app.Dialog;

public class HomeOperationDialog extends Dialog {
}
