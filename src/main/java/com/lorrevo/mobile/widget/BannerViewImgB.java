/*
 * Shows a list of goods images as swipeable pages, with a row of dots that marks the current page.
 * setImages stores the list and the start index, then calls setupPager. setupPager rebuilds the
 * dots, resets the tracked page and attaches the adapter. The page-change listener then moves the
 * dot highlight as pages change, and tapping an image finishes the hosting Activity. The adapter
 * reads the shared images field each time it builds a page, so the list should stay unchanged
 * while it is attached.
 */
package com.lorrevo.mobile.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.common.imageloader.QcsImageLoader;
import com.lorrevo.mobile.common.imageloader.QcsImageLoaderOption;
import com.lorrevo.mobile.data.bean.goods.GoodsImage;

import java.util.List;

public class BannerViewImgB extends RelativeLayout {

    private int startPosition;

    private TypedArray typedArray;

    private ViewPager viewPager;

    LinearLayout dotsContainer;

    List<GoodsImage> images;

    /**
     * Index of the dot currently drawn as the current page; onPageSelected uses it to restore the
     * previous dot's look.
     */
    int currentPosition;

    private int unusedCount;

    public BannerViewImgB(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // Passing this as the root attaches the inflated layout to this view, so findViews can
        // look up the pager and the dot container; initListeners must run after findViews or
        // viewPager would still be null.
        LayoutInflater.from(getContext()).inflate(R.layout.image_viewpage_big, this);

        findViews();
        initListeners();
    }

    private void findViews() {
        viewPager = (ViewPager) findViewById(R.id.vp_product_imageb);
        dotsContainer = (LinearLayout) findViewById(R.id.dots_container_imgb);
    }

    private void initListeners() {
        viewPager.setOnPageChangeListener(pageChangeListener);
    }

    /**
     * Needs a non-null images list. One image gets no dots at all, while n > 1 images get one dot
     * each, with dot 0 starting as the current page.
     */
    private void setupPager() {
        if (images.size() == 1) {
            dotsContainer.removeAllViews();
        } else {
            dotsContainer.removeAllViews();
            int w = getResources().getDimensionPixelSize(R.dimen.dot_size);
            int margin = getResources().getDimensionPixelSize(R.dimen.dot_margin);
            for (int i = 0; i < images.size(); i++) {
                View dot = new View(getContext());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w, w);
                // Every dot but the last gets a right margin, so with 3 images dots 0 and 1 get
                // spacing and the row ends with no trailing gap.
                if (i != images.size() - 1) lp.rightMargin = margin;
                dot.setLayoutParams(lp);
                // dot_normal marks the current page, dot_selected the others
                if (i == 0) {
                    dot.setBackgroundResource(R.drawable.dot_normal);
                } else {
                    dot.setBackgroundResource(R.drawable.dot_selected);
                }
                dotsContainer.addView(dot);
            }
        }
        // Reset to agree with dot 0 being marked above, before the pager is moved to
        // startPosition.
        currentPosition = 0;
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(startPosition);
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Gives the new page's dot the current-page look and returns the previously tracked
            // dot to the other look, then records the new index; dot index equals page index
            // because both are built from images.
            dotsContainer.getChildAt(position).setBackgroundResource(R.drawable.dot_normal);
            dotsContainer.getChildAt(currentPosition).setBackgroundResource(R.drawable.dot_selected);
            currentPosition = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    private PagerAdapter pagerAdapter = new PagerAdapter() {

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Each page's view is itself the key object returned from instantiateItem.
            return view == o;
        }

        @Override
        public int getCount() {
            // Reports zero pages while no list has been set.
            return images == null ? 0 : images.size();
        }

        @Override
        public Object instantiateItem(ViewGroup view, final int position) {
            // A new view is built for each position; the loader is handed the item's URL and the
            // view, and a tap on any page goes to itemClickListener.
            WSImageView imageView = new WSImageView(getContext());

            QcsImageLoader.getInstance().displayImage(images.get(position).getImage_url(), imageView, 3,
                    QcsImageLoaderOption.getGreenLoadingOptions());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(itemClickListener);
            view.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup view, int position, Object object) {
            // Takes out the view that instantiateItem added for this page.
            view.removeView((ImageView) object);
        }
    };

    View.OnClickListener itemClickListener = new OnClickListener() {

        // The cast requires this view's context to be an Activity; a tap on any page closes it.
        @Override
        public void onClick(View v) {
            ((Activity) getContext()).finish();
        }

    };

    /**
     * The list must be non-null; calling again replaces the dots and re-attaches the adapter.
     */
    public void setImages(List<GoodsImage> images, int startPosition) {
        this.images = images;
        this.startPosition = startPosition;
        setupPager();
    }

}
