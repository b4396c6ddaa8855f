package com.lorrevo.mobile.widget;

import android.view.ViewGroup;

public class FlowTagLayout extends ViewGroup {
}
