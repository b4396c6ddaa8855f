/*
 * Shows a list of photo URLs full screen in a swipeable pager, with an optional page indicator
 * kept in step with the current page. Callers go through start or startAtIndex, which pack the
 * list, the indicator flag and the start index into intent extras. initData reads those same keys
 * back, builds the pager adapter and picks the first page. Tapping a photo or the pager closes the
 * screen.
 */
package com.lorrevo.mobile.activity.beautylive;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brilelia.uikit.component.IndicatorView;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.adapter.beautylive.PhotoDetailAdapter;
import com.lorrevo.mobile.common.activity.BaseActivity;
import com.lorrevo.mobile.utils.CollectionUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 图片显示
 */
public class PhotoDetailActivity extends BaseActivity {

    List<String> photoUrls;

    @BindView(R.id.photo_iv)
    IndicatorView mIndicatorV;
    @BindView(R.id.photo_vp)
    ViewPager mContentV;
    boolean showIndicator = false;

    /**
     * Opens at the first photo, and an empty or null list opens nothing.
     */
    public static void start(Context context, List<String> urls, boolean showIndicator) {
        startAtIndex(context, urls, 0, showIndicator);
    }

    /**
     * 跳转至图片详情
     * @param firstIndex 所需要展示的图片位置
     * @param showIndicator 是否显示指示器
     */
    public static void startAtIndex(Context context, List<String> urls,
                                    int firstIndex, boolean showIndicator) {
        // An empty list is ignored silently rather than opening a blank pager.
        if (CollectionUtils.isEmpty(urls)) {
            return;
        }

        // Only the upper bound is checked here, so a negative index passes and is handled later in
        // initData by falling back to page 0.
        if (firstIndex >= urls.size()) {
            throw new IllegalArgumentException("firstIndex should small than urls's size");
        }

        Intent intent = new Intent(context, PhotoDetailActivity.class);
        // The list is cast to Serializable, so the caller's List implementation must itself be
        // serializable or the cast throws.
        intent.putExtra("photos_url_key", (Serializable) urls);
        intent.putExtra("photos_indicator_show", showIndicator);
        intent.putExtra("selected_photos_key", firstIndex);
        context.startActivity(intent);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_photo_details;
    }

    @Override
    protected String getPageName() {
        return null;
    }

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @Override
    protected boolean isTransparentStatusBar() {
        return false;
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        int currIndex = 0;
        Bundle data = getIntent().getExtras();
        if (data != null) {
            photoUrls = (List<String>) data.getSerializable("photos_url_key");
            // The indicator defaults to shown when this extra is missing, unlike the field's false
            // default, which applies only when there are no extras at all.
            showIndicator = data.getBoolean("photos_indicator_show", true);
            currIndex = data.getInt("selected_photos_key", 0);
        }
        PhotoDetailAdapter mAdapter = new PhotoDetailAdapter(this, photoUrls, new PhotoDetailAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, int postion) {
                finish();
            }
        });
        mContentV.setAdapter(mAdapter);
        mIndicatorV.setTotal(photoUrls.size());
        // An out-of-range index, say 5 for three URLs, leaves the pager on page 0 and points the
        // indicator there too.
        if (currIndex >= 0 && currIndex < photoUrls.size()) {
            mContentV.setCurrentItem(currIndex, false);
            mIndicatorV.setIndex(currIndex);
        } else {
            mIndicatorV.setIndex(0);
        }
        mContentV.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }
            // Keeps the indicator in step with swipes, since it is otherwise set only once above.
            public void onPageSelected(int position) {
                mIndicatorV.setIndex(position);
            }
            public void onPageScrollStateChanged(int state) { }
        });
        mContentV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mIndicatorV.setVisibility(showIndicator ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void reloadData() {

    }

    @Override
    protected void refreshOnResume() {

    }

}
