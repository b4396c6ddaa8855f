/*
 * Shows a horizontally swiped image banner with a row of indicator dots under it, inflated from a
 * layout that supplies the ViewPager and the dot container. setData stores the item list and calls
 * refreshDots, which rebuilds one dot per item and then attaches the shared PagerAdapter. The
 * adapter and the click handler both read that same items field, so the list must not change size
 * behind them. The page listener moves the highlight between dots using currentIndex, which
 * refreshDots resets to 0 to match the first dot it marks selected. Tapping a page opens the
 * item's target URL with the context given to setContext.
 */
package com.lorrevo.mobile.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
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
import com.lorrevo.mobile.data.bean.op.OperationResponse;
import com.lorrevo.mobile.utils.Utils;

import java.util.ArrayList;

public class ClassifyListBannerView<T> extends RelativeLayout {

    Context context;

    private ViewPager viewPager;



    private TextView titleView;

    LinearLayout dotsContainer;

    ArrayList<OperationResponse.ItemData> items;


    /**
     * Width and height of each square dot in pixels, read from the first attribute of the style
     * with a default of 20.
     */
    private int dotSize;
    /**
     * Gap in pixels placed to the right of every dot except the last.
     */
    private int dotMargin = 10;

    public ClassifyListBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LoopNewsViewStyle);
        dotSize = typedArray.getDimensionPixelSize(0, 20);
        typedArray.recycle();
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_loop_news, this);
        findViews();
        addPageListener();

    }
    private void addPageListener() {
        viewPager.setOnPageChangeListener(pageChangeListener);
    }
    /**
     * Index of the dot currently drawn as selected; it must stay below the number of dots, because
     * onPageSelected uses it as a child index.
     */
    int currentIndex;
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Selecting the page that is already highlighted does nothing. Otherwise the new dot
            // is lit before the old one is dimmed, and the index is stored last so the old dot can
            // still be found: going from page 0 to page 2 lights dot 2, dims dot 0, then stores 2.
            // Each real change also records an analytics event.
            if (position != currentIndex){
                dotsContainer.getChildAt(position).setBackgroundResource(R.drawable.dot_selected);
                dotsContainer.getChildAt(currentIndex).setBackgroundResource(R.drawable.dot_normal);
                currentIndex = position;
                MobclickAgent.onEvent(getContext(),"10042");
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
    /**
     * Rebuilds the dots from items: with 3 items it adds dots 0, 1 and 2, gives dots 0 and 1 a
     * right margin, and marks dot 0 selected. A null list only clears the dots and leaves the
     * adapter as it was.
     */
    private void refreshDots() {
        dotsContainer.removeAllViews();
        currentIndex = 0;
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                View dotView = new View(getContext());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dotSize, dotSize);
                if (i != items.size() - 1) {
                    // Set margin
                    lp.rightMargin = dotMargin;
                }
                dotView.setLayoutParams(lp);
                if (i == 0) {
                    dotView.setBackgroundResource(R.drawable.dot_selected);
                } else {
                    dotView.setBackgroundResource(R.drawable.dot_normal);
                }
                dotsContainer.addView(dotView);
            }
            // The adapter is set after the dots exist, so the pager builds its pages from the new
            // list and the page and dot counts agree.
            viewPager.setAdapter(pagerAdapter);
        }
    }

    private void findViews() {
        viewPager = (ViewPager) findViewById(R.id.vp);
        dotsContainer = (LinearLayout) findViewById(R.id.dots_container);
    }



    /**
     * Stores the context that the page click handler passes when opening a target URL; it is kept
     * apart from the view's own context.
     */
    public void setContext(Context context){
       this.context = context;
    }
    public void setData(ArrayList<OperationResponse.ItemData> items){
        this.items = items;
        refreshDots();
    }



    /**
     * Each page is built on demand and matched back by identity, because instantiateItem returns
     * the view itself as the page key.
     */
    private PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            WSImageView itemView = new WSImageView(getContext());
            itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
            // Items without an image URL show a local placeholder instead of being loaded.
            if (Utils.isNotEmpty(items.get(position).getImage_url())) {
                QcsImageLoader.getInstance().displayImage(items.get(position).getImage_url(), itemView,3, QcsImageLoaderOption.getGreenLoadingOptions());
            } else {
                itemView.setImageResource(R.drawable.loading_default_bg_small_img);
            }
            itemView.setScaleType(ImageView.ScaleType.FIT_XY);
            itemView.setOnClickListener(itemClickListener);
            // The tag holds the page position so the shared click listener can find the matching
            // item.
            itemView.setTag(position);
            container.addView(itemView);
            return itemView;
        }

        // One listener serves all pages. It reads the position from the clicked view's tag, logs
        // an analytics event on every tap, and opens the target URL, titled with the item's text,
        // only when a URL is set.
        private OnClickListener itemClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getContext(),"10112");
                Integer index = (Integer) v.getTag();
                OperationResponse.ItemData item = items.get(index);
                if (!TextUtils.isEmpty(item.getTarget_url())){
                    ProtocolHandleHelper.getInstance().openUrl(context, item.getTarget_url(), item.getText(), null, false, null, null, null);
                }
            }
        };

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The page key is the view itself, so it is removed from the container directly.
            container.removeView((ImageView) object);
        }
    };




}
