/*
 * Maps each row object in the settlement list to a view type, a layout and a holder class. The
 * styles table fixes the type numbers: a row's view type is the index of its style. That index is
 * looked up by the row's exact runtime class through styleIndexByClass, which the constructor
 * builds once. The adapter asks for the type, then for the layout to inflate, then for a holder
 * created by reflection for that same type.
 */
package com.lorbefen.mall.adapter.settlement;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.View;

import com.lorrevo.mobile.R;
import com.lorbefen.mall.adapter.settlement.holder.SBalanceHolder;
import com.lorbefen.mall.adapter.settlement.holder.SChoosePayTypeHolder;
import com.lorbefen.mall.adapter.settlement.holder.SConsigneeHolder;
import com.lorbefen.mall.adapter.settlement.holder.SCouponHolder;
import com.lorbefen.mall.adapter.settlement.holder.SDeliveryTaxFeeHolder;
import com.lorbefen.mall.adapter.settlement.holder.SDeliveryTypeHolder;
import com.lorbefen.mall.adapter.settlement.holder.SDiscountDetailItemHolder;
import com.lorbefen.mall.adapter.settlement.holder.SDividerHolder;
import com.lorbefen.mall.adapter.settlement.holder.SItemHolder;
import com.lorbefen.mall.adapter.settlement.holder.SPayTypeHolder;
import com.lorbefen.mall.adapter.settlement.holder.SPointHolder;
import com.lorbefen.mall.adapter.settlement.holder.SRemarkHolder;
import com.lorbefen.mall.adapter.settlement.holder.SSelfPickupItemHolder;
import com.lorbefen.mall.adapter.settlement.holder.SShopTitleHolder;
import com.lorbefen.mall.adapter.settlement.holder.SStoreHolder;
import com.lorbefen.mall.adapter.settlement.holder.SSubtotalHolder;
import com.lorbefen.mall.adapter.settlement.pojo.SBalanceDTO;
import com.lorbefen.mall.adapter.settlement.pojo.SChoosePayTypeDTO;
import com.lorbefen.mall.adapter.settlement.pojo.SConsigneeDTO;
import com.lorbefen.mall.adapter.settlement.pojo.SCouponDTO;
import com.lorbefen.mall.adapter.settlement.pojo.SDeliveryFeeDTO;
import com.lorbefen.mall.adapter.settlement.pojo.SDeliveryTypeDTO;
import com.lorbefen.mall.adapter.settlement.pojo.SDiscountItemDTO;
import com.lorbefen.mall.adapter.settlement.pojo.SDividerDTO;
import com.lorbefen.mall.adapter.settlement.pojo.SItemDTO;
import com.lorbefen.mall.adapter.settlement.pojo.SPayTypeDTO;
import com.lorbefen.mall.adapter.settlement.pojo.SPointDTO;
import com.lorbefen.mall.adapter.settlement.pojo.SRemarkDTO;
import com.lorbefen.mall.adapter.settlement.pojo.SSelfPickupItemDTO;
import com.lorbefen.mall.adapter.settlement.pojo.SShopTitleDTO;
import com.lorbefen.mall.adapter.settlement.pojo.SStoreDTO;
import com.lorbefen.mall.adapter.settlement.pojo.SSubtotalDTO;
import com.lorbefen.mall.utils.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SettlementAdapterHelper {

    /**
     * Each entry's list position is its view type, so reordering the entries changes the type
     * numbers, and appending an entry adds a new type at the end.
     */
    private final List<ShopStyle> styles = new ArrayList<ShopStyle>() {{
        add(new ShopStyle(SPointHolder.class, SPointDTO.class, R.layout.item_settlement_point));
        add(new ShopStyle(SBalanceHolder.class, SBalanceDTO.class, R.layout.item_settlement_balance));
        add(new ShopStyle(SChoosePayTypeHolder.class, SChoosePayTypeDTO.class, R.layout.item_settlement_choose_pay_type));
        add(new ShopStyle(SConsigneeHolder.class, SConsigneeDTO.class, R.layout.item_settlement_consignee));
        add(new ShopStyle(SCouponHolder.class, SCouponDTO.class, R.layout.item_settlement_coupon));
        add(new ShopStyle(SDeliveryTypeHolder.class, SDeliveryTypeDTO.class, R.layout.item_settlement_delivery_type));
        add(new ShopStyle(SDeliveryTaxFeeHolder.class, SDeliveryFeeDTO.class, R.layout.item_settlement_delivery_fee));
        add(new ShopStyle(SDiscountDetailItemHolder.class, SDiscountItemDTO.class, R.layout.item_settlement_discount_detail_item));
        add(new ShopStyle(SDividerHolder.class, SDividerDTO.class, R.layout.item_settlement_divider));
        add(new ShopStyle(SItemHolder.class, SItemDTO.class, R.layout.item_settlement_product));
        add(new ShopStyle(SPayTypeHolder.class, SPayTypeDTO.class, R.layout.item_settlement_pay_type));
        add(new ShopStyle(SRemarkHolder.class, SRemarkDTO.class, R.layout.item_settlement_remark));
        add(new ShopStyle(SSelfPickupItemHolder.class, SSelfPickupItemDTO.class, R.layout.item_settlement_self_pick_item));
        add(new ShopStyle(SShopTitleHolder.class, SShopTitleDTO.class, R.layout.item_settlement_shop_info));
        add(new ShopStyle(SStoreHolder.class, SStoreDTO.class, R.layout.item_settlement_shop_store));
        add(new ShopStyle(SSubtotalHolder.class, SSubtotalDTO.class, R.layout.item_settlement_shop_subtotal));
    }};

    /**
     * Keyed by the exact row class, so a subclass of a listed row class is not found.
     */
    private final Map<Class<?>, Integer> styleIndexByClass = new HashMap<>();

    class ShopStyle {
        Class<? extends SettlementHolder> holderClass;
        Class<?> itemClass;
        int layoutRes;

        public ShopStyle(Class<? extends SettlementHolder> holderClass, Class<?> itemClass, int layoutRes) {
            this.holderClass = holderClass;
            this.itemClass = itemClass;
            this.layoutRes = layoutRes;
        }
    }

    public SettlementAdapterHelper() {
        indexStyles();
    }

    private void indexStyles() {
        for (int i = 0; i < styles.size(); i++) {
            ShopStyle style = styles.get(i);
            // If two styles shared an item class, the later index would overwrite the earlier one.
            styleIndexByClass.put(style.itemClass, i);
        }
    }

    public int getStyleCount() {
        return styles.size();
    }

    public int getViewTypeOf(Object item) {
        // -1 marks a row class with no style. The error is logged with the class name.
        int type = -1;
        Class<?> clazz = item.getClass();
        if (styleIndexByClass.containsKey(clazz)) {
            type = styleIndexByClass.get(clazz);
        } else {
            L.error(getClass(), "寻找ItemViewType错误------->" + clazz.getCanonicalName());
        }
        return type;
    }

    public int getLayoutRes(int viewType) {
        // viewType must be in the range 0 to getStyleCount()-1, or List.get throws
        // IndexOutOfBoundsException.
        return styles.get(viewType).layoutRes;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public SettlementHolder createHolder(int viewType, Context context, View view) {
        SettlementHolder holder = null;
        try {
            // Each holder class needs an accessible no-argument constructor. On a reflection
            // failure the stack trace is printed and null is returned.
            holder = styles.get(viewType).holderClass.newInstance();
            holder.init(context, view);
        } catch (InstantiationException|IllegalAccessException e) {
            e.printStackTrace();
        }
        return holder;
    }

}
