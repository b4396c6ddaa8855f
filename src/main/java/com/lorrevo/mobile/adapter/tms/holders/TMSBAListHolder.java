/*
 * Shows a TMSBAListBean as a sideways-scrolling RecyclerView of BADetail entries, with an optional
 * "more" image under it, and sends item and image taps to tracking and URL opening. initHolder
 * sets up the list, an empty adapter and the click listeners once. Each bindData then goes through
 * bindList, which does real work only when a different bean instance arrives: it swaps the adapter
 * data, restores a saved scroll position and loads the more image. Scroll positions live in a
 * static SparseArray keyed by the hash code of the grid content's data, shared by every instance;
 * saveScrollPosition writes them, bindList reads them and finalize removes them.
 */
package com.lorrevo.mobile.adapter.tms.holders;

import android.graphics.Bitmap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.adapter.beautylive.HorizontalBAListAdapter;
import com.lorrevo.mobile.adapter.tms.TMSHelper;
import com.lorrevo.mobile.adapter.tms.TMSHolder;
import com.lorrevo.mobile.adapter.tms.annotations.AutoExpanded;
import com.lorrevo.mobile.adapter.tms.impl.TMSBaseAdapterHolder;
import com.lorrevo.mobile.business.protocol.ProtocolHandleHelper;
import com.lorrevo.mobile.common.imageloader.QcsImageLoader;
import com.lorrevo.mobile.common.imageloader.internal.SimpleImageLoadingListener;
import com.lorrevo.mobile.data.bean.beautylive.BADetail;
import com.lorrevo.mobile.data.bean.tmsdata.TMSBAListBean;
import com.lorrevo.mobile.data.bean.tmsframework.TMSGridInfo;
import com.lorrevo.mobile.data.bean.tmsframework.TMSLayoutInfo;
import com.lorrevo.mobile.data.bean.tmsframework.TMSPageInfo;
import com.lorrevo.mobile.log.statistics.StatisticsService;
import com.lorrevo.mobile.utils.CollectionUtils;
import com.lorrevo.utils.ui.widget.WeightImageView;

import java.util.Collections;
import java.util.HashMap;

@AutoExpanded(expandAll = true)
public class TMSBAListHolder extends TMSHolder implements View.OnClickListener, HorizontalBAListAdapter.OnItemClickListener {
    /**
     * Module code passed to the exposure and item-click tracking calls below.
     */
    private static final String moduleCode = "008";
    /**
     * Shared by all instances, so a holder bound to data with the same hash code sees positions
     * saved by another; 5 is only the initial capacity.
     */
    private static final SparseArray<TMSImageBannerHolder.PositionCache> positionCaches = new SparseArray<TMSImageBannerHolder.PositionCache>(5);
    /**
     * Last bound bean; bindList compares it by reference to skip rebinding, and the image-load
     * callback reads it to drop late results.
     */
    private TMSBAListBean listBean;

    public TMSBAListHolder() {

    }

    @Override
    protected void bindData(TMSPageInfo baseInfo, TMSLayoutInfo layoutInfo,
                            TMSGridInfo dataInfo, Object itemData) {
        bindList(baseInfo, layoutInfo, dataInfo, ((TMSBAListBean) itemData));
    }

    @Override
    protected Class<TMSBAListBean> getBeanClass() {
        return TMSBAListBean.class;
    }

