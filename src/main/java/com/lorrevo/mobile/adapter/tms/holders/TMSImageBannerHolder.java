/*
 * Shows an image_list grid as a horizontal RecyclerView of square images, each opening its target
 * URL when tapped. A static SparseArray, shared by all instances, maps a hash of the grid's
 * content data to the strip's last scroll position. saveScrollPosition writes that entry when the
 * row is recycled, bindData reads it back when new content is bound, and finalize removes it. The
 * inner ImageListAdapter holds the current images and sizes them from the row's height, which the
 * page adapter sets for fixed-height grids.
 */
package com.lorrevo.mobile.adapter.tms.holders;

import android.graphics.Color;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.adapter.tms.TMSHelper;
import com.lorrevo.mobile.adapter.tms.TMSHolder;
import com.lorrevo.mobile.business.protocol.ProtocolHandleHelper;
import com.lorrevo.mobile.common.imageloader.QcsImageLoader;
import com.lorrevo.mobile.common.imageloader.QcsImageLoaderOption;
import com.lorrevo.mobile.data.bean.tmsdata.TMSImageBannerBean;
import com.lorrevo.mobile.data.bean.tmsdata.TMSImageBean;
import com.lorrevo.mobile.data.bean.tmsframework.TMSGridInfo;
import com.lorrevo.mobile.data.bean.tmsframework.TMSLayoutInfo;
import com.lorrevo.mobile.data.bean.tmsframework.TMSPageInfo;
import com.lorrevo.mobile.drawable.ImageLoadingDrawable;
import com.lorrevo.mobile.log.statistics.StatisticsService;
import com.lorrevo.mobile.widget.WSImageView;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * A horizontal strip of square images (the "image_list" module). The strip's scroll position is
 * kept per content while its row is recycled.
 */
public class TMSImageBannerHolder extends TMSHolder {

    /**
     * Shared by every banner holder and guarded by synchronizing on itself; 5 is only the initial
     * capacity.
     */
    private static final SparseArray<PositionCache> positionCaches = new SparseArray<PositionCache>(5);
    /**
     * The bean last bound. It is compared by reference, so rebinding the same parsed content skips
     * the reset and the strip stays where the user scrolled it.
     */
    private TMSImageBannerBean bannerBean;

    /**
     * A scroll position: the first visible item and the pixel offset of its left edge.
     */
    public static class PositionCache {
        /**
         * Adapter position of the first visible image.
         */
        public int position;
        /**
         * Left edge of that image in pixels; it is negative when the image is partly scrolled out,
         * for example -40.
         */
        public int offset;

        public PositionCache(int position, int offset) {
            this.position = position;
            this.offset = offset;
        }

        /** The cache stored under key, made at (0, 0) and stored when there is none. */
        static PositionCache obtain(SparseArray<PositionCache> caches, int key) {
            // The lookup and the insert happen under one lock, so two callers with the same key
            // get the same instance.
            synchronized (caches) {
                PositionCache cache = caches.get(key);
                if (cache == null) {
                    cache = new PositionCache(0, 0);
                    caches.put(key, cache);
                }
                return cache;
            }
        }
    }

    @Override
    protected void bindData(TMSPageInfo pageInfo, TMSLayoutInfo layoutInfo, TMSGridInfo gridInfo, Object data) {
        TMSImageBannerBean bean = (TMSImageBannerBean) data;
        // A first bind of a grid without data also returns here, since both values are null; the
        // inner list is empty at that point anyway.
        if (bean == bannerBean) {
            return;
        }
        // The item view is the RecyclerView built in createView.
        RecyclerView rv = (RecyclerView) getAdapterHolder().itemView;
        ((ImageListAdapter) rv.getAdapter()).setImages(bean != null ? bean.getImageList() : null);
        PositionCache cache;
        synchronized (positionCaches) {
            cache = positionCaches.get(getCacheKey());
        }
        LinearLayoutManager llm = (LinearLayoutManager) rv.getLayoutManager();
        // Without a cached entry, the strip starts at the first image, flush left.
        llm.scrollToPositionWithOffset(cache != null ? cache.position : 0, cache != null ? cache.offset : 0);
        // Stored only after the list and the position have been set.
        bannerBean = bean;
    }

