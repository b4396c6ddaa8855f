package com.lorrevo.mobile.widget;

import android.text.style.ReplacementSpan;

public class RadiusBackgroundSpan extends ReplacementSpan {
}
