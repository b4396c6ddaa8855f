/*
 * Feeds a RecyclerView with a brand page: a header row, an optional web row for the brand URL and,
 * when goods exist, a tips row followed by rows of two goods each. getItemCount and
 * getItemViewType lazily build positionData, where each position's entry holds its view type in
 * the high 16 bits and its goods-row index in the low 16 bits. The map is rebuilt whenever a key
 * derived from URL presence and goods count changes. onBindViewHolder reads that map, while the
 * header, tips and web rows are filled once when created.
 */
package com.lorrevo.mobile.adapter.topic;

import android.app.Activity;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.productdetails.ProductDetailNewActivity;
import com.lorrevo.mobile.adapter.topic.uibean.BrandDetailBean;
import com.lorrevo.mobile.adapter.topic.uibean.TopicGoods;
import com.lorrevo.mobile.common.imageloader.QcsImageLoader;
import com.lorrevo.mobile.common.imageloader.QcsImageLoaderOption;
import com.lorrevo.mobile.common.listener.AbstractClickListener;
import com.lorrevo.mobile.utils.CollectionUtils;
import com.lorrevo.mobile.utils.Utils;
import com.lorrevo.mobile.widget.RoundedImageView;
import com.lorrevo.mobile.widget.WSImageView;

import android.net.http.SslError;

public class BrandDetailAdapter extends RecyclerView.Adapter {

    public interface OnBrandDetailCallBack {
        void onBrandDetailAction();
    }

    /**
     * Type ids are stored shifted into the high 16 bits of each entry. onCreateViewHolder treats
     * any type it does not match, including TYPE_GOODS, as a goods row.
     */
    private static final int TYPE_BRAND_DETAIL = 1;
    private static final int TYPE_BRAND_SPECIAL = 3;
    private static final int TYPE_TIPS = 5;
    private static final int TYPE_GOODS = 4;
    private static final int LOW_16_BITS_MASK = 0xFFFF;
    private static final int TYPE_SHIFT = 16;
    /**
     * Key 0 holds the cache key the map was built for, key 1 holds the item count, and each key
     * from 2 holds one encoded entry, so adapter position p is read at key p + 2.
     */
    private final SparseArray<Integer> positionData = new SparseArray<>();
    final Activity activity;
    /**
     * Read on every cache check, so a new value or a changed goods count is picked up on the next
     * getItemCount or getItemViewType call.
     */
    BrandDetailBean brandDetail;
    private OnBrandDetailCallBack callBack;
    /**
     * Kept so setWebViewHeight can resize the web row. It is only set once createSpecialHolder has
     * run.
     */
    BrandSpecialHolder specialHolder;

    public BrandDetailAdapter(Activity activity, BrandDetailBean brandDetail, OnBrandDetailCallBack callBack) {
        this.activity = activity;
        this.brandDetail = brandDetail;
        this.callBack = callBack;
    }

    /**
     * get(0, -1) makes a map without a key 0 fail the comparison. The size check covers the empty
     * map before any build.
     */
    private boolean isCacheValid() {
        return positionData.size() > 0
                && positionData.get(0,-1) == computeCacheKey();
    }

    /**
     * Example: a URL with 5 goods gives 0x01000100 | 5 = 0x01000105, and no URL with no goods
     * gives 0x01000000. A change in either input changes the key and forces a rebuild.
     */
    private int computeCacheKey() {
        // bit 8 records whether a brand url is present, the low byte holds the goods count
        int cacheKey;
        if (!TextUtils.isEmpty(brandDetail.getBrandUrl())) {
            cacheKey = 0x01000100;
        } else {
            cacheKey = 0x01000000;
        }
        if (!CollectionUtils.isEmpty(brandDetail.getGoods())) {
            cacheKey |= brandDetail.getGoods().size();
        } else {
            // With no goods the low byte is cleared, leaving only the base value and the URL bit.
            cacheKey &= ~0xFF;
        }

        return cacheKey;
    }

