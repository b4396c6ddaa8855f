package com.lorrevo.mobile.widget;

import android.app.Dialog;

public class StoreCouponDialog extends Dialog {
}
