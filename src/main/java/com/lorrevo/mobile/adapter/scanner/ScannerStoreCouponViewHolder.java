/*
 * Caches the two TextViews of a ScannerStoreCouponAdapter row.
 */
package com.lorrevo.mobile.adapter.scanner;

import android.widget.TextView;

public class ScannerStoreCouponViewHolder {
    TextView activeName;
    TextView activeContent;
}
