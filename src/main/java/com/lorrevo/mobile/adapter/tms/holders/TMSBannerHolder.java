/*
 * Shows a TMSImageBannerBean as an endless image carousel in a ViewPager with a page indicator,
 * moving to the next page every five seconds when there is more than one image. The pager adapter
 * reports Integer.MAX_VALUE pages for a non-empty list and maps each page to an image by modulo,
 * so paging never reaches an end in practice. A static SparseArray keyed by the hash code of the
 * grid content's data keeps the last page: saveScrollPosition stops the auto-scroll and stores it,
 * and bindBannerData restores it or computes a start page, then reschedules the auto-scroll. The
 * auto-scroll runnable reposts itself on the holder's Handler and holds the holder only weakly.
 */
package com.lorrevo.mobile.adapter.tms.holders;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brilelia.uikit.component.IndicatorView;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.adapter.tms.TMSHelper;
import com.lorrevo.mobile.adapter.tms.TMSHolder;
import com.lorrevo.mobile.business.protocol.ProtocolHandleHelper;
import com.lorrevo.mobile.common.adapter.BasePagerAdapter;
import com.lorrevo.mobile.common.imageloader.QcsImageLoader;
import com.lorrevo.mobile.common.imageloader.QcsImageLoaderOption;
import com.lorrevo.mobile.data.bean.tmsdata.TMSImageBannerBean;
import com.lorrevo.mobile.data.bean.tmsdata.TMSImageBean;
import com.lorrevo.mobile.data.bean.tmsframework.TMSGridInfo;
import com.lorrevo.mobile.data.bean.tmsframework.TMSLayoutInfo;
import com.lorrevo.mobile.data.bean.tmsframework.TMSPageInfo;
import com.lorrevo.mobile.drawable.ImageLoadingDrawable;
import com.lorrevo.mobile.log.statistics.StatisticsService;
import com.lorrevo.mobile.utils.CollectionUtils;
import com.lorrevo.mobile.widget.PermitScrollViewPager;
import com.lorrevo.mobile.widget.WSImageView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

public class TMSBannerHolder extends TMSHolder {
    /**
     * Module code passed to the exposure and banner-click tracking calls.
     */
    private static final String moduleCode = "009";
    /**
     * Last page per banner, shared by all instances; written in saveScrollPosition, read in
     * bindBannerData and cleared after finalize.
     */
    private static final SparseArray<Integer> positions = new SparseArray<Integer>();
    /**
     * Last bound bean, compared by reference so a rebind with the same instance keeps the current
     * pager adapter and page.
     */
    private TMSImageBannerBean bannerBean;
    /**
     * Bound to the Looper of the thread that constructs the holder; runs both the auto-scroll and
     * the cleanup posted from finalize.
     */
    private Handler handler = new Handler();
    /**
     * One instance per holder, so removeCallbacks cancels exactly the auto-scroll this holder
     * posted.
     */
    private Runnable scrollRunnable = new TMSBannerScrollRunnable(this);

    public TMSBannerHolder() {

    }

    /**
     * Static with a WeakReference, so a pending post does not keep the holder alive; once the
     * holder is collected, run does nothing and the chain ends.
     */
    static class TMSBannerScrollRunnable implements Runnable {
        private WeakReference<TMSBannerHolder> holderRef;

        public TMSBannerScrollRunnable(TMSBannerHolder holder) {
            holderRef = new WeakReference<TMSBannerHolder>(holder);
        }

        @Override
        public void run() {
            TMSBannerHolder holder = holderRef.get();
            if (holder != null) {
                ViewPager vp = (ViewPager) holder.getAdapterHolder().findView(R.id.photo_vp);
                // Next page, wrapping to 0 only at the adapter count, which for a non-empty list
                // is Integer.MAX_VALUE.
                int position = vp.getCurrentItem() + 1;
                if (position >= vp.getAdapter().getCount()) {
                    position = 0;
                }
                vp.setCurrentItem(position, true);
                IndicatorView iv = (IndicatorView) holder.findView(R.id.photo_iv);
                iv.setVisibility(View.VISIBLE);
                iv.setTotal(((TMSImageBannerBean) holder.getData()).getImageList().size());
                // The indicator shows the real image index, e.g. page 7 with 3 images gives index
                // 1.
                iv.setIndex(position % ((TMSImageBannerBean) holder.getData()).getImageList().size());
                // Reposts itself, so the chain continues until saveScrollPosition or
                // bindBannerData removes it or the holder is collected.
                holder.handler.postDelayed(this, 5 * 1000);
            }
        }
    }

