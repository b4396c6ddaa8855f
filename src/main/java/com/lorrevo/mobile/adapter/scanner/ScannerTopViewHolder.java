/*
 * Holds every sub-view of the scanned product detail item. The constructor only passes the item
 * view up. ScannerUserPraiseAdapter.onCreateViewHolder then fills each package-private field with
 * findViewById, and onBindViewHolder reads them to fill or hide each section.
 */
package com.lorrevo.mobile.adapter.scanner;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrevo.mobile.widget.ListViewForScrollView;
import com.lorrevo.mobile.widget.WSImageView;
import com.lorrevo.mobile.widget.LorrevoWebView;

public class ScannerTopViewHolder extends RecyclerView.ViewHolder {
    public ScannerTopViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Each field stays null until the adapter assigns it, so a holder built any other way must be
     * filled before it is bound.
     */
    WSImageView productImage;
    TextView salePoint;
    TextView productName;
    TextView productPrice;
    RelativeLayout productPriceLayout;
    TextView storeName;
    ListViewForScrollView storeCouponList;
    TextView moreCoupon;
    LinearLayout storeCouponLayout;
    TextView productPoint;
    LinearLayout productPointLayout;
    LinearLayout brandIntroduceLayout;
    WSImageView brandImage;
    TextView brandName;
    TextView brandDesc;
    TextView noNeed;
    ImageView storeEmpty;
    LorrevoWebView productWeb;
    LinearLayout userPraiseLayout;
    LinearLayout productDetailLayout;
    LorrevoWebView productDetailWeb;
}
