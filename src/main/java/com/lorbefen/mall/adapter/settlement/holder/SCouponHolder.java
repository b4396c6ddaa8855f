/*
 * Binds one shop's coupon row and shows the selected coupon's amount. On a tap it starts
 * CouponActivity for a result, passing the shop's coupon list, the seller id and the items
 * converted to cart orders.
 */
package com.lorbefen.mall.adapter.settlement.holder;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brilelia.lib.business.item.get.MKItemMarketItem;
import com.brilelia.lib.business.trade.settlement.MKCartOrder;
import com.brilelia.lib.business.user.coupon.MKCoupon;
import com.lorrevo.mobile.R;
import com.lorbefen.mall.activity.CouponActivity;
import com.lorbefen.mall.activity.SettlementActivity;
import com.lorbefen.mall.adapter.settlement.SettlementHolder;
import com.lorbefen.mall.adapter.settlement.ShopData;
import com.lorbefen.mall.adapter.settlement.pojo.SCouponDTO;
import com.lorbefen.mall.annotation.ViewInject;
import com.lorbefen.mall.utils.MKModelTransfer;
import com.lorbefen.mall.utils.NumberUtil;

import java.util.ArrayList;
import java.util.List;

public class SCouponHolder extends SettlementHolder {

    @ViewInject(value = R.id.couponAmount)
    private TextView couponAmountView;

    @Override
    protected void bindData(Object data) {
        bindCoupon((SCouponDTO) data);
    }

    @Override
    protected void onInit() {
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast relies on the list being an ArrayList; ShopData creates it with new
                // ArrayList, and selectCoupon only accepts one.
                ArrayList<MKCoupon> list = (ArrayList<MKCoupon>) ((SCouponDTO) data).getShopData().getCouponList();
                // The result comes back to the hosting activity with request code
                // SettlementActivity.REQUEST_CODE_COUPON, so context must be an Activity.
                Intent intent = new Intent(context, CouponActivity.class);
                intent.putExtra("coupon_list", list);
                intent.putExtra("seller_id", ((SCouponDTO) data).getShopData().getShopInfo().getSeller_id());
                intent.putExtra("order_item_list",
                        toCartOrders(((SCouponDTO) data).getShopData().getItemList()));
                ((Activity) context).startActivityForResult(intent, SettlementActivity.REQUEST_CODE_COUPON);
            }
        });
    }

    /**
     * Converts each item in list order, hidden bundle items and gift items included.
     */
    private ArrayList<MKCartOrder> toCartOrders(List<MKItemMarketItem> list) {
        ArrayList<MKCartOrder> cartOrders = new ArrayList<>();
        for (MKItemMarketItem item : list) {
            cartOrders.add(MKModelTransfer.marketItemToCartOrder(item));
        }
        return cartOrders;
    }

    protected void bindCoupon(SCouponDTO couponDTO) {
        ShopData shopData = couponDTO.getShopData();
        MKCoupon coupon = shopData.getSelectedCoupon();
        if (coupon != null) {
            long discountAmount = coupon.getDiscount_amount();
            // A negative pay amount means the coupon is larger than what is left once bundle items
            // are taken out. The cap is the coupon plus the pay amount, so a 2000 coupon with a
            // pay amount of -500 shows at most 1500.
            if (shopData.getPayAmount() < 0 && shopData.getBundlePrice() > 0) {
                String remark = "订单内部分商品不适应该优惠券，最多可减"
                        + NumberUtil.centsToYuan(discountAmount + shopData.getPayAmount());
                couponAmountView.setText(remark);
            } else {
                couponAmountView.setText("-￥" + NumberUtil.centsToYuan(discountAmount));
            }
        } else {
            // With no selected coupon the amount text is cleared, so a reused view does not keep
            // an old value.
            couponAmountView.setText("");
        }
    }

}
