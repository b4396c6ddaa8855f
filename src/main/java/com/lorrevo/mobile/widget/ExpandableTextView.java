package com.lorrevo.mobile.widget;

import android.widget.LinearLayout;

public class ExpandableTextView extends LinearLayout {
}
