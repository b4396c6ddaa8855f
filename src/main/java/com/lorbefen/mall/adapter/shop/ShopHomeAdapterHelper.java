/*
 * Registry of the shop home page's row styles, plus the builder that turns an MKShopDetail into
 * the row list. Each style ties a DTO class to a holder class and a layout. A style's index in the
 * list serves as the adapter's view type, so the adapter looks up types, layouts and holders here
 * by that index. buildItems produces the DTOs in display order, and only DTO classes registered
 * here can be shown.
 */
package com.lorbefen.mall.adapter.shop;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.View;

import com.brilelia.lib.business.item.get.MKItem;
import com.brilelia.lib.business.user.coupon.MKCoupon;
import com.brilelia.lib.multiple.shop.detail.MKShopBanner;
import com.brilelia.lib.multiple.shop.detail.MKShopDetail;
import com.lorrevo.mobile.R;
import com.lorbefen.mall.adapter.shop.holders.ShopBgIconName;
import com.lorbefen.mall.adapter.shop.holders.ShopBottomAllItem;
import com.lorbefen.mall.adapter.shop.holders.ShopCoupon;
import com.lorbefen.mall.adapter.shop.holders.ShopDivider;
import com.lorbefen.mall.adapter.shop.holders.ShopError;
import com.lorbefen.mall.adapter.shop.holders.ShopItem2;
import com.lorbefen.mall.adapter.shop.holders.ShopLoopViewpager;
import com.lorbefen.mall.adapter.shop.holders.ShopManagerRecommend;
import com.lorbefen.mall.adapter.shop.holders.ShopNav3;
import com.lorbefen.mall.adapter.shop.pojo.ShopBgIconDTO;
import com.lorbefen.mall.adapter.shop.pojo.ShopBottomAllItemDTO;
import com.lorbefen.mall.adapter.shop.pojo.ShopCouponDTO;
import com.lorbefen.mall.adapter.shop.pojo.ShopDividerDTO;
import com.lorbefen.mall.adapter.shop.pojo.ShopErrorDTO;
import com.lorbefen.mall.adapter.shop.pojo.ShopItem2DTO;
import com.lorbefen.mall.adapter.shop.pojo.ShopLoopImgDTO;
import com.lorbefen.mall.adapter.shop.pojo.ShopManagerRecommendDTO;
import com.lorbefen.mall.adapter.shop.pojo.ShopNav3DTO;

import java.util.ArrayList;
import java.util.List;

public class ShopHomeAdapterHelper {
    /**
     * The registration order fixes the view type numbers, and getViewTypeCount equals the list
     * size. The nine styles here give types 0 to 8, and a new row kind needs an entry here.
     */
    private final List<ShopStyle> styles = new ArrayList<ShopStyle>() {{
        add(new ShopStyle(ShopBgIconName.class, ShopBgIconDTO.class, R.layout.item_shop_bg_icon_name));
        add(new ShopStyle(ShopCoupon.class, ShopCouponDTO.class, R.layout.item_shop_coupon_list));
        add(new ShopStyle(ShopDivider.class, ShopDividerDTO.class, R.layout.item_divider));
        add(new ShopStyle(ShopItem2.class, ShopItem2DTO.class, R.layout.item_shop_recommend_item));
        add(new ShopStyle(ShopManagerRecommend.class, ShopManagerRecommendDTO.class, R.layout.item_shop_manager_recommend));
        add(new ShopStyle(ShopNav3.class, ShopNav3DTO.class, R.layout.item_shop_nav_3));
        add(new ShopStyle(ShopLoopViewpager.class, ShopLoopImgDTO.class, R.layout.item_shop_loop_viewpager));
        add(new ShopStyle(ShopBottomAllItem.class, ShopBottomAllItemDTO.class, R.layout.item_shop_bottom_all_item));
        add(new ShopStyle(ShopError.class, ShopErrorDTO.class, R.layout.item_error));
    }};

    public int getStyleCount() {
        return styles.size();
    }

    /**
     * Linear search that returns the first style whose DTO class accepts the object. A DTO
     * subclass therefore matches its parent's style if that style comes earlier. An unregistered
     * object or null gives -1.
     */
    public int getStyleIndex(Object obj) {
        for (int i = 0; i < styles.size(); i++) {
            if (styles.get(i).dtoClass.isInstance(obj)) {
                return i;
            }
        }
        return -1;
    }

    public int getLayoutRes(int style) {
        return styles.get(style).layoutRes;
    }

    /**
     * Builds the holder reflectively through its no-argument constructor and binds it to the
     * inflated view. When instantiation fails, the error is only printed and null is returned.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public ShopHomeHolder createHolder(int style, Context context, View inflate) {
        ShopHomeHolder holder = null;
        try {
            holder = styles.get(style).holderClass.newInstance();
            holder.init(context, inflate);
        } catch (InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
        }
        return holder;
    }

    class ShopStyle {
        Class<? extends ShopHomeHolder> holderClass;
        Class<?> dtoClass;
        int layoutRes;

        public ShopStyle(Class<? extends ShopHomeHolder> holderClass, Class<?> dtoClass, int layoutRes) {
            this.holderClass = holderClass;
            this.dtoClass = dtoClass;
            this.layoutRes = layoutRes;
        }
    }

    /**
     * The header and nav rows always come first and the all-items footer comes last. Banners,
     * preceded by a divider, and coupons appear only when their lists are non-empty.
     */
    public List<Object> buildItems(MKShopDetail detail, Context context) {
        List<Object> list = new ArrayList<>();
        list.add(new ShopBgIconDTO(detail.getShop_name(), detail.getIcon_url(), detail.getBg_image()));
        list.add(new ShopNav3DTO());
        // One gray from the resources is shared by the dividers and the recommendation header.
        int color = context.getResources().getColor(R.color.default_separate_gray);
        List<MKShopBanner> shop_banners = detail.getShop_banners();
        if (shop_banners != null && shop_banners.size() > 0) {
            list.add(new ShopDividerDTO(10, color));
            list.add(new ShopLoopImgDTO(shop_banners));
        }
        List<MKCoupon> coupons = detail.getCoupons();
        if (coupons != null && coupons.size() > 0) {
            list.add(new ShopCouponDTO(coupons));
        }
        list.add(new ShopManagerRecommendDTO(33, color));
        List<MKItem> items1 = detail.getItems();
        if (items1 != null) {
            // two items per row; the last row may hold a single item
            int len = (items1.size() + 1) / 2;
            for (int i = 0; i < len; i++) {
                // With 5 items, len is (5 + 1) / 2 = 3, so rows 0 and 1 get the pairs (0,1) and
                // (2,3). In row 2, 2*2+1 = 5 is not below 5, so that row gets item 4 with null on
                // the right. An empty list gives len 0 and no rows.
                if (i * 2 + 1 < items1.size()) {
                    list.add(new ShopItem2DTO(items1.get(i * 2), items1.get(i * 2 + 1)));
                } else {
                    list.add(new ShopItem2DTO(items1.get(i * 2), null));
                }
            }
        }
        list.add(new ShopDividerDTO(5, color));
        list.add(new ShopBottomAllItemDTO());
        return list;
    }
}
