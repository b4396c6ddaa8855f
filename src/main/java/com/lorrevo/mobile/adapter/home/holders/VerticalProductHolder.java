/*
 * Binds one vertical home-feed product card: setData reads the NewProductItemData inside the
 * VerticalProductItem model and fills the image, corner badge, name and sale point. It then fills
 * either the regular-price block or the group-price block, and finally sizes the image and a top
 * spacer. The is_group value picks the price block, and initViews applies the same rule when
 * choosing which detail screen a tap on the whole card opens. The card listener reads model when
 * it is clicked, while setData rebuilds the button listeners for each item it receives.
 */
package com.lorrevo.mobile.adapter.home.holders;

import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.productdetails.GroupProductDetailNewActivity;
import com.lorrevo.mobile.activity.productdetails.ProductDetailNewActivity;
import com.lorrevo.mobile.adapter.home.annotate.HomeDef;
import com.lorrevo.mobile.adapter.home.annotate.StyleDef;
import com.lorrevo.mobile.adapter.home.model.NewProductItemData;
import com.lorrevo.mobile.adapter.home.model.VerticalProductItem;
import com.lorrevo.mobile.application.BaseApplication;
import com.lorrevo.mobile.common.activity.BaseActivity;
import com.lorrevo.mobile.common.imageloader.QcsImageLoader;
import com.lorrevo.mobile.common.imageloader.QcsImageLoaderOption;
import com.lorrevo.mobile.utils.Utils;
import com.lorbefen.mall.annotation.ViewInject;
import com.lorbefen.mall.utils.NumberUtil;

import org.json.JSONObject;

@HomeDef(layoutId = R.layout.item_home_vertical_product, styleDef = @StyleDef(style = "0"))
public class VerticalProductHolder extends HomeHolder<VerticalProductItem> {
    @ViewInject(value = R.id.product_image)
    ImageView productImage;
    @ViewInject(value = R.id.name_tv)
    TextView salePointTv;
    @ViewInject(value = R.id.des_tv)
    TextView descTv;

    /**
     * Container for the regular-price block, shown only when is_group is "0" or empty.
     */
    @ViewInject(value = R.id.normal_layout)
    View normalLayout;
    @ViewInject(value = R.id.price_tv)
    TextView priceTv;
    @ViewInject(value = R.id.origin_price_tv)
    TextView originPriceTv;
    @ViewInject(value = R.id.reduction_tips)
    TextView reductionTips;
    @ViewInject(value = R.id.go_buy_btn)
    Button goBuyBtn;

    /**
     * Container for the group-price block, shown instead of normalLayout for every other is_group
     * value.
     */
    @ViewInject(value = R.id.group_layout)
    View groupLayout;
    @ViewInject(value = R.id.group_price_tv)
    TextView groupPriceTv;
    @ViewInject(value = R.id.group_origin_price_tv)
    TextView groupOriginPriceTv;
    @ViewInject(value = R.id.go_group_btn)
    Button goGroupBtn;


    /**
     * Spacer whose color and height setData takes from the item's bgColor and height.
     */
    @ViewInject(value = R.id.top_bg_view)
    View topBgView;
    @ViewInject(value = R.id.corner_image)
    ImageView cornerImage;

    int contentMargin;

