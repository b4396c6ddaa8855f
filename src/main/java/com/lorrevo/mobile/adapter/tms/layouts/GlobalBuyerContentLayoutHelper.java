package com.lorrevo.mobile.adapter.tms.layouts;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;

/**
 * Lays the global-buyer content rows (tab header, then articles) out one under another.
 */
public class GlobalBuyerContentLayoutHelper extends LinearLayoutHelper {
}
