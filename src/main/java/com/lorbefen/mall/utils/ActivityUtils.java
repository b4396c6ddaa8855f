/*
 * Starts the checkout and payment-result screens by packing arguments into Intents. openCheckout
 * reads the stored business info to choose between the multi-mall settlement screen, which gets
 * every group of cart items, and the single-mall cart order screen, which gets only the first
 * group.
 */
package com.lorbefen.mall.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.brilelia.lib.business.session.BizInfo;
import com.brilelia.lib.business.trade.cart.MKCartItem;
import com.brilelia.lib.foundation.storage.MKStorage;
import com.lorbefen.mall.activity.CartOrderActivity2;
import com.lorbefen.mall.activity.PaySuccessActivity;
import com.lorbefen.mall.activity.SettlementActivity;
import com.lorbefen.mall.listeners.PayInfo;

import java.util.ArrayList;

/**
 * @description 用于封装公共的跳转/启动Activity的逻辑(仅仅只是启动目标Activity,并传递参数)
 */
public class ActivityUtils {

    /**
     * 跳转到结算页面
     * 多商城 SettlementActivity
     * 非多商城 CartOrderActivity2
     */
    public static void openCheckout(Activity activity, ArrayList<ArrayList<MKCartItem>> items, long sellerId, int source) {
        // A missing BizInfo counts as not multi-mall.
        BizInfo bizInfo = MKStorage.getBizInfo();
        boolean isMulti = bizInfo != null && bizInfo.isMultiMall();
        if (isMulti) {
            openSettlement(activity, items, sellerId, source);
        } else {
            // Only the first group is passed; other groups are dropped, and an empty outer list
            // throws IndexOutOfBoundsException.
            openCartOrder(activity, items.get(0), sellerId, source);
        }
    }


    /**
     *  启动结算页面
     * @param activity 启动基础Activity
     * @param cartItems 需要结算的购物车项
     * @param mallId 商城ID
     * @param sourceType 结算类型
     */
    public static void openSettlement(Activity activity, ArrayList<ArrayList<MKCartItem>> cartItems, long mallId, int sourceType) {
        SettlementActivity.start(activity, cartItems, mallId, sourceType);
    }

    public static void openCartOrder(Activity activity, ArrayList<MKCartItem> items, long mallId, int cartSourceType) {
        // Same as startCartOrder with isLottery false.
        startCartOrder(activity, items, mallId, cartSourceType, false);
    }

    /**
     * @param items          要结算的商品
     * @param cartSourceType 购物车的来源
     */
    public static void startCartOrder(Activity activity, ArrayList<MKCartItem> items, long mallId, int cartSourceType, boolean isLottery) {
        // Extra keys must match the ones CartOrderActivity2 reads. The ArrayList goes in as a
        // Serializable extra, so every MKCartItem in it must serialize.
        Intent intent = new Intent(activity, CartOrderActivity2.class);
        intent.putExtra("cart_items", items);
        intent.putExtra("SELLER_ID", mallId);
        intent.putExtra("is_lottery", isLottery);
        intent.putExtra("source_type", cartSourceType);
        activity.startActivity(intent);
    }

    /**
     * 打开PaySuccess界面
     */
    public static void openPaySuccess(Context context, PayInfo payInfo) {
        Intent intent = new Intent(context, PaySuccessActivity.class);
        // Goes in under the key "payInfo", which PaySuccessActivity must read by the same name.
        intent.putExtra("payInfo", payInfo);
        context.startActivity(intent);
    }
}
