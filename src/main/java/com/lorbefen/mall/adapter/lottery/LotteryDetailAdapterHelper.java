/*
 * Maps each kind of item object shown on a lottery detail or SKU screen to a view-holder class and
 * a layout, and builds the ordered item lists for those screens. A view type number is simply an
 * index into the style list: indexOfStyle turns an item into that number, and getLayoutRes and
 * createHolder turn the number back into a layout and a holder. buildDetailItems and buildSkuItems
 * flatten one MKLottery into a mixed list of wrapper and data objects. The classes of those
 * objects appear in the style list, so each item resolves to a row style.
 */
package com.lorbefen.mall.adapter.lottery;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.View;

import com.brilelia.lib.business.item.get.MKItemImage;
import com.brilelia.lib.business.item.get.MKItemSkuProperty;
import com.brilelia.lib.business.lottery.MKLottery;
import com.brilelia.lib.business.lottery.MKLotteryResult;
import com.brilelia.lib.business.lottery.MKLotteryUserRecord;
import com.lorrevo.mobile.R;
import com.lorbefen.mall.adapter.ViewHolder2;
import com.lorbefen.mall.adapter.lottery.holder.LotteryBannerVH;
import com.lorbefen.mall.adapter.lottery.holder.LotteryDividerVH;
import com.lorbefen.mall.adapter.lottery.holder.LotteryErrorVH;
import com.lorbefen.mall.adapter.lottery.holder.LotteryNameVH;
import com.lorbefen.mall.adapter.lottery.holder.LotteryPastWinnerVH;
import com.lorbefen.mall.adapter.lottery.holder.LotteryProgressVH;
import com.lorbefen.mall.adapter.lottery.holder.LotterySkuVH;
import com.lorbefen.mall.adapter.lottery.holder.LotteryStatusVH;
import com.lorbefen.mall.adapter.lottery.holder.LotteryTitleSkipVH;
import com.lorbefen.mall.adapter.lottery.holder.LotteryTitleVH;
import com.lorbefen.mall.adapter.lottery.holder.LotteryUserRecordVH;
import com.lorbefen.mall.adapter.lottery.pojo.LotteryDivider;
import com.lorbefen.mall.adapter.lottery.pojo.LotteryError;
import com.lorbefen.mall.adapter.lottery.pojo.LotteryImages;
import com.lorbefen.mall.adapter.lottery.pojo.LotteryName;
import com.lorbefen.mall.adapter.lottery.pojo.LotteryProgress;
import com.lorbefen.mall.adapter.lottery.pojo.LotteryStatus;
import com.lorbefen.mall.adapter.lottery.pojo.LotteryTitle;
import com.lorbefen.mall.adapter.lottery.pojo.LotteryTitleSkip;
import com.lorbefen.mall.utils.NumberUtil;

import java.util.ArrayList;
import java.util.List;

public class LotteryDetailAdapterHelper {
    /**
     * Position in this list is the view type number, so reordering entries changes every type id.
     * indexOfStyle takes the first entry whose item class matches, so a superclass listed earlier
     * would shadow a subclass listed later.
     */
    private final List<ShopStyle> styles = new ArrayList<ShopStyle>() {{
        add(new ShopStyle(LotteryBannerVH.class, LotteryImages.class, R.layout.item_home_imagebanner));
        add(new ShopStyle(LotteryNameVH.class, LotteryName.class, R.layout.item_lottery_name));
        add(new ShopStyle(LotteryProgressVH.class, LotteryProgress.class, R.layout.item_lottery_progress));
        add(new ShopStyle(LotteryStatusVH.class, LotteryStatus.class, R.layout.item_lottery_lifecycle_desc));
        add(new ShopStyle(LotteryTitleSkipVH.class, LotteryTitleSkip.class, R.layout.item_lottery_common_skip_title));
        add(new ShopStyle(LotteryTitleVH.class, LotteryTitle.class, R.layout.item_lottery_common_title));
        add(new ShopStyle(LotteryUserRecordVH.class, MKLotteryUserRecord.class, R.layout.item_lottery_user_join));
        add(new ShopStyle(LotteryDividerVH.class, LotteryDivider.class, R.layout.item_divider));
        add(new ShopStyle(LotteryErrorVH.class, LotteryError.class, R.layout.item_error_no_lottery_history));
        add(new ShopStyle(LotteryPastWinnerVH.class, MKLotteryResult.class, R.layout.item_past_lottery_winner));
        add(new ShopStyle(LotterySkuVH.class, MKItemSkuProperty.class, R.layout.item_past_lottery_winner_sku));
    }};

    public int getStyleCount() {
        return styles.size();
    }

