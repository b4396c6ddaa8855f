package com.lorrevo.mobile.widget;

import android.widget.LinearLayout;

public class ProductReductionView extends LinearLayout {
}