    private void buildPositionMap() {
        positionData.clear();
        positionData.put(0, computeCacheKey());
        // Placeholder count, overwritten once every row has been added.
        positionData.put(1, 0);
        int pos = 2;
        positionData.put(pos++, TYPE_BRAND_DETAIL << TYPE_SHIFT);
        if (!TextUtils.isEmpty(brandDetail.getBrandUrl())) {
            positionData.put(pos++, TYPE_BRAND_SPECIAL << TYPE_SHIFT);
        }
        if (!CollectionUtils.isEmpty(brandDetail.getGoods())) {
            positionData.put(pos++, TYPE_TIPS << TYPE_SHIFT);
            int baseIndex = 0;
            // Goods are shown two per row, so the row count is the goods count rounded up: 5 goods
            // give 5 % 2 + 5 / 2 = 3 rows.
            int itemCount = baseIndex + brandDetail.getGoods().size() % 2 + brandDetail.getGoods().size() / 2;
            for (int i = baseIndex; i < itemCount; i++) {
                // Each goods entry keeps its row index in the low 16 bits, which bindGoodsHolder
                // doubles to find the left item.
                positionData.put(pos++, TYPE_GOODS << TYPE_SHIFT | i);
            }
        }
        // pos is one past the last key written, and the first row sits at key 2, so the count is
        // the last key minus 1. Example: a URL with 5 goods fills keys 2 to 7, pos ends at 8, and
        // the count is 7 - 1 = 6.
        positionData.put(1, --pos - 1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Only viewType decides the holder. The row's goods index is applied later in
        // onBindViewHolder.
        if (TYPE_BRAND_DETAIL == viewType) {
            return createBrandDetailHolder(inflater, parent);
        } else if (TYPE_TIPS == viewType) {
            return createTipsHolder(inflater, parent);
        } else if (TYPE_BRAND_SPECIAL == viewType) {
            return createSpecialHolder(inflater, parent);
        } else {
            return createGoodsHolder(inflater, parent);
        }
    }

    private RecyclerView.ViewHolder createGoodsHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.activity_lorrevo_topic_goods_item, parent, false);
        LorrevoTopicAdapter.TopicGoodsHolder goodsHolder = new LorrevoTopicAdapter.TopicGoodsHolder(view);
        // The listener is attached to the image's container and also stored as the price view's
        // tag, so bindGoodsHolder can set the goods index it opens. onClick records an analytics
        // event, then launches product detail for the goods at the listener's position.
        AbstractClickListener l = new AbstractClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(v.getContext(), "10040");
                ProductDetailNewActivity.launchById(v.getContext(), brandDetail.getGoods().get(getPosition()).getId());
            }
        };
        ((View) goodsHolder.leftImg.getParent()).setOnClickListener(l);
        // The tag is the only route by which bindGoodsHolder reaches this listener.
        goodsHolder.leftPriceTv.setTag(l);

        l = new AbstractClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(v.getContext(), "10040");
                ProductDetailNewActivity.launchById(v.getContext(), brandDetail.getGoods().get(getPosition()).getId());
            }
        };
        ((View) goodsHolder.rightImg.getParent()).setOnClickListener(l);
        goodsHolder.rightPriceTv.setTag(l);
        return goodsHolder;
    }


    static class BrandSpecialHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.special_wv)
        WebView webview;

        public BrandSpecialHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }

    private RecyclerView.ViewHolder createSpecialHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.activity_brand_special_item, parent, false);

        final BrandSpecialHolder holder = new BrandSpecialHolder(view);
        // The row stays hidden until the page finishes without error, so an absent or failing URL
        // leaves no empty space.
        holder.itemView.setVisibility(View.GONE);
        holder.webview.getSettings().setJavaScriptEnabled(false);
        holder.webview.getSettings().setDisplayZoomControls(false);
        holder.webview.getSettings().setSupportZoom(false);
        holder.webview.getSettings().setSavePassword(false);
        // setMixedContentMode exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= 21) {
            holder.webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // Without a brand URL nothing is loaded; buildPositionMap leaves this row out in that
        // case.
        if (!TextUtils.isEmpty(brandDetail.getBrandUrl())) {
            holder.webview.loadUrl(brandDetail.getBrandUrl());
        }
        holder.webview.setWebViewClient(new WebViewClient() {
            // Set by any error callback and read when the page finishes, so a page that reported
            // an error is never revealed.
            private boolean pageError = false;
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (!pageError) {
                    // Passes the page body height to MyApp.resize through a javascript: URL, then
                    // shows the row.
                    view.loadUrl("javascript:MyApp.resize(document.body.getBoundingClientRect().height)");
                    holder.itemView.setVisibility(View.VISIBLE);
                }

            }

            /**
             * Report an error to the host application. These errors are unrecoverable
             * (i.e. the main resource is unavailable). The errorCode parameter
             * corresponds to one of the ERROR_* constants.
             *
             * @param errorCode   The error code corresponding to an ERROR_* value.
             * @param description A String describing the error.
             * @param failingUrl  The url that failed to load.
             */
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Each error callback hides the row and marks the page failed, so the later
                // onPageFinished does not show it.
                pageError = true;
                holder.itemView.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                pageError = true;
                holder.itemView.setVisibility(View.GONE);

            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                pageError = true;
                holder.itemView.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                pageError = true;
                holder.itemView.setVisibility(View.GONE);
            }
        });
        // Holds the most recently created web holder; setWebViewHeight always resizes this one.
        this.specialHolder = holder;
        return holder;
    }

    public void setWebViewHeight(final float height) {
        // Layout params and notifyDataSetChanged are changed on the UI thread, so the caller may
        // be on any thread. specialHolder must already exist, since it is dereferenced without a
        // check.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams params =  specialHolder.webview.getLayoutParams();
                params.width=ViewGroup.LayoutParams.MATCH_PARENT;
                // Scales the height by screen density into pixels, so 300 at density 2.0 gives 600
                // px, with any fraction truncated.
                int realHeight = (int) (height * activity.getResources().getDisplayMetrics().density);
                params.height = realHeight;
                specialHolder.webview.setLayoutParams(params);
                // A zero or negative height hides the row instead of showing an empty web view.
                if (params.height <= 0) {
                    specialHolder.itemView.setVisibility(View.GONE);
                }
                // Notifies the whole list so the row's new height is laid out.
                notifyDataSetChanged();
            }
        });
    }

    private RecyclerView.ViewHolder createTipsHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.activity_lorrevo_topic_tips_item, parent, false);
        LorrevoTopicAdapter.TopicTipsHolder tipsHolder = new LorrevoTopicAdapter.TopicTipsHolder(view);
        // The tips row shows fixed text, so it needs no binding per position.
        tipsHolder.tipsTv.setText(R.string.ws_topic_recommended_tips);
        return tipsHolder;
    }

    static class BrandDetailHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.bg_img)
        WSImageView bgImg;
        @BindView(R.id.brand_img)
        RoundedImageView brandImg;
        @BindView(R.id.name_tv)
        TextView nameTv;
        @BindView(R.id.desc_tv)
        TextView descTv;

        public BrandDetailHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    private RecyclerView.ViewHolder createBrandDetailHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.activity_brand_detail_item, parent, false);
        BrandDetailHolder holder = new BrandDetailHolder(view);
        // Header content is set once here from brandDetail, and onBindViewHolder never rebinds it,
        // so a reused header keeps what it showed at creation.
        QcsImageLoader.getInstance().loadImage(brandDetail.getBrandIcon(), holder.brandImg, 3, QcsImageLoaderOption.getGreenLoadingOptions());
        holder.nameTv.setText(brandDetail.getBrandName());
        holder.descTv.setText(brandDetail.getBrandDesc());
        // The default drawable shows until the loaded background replaces it.
        holder.bgImg.setImageResource(R.drawable.brand_default_icon);
        QcsImageLoader.getInstance().loadImage(brandDetail.getBrandImage(), holder.bgImg, 3, QcsImageLoaderOption.buildOptions(R.drawable.brand_default_icon, R.drawable.brand_default_icon, R.drawable.brand_default_icon));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Relies on the map already built by getItemCount or getItemViewType. The low 16 bits give
        // the row's goods index.
        int data = this.positionData.get(position + 2);
        if (holder instanceof BrandSpecialHolder) {
            bindSpecialHolder((BrandSpecialHolder) holder, data & (LOW_16_BITS_MASK));
        } else if (holder instanceof LorrevoTopicAdapter.TopicGoodsHolder) {
            bindGoodsHolder((LorrevoTopicAdapter.TopicGoodsHolder) holder, data & (LOW_16_BITS_MASK));
        }
    }

    private void bindGoodsHolder(LorrevoTopicAdapter.TopicGoodsHolder goodsHolder, int position) {
        // Row r shows goods 2r on the left and 2r + 1 on the right. With 5 goods, row 2 shows
        // index 4 and hides the right cell, since index 5 is out of range.
        TopicGoods goods = brandDetail.getGoods().get(2 * position);
        QcsImageLoader.getInstance().loadImage(goods.getGoodsImg(), goodsHolder.leftImg, 3, QcsImageLoaderOption.getGreenLoadingOptions());
        goodsHolder.leftNameTv.setText(goods.getName());
        String cn_price_unit = goodsHolder.leftPriceTv.getContext().getString(R.string.cn_price_unit);
        // The left listener is then pointed at this goods, so a tap opens the item currently bound
        // rather than the one bound when the holder was first used.
        goodsHolder.leftPriceTv.setText(cn_price_unit + goods.getPrice());
        ((AbstractClickListener) goodsHolder.leftPriceTv.getTag()).setPosition(2 * position);
        if (Utils.isNotEmpty(goods.getCorner_icon_url())) {
            goodsHolder.left_corner_image.setVisibility(View.VISIBLE);
            QcsImageLoader.getInstance().loadImage(goods.getCorner_icon_url(), goodsHolder.left_corner_image, 4, QcsImageLoaderOption.getGreenLoadingOptions());
        } else {
            // The corner image uses GONE, while the promotion tip below uses INVISIBLE and keeps
            // its space.
            goodsHolder.left_corner_image.setVisibility(View.GONE);
        }
        // Only the first promotion is shown.
        if (Utils.isAllNotEmpty(goods.getPromotions()) && goods.getPromotions().length > 0) {
            goodsHolder.left_reduction_tips.setVisibility(View.VISIBLE);
            goodsHolder.left_reduction_tips.setText(goods.getPromotions()[0]);
        } else {
            goodsHolder.left_reduction_tips.setVisibility(View.INVISIBLE);
        }
        // When there is no right item, the right cell is made INVISIBLE rather than GONE, so it
        // keeps its width and a lone last item stays in the left column.
        if (2 * position + 1 < brandDetail.getGoods().size()) {
            ((View) goodsHolder.rightImg.getParent()).setVisibility(View.VISIBLE);
            goods = brandDetail.getGoods().get(2 * position + 1);
            QcsImageLoader.getInstance().loadImage(goods.getGoodsImg(), goodsHolder.rightImg, 3, QcsImageLoaderOption.getGreenLoadingOptions());
            goodsHolder.rightNameTv.setText(goods.getName());
            goodsHolder.rightPriceTv.setText(cn_price_unit + goods.getPrice());
            ((AbstractClickListener) goodsHolder.rightPriceTv.getTag()).setPosition(2 * position + 1);
            if (Utils.isNotEmpty(goods.getCorner_icon_url())) {
                goodsHolder.right_corner_image.setVisibility(View.VISIBLE);
                QcsImageLoader.getInstance().loadImage(goods.getCorner_icon_url(), goodsHolder.right_corner_image, 4, QcsImageLoaderOption.getGreenLoadingOptions());
            } else {
                goodsHolder.right_corner_image.setVisibility(View.GONE);
            }
            if (Utils.isAllNotEmpty(goods.getPromotions()) && goods.getPromotions().length > 0) {
                goodsHolder.right_reduction_tips.setVisibility(View.VISIBLE);
                goodsHolder.right_reduction_tips.setText(goods.getPromotions()[0]);
            } else {
                goodsHolder.right_reduction_tips.setVisibility(View.INVISIBLE);
            }
        } else {
            ((View) goodsHolder.rightImg.getParent()).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Web content is loaded when the holder is created, so there is nothing to bind per position.
     */
    private void bindSpecialHolder(BrandSpecialHolder holder, int position) {
    }

    @Override
    public int getItemViewType(int position) {
        // Rebuilding here keeps the type in step with the current URL and goods count. The type is
        // the entry shifted down 16 bits, so 4 << 16 | 2 gives 4.
        if (!isCacheValid()) {
            buildPositionMap();
        }
        return this.positionData.get(position + 2) >> TYPE_SHIFT;
    }

    @Override
    public int getItemCount() {
        if (!isCacheValid()) {
            buildPositionMap();
        }
        // The default 0 applies only when key 1 is absent, which cannot happen right after a
        // rebuild.
        return this.positionData.get(1, 0);
    }

}
