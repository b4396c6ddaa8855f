/*
 * Turns one LorrevoHotBean into the rows of a RecyclerView, in this order: an optional banner
 * pager, a "hot brand" heading followed by rows of three brands, and a "recommended" heading
 * followed by rows of two goods. buildItemMap flattens the bean into itemMap, where each adapter
 * position maps to an int that packs the view type and a row index. getItemCount and
 * getItemViewType rebuild that map whenever a hash of the bean changes. onBindViewHolder only
 * reads the map. Click listeners are created once per holder and re-pointed at list indices on
 * each bind. Banner holders are tracked through weak references so that autoScrollBanners can
 * advance their pagers.
 */
package com.lorrevo.mobile.adapter.topic;

import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brilelia.uikit.component.IndicatorView;
import com.umeng.analytics.MobclickAgent;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.productdetails.ProductDetailNewActivity;
import com.lorrevo.mobile.activity.topic.BrandDetailActivity;
import com.lorrevo.mobile.adapter.beautylive.PhotoDetailAdapter;
import com.lorrevo.mobile.adapter.topic.uibean.TopicBanner;
import com.lorrevo.mobile.adapter.topic.uibean.TopicBrand;
import com.lorrevo.mobile.adapter.topic.uibean.TopicGoods;
import com.lorrevo.mobile.adapter.topic.uibean.LorrevoHotBean;
import com.lorrevo.mobile.business.protocol.ProtocolHandleHelper;
import com.lorrevo.mobile.common.imageloader.QcsImageLoader;
import com.lorrevo.mobile.common.imageloader.QcsImageLoaderOption;
import com.lorrevo.mobile.common.listener.AbstractClickListener;
import com.lorrevo.mobile.utils.CollectionUtils;
import com.lorrevo.mobile.utils.Utils;
import com.lorrevo.mobile.widget.WSImageView;
import com.lorrevo.mobile.widget.WeightImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LorrevoTopicAdapter extends RecyclerView.Adapter {
    /**
     * These view types are stored in the upper 16 bits of each row entry. onCreateViewHolder sends
     * every type other than 1, 2 and 3 to the goods holder, which is how TYPE_EXTRA rows are
     * built.
     */
    private static final int TYPE_TIPS = 1;
    private static final int TYPE_BANNER = 2;
    private static final int TYPE_BRAND = 3;
    private static final int TYPE_EXTRA = 5;

    /**
     * These are the low-half indexes of heading rows. bindTipsHolder treats any value other than
     * TIPS_HOT_BRAND as the recommended heading.
     */
    private static final int TIPS_HOT_BRAND = 1;
    private static final int TIPS_RECOMMENDED = 2;

    /**
     * An entry is (type << 16) | index. For example, brand row 1 is (3 << 16) | 1 = 196609.
     * Shifting right by 16 gives back 3, and masking with 0xFFFF gives back 1.
     */
    private static final int VIEW_TYPE_SHIFT = 0x10;
    private static final int VIEW_INDEX_MASK = 0xFFFF;

    /**
     * Listeners and bind methods read this field when they run, not when they are created, so a
     * click always indexes the list held at that moment.
     */
    LorrevoHotBean hotBean;
    // key 0: data hash, key 1: item count, keys from 2: (view type << 16) | row index
    private final SparseArray<Integer> itemMap = new SparseArray<Integer>();

    public LorrevoTopicAdapter(LorrevoHotBean hotBean) {
        this.hotBean = hotBean;
    }



    /**
     * The map counts as current only if it has been built and its stored hash equals the hash of
     * the bean's present contents.
     */
    private boolean isDataValid(){
        return itemMap.size() > 0 && itemMap.get(0, 0) == computeDataHash();
    }


    /**
     * A null bean hashes to 0, which matches the 0 stored for it in buildItemMap. Banner and brand
     * contribute only their sizes, so a same-size change to either list keeps the old map.
     */
    private int computeDataHash(){
        if (null == hotBean) {
            return 0;
        }
        StringBuilder builder = new StringBuilder();
        if (null != hotBean.getBanner()) {
            builder.append(hotBean.getBanner().size()).append("BAN|");
        }
        if (null != hotBean.getBrand()) {
            builder.append(hotBean.getBrand().size()).append("BRA|");
        }
        if (null != hotBean.getGoods()) {
            // Here the goods list itself is appended rather than its size, so the hash follows the
            // list's string form.
            builder.append(hotBean.getGoods()).append("GOO|");
        }
        return builder.toString().hashCode();
    }

    /**
     * Positions are stored from key 2 upward. Take a bean with banners, 7 brands and 5 goods. Key
     * 2 is the banner, key 3 the brand heading, keys 4 to 6 brand rows 0 to 2, key 7 the goods
     * heading and keys 8 to 10 goods rows 0 to 2. That gives a count of 9.
     */
    private void buildItemMap() {
        itemMap.clear();
        if(hotBean == null){
            itemMap.put(0,0);
            itemMap.put(1,0);
        }else {
            itemMap.put(0, computeDataHash());
            itemMap.put(1,0);
            int index = 2;

            if (!CollectionUtils.isEmpty(hotBean.getBanner())) {
                // There is a single banner row regardless of how many banners exist, because the
                // pager inside it shows them all.
                itemMap.put(index, (TYPE_BANNER << VIEW_TYPE_SHIFT) | 0);
                index++;
            }
            if (!CollectionUtils.isEmpty(hotBean.getBrand())) {
                itemMap.put(index,  (TYPE_TIPS << VIEW_TYPE_SHIFT) | TIPS_HOT_BRAND);
                index++;
                // This is the ceiling of size / 3. For 7 brands, 7/3 = 2 and 7%3 = 1 > 0, so there
                // are 3 rows and the last row has one brand.
                int count = hotBean.getBrand().size() / 3 + (hotBean.getBrand().size() % 3 > 0 ? 1 : 0);
                for (int i = 0; i < count; ++i) {
                    itemMap.put(index, (TYPE_BRAND << VIEW_TYPE_SHIFT )| i);
                    index++;
                }
            }
            if(!CollectionUtils.isEmpty(hotBean.getGoods())){
                itemMap.put(index,  (TYPE_TIPS << VIEW_TYPE_SHIFT)| TIPS_RECOMMENDED);
                index++;
                // For two per row, size % 2 is 0 or 1, so adding it gives the ceiling. For 5 goods
                // that is 2 + 1 = 3 rows.
                int count = hotBean.getGoods().size() / 2 + hotBean.getGoods().size() % 2;
                for(int i = 0; i < count; ++i){
                    itemMap.put(index,   (TYPE_EXTRA << VIEW_TYPE_SHIFT)| i);
                    index++;
                }
            }


            // index has advanced one past the last key written, and keys 0 and 1 are not rows, so
            // index - 2 is the number of rows.
            itemMap.put(1, index - 2);

        }

    }


    @Override
    public int getItemViewType(int position) {
        if(!isDataValid()){
            buildItemMap();
        }

        // The map is rebuilt first if the data changed, so the row key is present. Unboxing the
        // Integer assumes position is below getItemCount.
        return itemMap.get(position + 2) >> VIEW_TYPE_SHIFT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder holder;

        // viewType is the value returned by getItemViewType, meaning the upper half of the row
        // entry.
        if (viewType == TYPE_TIPS) {
            View view = inflater.inflate(R.layout.activity_lorrevo_topic_tips_item, parent, false);
            holder = new TopicTipsHolder(view);
        } else if (viewType == TYPE_BANNER) {
            holder = createBannerHolder(inflater, parent);
        } else if (viewType == TYPE_BRAND) {
            holder = createBrandHolder(inflater, parent);
        } else {
            holder = createGoodsHolder(parent, inflater);
        }
        return holder;
    }

    /**
     * Each goods holder gets its own left and right listeners, attached to the parent of each
     * image so the whole cell is clickable. The listeners' positions are set later by
     * bindGoodsHolder.
     */
    @NonNull
    private RecyclerView.ViewHolder createGoodsHolder(ViewGroup parent, LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.activity_lorrevo_topic_goods_item, parent, false);
        TopicGoodsHolder goodsViewHolder = new TopicGoodsHolder(view);
        AbstractClickListener leftClick = new AbstractClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(v.getContext(), "10040");
                // The position is the list index that bindGoodsHolder last gave this listener, not
                // the adapter position. The event is reported to Umeng before the product detail
                // screen opens.
                ProductDetailNewActivity.launchById(v.getContext(), hotBean.getGoods().get(getPosition()).getId());
            }
        };
        ((View) goodsViewHolder.leftImg.getParent()).setOnClickListener(leftClick);
        // The price TextView's tag is used only to keep the listener reachable. bindGoodsHolder
        // reads it back from there to update the position on each bind.
        goodsViewHolder.leftPriceTv.setTag(leftClick);

        AbstractClickListener rightClick = new AbstractClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(v.getContext(), "10040");
                ProductDetailNewActivity.launchById(v.getContext(), hotBean.getGoods().get(getPosition()).getId());
            }
        };
        ((View) goodsViewHolder.rightImg.getParent()).setOnClickListener(rightClick);
        goodsViewHolder.rightPriceTv.setTag(rightClick);
        return goodsViewHolder;
    }



    /**
     * Weak references let RecyclerView drop banner holders without this set keeping them alive.
     * Entries whose holder has been collected are skipped by autoScrollBanners.
     */
    private final Set<WeakReference<BannerHolder>> bannerHolders = new HashSet<WeakReference<BannerHolder>>();

    /**
     * The pager's pages, click handling and indicator are all filled here from the banners present
     * at creation. onBindViewHolder does nothing for banner rows, so later binds never refresh
     * them.
     */
    private RecyclerView.ViewHolder createBannerHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.activity_lorrevo_topic_banner_item, parent, false);
        final BannerHolder holder = new BannerHolder(view);

        // The indicator is shown only when there is more than one banner. Its total and starting
        // index are set to match the first page.
        if (1 < hotBean.getBanner().size()) {
            holder.bannerIv.setVisibility(View.VISIBLE);
            holder.bannerIv.setTotal(hotBean.getBanner().size());
            holder.bannerIv.setIndex(0);
        } else {
            holder.bannerIv.setVisibility(View.GONE);
        }

        List<String> urls = new ArrayList<String>(hotBean.getBanner().size());
        for (TopicBanner banner : hotBean.getBanner()) {
            urls.add(banner.getBannerImg());
        }
        PhotoDetailAdapter adapter = new PhotoDetailAdapter(parent.getContext(), urls, new PhotoDetailAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup viewPager, View itemView, int position) {
                // position is the pager page, which matches the banner list index because urls was
                // built in the same order. Banners without a link URL do nothing on click.
                TopicBanner banner = hotBean.getBanner().get(position);
                if (null != banner && !TextUtils.isEmpty(banner.getBannerUrl())) {
                    ProtocolHandleHelper.getInstance().openUrl(itemView.getContext(), banner.getBannerUrl(), banner.getBannerTitle(), null, false, "10035", null, null);
                }
            }
        }) {

            @Override
            protected void bindPageView(ViewGroup viewPager, View itemView, int position) {
                // The page view's tag is expected to hold a PhotoDetailHolder. The click
                // listener's position is updated so onItemClick resolves the banner for this page.
                PhotoDetailHolder holder = (PhotoDetailHolder) itemView.getTag();
                holder.photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
                QcsImageLoader.getInstance().displayImage(getItem(position), holder.photo, 3, QcsImageLoaderOption.buildOptions(R.drawable.loading_default_bg_small_img, R.drawable.loading_default_bg_small_img, R.drawable.loading_default_bg_small_img));
                holder.clickListener.setPosition(position);
            }
        };
        holder.bannerPv.setAdapter(adapter);
        holder.bannerPv.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // This keeps the indicator in step with the current page, whether the user swiped
                // or autoScrollBanners moved it.
                holder.bannerIv.setIndex(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // The analytics event fires only when the user starts dragging, not when the page
                // changes programmatically.
                if (ViewPager.SCROLL_STATE_DRAGGING == state) {
                    MobclickAgent.onEvent(holder.bannerPv.getContext(), "10036");
                }
            }
        });
        bannerHolders.add(new WeakReference<BannerHolder>(holder));
        return holder;
    }

    /**
     * Moves each live banner pager forward one page with animation, wrapping from the last page to
     * the first. With 3 banners, page 2 goes to 0 and page 0 goes to 1. Callers decide how often
     * this runs.
     */
    public void autoScrollBanners() {
        for (WeakReference<BannerHolder> ref : bannerHolders) {
            BannerHolder bannerHolder = null != ref ? ref.get() : null;
            if (null != bannerHolder) {
                int index = bannerHolder.bannerPv.getCurrentItem();
                if (index == hotBean.getBanner().size() - 1) {
                    index = 0;
                } else {
                    index++;
                }
                bannerHolder.bannerPv.setCurrentItem(index, true);
            }
        }
    }

    /**
     * Creates one listener per brand slot and keeps each on the holder, so that bindBrandHolder
     * can point it at the brand index of the current row.
     */
    private RecyclerView.ViewHolder createBrandHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.activity_lorrevo_topic_brand_item, parent, false);
        BrandHolder brandHolder = new BrandHolder(view);
        brandHolder.leftClick = new AbstractClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(v.getContext(), "10037");
                // This looks up the brand by the list index set in bindBrandHolder, then opens its
                // detail screen.
                TopicBrand brand = hotBean.getBrand().get(getPosition());
                BrandDetailActivity.startWithBrand(v.getContext(), brand);
            }
        };
        brandHolder.middleClick = new AbstractClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(v.getContext(), "10037");
                TopicBrand brand = hotBean.getBrand().get(getPosition());
                BrandDetailActivity.startWithBrand(v.getContext(), brand);
            }
        };
        brandHolder.rightClick = new AbstractClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(v.getContext(), "10037");
                TopicBrand brand = hotBean.getBrand().get(getPosition());
                BrandDetailActivity.startWithBrand(v.getContext(), brand);
            }
        };
        brandHolder.leftImg.setOnClickListener(brandHolder.leftClick);
        brandHolder.middleImg.setOnClickListener(brandHolder.middleClick);
        brandHolder.rightImg.setOnClickListener(brandHolder.rightClick);
        return brandHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This reads itemMap without rebuilding it, so it relies on getItemCount or
        // getItemViewType having rebuilt the map after the last data change. The low half is the
        // heading kind or the row number.
        int val = itemMap.get(position + 2);
        if (holder instanceof TopicTipsHolder) {
            bindTipsHolder((TopicTipsHolder) holder, val & VIEW_INDEX_MASK);
        } else if (holder instanceof BrandHolder) {
            bindBrandHolder((BrandHolder) holder, val & VIEW_INDEX_MASK);
        } else if (!(holder instanceof BAHolder) && !(holder instanceof BannerHolder)) {
            bindGoodsHolder((TopicGoodsHolder) holder, val & VIEW_INDEX_MASK);
        }
    }

    private void bindTipsHolder(TopicTipsHolder holder, int index) {
        // The layout params are changed in place. Passing them back through setLayoutParams makes
        // the view lay itself out again with the new top margin.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) holder.tipsTv.getLayoutParams();
        if (TIPS_HOT_BRAND == index) {
            lp.topMargin = 0;
            holder.tipsTv.setText(R.string.ws_topic_hot_brand_tips);
        } else {
            lp.topMargin = holder.itemView.getResources().getDimensionPixelSize(R.dimen.ws_banner_tips_top_margin);
            holder.tipsTv.setText(R.string.ws_topic_recommended_tips);
        }
        holder.tipsTv.setLayoutParams(lp);
    }

    /**
     * Row i shows brands 3i, 3i+1 and 3i+2. With 7 brands, row 2 shows only brand 6, and the
     * middle and right slots are hidden. Each image is reset to the placeholder first, so a
     * recycled row does not show the previous brand while loading.
     */
    private void bindBrandHolder(BrandHolder holder, int index) {
        TopicBrand brand = hotBean.getBrand().get(index * 3);
        holder.leftImg.setImageResource(R.drawable.loading_default_img);
        QcsImageLoader.getInstance().displayImage(brand.getBrandImg(), holder.leftImg, 3, QcsImageLoaderOption.getGreenLoadingOptions());
        holder.leftClick.setPosition(index * 3);
        if (index * 3 + 1 < hotBean.getBrand().size()) {
            holder.middleImg.setVisibility(View.VISIBLE);
            brand = hotBean.getBrand().get(index * 3 + 1);
            holder.middleImg.setImageResource(R.drawable.loading_default_img);
            QcsImageLoader.getInstance().displayImage(brand.getBrandImg(), holder.middleImg, 3, QcsImageLoaderOption.getGreenLoadingOptions());
            holder.middleClick.setPosition(index * 3 + 1);
        } else {
            // INVISIBLE rather than GONE keeps the empty slot's space, so the remaining images
            // keep their column widths.
            holder.middleImg.setVisibility(View.INVISIBLE);
        }
        if (index * 3 + 2 < hotBean.getBrand().size()) {
            holder.rightImg.setVisibility(View.VISIBLE);
            brand = hotBean.getBrand().get(index * 3 + 2);
            holder.rightImg.setImageResource(R.drawable.loading_default_img);
            QcsImageLoader.getInstance().displayImage(brand.getBrandImg(), holder.rightImg, 3, QcsImageLoaderOption.getGreenLoadingOptions());
            holder.rightClick.setPosition(index * 3 + 2);
        } else {
            holder.rightImg.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Row i shows goods 2i on the left and 2i+1 on the right. With 5 goods, row 2 shows only goods
     * 4, and the right cell is hidden. The left cell is always filled because a row exists only
     * when 2i is in range.
     */
    private void bindGoodsHolder(TopicGoodsHolder holder, int index) {
        TopicGoods goods = hotBean.getGoods().get(index * 2);
        holder.leftImg.setImageResource(R.drawable.loading_default_img);
        QcsImageLoader.getInstance().displayImage(goods.getGoodsImg(), holder.leftImg, 3, QcsImageLoaderOption.getGreenLoadingOptions());
        holder.leftNameTv.setText(goods.getName());
        // The currency prefix comes from a string resource and is joined directly to the price
        // value. The same string is reused for the right cell.
        String currency = holder.leftPriceTv.getContext().getString(R.string.cn_price_unit);
        holder.leftPriceTv.setText(currency + goods.getPrice());
        ((AbstractClickListener) holder.leftPriceTv.getTag()).setPosition(index * 2);

        if (Utils.isNotEmpty(goods.getCorner_icon_url())) {
            holder.left_corner_image.setVisibility(View.VISIBLE);
            QcsImageLoader.getInstance().displayImage(goods.getCorner_icon_url(), holder.left_corner_image, 4, QcsImageLoaderOption.getGreenLoadingOptions());
        } else {
            holder.left_corner_image.setVisibility(View.GONE);
        }
        // The badge appears only when Utils.isAllNotEmpty accepts the promotions array and the
        // array has at least one entry. Only the first promotion is shown.
        if (Utils.isAllNotEmpty(goods.getPromotions()) && goods.getPromotions().length > 0) {
            holder.left_reduction_tips.setVisibility(View.VISIBLE);
            holder.left_reduction_tips.setText(goods.getPromotions()[0]);
        } else {
            holder.left_reduction_tips.setVisibility(View.INVISIBLE);
        }

        // When the right cell exists, every one of its views is reset, including hiding the corner
        // icon and tip when they are absent. That matters because a recycled row may have shown
        // other goods before.
        if (index * 2 + 1 < hotBean.getGoods().size()) {
            ((View) holder.rightImg.getParent()).setVisibility(View.VISIBLE);
            goods = hotBean.getGoods().get(index * 2 + 1);
            holder.rightImg.setImageResource(R.drawable.loading_default_img);
            QcsImageLoader.getInstance().displayImage(goods.getGoodsImg(), holder.rightImg, 3, QcsImageLoaderOption.getGreenLoadingOptions());
            holder.rightNameTv.setText(goods.getName());
            holder.rightPriceTv.setText(currency + goods.getPrice());
            ((AbstractClickListener) holder.rightPriceTv.getTag()).setPosition(index * 2 + 1);

            if (Utils.isNotEmpty(goods.getCorner_icon_url())) {
                holder.right_corner_image.setVisibility(View.VISIBLE);
                QcsImageLoader.getInstance().displayImage(goods.getCorner_icon_url(), holder.right_corner_image, 4, QcsImageLoaderOption.getGreenLoadingOptions());
            } else {
                holder.right_corner_image.setVisibility(View.GONE);
            }
            if (Utils.isAllNotEmpty(goods.getPromotions()) && goods.getPromotions().length > 0) {
                holder.right_reduction_tips.setVisibility(View.VISIBLE);
                holder.right_reduction_tips.setText(goods.getPromotions()[0]);
            } else {
                holder.right_reduction_tips.setVisibility(View.INVISIBLE);
            }
        } else {
            ((View) holder.rightImg.getParent()).setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        if(!isDataValid()){
            buildItemMap();
        }
        // The value under key 1 is the row count from buildItemMap. It is 0 for a null bean or for
        // one with no banners, brands or goods.
        return itemMap.get(1,0);
    }


    /**
     * A heading row. Its text and top margin are chosen by bindTipsHolder from the row's low-half
     * index.
     */
    static class TopicTipsHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tips_tv)
        TextView tipsTv;

        public TopicTipsHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * A banner row. The pager and indicator are configured once in createBannerHolder and are
     * never rebound.
     */
    static class BannerHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.banner_pv)
        ViewPager bannerPv;
        @BindView(R.id.banner_iv)
        IndicatorView bannerIv;

        public BannerHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * onCreateViewHolder never creates this holder type, and onBindViewHolder skips it explicitly.
     */
    static class BAHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tips_tv)
        TextView tipsTv;
        @BindView(R.id.content_rv)
        RecyclerView contentRv;
        @BindView(R.id.history_btn)
        Button historyBtn;

        public BAHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class BrandHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.left_img)
        WeightImageView leftImg;
        @BindView(R.id.middle_img)
        WeightImageView middleImg;
        @BindView(R.id.right_img)
        WeightImageView rightImg;

        /**
         * These listeners are set once in createBrandHolder and re-pointed at brand list indices
         * on every bind.
         */
        AbstractClickListener leftClick;
        AbstractClickListener middleClick;
        AbstractClickListener rightClick;

        public BrandHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * A two-cell goods row. The left and right click listeners are stored as the tags of the two
     * price TextViews.
     */
    static class TopicGoodsHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.left_img)
        WeightImageView leftImg;
        @BindView(R.id.left_name_tv)
        TextView leftNameTv;
        @BindView(R.id.left_price_tv)
        TextView leftPriceTv;
        @BindView(R.id.right_img)
        WeightImageView rightImg;
        @BindView(R.id.right_name_tv)
        TextView rightNameTv;
        @BindView(R.id.right_price_tv)
        TextView rightPriceTv;
        @BindView(R.id.left_corner_image)
        WSImageView left_corner_image;
        @BindView(R.id.right_corner_image)
        WSImageView right_corner_image;
        @BindView(R.id.left_reduction_tips)
        TextView left_reduction_tips;
        @BindView(R.id.right_reduction_tips)
        TextView right_reduction_tips;

        public TopicGoodsHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
