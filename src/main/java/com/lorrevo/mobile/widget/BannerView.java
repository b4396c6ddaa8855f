/*
 * Displays a horizontally paged banner of images from a list of ItemData, with a row of dots
 * marking the current page, and taps open each item's target link. setData appends items and calls
 * updateDots, which rebuilds the dot row and sets the pager adapter again. The page-change
 * listener then moves the selected dot by comparing the new page against currentPosition. The
 * adapter creates image pages on demand from items, and links are opened with the context field
 * set through setContext.
 */
package com.lorrevo.mobile.widget;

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
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.business.protocol.ProtocolHandleHelper;
import com.lorrevo.mobile.common.imageloader.QcsImageLoader;
import com.lorrevo.mobile.common.imageloader.QcsImageLoaderOption;
import com.lorrevo.mobile.data.bean.op.OperationResponse.ItemData;
import com.lorrevo.mobile.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class BannerView<T> extends RelativeLayout {


    /**
     * Dot diameter in pixels, read from the first attribute of the LoopNewsViewStyle styleable,
     * with 20 as the default.
     */
    private int dotSize;
    //圆点间距
    private int dotMargin=10;

    private ViewPager viewPager;
    LinearLayout dotsContainer;
    private TextView titleView;
    /**
     * Index of the page whose dot is currently drawn as selected.
     */
    int currentPosition;
    List<ItemData> items = new ArrayList<>();

    private TypedArray typedArray;
    Context context;

    private int[] defaultImages = { R.drawable.loading_default_img, R.drawable.loading_default_img, };

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        typedArray = context
                .obtainStyledAttributes(attrs, R.styleable.LoopNewsViewStyle);

        dotSize = typedArray.getDimensionPixelSize(0,
                20);

        // The attribute is read into dotSize before recycling, since a recycled TypedArray must
        // not be used again.
        typedArray.recycle();
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_loop_news, this);
        findViews();
        setListeners();
        // At construction items is empty, so this draws the placeholder dots.
        updateDots();
    }

    private void setListeners() {
        viewPager.setOnPageChangeListener(pageChangeListener);
    }

    private void updateDots() {
        dotsContainer.removeAllViews();
        if (items != null && items.size() > 0) {
            //数据
            if (items.size() == 1) {
                // A single item gets no dots, since there is nothing to page between.
                dotsContainer.removeAllViews();
            } else {
                // Each dot is a dotSize square with a right margin on all but the last, so three
                // items with dotSize 20 and margin 10 make a row 3*20+2*10 = 80 pixels wide.
                for (int j = 0; j < items.size(); j++) {
                    View dot = new View(getContext());
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dotSize, dotSize);
                    if (j != items.size() - 1) {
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
            // Setting the adapter again makes the pager rebuild its pages from the current items.
            viewPager.setAdapter(pagerAdapter);
        } else {
            //默认
            for (int i = 0; i < defaultImages.length; i++) {
                // With no items, one placeholder dot is drawn per defaultImages entry, while the
                // adapter reports zero pages because getCount uses items.
                View dot = new View(getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dotSize, dotSize);
                if (i != defaultImages.length - 1) {
                    params.rightMargin = dotMargin;
                }
                dot.setLayoutParams(params);
                if (i == 0) {
                    dot.setBackgroundResource(R.drawable.dot_selected);
                } else {
                    dot.setBackgroundResource(R.drawable.dot_normal);
                }
                dotsContainer.addView(dot);
            }
            viewPager.setAdapter(pagerAdapter);
        }
    }

    private void findViews() {
        viewPager = (ViewPager) findViewById(R.id.vp);
        dotsContainer = (LinearLayout) findViewById(R.id.dots_container);
    }

    /**
     * Must be set before a banner is tapped, because link opening uses this field rather than
     * getContext().
     */
    public void setContext(Context context) {
        this.context = context;
    }

    public void setData(List<ItemData> list) {
        if (list != null) {
            // New items are added after those already held, so two calls with two items each leave
            // four pages and four dots.
            items.addAll(list);
        }
        currentPosition = 0;
        updateDots();
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {
            // Sends an analytics event on every scroll state change, which happens several times
            // during one swipe.
            MobclickAgent.onEvent(getContext(), "10047");
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // The new dot is selected before the old one is reset, and the check skips both when
            // the same page is reported again.
            if (position != currentPosition) {
                dotsContainer.getChildAt(position).setBackgroundResource(R.drawable.dot_selected);
                dotsContainer.getChildAt(currentPosition).setBackgroundResource(R.drawable.dot_normal);
                currentPosition = position;
            }
        }
    };


    private PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            return items.size();
        }




        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            WSImageView imageView = null;
            if (position< items.size()) {

                imageView = new WSImageView(getContext());
                imageView.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT));

                ItemData item = items.get(position);
                QcsImageLoader.getInstance().displayImage(item.getImage_url(), imageView, 3, QcsImageLoaderOption.getGreenLoadingOptions());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // At tap time the click reads the item at the captured position. It opens that
                // item's target URL, passing the item's text along, only when the URL is
                // non-empty.
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MobclickAgent.onEvent(getContext(), "10046");
                        //进行业务跳转
                        if (items != null && items.size() > 0) {
                            if (Utils.isNotEmpty(items.get(position).getTarget_url())) {
                                ProtocolHandleHelper.getInstance().openUrl(context, items.get(position).getTarget_url(), items.get(position).getText(),
                                        null, false, null, null, null);
                            }
                        }
                    }
                });
                container.addView(imageView);
            }
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The cast assumes the object is the view added in instantiateItem.
            container.removeView((ImageView) object);
        }
    };

}
