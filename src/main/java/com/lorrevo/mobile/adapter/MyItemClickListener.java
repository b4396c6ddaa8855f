package com.lorrevo.mobile.adapter;

import android.view.View;

/**
 * Told when a row of a RecyclerView is clicked.
 */
public interface MyItemClickListener {

    void onItemClick(View view, int position);
}
