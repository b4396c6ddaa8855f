/*
 * Holds one image view for a RecyclerView row; the package-private field stays null until code in
 * this package assigns it.
 */
package com.lorrevo.mobile.adapter.scanner;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lorrevo.mobile.widget.WSImageView;

public class ScannerUserPraiseImgViewHolder extends RecyclerView.ViewHolder{
    public ScannerUserPraiseImgViewHolder(View itemView) {
        super(itemView);
    }

    WSImageView image;
}
