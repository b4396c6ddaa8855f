/*
 * Shows a horizontally scrolling row of product cards in a list slot, optionally ending with a
 * "more" tile. createView builds a horizontal RecyclerView, and bindContent attaches or refreshes
 * the inner TMSSkuListAdapter and then restores any saved scroll spot. Scroll spots live in a
 * static SparseArray shared by every instance and keyed by the hash of the grid's content data:
 * saveScrollPosition writes them, bindContent reads them and finalize drops them. Exposure and
 * click tracking report 1-based item positions with page code "007".
 */
package com.lorrevo.mobile.adapter.tms.holders;

import android.graphics.Color;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.adapter.tms.TMSHelper;
import com.lorrevo.mobile.adapter.tms.TMSHolder;
import com.lorrevo.mobile.adapter.tms.annotations.AutoExpanded;
import com.lorrevo.mobile.business.protocol.ProtocolHandleHelper;
import com.lorrevo.mobile.common.imageloader.QcsImageLoader;
import com.lorrevo.mobile.common.imageloader.QcsImageLoaderOption;
import com.lorrevo.mobile.common.imageloader.internal.DisplayImageOptions;
import com.lorrevo.mobile.common.listener.AbstractClickListener;
import com.lorrevo.mobile.data.bean.tmsdata.TMSGoodsBean;
import com.lorrevo.mobile.data.bean.tmsdata.TMSSkuListBean;
import com.lorrevo.mobile.data.bean.tmsframework.TMSGridInfo;
import com.lorrevo.mobile.data.bean.tmsframework.TMSLayoutInfo;
import com.lorrevo.mobile.data.bean.tmsframework.TMSPageInfo;
import com.lorrevo.mobile.drawable.ImageLoadingDrawable;
import com.lorrevo.mobile.log.statistics.StatisticsService;
import com.lorrevo.mobile.utils.CollectionUtils;
import com.lorrevo.mobile.utils.NumberUtil;
import com.lorrevo.mobile.utils.Utils;
import com.lorrevo.mobile.widget.GradientTextView;
import com.lorrevo.mobile.widget.ProductReductionView;
import com.lorrevo.mobile.widget.WSImageView;
import com.lorrevo.utils.ui.adapter.BaseAdapter;

import java.util.HashMap;

@AutoExpanded(expandOnShow = true)
public class TMSSkuListHolder extends TMSHolder {
    private static final String pageCode = "007";
    /**
     * Static, so a saved scroll spot outlives any single holder, and a holder bound to the same
     * content data finds it again. The get and remove calls lock on the array itself.
     */
    private static final SparseArray<TMSImageBannerHolder.PositionCache> positionCaches = new SparseArray<TMSImageBannerHolder.PositionCache>(5);

    @Override
    protected void bindData(TMSPageInfo pageInfo, TMSLayoutInfo layout, TMSGridInfo gridInfo, Object data) {
        bindContent(pageInfo, layout, gridInfo, (TMSSkuListBean) data);
    }

    @Override
    protected Class<TMSSkuListBean> getBeanClass() {
        return TMSSkuListBean.class;
    }

    /**
     * Key for positionCaches is the hash of the grid content's data object, or -1 when the grid
     * info, its content or its data is null. A data object whose hash is -1 is handled the same as
     * having no key, so its scroll spot is neither saved nor restored.
     */
    private int getCacheKey(){
        return getGridInfo() == null || getGridInfo().getContent()==null || getGridInfo().getContent().getData() == null ? -1 : getGridInfo().getContent().getData().hashCode();
    }

    @Override
    protected void finalize() throws Throwable {
        int key = getCacheKey();
        if (key != -1 ){
            synchronized (positionCaches) {
                positionCaches.remove(key);
            }
        }
        super.finalize();
    }