    /**
     * Must run before bindList, which casts the adapter and layout manager set here. The adapter
     * starts empty so bindList can fill it with setData, and setHasFixedSize tells RecyclerView
     * that adapter changes do not alter the list's own size.
     */
    @Override
    public void initHolder(final ViewGroup parent, final com.lorrevo.mobile.adapter.tms.impl.TMSBaseAdapterHolder tmsBaseAdapterHolder) {
        super.initHolder(parent, tmsBaseAdapterHolder);
        RecyclerView rv = (RecyclerView) tmsBaseAdapterHolder.findView(R.id.content_rv);
        rv.setNestedScrollingEnabled(true);
        HorizontalBAListAdapter adapter = new HorizontalBAListAdapter(Collections.<BADetail>emptyList());
        rv.setLayoutManager(new LinearLayoutManager(tmsBaseAdapterHolder.itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        rv.setHasFixedSize(true);
        rv.setAdapter(adapter);
        adapter.setItemClickListener(this);
        findView(R.id.more_img).setOnClickListener(this);
    }

    /**
     * Sends one exposure per child view currently attached to the layout manager, partly visible
     * ones included, with a 1-based adapter position; e.g. children at adapter positions 2 to 4
     * report "3", "4" and "5".
     */
    @Override
    public void trackExposure() {
        super.trackExposure();
        RecyclerView rv = (RecyclerView) getAdapterHolder().findView(R.id.content_rv);

        RecyclerView.LayoutManager llm = rv.getLayoutManager();
        for (int i = 0; i < rv.getLayoutManager().getChildCount(); ++i) {
            View childView = llm.getChildAt(i);
            RecyclerView.ViewHolder holder = rv.getChildViewHolder(childView);
            if (holder != null) {
                TMSHelper.trackExposure(holder.itemView.getContext(),
                        getPageInfo().getPageId(), moduleCode, getLayoutIndex(), String.valueOf(holder.getAdapterPosition() + 1), ((TMSBAListBean) getData()).getContentDataId());
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_tms_ba_list;
    }

    /**
     * The null checks let a holder whose grid info, content or data was never set be collected
     * without errors; the shared cache is locked because finalize runs on the finalizer thread.
     */
    @Override
    protected void finalize() throws Throwable {
        if (getGridInfo() != null && getGridInfo().getContent() != null && getGridInfo().getContent().getData() != null) {
            int key = getGridInfo().getContent().getData().hashCode();
            synchronized (positionCaches) {
                if (positionCaches.get(key) != null) {
                    positionCaches.remove(key);
                }
            }
        }
        super.finalize();
    }

    /**
     * Stores the first visible item and the left edge of the first attached child, which bindList
     * replays with scrollToPositionWithOffset; a left of -40 means that item was scrolled 40 px
     * past its start. Grid info, its content and its data must be non-null here.
     */
    @Override
    public void saveScrollPosition() {
        int key = getGridInfo().getContent().getData().hashCode();

        RecyclerView rv = (RecyclerView) findView(R.id.content_rv);
        LinearLayoutManager llm = (LinearLayoutManager) rv.getLayoutManager();

        TMSImageBannerHolder.PositionCache pca = TMSImageBannerHolder.PositionCache.obtain(positionCaches, key);

        pca.position = llm.findFirstVisibleItemPosition();
        pca.offset = llm.getItemCount() > 0 ? llm.getChildAt(0).getLeft() : 0;
        super.saveScrollPosition();
    }

    /**
     * A bean instance identical to the one already bound leaves the view untouched, and
     * sizeChanged then stays false.
     */
    protected void bindList(TMSPageInfo baseInfo, TMSLayoutInfo layoutInfo, TMSGridInfo gridInfo, TMSBAListBean listBean) {
        RecyclerView rv;
        boolean sizeChanged = false;
        if (this.listBean != listBean) {
            rv = (RecyclerView) findView(R.id.content_rv);
            LinearLayoutManager llm = (LinearLayoutManager) rv.getLayoutManager();
            HorizontalBAListAdapter adapter = (HorizontalBAListAdapter) rv.getAdapter();
            // Must be computed before setData changes the count. It is true only when the adapter
            // was empty, the new list has entries and some bean was bound before, e.g. an earlier
            // empty list followed by one with three entries; refresh() then runs at the end.
            sizeChanged = adapter.getItemCount() == 0 && !CollectionUtils.isEmpty(listBean.getBaList()) && this.listBean != null;
            adapter.setData(listBean.getBaList());
            int key = gridInfo.getContent().getData().hashCode();
            TMSImageBannerHolder.PositionCache pca;
            synchronized (positionCaches) {
                pca = positionCaches.get(key);
            }
            // With no saved entry the list starts at item 0 with offset 0.
            if (pca == null) {
                pca = new TMSImageBannerHolder.PositionCache(0, 0);
            }
            // The layout manager's count now reflects the new data, so an empty list is not
            // scrolled.
            if (llm.getItemCount() > 0) {
                llm.scrollToPositionWithOffset(pca.position, pca.offset);
            }
            // Hidden until a load finishes with a usable bitmap, so a missing URL or an old image
            // leaves nothing shown.
            final WeightImageView imageView = (WeightImageView) findView(R.id.more_img);
            imageView.setVisibility(View.GONE);
            // Stored after the comparisons above, because they need the previous bean, and before
            // the image load, whose callback checks the current bean.
            this.listBean = listBean;
            // Captured for the callback, which compares it with the URI the loader reports.
            final String morePic = listBean.getMoreImg();
            if (!TextUtils.isEmpty(listBean.getMoreImg())) {
                QcsImageLoader.getInstance().displayImage(listBean.getMoreImg(), imageView, 3, null, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        // Checks that the callback is for the current bean's URL, so a late load for an
                        // older bean is ignored. Zero-sized bitmaps are also rejected because
                        // their sizes become the view's aspect weights.
                        if (TextUtils.equals(imageUri, morePic) && TMSBAListHolder.this.listBean != null
                                && TextUtils.equals(imageUri, TMSBAListHolder.this.listBean.getMoreImg()) && loadedImage != null
                                && loadedImage.getWidth() > 0 && loadedImage.getHeight() > 0) {
                            imageView.setVisibility(View.VISIBLE);
                            imageView.setWidthWeight(loadedImage.getWidth());
                            imageView.setHeightWeight(loadedImage.getHeight());
                            TMSBAListHolder.this.refresh();
                        }
                    }
                });
            }
        }

        if (sizeChanged) {
            refresh();
        }
    }

    /**
     * Tracking runs for every tap; logging and opening the target only run when position is inside
     * the current list, guarding the get calls from an index past the end.
     */
    @Override
    public void onItemClick(ViewGroup parent, View view, int position) {
        TMSHelper.trackClick(view.getContext(), getPageInfo().getPageId(), moduleCode, getLayoutIndex(), String.valueOf(position + 1),
                ((TMSBAListBean) getData()).getContentDataId(), new String[]{});
        TMSHelper.trackGridTracker(view.getContext(), getGridInfo());
        if (position < ((TMSBAListBean) getData()).getBaList().size())
        {
            StatisticsService.getInstance().logClick("TMS", "",((TMSBAListBean) getData()).getBaList().get(position).getSpm(),new HashMap<String, Object>());
            ProtocolHandleHelper.getInstance().openUrl(view.getContext(), ((TMSBAListBean) getData()).getBaList().get(position).getTarget_url());
        }
    }

    /**
     * Only more_img gets this listener, in initHolder; an empty more URL makes the tap do nothing.
     */
    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(((TMSBAListBean) getData()).getMoreUrl())) {
            ProtocolHandleHelper.getInstance().openUrl(v.getContext(), ((TMSBAListBean) getData()).getMoreUrl());
        }
    }

}