    @Override
    protected void initViews() {
        contentMargin = context.getResources().getDimensionPixelOffset(R.dimen.app_content_margin);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads model when the tap happens, so the card opens the item bound most
                // recently; with no model or value the tap does nothing.
                if (Utils.isNotNull(model) && Utils.isNotNull(model.getValue())) {
                    NewProductItemData value = model.getValue();
                    // An is_group of "0" or empty means a plain product; any other value, such as
                    // "1", opens the group detail screen instead. Only the plain path logs the
                    // analytics event.
                    if ("0".equals(value.getIs_group()) || Utils.isEmpty(value.getIs_group())) {
                        ProductDetailNewActivity.launchById(context, value.getItem_uid());
                        MobclickAgent.onEvent(context, "10012");
                    } else {
                        // The cast requires the holder's context to be a BaseActivity; any other
                        // context fails with ClassCastException.
                        GroupProductDetailNewActivity.startWithGroupUid((BaseActivity) context, value.getItem_uid(), null);
                    }

                }
            }
        });
    }

    @Override
    public void setData(JSONObject data) {
        super.setData(data);
        // Nothing below runs when model or its value is null, so the views keep whatever an
        // earlier item left in them.
        if (Utils.isNotNull(model) && Utils.isNotNull(model.getValue())) {
            final NewProductItemData value = model.getValue();
            String imgUrl = null;
            // Tries item_head_img first, then image_url. If both are empty, the default gray
            // drawable is set, which also replaces any image left from an earlier item.
            if (Utils.isNotEmpty(value.getItem_head_img())) {
                imgUrl = value.getItem_head_img();
            } else if (Utils.isNotEmpty(value.getImage_url())) {
                imgUrl = value.getImage_url();
            }
            if (Utils.isNotEmpty(imgUrl)) {
                QcsImageLoader.getInstance().displayImage(imgUrl, productImage, QcsImageLoaderOption.getGreenLoadingOptions());
            } else {
                productImage.setImageResource(R.drawable.default_gray_commodity);
            }


            // Each check here and below sets both the shown and the hidden state, so a view's
            // state depends only on the current item.
            if (Utils.isNotEmpty(value.getCorner_icon_url())) {
                cornerImage.setVisibility(View.VISIBLE);
                QcsImageLoader.getInstance().displayImage(value.getCorner_icon_url(), cornerImage, QcsImageLoaderOption.getGreenLoadingOptions());
            } else {
                cornerImage.setVisibility(View.GONE);
            }


            if (Utils.isNotEmpty(value.getItem_short_name())) {
                descTv.setText(value.getItem_short_name());
                descTv.setVisibility(View.VISIBLE);
            } else {
                descTv.setVisibility(View.GONE);
            }

            if (Utils.isNotEmpty(value.getSale_point())) {
                // Wraps the sale point in corner brackets, e.g. a sale point X becomes "「 X 」".
                salePointTv.setText("「 " + value.getSale_point() + " 」");
                salePointTv.setVisibility(View.VISIBLE);
            } else {
                salePointTv.setVisibility(View.GONE);
            }


            if ("0".equals(value.getIs_group()) || Utils.isEmpty(value.getIs_group())) {
                groupLayout.setVisibility(View.GONE);
                normalLayout.setVisibility(View.VISIBLE);
                priceTv.setText(NumberUtil.centsToYuan(value.getMin_price()));
                // Only the first promotion string is shown; an empty or missing array hides the
                // tip.
                if (Utils.isNotEmptyArray(value.getPromotions()) && value.getPromotions().length > 0) {
                    reductionTips.setVisibility(View.VISIBLE);
                    reductionTips.setText(value.getPromotions()[0]);
                } else {
                    reductionTips.setVisibility(View.GONE);
                }

                // A market price that parses to zero or less hides the crossed-out price.
                if (Utils.parseFloat(value.getMax_market_price()) > 0) {
                    originPriceTv.setText(formatOriginalPrice(value.getMax_market_price()));
                    // OR-ing the flag adds strike-through while keeping the paint's existing
                    // flags.
                    originPriceTv.getPaint().setFlags(originPriceTv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    originPriceTv.setVisibility(View.VISIBLE);
                } else {
                    originPriceTv.setVisibility(View.GONE);
                }


                // A new listener is set on every bind so that it captures this call's value rather
                // than an earlier item's.
                goBuyBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ProductDetailNewActivity.launchById(context, value.getItem_uid());
                    }
                });
            } else {
                groupLayout.setVisibility(View.VISIBLE);
                normalLayout.setVisibility(View.GONE);
                groupPriceTv.setText(NumberUtil.centsToYuan(value.getPromotion_price()));
                // The label starts with group_person_num, e.g. 3 gives "3人团 | 去开团>".
                goGroupBtn.setText(value.getGroup_person_num() + "人团 | 去开团>");
                // Same strike-through rule as the regular block, using origin_promotion_price.
                if (Utils.parseFloat(value.getOrigin_promotion_price()) > 0) {
                    groupOriginPriceTv.setText(formatOriginalPrice(value.getOrigin_promotion_price()));
                    groupOriginPriceTv.getPaint().setFlags(groupOriginPriceTv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    groupOriginPriceTv.setVisibility(View.VISIBLE);
                } else {
                    groupOriginPriceTv.setVisibility(View.GONE);
                }
                goGroupBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        GroupProductDetailNewActivity.startWithGroupUid((BaseActivity) context, value.getItem_uid(), null);
                    }
                });
            }

            //square product image as wide as the screen
            int screenW = BaseApplication.getInstance().screenWidth;
            // Multiplying and dividing by the same factor keeps the height equal to the width,
            // e.g. 1080 * 750 / 750 = 1080. These RelativeLayout params apply only if
            // productImage's parent is a RelativeLayout.
            int imgHeight = screenW * 750 / 750;
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(screenW, imgHeight);
            productImage.setLayoutParams(lp);


            //bgView
            int dpHeight = 10;
            // Defaults to 10 dp when the item gives no height; otherwise the string is parsed by
            // Utils.parseInt.
            if (Utils.isNotEmpty(value.getHeight())) {
                dpHeight = Utils.parseInt(value.getHeight());
            }


            if (Utils.isNotEmpty(value.getBgColor())) {
                try {
                    // Color.parseColor throws IllegalArgumentException for strings it cannot read,
                    // so the catch falls back to app_body_bg. An empty bgColor leaves the current
                    // background as it is.
                    topBgView.setBackgroundColor(Color.parseColor(value.getBgColor()));
                } catch (Exception e) {
                    topBgView.setBackgroundColor(context.getResources().getColor(R.color.app_body_bg));
                }

            }

            // The cast requires topBgView's parent to be a LinearLayout; otherwise it throws
            // ClassCastException.
            LinearLayout.LayoutParams pp = (LinearLayout.LayoutParams) topBgView.getLayoutParams();
            pp.width = LinearLayout.LayoutParams.MATCH_PARENT;
            // Converts dp to pixels using the display density, then truncates, e.g. 10 dp at
            // density 2.75 gives 27.5, stored as 27.
            pp.height = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, dpHeight,
                    context.getResources().getDisplayMetrics());

            topBgView.setLayoutParams(pp);


        }
    }

    private String formatOriginalPrice(String value) {
        // Puts a fixed label and ¥ sign before the value from NumberUtil.centsStringToYuan; both
        // original-price views use it.
        return "单买价: ¥" + NumberUtil.centsStringToYuan(value);
    }


    @Override
    protected Class<VerticalProductItem> getModelClass() {
        return VerticalProductItem.class;
    }
}
