/*
 * Shows a shop's banner images in a looping pager with an indicator, and a tap on an image opens
 * that banner's link. onInit creates the adapter, attaches it to the pager and keeps the
 * indicator's index in step with the selected page. Each bind calls the adapter's
 * notifyDataSetChanged, which rebuilds the ImageView list from the holder's current data before
 * the pager refreshes. The adapter builds one ImageView per banner ahead of time and hands those
 * same views out in instantiateItem rather than creating them there.
 */
package com.lorbefen.mall.adapter.shop.holders;

import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brilelia.lib.foundation.network.MKImage;
import com.brilelia.lib.multiple.shop.detail.MKShopBanner;
import com.brilelia.uikit.component.IndicatorView;
import com.brilelia.uikit.component.LoopViewPager;
import com.lorrevo.mobile.R;
import com.lorbefen.mall.adapter.shop.ShopHomeHolder;
import com.lorbefen.mall.adapter.shop.pojo.ShopLoopImgDTO;
import com.lorbefen.mall.annotation.ViewInject;
import com.lorbefen.mall.nav.Nav;

import java.util.ArrayList;
import java.util.List;

public class ShopLoopViewpager extends ShopHomeHolder<ShopLoopImgDTO> {
    private ImageBannerAdapter imageAdapter;
    @ViewInject(value = R.id.indicator)
    IndicatorView indicator;
    @ViewInject(value = R.id.viewpager)
    private LoopViewPager viewPager;

    @Override
    protected void bindData(ShopLoopImgDTO shopLoopImgDTO) {
        bindLoopImages(shopLoopImgDTO);
    }

    @Override
    protected void onInit() {
        // The adapter's constructor already attempts a first build from the holder's data, so the
        // adapter must be created after that data is available if the first pages are to appear
        // without a later bind.
        this.imageAdapter = new ImageBannerAdapter();
        this.viewPager.setAdapter(this.imageAdapter);
        this.viewPager.setOnPageChangeListener(new LoopViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Only the index is updated here; the indicator's total is set in refreshViews
                // whenever the views are rebuilt.
                ShopLoopViewpager.this.indicator.setIndex(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * The parameter is ignored: the adapter rereads the holder's data field, so that field must
     * already hold the new DTO when this runs.
     */
    protected void bindLoopImages(ShopLoopImgDTO shopLoopImgDTO) {
        this.imageAdapter.notifyDataSetChanged();
    }

    /**
     * Caches one ImageView per banner in imageViews, and banners remembers the list those views
     * were last built from.
     */
    class ImageBannerAdapter extends PagerAdapter {
        private List<MKShopBanner> banners;
        private List<ImageView> imageViews = new ArrayList<>();

        public ImageBannerAdapter() {
            refreshViews();
        }

        /**
         * Rebuilds only when updateBanners returns true; with null data, a null list or an empty
         * list, the old views and indicator total stay as they were.
         */
        private void refreshViews() {
            if (updateBanners()) {
                this.imageViews.clear();
                for (final MKShopBanner banner : this.banners) {
                    // Inflated with no parent, and the cast requires the layout's root to be an
                    // ImageView.
                    ImageView imageView = (ImageView) View.inflate(ShopLoopViewpager.this.context, R.layout.banneritem, null);
                    // The image is loaded here and loaded again in instantiateItem each time the
                    // page is shown.
                    MKImage.getInstance().getImage(banner.getImage_url(), null, imageView);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String url = banner.getUrl();
                            // A null or empty URL makes the tap do nothing.
                            if (!TextUtils.isEmpty(url)) {
                                Nav.from(ShopLoopViewpager.this.context).toUrl(url);
                            }
                        }
                    });
                    this.imageViews.add(imageView);
                }
                ShopLoopViewpager.this.indicator.setTotal(this.imageViews.size());
            }
        }

        /**
         * Returns true and stores the new list whenever the data holds at least one banner, and
         * returns false, leaving banners untouched, only for null data, a null list or an empty
         * list. For example, an old size of 3 and a new size of 4 returns true at the size check.
         */
        private boolean updateBanners() {
            boolean changed = false;
            if (ShopLoopViewpager.this.data != null && ((ShopLoopImgDTO) ShopLoopViewpager.this.data).getBanners() != null && ((ShopLoopImgDTO) ShopLoopViewpager.this.data).getBanners().size() != 0) {
                List<MKShopBanner> banners = ((ShopLoopImgDTO) ShopLoopViewpager.this.data).getBanners();
                if (this.banners == null || this.banners.size() != banners.size()) {
                    this.banners = banners;
                    changed = true;
                } else {
                    for (int i = 0; i < banners.size(); i++) {
                        // Compares with MKShopBanner.equals and returns at the first mismatch.
                        if (!this.banners.get(i).equals(banners.get(i))) {
                            this.banners = banners;
                            return true;
                        }
                    }
                    // Equal lists are still reported as changed
                    this.banners = banners;
                    changed = true;
                }
            }
            return changed;
        }

        @Override
        public int getCount() {
            // Counts from the holder's data, not from imageViews, so null data or a null list
            // gives 0 pages.
            if (ShopLoopViewpager.this.data == null || ((ShopLoopImgDTO) ShopLoopViewpager.this.data).getBanners() == null) {
                return 0;
            }
            return ((ShopLoopImgDTO) ShopLoopViewpager.this.data).getBanners().size();
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }

        @Override
        public int getItemPosition(Object obj) {
            // -2 is PagerAdapter.POSITION_NONE, so after each notifyDataSetChanged the pager
            // destroys and re-creates every page instead of keeping the old ones.
            return -2;
        }

        @Override
        public Object instantiateItem(ViewGroup viewGroup, int i) {
            // Reuses the cached view, so i must be below imageViews.size().
            ImageView imageView = this.imageViews.get(i);
            // Removes the view from this container before adding it, since addView rejects a view
            // that already has a parent.
            viewGroup.removeView(imageView);
            viewGroup.addView(imageView);
            MKImage.getInstance().getImage(((ShopLoopImgDTO) ShopLoopViewpager.this.data).getBanners().get(i).getImage_url(), null, imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
            viewGroup.removeView((View) obj);
        }

        @Override
        public void notifyDataSetChanged() {
            // Views are rebuilt before the base notification so that the pager's refresh, which
            // re-creates every page, picks up the new list.
            refreshViews();
            super.notifyDataSetChanged();
        }
    }
}
