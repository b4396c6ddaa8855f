/*
 * Shows product pictures in a banner: initViews reads the image list and start position from the
 * launching Intent and passes both to the banner. A tap on the surrounding container finishes the
 * activity. The other BaseActivity hooks are empty; all data arrives through the Intent.
 */
package com.lorrevo.mobile.activity.productdetails;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.common.activity.BaseActivity;
import com.lorrevo.mobile.data.bean.goods.GoodsImage;
import com.lorrevo.mobile.widget.BannerViewImgB;

import java.util.List;

/**
 * 商品轮播图界面
 */
public class ProductDetailImgActivity extends BaseActivity {
    @BindView(R.id.ll_product_detail_container)
    LinearLayout llProductDetailContainer;
    @BindView(R.id.bvb_img)
    BannerViewImgB bvbImg;

    private List<GoodsImage> images;
    private int startIndex;

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @Override
    protected boolean isTransparentStatusBar() {
        return false;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_product_detail_img;
    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        // The "list" extra must be a serializable list of GoodsImage; the cast is unchecked, so a
        // wrong element type fails only when an element is used.
        images = (List<GoodsImage>) intent.getSerializableExtra("list");
        // With no "num" extra the banner starts at position 0.
        startIndex = intent.getIntExtra("num", 0);
        bvbImg.setImages(images, startIndex);
    }

    @Override
    protected String getPageName() {
        return "ProductDetailImg";
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void refreshOnResume() {

    }

    @Override
    protected void reloadData() {

    }

    @OnClick(R.id.ll_product_detail_container)
    public void onClick() {
        finish();
    }
}
