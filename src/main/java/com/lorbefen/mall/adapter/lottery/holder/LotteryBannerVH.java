/*
 * Shows a lottery's image URLs as a square, swipeable banner in a list row and opens a full-screen
 * gallery dialog when an image is tapped. The holder owns one pager adapter that caches an
 * ImageView per URL and rebuilds that cache only when the URL set changes. Binding new data goes
 * through notifyDataSetChanged, which rebuilds first and then lets the pager recreate every page.
 * The dialog is cached separately and keyed on its own copy of the URL list.
 */
package com.lorbefen.mall.adapter.lottery.holder;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.brilelia.lib.foundation.network.MKImage;
import com.brilelia.uikit.component.Banner;
import com.brilelia.uikit.component.IndicatorView;
import com.lorrevo.mobile.R;
import com.lorbefen.mall.adapter.ViewHolder2;
import com.lorbefen.mall.adapter.lottery.pojo.LotteryImages;
import com.lorbefen.mall.annotation.ViewInject;
import com.lorrevo.mobile.widget.HomeBanner;
import com.lorbefen.mall.fragment.DetailBannerFragment;

import java.util.ArrayList;
import java.util.List;

public class LotteryBannerVH extends ViewHolder2 {

    @ViewInject(R.id.banner)
    protected HomeBanner    banner;
    /**
     * Created once in onInit and reused for every later bind of this holder.
     */
    protected ImageBannerAdapter bannerAdapter;

    @Override
    protected void onBind(Object data) {
        updateImages((LotteryImages)data);
    }

    @Override
    protected void onInit() {
        // The adapter constructor already reads getData() to build views, so data bound at this
        // point is picked up; null data leaves the cache empty.
        bannerAdapter = new ImageBannerAdapter();
        banner.setAdapter(bannerAdapter);
        Context context = getContext();
        // The row height equals the screen width in pixels, so the banner is square and full
        // width; AbsListView params fit the row into a list.
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams
                .MATCH_PARENT, context.getResources().getDisplayMetrics().widthPixels);
        getView().setLayoutParams(layoutParams);
    }

    protected void updateImages(LotteryImages images){
        // The adapter reads the bound data itself through getData(), so only a refresh is
        // triggered here.
        bannerAdapter.notifyDataSetChanged();
    }

    protected class ImageBannerAdapter extends PagerAdapter {

        /**
         * The last data the ImageView cache was built from, used to skip rebuilds.
         */
        private LotteryImages lastImages;

        /**
         * Holds one ImageView per URL, in URL order, indexed by pager position.
         */
        private List<ImageView> imageViews = new ArrayList<ImageView>();

        Dialog dialog;

        /**
         * Copy of the URLs the cached dialog was built with.
         */
        private List<String> dialogImages;


        public ImageBannerAdapter() {
            buildImageViews();
        }

        /**
         * Also resets the indicator total, so the dots match the number of rebuilt views.
         */
        private void buildImageViews(){

            LotteryImages images = (LotteryImages)getData();
            Context context = getContext();

            // The change check ensures the data and its URL list are non-null and non-empty before
            // the loop dereferences them.
            if(updateImagesIfChanged()){
                imageViews.clear();
                for(String url : images.getImages()){
                    ImageView imageView = (ImageView) View.inflate(context, R.layout
                            .banneritem, null);
                    // The load starts at build time, and instantiateItem requests it again for
                    // each page it shows.
                    MKImage.getInstance().getImage(url, null, imageView);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Every image opens the same gallery dialog.
                            showDialog();
                        }
                    });
                    imageViews.add(imageView);
                }
                banner.getIndicatorView().setTotal(imageViews.size());
            }
        }

        /**
         * The dialog is cached and rebuilt only when the URLs differ from those it was built
         * with.
         */
        final void showDialog(){
            List<String> images = ((LotteryImages)getData()).getImages();
            // Unlike the pager cache check, this uses List.equals, so the same URLs in a new order
            // also rebuild the dialog.
            if(dialog == null || (images == null ? dialogImages != null : !images.equals(dialogImages))) {
                dialogImages = images == null ? null : new ArrayList<String>(images);
                dialog = new Dialog(getContext(), R.style.dialog_banner);
                View contentViews = LayoutInflater.from(getContext()).inflate(R.layout.itemviewpager, null);
                dialog.setContentView(contentViews);
                dialog.setCanceledOnTouchOutside(true);
                dialog.setCancelable(true);

                // With a null or empty list the dialog still shows, but its banner gets no
                // adapter.
                if (images != null && images.size() > 0) {
                    DetailBannerFragment.SimpleAdapter adapter = new DetailBannerFragment.SimpleAdapter(getContext(), images, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping an image in the gallery closes the dialog.
                            if (ImageBannerAdapter.this.dialog != null) {
                                ImageBannerAdapter.this.dialog.dismiss();
                            }
                        }
                    }){
                        @Override
                        public int getItemLayoutId() {
                            return R.layout.detail_banner_item;
                        }
                    };
                    Banner banner = (Banner) contentViews.findViewById(R.id.bigbanner);
                    banner.setAdapter(adapter);
                    // Indicator colours are applied only when the large banner provides an
                    // indicator.
                    IndicatorView indicatorView = ((Banner) contentViews.findViewById(R.id.bigbanner)).getIndicatorView();
                    if(indicatorView != null){
                        indicatorView.setFocusColor(getContext().getResources().getColor(R.color.themeColor));
                        indicatorView.setUnfocusColor(getContext().getResources().getColor(R.color.banner_unfocus_color));
                    }
                }
            }

           dialog.show();
        }

        /**
         * Null or empty data returns false and keeps the previous cache. The comparison uses size
         * plus containsAll, so order is ignored: a last set [a, b] and a new set [b, a] count as
         * unchanged.
         */
        private boolean updateImagesIfChanged(){
            LotteryImages images = (LotteryImages)getData();
            if(images == null){
                return false;
            }
            List<String> urls = images.getImages();
            if(urls == null || urls.size() == 0){
                return false;
            }

            if(lastImages != null){
                List<String> urls2 = lastImages.getImages();
                if(urls2 != null && urls2.size() == urls.size() && urls2.containsAll(urls)){
                    return false;
                }
            }

            lastImages = images;
            return true;

        }

        @Override
        public int getCount() {
            // The count comes from the bound data, not from the cached view list.
            LotteryImages images = (LotteryImages)getData();
            if(images == null || images.getImages() == null){
                return 0;
            }

            return images.getImages().size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public int getItemPosition(Object object) {
            // Marks every page as stale, so the pager destroys and recreates all pages on each
            // refresh and the rebuilt ImageViews replace the old ones.
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = imageViews.get(position);
            // A cached view may still be attached from an earlier pass; removing it first keeps
            // addView from rejecting a view that already has a parent.
            container.removeView(imageView);
            container.addView(imageView);
            MKImage.getInstance().getImage(((LotteryImages) getData()).getImages().get(position), null, imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; it stays in the cache for reuse.
            container.removeView((View)object);
        }

        @Override
        public void notifyDataSetChanged() {
            // The rebuild must come before super, so the pager recreates its pages from the
            // updated cache.
            buildImageViews();
            super.notifyDataSetChanged();
        }
    }
}
