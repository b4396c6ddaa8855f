/*
 * Renders a home block of style "topic" as a full-width cover image loaded with Glide, and opens
 * the item's target_url on tap. The click listener is set once in initViews and reads model at
 * click time. setData lets the base class fill model, loads or clears the image, then sizes it.
 */
package com.lorrevo.mobile.adapter.home.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.adapter.home.annotate.HomeDef;
import com.lorrevo.mobile.adapter.home.annotate.StyleDef;
import com.lorrevo.mobile.adapter.home.model.TopicItem;
import com.lorrevo.mobile.application.BaseApplication;
import com.lorrevo.mobile.utils.ConfigurationWebView;
import com.lorrevo.mobile.utils.Utils;
import com.lorbefen.mall.annotation.ViewInject;

import org.json.JSONObject;

@HomeDef(layoutId = R.layout.item_home_video, styleDef = @StyleDef(style = "topic"))
public class TopicHolder extends HomeHolder<TopicItem> {
    @ViewInject(R.id.video_image)
    ImageView videoImage;
    @ViewInject(R.id.des_tv)
    TextView desView;
    @ViewInject(R.id.count_tv)
    TextView countView;
    @ViewInject(R.id.title)
    TextView titleView;

    @Override
    protected void initViews() {
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isNotNull(model) && Utils.isNotNull(model.getValue()) && Utils.isNotEmpty(model.getValue().getTarget_url())) {
                    ConfigurationWebView.getInstance().openUrl(context, model.getValue().getTarget_url());
                    // The analytics event is sent only when a target URL was opened.
                    MobclickAgent.onEvent(context, "10011");
                }
            }
        });
    }

    @Override
    public void setData(JSONObject jsonObject) {
        super.setData(jsonObject);
        int width = BaseApplication.getInstance().screenWidth;
        // The image keeps a 750:500 ratio of the screen width, e.g. a 1080 px screen gives 1080 *
        // 500 / 750 = 720 px.
        int heightPx = width * 500 / 750;

        // The placeholder is set before Glide starts the load. Without an image_url the view is
        // cleared, so a reused row does not keep the previous topic's image.
        if (Utils.isNotNull(model) && Utils.isNotNull(model.getValue()) && Utils.isNotEmpty(model.getValue().getImage_url())) {
            videoImage.setImageResource(R.drawable.loading_default_bg_big_img);
            Glide.with(context).load(model.getValue().getImage_url()).into(videoImage);
        } else {
            videoImage.setImageDrawable(null);
        }

        // The size is applied whether or not an image was loaded, so an empty topic still takes
        // the full-width area.
        RelativeLayout.LayoutParams parentLp = new RelativeLayout.LayoutParams(width, heightPx);
        videoImage.setLayoutParams(parentLp);
    }

    @Override
    protected Class<TopicItem> getModelClass() {
        return TopicItem.class;
    }

}
