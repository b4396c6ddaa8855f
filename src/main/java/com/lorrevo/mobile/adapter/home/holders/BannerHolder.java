/*
 * Renders an image_banner home entry as a swipeable banner whose height follows a 750:400 ratio of
 * the screen width. The pager adapter turns each model item that has an image URL into an
 * ImageView page. It loads each image with Glide and opens the item's target URL on tap. setData
 * passes new data to the holder and then calls the pager adapter's notifyDataSetChanged. That call
 * rebuilds the pages only when the item array differs from the one last seen.
 */
package com.lorrevo.mobile.adapter.home.holders;

import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.adapter.home.HomeStyle;
import com.lorrevo.mobile.adapter.home.annotate.HomeDef;
import com.lorrevo.mobile.adapter.home.annotate.StyleDef;
import com.lorrevo.mobile.adapter.home.model.ComponentItem;
import com.lorrevo.mobile.adapter.home.model.ComponentItemData;
import com.lorrevo.mobile.application.BaseApplication;
import com.lorrevo.mobile.utils.ConfigurationWebView;
import com.lorrevo.mobile.utils.Utils;
import com.lorbefen.mall.annotation.ViewInject;
import com.lorrevo.mobile.widget.HomeBanner;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

@HomeDef(layoutId = R.layout.item_home_imagebanner,
        styleDef = {@StyleDef(style = HomeStyle.IMAGE_BANNER)
        })
public class BannerHolder extends HomeHolder<ComponentItem> {

    @ViewInject(value = R.id.banner)
    private HomeBanner banner;
    private ImageBannerAdapter bannerAdapter;

    class ImageBannerAdapter extends PagerAdapter {
        /**
         * These lists run in parallel: pageViews.get(i) displays pageItems.get(i), and items
         * without an image URL are in neither.
         */
        private List<ImageView> pageViews = new ArrayList<>();
        private List<ComponentItemData> pageItems = new ArrayList<>();
        /**
         * The model seen at the previous change check, compared against the current one so
         * identical data does not recreate the pages.
         */
        private ComponentItem lastItem;

        public ImageBannerAdapter() {
            rebuildPages();
        }

        private void rebuildPages() {
            // When nothing changed, or the model is null or empty, the old pages stay in place.
            if (hasDataChanged()) {
                pageViews.clear();
                pageItems.clear();
                if (Utils.isNotNull(model) && Utils.isNotNull(model.getValue())) {
                    for (final ComponentItemData item : model.getValue()) {
                        ImageView imageView = (ImageView) View.inflate(context, R.layout.banneritem, null);
                        if (Utils.isNotEmpty(item.getImage_url())) {
                            imageView.setImageResource(R.drawable.loading_default_bg_small_img);
                            Glide.with(context)
                                    .load(item.getImage_url())
                                    .into(imageView);
                            imageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    MobclickAgent.onEvent(context, "10002");
                                    String url = item.getTarget_url();
                                    // A missing target URL leaves the tap as only an analytics
                                    // event.
                                    if (!TextUtils.isEmpty(url))
                                    ConfigurationWebView.getInstance().openUrl(context, url);
                                }
                            });
                            pageViews.add(imageView);
                            pageItems.add(item);
                        }
                        // Runs once per item, so after the loop the indicator total equals the
                        // number of pages built; items skipped for lack of an image do not count.
                        banner.getIndicatorView().setTotal(pageViews.size());
                    }
                }
            }
        }

        private boolean hasDataChanged() {
            if (Utils.isNotNull(model) && Utils.isNotNull(model.getValue()) && model.getValue().length > 0) {
                ComponentItemData[] value = model.getValue();
                if (value == null || value.length == 0) {
                    return false;
                } else if (lastItem == null || lastItem.getValue() == null || lastItem.getValue().length != value.length) {
                    lastItem = model;
                    return true;
                } else {
                    for (int i = 0; i < value.length; i++) {
                        // Items are compared pairwise with equals, in order, and the first
                        // mismatch marks a change.
                        if (!lastItem.getValue()[i].equals(value[i])) {
                            lastItem = model;
                            return true;
                        }
                    }
                    // lastItem is updated on every non-empty check, so the next call compares
                    // against this model.
                    lastItem = model;
                    return false;
                }
            }
            return false;
        }

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and re-instantiate every page on each
            // notifyDataSetChanged, so rebuilt page views replace the old ones.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = null;
            if (Utils.hasItems(pageViews)) {
                imageView = pageViews.get(position);
                // Page views are kept in pageViews and may still be attached to the pager, so
                // removing first avoids adding a view that already has a parent.
                container.removeView(imageView);
                container.addView(imageView);
                if (Utils.isNotNull(pageItems.get(position)) && Utils.isNotEmpty(pageItems.get(position).getImage_url())) {
                    // The image is requested again each time the page is instantiated.
                    Glide.with(context).load(pageItems.get(position).getImage_url()).into(imageView);
                }
            }
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public void notifyDataSetChanged() {
            // Pages are rebuilt before the base call, so getCount already returns the new page
            // count when the pager refreshes.
            rebuildPages();
            super.notifyDataSetChanged();
        }
    }

    @Override
    protected void initViews() {
        bannerAdapter = new ImageBannerAdapter();
        banner.setAdapter(bannerAdapter);
        int width = BaseApplication.getInstance().screenWidth;
        // For example, a 1080-pixel-wide screen gives 1080 × 400 / 750 = 576 pixels of height.
        int height = (width * 400) / 750;
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height);
        rootView.setLayoutParams(params);
    }

    @Override
    public void setData(JSONObject jsonData) {
        super.setData(jsonData);
        // The rebuild is triggered here so a recycled holder switches its pages to the new entry.
        bannerAdapter.notifyDataSetChanged();
    }

    @Override
    protected Class<ComponentItem> getModelClass() {
        return ComponentItem.class;
    }
}