    @Override
    public void saveScrollPosition() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) ((RecyclerView) getAdapterHolder().itemView).getLayoutManager();
        int key = getCacheKey();
        if (-1 != key && layoutManager.getItemCount() > 0 ) {
            TMSImageBannerHolder.PositionCache cache = TMSImageBannerHolder.PositionCache.obtain(positionCaches, key);
            cache.position = layoutManager.findFirstVisibleItemPosition();
            cache.offset = layoutManager.getChildAt(0).getLeft();
        }
        super.saveScrollPosition();
    }

    @Override
    public View createView(ViewGroup parent) {
        RecyclerView recyclerView = new RecyclerView(parent.getContext());
        recyclerView.setLayoutParams(new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
        ));
        int margin = parent.getResources().getDimensionPixelOffset(R.dimen.common_small_margin);
        recyclerView.setPadding(0, margin, 0, margin);
        recyclerView.setLayoutManager(new LinearLayoutManager(parent.getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setHasFixedSize(true);
        recyclerView.setBackgroundColor(Color.WHITE);
        return recyclerView;
    }

    @Override
    public void trackExposure() {
        super.trackExposure();
        RecyclerView view = (RecyclerView) getAdapterHolder().itemView;
        RecyclerView.LayoutManager layoutManager = view.getLayoutManager();

        for (int i=0;i < layoutManager.getChildCount();i++) {
            RecyclerView.ViewHolder holder = view.getChildViewHolder(layoutManager.getChildAt(i));
            if (holder != null && (!hasMoreEntry() || holder.getAdapterPosition() != ((TMSSkuListBean) getData()).getGoodsList().size())) {
                TMSHelper.trackExposure(view.getContext(),getPageInfo().getPageId(), pageCode, getLayoutIndex(), String.valueOf(holder.getAdapterPosition() + 1),
                        ((TMSSkuListBean) getData()).getContentDataId());
            }
        }
    }

    /**
     * Applies the same test as the adapter's hasMoreItem, but to the holder's own data.
     */
    private boolean hasMoreEntry() {
        return getData() != null && !TextUtils.isEmpty(((TMSSkuListBean) getData()).getMoreImg())
                && !TextUtils.isEmpty(((TMSSkuListBean) getData()).getMoreUrl());
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    /**
     * Passing the same bean instance again only keeps the reference, so a scrolled row is not
     * reset. For a new bean, an existing adapter is reused. The cached spot is applied only when
     * the key is valid and the adapter reports items; the lookup also runs for key -1, but that
     * result is discarded.
     */
    protected void bindContent(TMSPageInfo pageInfo, TMSLayoutInfo layout, TMSGridInfo gridInfo, TMSSkuListBean data) {
        if (skuListBean != data) {
            RecyclerView recyclerView = (RecyclerView) getAdapterHolder().itemView;
            TMSSkuListAdapter adapter = (TMSSkuListAdapter) recyclerView.getAdapter();
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (adapter == null) {
                recyclerView.setAdapter(new TMSSkuListAdapter(data));
            } else {
                adapter.setData(data);
            }
            int key = getCacheKey();
            TMSImageBannerHolder.PositionCache cache;
            synchronized (positionCaches) {
                cache = positionCaches.get(key);
            }
            if (-1 != key && cache != null && layoutManager.getItemCount() > 0) {
                layoutManager.scrollToPositionWithOffset(cache.position, cache.offset);
            }
        }
        skuListBean = data;
    }

    /**
     * Bean last passed to bindContent, compared by reference to decide whether to refresh.
     */
    private TMSSkuListBean skuListBean;

    /**
     * Builds one view per goods entry, plus a trailing more tile when the bean has both a more
     * image and a more URL.
     */
    class TMSSkuListAdapter extends RecyclerView.Adapter {

        /**
         * View type ids; getItemViewType and onCreateViewHolder only need the two to differ.
         */
        private static final int itemViewType = 0x60;
        private static final int moreViewType = 0xB7;

        TMSSkuListBean data;
        /**
         * Pixel margins read from resources on the first onCreateViewHolder; -1 marks them as not
         * read yet.
         */
        private int edgeMargin = -1;
        private int innerMargin = -1;

        public TMSSkuListAdapter(TMSSkuListBean data) {
            this.data = data;
        }

        /**
         * Notifies only when a different bean instance arrives.
         */
        public void setData(TMSSkuListBean data) {
            if (this.data != data) {
                this.data = data;
                notifyDataSetChanged();
            }
        }

        @Override
        public BaseAdapter.BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            int green = ResourcesCompat.getColor(parent.getResources(), R.color.common_green, null);
            View view;

            if (viewType == moreViewType) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_product_more, parent, false);
            } else {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_horizontal_product_item, parent, false);
            }

            if (edgeMargin < 0) {
                edgeMargin = parent.getResources().getDimensionPixelOffset(R.dimen.common_margin);
                innerMargin = parent.getResources().getDimensionPixelOffset(R.dimen.common_small_margin);
            }

            // One listener per holder. It uses the position that bindItemHolder last set, because
            // a recycled holder shows different items over time.
            AbstractClickListener clickListener = new AbstractClickListener() {
                @Override
                public void onClick(View v) {
                    // The more tile is the last position only when hasMoreItem holds. Any other
                    // position is a goods card whose index matches its place in the goods list.
                    if (hasMoreItem() && getPosition() == getItemCount() - 1) {
                        // 查看更多点击
                        ProtocolHandleHelper.getInstance().openUrl(v.getContext(), data.getMoreUrl());
                    } else {
                        // sku click
                        TMSHelper.trackClick(v.getContext(), getPageInfo().getPageId(), pageCode,
                                getLayoutIndex(), String.valueOf(getPosition() + 1),
                                ((TMSSkuListBean) getData()).getContentDataId());
                        TMSHelper.trackGridTracker(v.getContext(), getGridInfo());
                        StatisticsService.getInstance().logClick("TMS", "",
                                ((TMSSkuListBean) getData()).getGoodsList().get(getPosition()).getSpm(),
                                new HashMap<String, Object>());
                        // The target URL is opened after the tracking calls; a card with an empty
                        // target URL is tracked but opens nothing.
                        TMSGoodsBean goodsBean = data.getGoodsList().get(getPosition());
                        if (!TextUtils.isEmpty(goodsBean.getTargetUrl())) {
                            ProtocolHandleHelper.getInstance().openUrl(v.getContext(), goodsBean.getTargetUrl());
                        }
                    }
                }
            };
            BaseAdapter.BaseHolder holder = new BaseAdapter.BaseHolder(view);
            holder.itemView.setOnClickListener(clickListener);
            holder.putExtra(1, clickListener);

            if (viewType == moreViewType) {
                ImageLoadingDrawable drawable = new ImageLoadingDrawable(green);
                holder.putExtra(2, QcsImageLoaderOption.buildOptions(drawable, drawable, drawable));
            } else {
                ImageLoadingDrawable drawable = new ImageLoadingDrawable(green);
                ImageLoadingDrawable cornerDrawable = new ImageLoadingDrawable(green);
                holder.putExtra(3, QcsImageLoaderOption.buildOptions(drawable, drawable, drawable));
                holder.putExtra(4, QcsImageLoaderOption.buildOptions(cornerDrawable, cornerDrawable, cornerDrawable));
            }
            return holder;
        }


        @Override
        public int getItemViewType(int position) {
            // Example: 3 goods plus a more tile give 4 items, so position 3 maps to moreViewType
            // and positions 0 to 2 map to itemViewType.
            return hasMoreItem() && position == getItemCount() - 1 ? moreViewType : itemViewType;
        }

        final boolean hasMoreItem() {
            return data != null && !TextUtils.isEmpty(data.getMoreImg()) && !TextUtils.isEmpty(data.getMoreUrl());
        }


        @Override
        public int getItemCount() {
            // An empty or missing goods list gives 0 even when a more tile is configured, so the
            // tile never shows alone.
            return data == null || CollectionUtils.isEmpty(data.getGoodsList()) ? 0 :
                    data.getGoodsList().size() + (hasMoreItem() ? 1 : 0);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItemHolder((BaseAdapter.BaseHolder) holder, position);
        }

        public void bindItemHolder(BaseAdapter.BaseHolder holder, int position) {
            AbstractClickListener listener = (AbstractClickListener) holder.getExtra(1);
            listener.setPosition(position);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
            // Outer edges get edgeMargin, and each card except the last gets innerMargin on its
            // right, which forms the gaps. With a single item the first branch wins, so that item
            // gets edgeMargin on the left and innerMargin on the right.
            if (position == 0) {
                params.leftMargin = edgeMargin;
                params.rightMargin = innerMargin;
            } else if (position == getItemCount() - 1) {
                params.rightMargin = edgeMargin;
                params.leftMargin = 0;
            } else {
                params.leftMargin = 0;
                params.rightMargin = innerMargin;
            }
            holder.itemView.setLayoutParams(params);
            if (hasMoreItem() && position == getItemCount() - 1) {
                QcsImageLoader.getInstance().displayImage(data.getMoreImg(), (WSImageView) holder.findView(R.id.more_iv), 4, (DisplayImageOptions) holder.getExtra(2));
            } else {
                TMSGoodsBean goodsBean = ((TMSSkuListBean) getData()).getGoodsList().get(position);
                // Prefers the item head image, falls back to the plain image URL, and passes null
                // when both are empty.
                String imageUrl = Utils.isNotEmpty(goodsBean.getItemHeadImg()) ?
                        goodsBean.getItemHeadImg() : (Utils.isNotEmpty(goodsBean.getImageUrl()) ?
                        goodsBean.getImageUrl() : null
                );
                QcsImageLoader.getInstance().displayImage(imageUrl, (WSImageView) holder.findView(R.id.image), 4, (DisplayImageOptions) holder.getExtra(3));
                WSImageView cornerIV = (WSImageView) holder.findView(R.id.corner_image);
                if (Utils.isNotEmpty(goodsBean.getCornerIconUrl())) {
                    cornerIV.setVisibility(View.VISIBLE);
                    QcsImageLoader.getInstance().displayImage(goodsBean.getCornerIconUrl(), cornerIV, 4, (DisplayImageOptions) holder.getExtra(4));
                } else {
                    cornerIV.setVisibility(View.GONE);
                }
                ((ProductReductionView)holder.findView(R.id.product_reduction)).setPromotions(goodsBean.getPromotions(), goodsBean.getGift_brief());

                ((GradientTextView)holder.findView(R.id.gtv_trade_type)).setGradientText(goodsBean.getTrade_type_name());
                TextView nameTV = (TextView) holder.findView(R.id.name_tv);
                if (Utils.isNotEmpty(goodsBean.getSalePoint())) {
                    nameTV.setText(goodsBean.getSalePoint());
                    nameTV.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the sale point line's space in the layout.
                    nameTV.setVisibility(View.INVISIBLE);
                }
                TextView desTV = (TextView) holder.findView(R.id.des_tv);
                // Without radix content the short name shows alone; otherwise both go through the
                // desc_with_radix string, radix first.
                desTV.setText(TextUtils.isEmpty(goodsBean.getRadix_content()) ? goodsBean.getItemShortName() :
                                desTV.getContext().getString(
                                        R.string.desc_with_radix, goodsBean.getRadix_content(), goodsBean.getItemShortName()
                                )
                );
                ((TextView) holder.findView(R.id.price_tv)).setText("¥" + NumberUtil.formatFenTrimmed(goodsBean.getMinPrice()));
            }
        }
    }
}
