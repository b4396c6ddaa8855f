/*
 * Caches the single text view of a StoreCouponAdapter row.
 */
package com.lorrevo.mobile.adapter.scanner;

import android.widget.TextView;

public class StoreCouponViewHolder {
    TextView activeContent;
}