    @Override
    protected Class<TMSImageBannerBean> getBeanClass() {
        return TMSImageBannerBean.class;
    }

    @Override
    public View createView(ViewGroup parent) {
        RecyclerView rv = new RecyclerView(parent.getContext());
        rv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rv.setLayoutManager(new LinearLayoutManager(parent.getContext(), LinearLayoutManager.HORIZONTAL, false));
        rv.setBackgroundColor(Color.WHITE);
        rv.setAdapter(new ImageListAdapter());
        return rv;
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    private int getCacheKey() {
        TMSGridInfo gridInfo = getGridInfo();
        // The key is the hashCode of the content data, so equal content shares one saved position.
        // -1 means there is no content to key on, and nothing is saved under it.
        return gridInfo == null || gridInfo.getContent() == null || gridInfo.getContent().getData() == null
                ? -1 : gridInfo.getContent().getData().hashCode();
    }

    @Override
    public void saveScrollPosition() {
        RecyclerView rv = (RecyclerView) getAdapterHolder().itemView;
        LinearLayoutManager llm = (LinearLayoutManager) rv.getLayoutManager();
        int key = getCacheKey();
        // Nothing is saved while the strip has no laid-out children, as with an empty list.
        if (key != -1 && llm.getChildCount() > 0) {
            synchronized (positionCaches) {
                // The first child's left edge is the offset that scrollToPositionWithOffset
                // restores in bindData.
                positionCaches.put(key, new PositionCache(llm.findFirstVisibleItemPosition(), llm.getChildAt(0).getLeft()));
            }
        }
        super.saveScrollPosition();
    }

    @Override
    protected void finalize() throws Throwable {
        // Runs when the garbage collector finalizes the holder; the key comes from the grid bound
        // last.
        int key = getCacheKey();
        if (key != -1) {
            synchronized (positionCaches) {
                positionCaches.remove(key);
            }
        }
        super.finalize();
    }

    /**
     * An inner class, so it can reach the holder's item view and grid.
     */
    class ImageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<TMSImageBean> images = Collections.emptyList();

        void setImages(List<TMSImageBean> images) {
            // A null list becomes an empty one, so getItemCount and binds never see null.
            this.images = images != null ? images : Collections.<TMSImageBean>emptyList();
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            WSImageView iv = new WSImageView(parent.getContext());
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Square images as high as the strip.
            int side = getAdapterHolder().itemView.getLayoutParams().height;
            // A height that is not positive means no fixed pixel height was set (createView leaves
            // MATCH_PARENT). The fallback is a third of the screen width, for example 360 pixels
            // on a 1080-pixel screen.
            if (side <= 0) {
                side = parent.getResources().getDisplayMetrics().widthPixels / 3;
            }
            iv.setLayoutParams(new RecyclerView.LayoutParams(side, side));
            // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(iv) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final TMSImageBean bean = images.get(position);
            ImageView iv = (ImageView) holder.itemView;
            // One green ImageLoadingDrawable serves as all three drawables of the load options.
            ImageLoadingDrawable drawable = new ImageLoadingDrawable(ResourcesCompat.getColor(iv.getResources(), R.color.common_green, null));
            QcsImageLoader.getInstance().displayImage(bean.getImageUrl(), iv, 3, QcsImageLoaderOption.buildOptions(drawable, drawable, drawable));
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on an image with a target URL tracks the grid, logs a click with the
                    // image's spm and opens the URL with its title. Without a target URL, nothing
                    // happens.
                    if (!TextUtils.isEmpty(bean.getTargetUrl())) {
                        TMSHelper.trackGridTracker(v.getContext(), getGridInfo());
                        StatisticsService.getInstance().logClick("TMS", "", bean.getSpm(), new HashMap<String, Object>());
                        ProtocolHandleHelper.getInstance().openUrl(v.getContext(), bean.getTargetUrl(), bean.getTitle());
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return images.size();
        }
    }
}
