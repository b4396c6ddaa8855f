/*
 * Shows a swipeable gallery of product images with a dot indicator, and opens a full image screen
 * at the current page when an image is tapped. Nothing is paged until setData stores the list and
 * updateDots builds the dots and attaches the adapter. currentPosition, moved by the page-change
 * listener, is both the dot to clear on the next change and the page index sent to the image
 * screen.
 */
package com.lorrevo.mobile.widget;

import android.content.Context;
import android.content.Intent;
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

import com.umeng.analytics.MobclickAgent;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.productdetails.ProductDetailImgActivity;
import com.lorrevo.mobile.common.imageloader.QcsImageLoader;
import com.lorrevo.mobile.common.imageloader.QcsImageLoaderOption;
import com.lorrevo.mobile.data.bean.goods.GoodsImage;

import java.io.Serializable;
import java.util.List;

public class BannerViewImg extends RelativeLayout {


    private ViewPager viewPager;
    LinearLayout dotsContainer;
    int currentPosition;
    List<GoodsImage> images;
    private TypedArray typedArray;


    private int unusedSize;
    Context context;

    public BannerViewImg(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Unlike setData, this does not set the adapter, so the pager stays empty until data arrives.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.image_viewpage, this);
        findViews();
        setListeners();
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
            // The analytics event goes out on every scroll callback, which fires repeatedly during
            // a single swipe. It uses the context field set by setContext.
            MobclickAgent.onEvent(context, "10017");
        }

        @Override
        public void onPageSelected(int position) {
            // Selects the new page's dot and clears the previously selected one, then records the
            // new index for the next change and for taps.
            dotsContainer.getChildAt(position).setBackgroundResource(R.drawable.dot_selected);
            dotsContainer.getChildAt(currentPosition).setBackgroundResource(R.drawable.dot_normal);
            currentPosition = position;
        }
    };

    private void findViews() {
        viewPager = (ViewPager) findViewById(R.id.vp_product_image);
        dotsContainer = (LinearLayout) findViewById(R.id.dots_container_img);
    }

    private void setListeners() {
        viewPager.setOnPageChangeListener(pageChangeListener);
    }

    private PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            // A null list gives zero pages.
            return images == null ? 0 : images.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            WSImageView imageView = new WSImageView(getContext());
            // Pages are built on demand from the current images list, and all of them share one
            // click listener.
            QcsImageLoader.getInstance().displayImage(images.get(position).getImage_url(), imageView, 3, QcsImageLoaderOption.getGreenLoadingOptions());
            imageView.setOnClickListener(clickListener);
            container.addView(imageView);

            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((ImageView) object);
        }
    };

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            MobclickAgent.onEvent(context, "10018");
            Intent intent = new Intent(context, ProductDetailImgActivity.class);
            // The list is passed as a Serializable extra, so the list object itself must be
            // Serializable or the cast throws; "num" carries the page to show first.
            intent.putExtra("list", (Serializable) images);
            intent.putExtra("num", currentPosition);
            context.startActivity(intent);
        }
    };

    private void updateDots() {
        // No dots are drawn for a missing list or a single image.
        if (images == null || images.size() == 1) {
            dotsContainer.removeAllViews();
        } else {
            dotsContainer.removeAllViews();
            // Size and spacing come from dimension resources, already converted to pixels.
            int dotSize = getResources().getDimensionPixelSize(R.dimen.dot_size);
            int dotMargin = getResources().getDimensionPixelSize(R.dimen.dot_margin);
            if (images != null) {
                for (int j = 0; j < images.size(); j++) {
                    View dot = new View(getContext());
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dotSize, dotSize);

                    if (j != images.size() - 1) {
                        params.rightMargin = dotMargin;
                    }
                    dot.setLayoutParams(params);
                    if (j == 0) {
                        dot.setBackgroundResource(R.drawable.dot_selected);
                    } else {
                        dot.setBackgroundResource(R.drawable.dot_normal);
                    }
                    dotsContainer.addView(dot);
                }
            }
        }
        // The adapter is set in every branch, so even a null or single-image list replaces what
        // the pager showed before.
        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * Required before analytics events or taps, both of which use this field instead of
     * getContext().
     */
    public void setContext(Context context) {
        this.context = context;
    }

    public void setData(List<GoodsImage> list) {
        // Replaces the previous list instead of appending. currentPosition goes back to the first page.
        images = list;
        currentPosition = 0;

        updateDots();
    }

}
