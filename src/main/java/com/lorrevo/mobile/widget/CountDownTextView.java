package com.lorrevo.mobile.widget;

import android.widget.TextView;

public class CountDownTextView extends TextView {
}