    @Override
    protected void bindData(TMSPageInfo baseInfo, TMSLayoutInfo layoutInfo, TMSGridInfo dataInfo, Object itemData) {
        bindBannerData(baseInfo, layoutInfo, dataInfo, ((TMSImageBannerBean) itemData));
    }

    @Override
    protected Class<TMSImageBannerBean> getBeanClass() {
        return TMSImageBannerBean.class;
    }

    /**
     * Adds a white background and a bottom margin for the indicator; on each page selection the
     * indicator is set to the selected page modulo the image count.
     */
    @Override
    public View createView(ViewGroup parent) {
        View view = super.createView(parent);
        view.setBackgroundColor(Color.WHITE);
        final IndicatorView indicatorView = (IndicatorView) view.findViewById(R.id.photo_iv);
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) indicatorView.getLayoutParams();
        mlp.bottomMargin = parent.getContext().getResources().getDimensionPixelSize(R.dimen.banner_indicator_bottom_margin);
        indicatorView.setLayoutParams(mlp);
        ((ViewPager) view.findViewById(R.id.photo_vp)).addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                indicatorView.setIndex(position % ((TMSImageBannerBean) getData()).getImageList().size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        ((ViewPager) view.findViewById(R.id.photo_vp)).setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                indicatorView.setIndex(position % ((TMSImageBannerBean) getData()).getImageList().size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        return view;
    }

    /**
     * Reports only the image the indicator currently shows, with its 1-based index and that
     * image's content id.
     */
    @Override
    public void trackExposure() {
        super.trackExposure();
        IndicatorView iv = (IndicatorView) findView(R.id.photo_iv);
        TMSHelper.trackExposure(getAdapterHolder().itemView.getContext(),
                getPageInfo().getPageId(), moduleCode, getLayoutIndex(), String.valueOf(iv.getIndex() + 1), ((TMSImageBannerBean) getData()).getImageList().get(iv.getIndex()).getContentDataId());
    }

    /**
     * The removal is posted to the handler so the SparseArray, which has no locking, is touched on
     * the handler's thread rather than the finalizer thread; the key is computed here while the
     * grid info is still reachable.
     */
    @Override
    protected void finalize() throws Throwable {
        if (getGridInfo() != null && getGridInfo().getContent() != null && getGridInfo().getContent().getData() != null) {
            final int hashCode = getGridInfo().getContent().getData().hashCode();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (positions.get(hashCode) != null) {
                        positions.remove(hashCode);
                    }
                }
            });
        }
        super.finalize();
    }

    /**
     * Stops auto-scroll before reading the current page, so the stored page is the one on screen.
     */
    @Override
    public void saveScrollPosition() {
        super.saveScrollPosition();
        handler.removeCallbacks(scrollRunnable);
        ViewPager vp = (ViewPager) getAdapterHolder().findView(R.id.photo_vp);
        int key = getGridInfo().getContent().getData().hashCode();
        positions.put(key, vp.getCurrentItem());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo_details;
    }

    /**
     * Always cancels the pending auto-scroll first, so that together with the single postDelayed
     * below at most one scroll is pending per holder.
     */
    protected void bindBannerData(TMSPageInfo baseInfo, TMSLayoutInfo layoutInfo, TMSGridInfo dataInfo, TMSImageBannerBean bannerData) {
        handler.removeCallbacks(scrollRunnable);
        if (bannerBean != bannerData) {
            int key = dataInfo.getContent().getData().hashCode();
            // -1 means no page was saved for this data.
            int pos = positions.get(key, -1);
            // A start page is computed only when nothing was saved and the list is non-empty.
            if (!CollectionUtils.isEmpty(bannerData.getImageList()) && pos < 0) {
                // start far from page 0 so the endless banner can be swiped both ways
                int m = 536870911;
                // Rounds down to a multiple of the image count, so the first image shows; e.g.
                // with 3 images, 536870911 % 3 is 1 and pos becomes 536870910.
                pos = m - m % bannerData.getImageList().size();
            }
            ViewPager vp = (ViewPager) getAdapterHolder().findView(R.id.photo_vp);
            // A new adapter is created each time the bean instance changes.
            vp.setAdapter(new TMSBannerAdapter(vp.getContext(), bannerData.getImageList()));
            vp.setCurrentItem(pos);
            // A single image gets no indicator; INVISIBLE keeps its space in the layout.
            if (bannerData.getImageList().size() > 1) {
                IndicatorView iv = (IndicatorView) findView(R.id.photo_iv);
                iv.setVisibility(View.VISIBLE);
                iv.setTotal(bannerData.getImageList().size());
                iv.setIndex(pos % bannerData.getImageList().size());
            } else {
                findView(R.id.photo_iv).setVisibility(View.INVISIBLE);
            }
        }
        // Runs on every bind, even with the same bean: one image turns off swiping and
        // auto-scroll, more than one turns both on.
        if (bannerData.getImageList().size() > 1) {
            handler.postDelayed(scrollRunnable, 5 * 1000);
            getAdapterHolder().findView(R.id.photo_vp).setEnabled(true);
            ((PermitScrollViewPager) getAdapterHolder().findView(R.id.photo_vp)).setPermitScroll(true);
        } else {
            getAdapterHolder().findView(R.id.photo_vp).setEnabled(false);
            ((PermitScrollViewPager) getAdapterHolder().findView(R.id.photo_vp)).setPermitScroll(false);
        }
        // Stored last because the comparison above needs the previous bean.
        bannerBean = bannerData;
    }

    /**
     * Inner rather than static so page click handlers can reach the holder's page info, layout
     * index and grid info.
     */
    class TMSBannerAdapter extends BasePagerAdapter {
        TMSBannerAdapter(Context context, List<TMSImageBean> data) {
            super(context, data);
        }

        @Override
        protected View createPoolView() {
            WSImageView iv = new WSImageView(context);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            iv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return iv;
        }

        @Override
        public int getCount() {
            // Any non-empty list reports Integer.MAX_VALUE pages; getImage and toRealPosition map
            // them back with modulo.
            return CollectionUtils.isEmpty(items) ? 0 : Integer.MAX_VALUE;
        }

        @Override
        public Object getItem(int position) {
            return getImage(position);
        }

        /**
         * Reduces a page index modulo the image count; e.g. page 536870911 with 3 images gives
         * image 1.
         */
        public TMSImageBean getImage(int realPos) {
            return (TMSImageBean) super.getItem(realPos % items.size());
        }

        /**
         * Same reduction as getImage, used for the 1-based position in click tracking.
         */
        final int toRealPosition(int position) {
            return (position % items.size());
        }

        /**
         * A new click listener is set on each bind, capturing this page's bean and position,
         * because pooled views are reused for other pages.
         */
        @Override
        protected void bindPageView(ViewGroup parent, View poolView, final int position) {
            WSImageView iv = (WSImageView) poolView;
            final TMSImageBean bean = getImage(position);

            ImageLoadingDrawable drawable = new ImageLoadingDrawable(ResourcesCompat.getColor(parent.getResources(), R.color.common_green, null));
            // A missing bean or empty URL skips the load.
            if (bean != null && !TextUtils.isEmpty(bean.getImageUrl())) {
                QcsImageLoader.getInstance().displayImage(bean.getImageUrl(), iv, 3, QcsImageLoaderOption.buildOptions(drawable, drawable, drawable));
            }

            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a target URL the tap does nothing; otherwise tracking and logging
                    // happen before the URL opens with the bean's title.
                    if (bean != null && !TextUtils.isEmpty(bean.getTargetUrl())) {
                        TMSHelper.trackClick(v.getContext(), TMSBannerHolder.this.getPageInfo().getPageId(), moduleCode, TMSBannerHolder.this.getLayoutIndex(), String.valueOf(toRealPosition(position) + 1),
                                getImage(position).getContentDataId(), new String[]{});

                        TMSHelper.trackGridTracker(v.getContext(), TMSBannerHolder.this.getGridInfo());
                        StatisticsService.getInstance().logClick("TMS", "",getImage(position).getSpm(),new HashMap<String, Object>());
                        ProtocolHandleHelper.getInstance().openUrl(v.getContext(), bean.getTargetUrl(), bean.getTitle());
                    }
                }
            });
        }
    }
}
