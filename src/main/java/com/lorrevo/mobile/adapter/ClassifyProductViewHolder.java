/*
 * Holds the views of one product row; both product adapters find them once and keep them in the
 * row view's tag.
 */
package com.lorrevo.mobile.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ClassifyProductViewHolder {
    ImageView cornerImage;
    ImageView image,sackImage;
    TextView reductionTips,nameText,desText,priceText;
    LinearLayout itemLayout;
    View bottomView;

}
