/*
 * Renders a home block of style "image" as a full-width picture and opens the item's target_url
 * when the row is tapped. setData lets the base class fill model, then picks the row height and
 * the image loader. It applies the same height to both the image and the list row. The click
 * listener is set once in initViews and reads model at click time, so it follows whatever data was
 * bound last.
 */
package com.lorrevo.mobile.adapter.home.holders;

import android.util.TypedValue;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.adapter.home.annotate.HomeDef;
import com.lorrevo.mobile.adapter.home.annotate.StyleDef;
import com.lorrevo.mobile.adapter.home.model.ImageItem;
import com.lorrevo.mobile.application.BaseApplication;
import com.lorrevo.mobile.common.imageloader.QcsImageLoader;
import com.lorrevo.mobile.common.imageloader.QcsImageLoaderOption;
import com.lorrevo.mobile.utils.ConfigurationWebView;
import com.lorrevo.mobile.utils.Utils;
import com.lorbefen.mall.annotation.ViewInject;

import org.json.JSONObject;

@HomeDef(layoutId = R.layout.item_home_image, styleDef = @StyleDef(style = "image"))
public class ImageOperationHolder extends HomeHolder<ImageItem> {
    @ViewInject(R.id.image)
    private ImageView imageView;

    @Override
    protected void initViews() {
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isNotNull(model) && Utils.isNotNull(model.getValue()) && Utils.isNotEmpty(model.getValue().getTarget_url())) {
                    ConfigurationWebView.getInstance().openUrl(context, model.getValue().getTarget_url());
                    // The analytics event is sent only when a target URL was actually opened.
                    MobclickAgent.onEvent(context, "10009");
                }
            }
        });
    }

    @Override
    public void setData(JSONObject jsonObject) {
        super.setData(jsonObject);
        int width = BaseApplication.getInstance().screenWidth;
        // With no image_url the image is cleared, so a reused row does not show the previous
        // item's picture; the row keeps its height.
        if (Utils.isNotNull(model) && Utils.isNotNull(model.getValue()) && Utils.isNotEmpty(model.getValue().getImage_url())) {
            int heightPx;
            if (Utils.isNotEmpty(model.getValue().getHeight())) {
                // height is read as dp and converted to pixels with the display metrics, e.g.
                // "120" on a density-2 screen gives 240 px.
                heightPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Utils.parseInt(model.getValue().getHeight()), context.getResources().getDisplayMetrics());
                imageView.setImageResource(R.drawable.transparent);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                QcsImageLoader.getInstance().displayImage(model.getValue().getImage_url(), imageView, QcsImageLoaderOption.getGreenLoadingOptions());
            } else {
                imageView.setImageResource(R.drawable.loading_default_bg_small_img);
                // Without a height the picture keeps a 750:400 ratio of the screen width, e.g. a
                // 1080 px screen gives 1080 * 400 / 750 = 576 px.
                heightPx = width * 400 / 750;
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // URLs ending in .gif, in any letter case, go through Glide; other images go
                // through QcsImageLoader.
                if(model.getValue().getImage_url().toLowerCase().endsWith(".gif")) {
                    Glide.with(context).load(model.getValue().getImage_url()).into(imageView);
                } else {
                    QcsImageLoader.getInstance().displayImage(model.getValue().getImage_url(), imageView, QcsImageLoaderOption.getGreenLoadingOptions());
                }
            }
            LinearLayout.LayoutParams parentLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, heightPx);
            imageView.setLayoutParams(parentLp);
            // The root gets list-item layout params of the same height, so the row itself is
            // resized and not only the image inside it.
            AbsListView.LayoutParams recLp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, heightPx);
            rootView.setLayoutParams(recLp);
        } else {
            imageView.setImageDrawable(null);
        }
    }

    @Override
    protected Class<ImageItem> getModelClass() {
        return ImageItem.class;
    }
}