    /**
     * Linear scan by isInstance. A null item or an unregistered class matches nothing and yields
     * -1.
     */
    public int indexOfStyle(Object item) {
        for (int i = 0; i < styles.size(); i++) {
            if (styles.get(i).itemClass.isInstance(item)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * viewType must lie in 0 to getStyleCount()-1. A -1 from indexOfStyle makes ArrayList.get
     * throw IndexOutOfBoundsException.
     */
    public int getLayoutRes(int viewType) {
        return styles.get(viewType).layoutRes;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public ViewHolder2 createHolder(int viewType, Context context, View container) {
        ViewHolder2 holder = null;
        try {
            holder = styles.get(viewType).holderClass.newInstance();
            // The holder is bound to the context and container before it is handed back.
            holder.init(context, container);
        } catch (InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
            holder = null;
        }
        return holder;
    }

    /**
     * Items come out in a fixed order: image banner, name, progress, status, three skip-title
     * rows, a divider, a section title, then one row per user record. getImageUrls() must not be
     * null, because it is iterated directly.
     */
    public List<Object> buildDetailItems(MKLottery lottery, Context context) {
        List<Object> data = new ArrayList<>();

        LotteryImages images = new LotteryImages();
        List<String> paths = new ArrayList<>();
        // check if type1 exists, if present, only show type1's image
        for (MKItemImage itemImage : lottery.getImageUrls()) {
            if (itemImage.getImage_type() == 1) {
                paths.add(itemImage.getImage_url());
            }
        }
        // Fallback pass. With image types [2, 3] the first pass collects nothing, so both URLs are
        // used. With [1, 2, 1] only the two type-1 URLs are kept.
        if (paths.size() == 0) {
            for (MKItemImage itemImage : lottery.getImageUrls()) {
                paths.add(itemImage.getImage_url());
            }
        }
        images.setImages(paths);
        data.add(images);

        LotteryName name = new LotteryName();
        name.setName(lottery.getItem_name());
        data.add(name);

        LotteryProgress progress = new LotteryProgress();
        progress.setLabel(lottery.getIssue_number());
        progress.setCurrent(lottery.getTotal_count());
        progress.setTotal(lottery.getTotal_count() - lottery.getCurrent_count());
        data.add(progress);

        LotteryStatus status = new LotteryStatus(lottery);
        data.add(status);

        // All three skip-title rows carry the same lottery object and differ only in their label
        // text.
        data.add(new LotteryTitleSkip(lottery, "图文详情"));
        data.add(new LotteryTitleSkip(lottery, "往期中奖"));
        data.add(new LotteryTitleSkip(lottery, "晒单"));

        // The first divider argument is 10 here, while the SKU list uses 1 for its separators.
        data.add(new LotteryDivider(10, context.getResources().getColor(R.color.default_separate_gray)));
        data.add(new LotteryTitle("已参与记录"));

        // A null record list just ends the list at the section title, with no placeholder row.
        if (lottery.getUser_record_list() != null) {
            for (MKLotteryUserRecord record : lottery.getUser_record_list()) {
                data.add(record);
            }
        }
        return data;
    }

    /**
     * Builds rows in this order: an optional banner, a divider, the name, one row per SKU property
     * and a market-price row. These are followed by past results, or by a single placeholder when
     * there are none.
     */
    public List<Object> buildSkuItems(Context context, MKLottery lottery, List<MKLotteryResult> datas) {
        List<Object> data = new ArrayList<>();

        ArrayList<String> images = lottery.getImageUrlStrs();
        // The banner is added only when the image list is non-null. An empty but non-null list
        // still produces a banner item.
        if (images != null) {
            LotteryImages lotteryImages = new LotteryImages();
            lotteryImages.setImages(images);
            data.add(lotteryImages);
        }

        data.add(new LotteryDivider(1, context.getResources().getColor(R.color.default_separate_gray)));

        LotteryName name = new LotteryName();
        name.setName(lottery.getItem_name());
        data.add(name);

        // getSku_property_list() must not be null, because addAll throws NullPointerException on
        // null.
        data.addAll(lottery.getSku_property_list());

        // The market price is packed into an MKItemSkuProperty so it resolves to the same
        // LotterySkuVH style as the real SKU rows.
        MKItemSkuProperty market_price = new MKItemSkuProperty();
        market_price.setName("原价");
        market_price.setValue("￥" + NumberUtil.centsToYuan(lottery.getMarket_price()));
        data.add(market_price);

        // A null list and an empty list both lead to the placeholder row. Each result is preceded
        // by its own transparent divider.
        if (datas != null && datas.size() > 0) {
            data.add(new LotteryDivider(1, context.getResources().getColor(R.color.default_separate_gray)));
            for (MKLotteryResult lotteryResult : datas) {
                data.add(new LotteryDivider(10, context.getResources().getColor(R.color.transparent)));
                data.add(lotteryResult);
            }
        }
        else {
            data.add(new LotteryError(R.drawable.img_no_lottery_history, "暂无往期中奖信息"));
        }

        return data;
    }

    /**
     * One row style: holder class, matched item class and layout resource. It is a non-static
     * inner class, so each instance holds a reference to the helper.
     */
    class ShopStyle {
        public ShopStyle(Class<? extends ViewHolder2> holderClass, Class<?> itemClass, int layoutRes) {
            this.holderClass = holderClass;
            this.itemClass = itemClass;
            this.layoutRes = layoutRes;
        }

        Class<? extends ViewHolder2> holderClass;
        Class<?> itemClass;
        int layoutRes;
    }
}
