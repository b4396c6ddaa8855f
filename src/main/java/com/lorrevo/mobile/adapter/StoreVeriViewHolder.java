/*
 * Holds the three text views of one vertical store row, which StoreVeriLvAdapter fills.
 */
package com.lorrevo.mobile.adapter;

import android.widget.TextView;

public class StoreVeriViewHolder {

    public TextView nameView;
    public TextView distanceView;
    public TextView addressView;

}
