package com.lorrevo.mobile.widget;

import android.view.View;

public class VertialProgressBar extends View {
}
