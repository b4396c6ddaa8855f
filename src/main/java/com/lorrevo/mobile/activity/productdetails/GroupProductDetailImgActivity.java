/*
 * Shows one image whose URL comes from the "img" intent extra, and closes when the image container
 * is tapped. start builds that intent. initViews copies the extra into imageUrl, and initData
 * passes that field to the image loader along with the green loading options. initData therefore
 * depends on initViews having run first.
 */
package com.lorrevo.mobile.activity.productdetails;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.common.activity.BaseActivity;
import com.lorrevo.mobile.common.imageloader.QcsImageLoader;
import com.lorrevo.mobile.common.imageloader.QcsImageLoaderOption;
import com.lorrevo.mobile.widget.WSImageView;

public class GroupProductDetailImgActivity extends BaseActivity {

    @BindView(R.id.iv_group_img)
    WSImageView ivGroupImg;
    @BindView(R.id.rl_product_image)
    RelativeLayout rlProductImage;

    private String imageUrl;

    public static void start(Context context, String img) {
        Intent starter = new Intent(context, GroupProductDetailImgActivity.class);
        // The key must match the one initViews reads, or imageUrl stays null.
        starter.putExtra("img", img);
        context.startActivity(starter);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_group_product_detail_img;
    }

    @Override
    protected String getPageName() {
        return null;
    }


    @Override
    protected void initViews() {
        imageUrl = getIntent().getStringExtra("img");
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void refreshOnResume() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        QcsImageLoader.getInstance().loadImage(imageUrl, ivGroupImg, 1, QcsImageLoaderOption.getGreenLoadingOptions());
    }

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @Override
    protected void reloadData() {

    }

    @OnClick({R.id.rl_product_image})
    public void onClick(View view) {
        // The only handled id is the image container, so a tap there finishes the activity and
        // returns to the previous screen.
        switch(view.getId()) {
            case R.id.rl_product_image:
                finish();
                break;
        }
    }
}
