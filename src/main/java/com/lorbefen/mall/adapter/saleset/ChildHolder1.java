/*
 * Summary row at the end of an expanded sale set. It shows the set price, the summed original
 * price struck through, the amount saved, and an add-to-cart button. Prices arrive in cents and
 * NumberUtil turns them into yuan text. The button posts the first item's sku uid on the event
 * bus. It then opens the login screen with a "sale-set-addcart" context tag, or, when the user is
 * already logged in, posts a LoginEvent with that same tag.
 */
package com.lorbefen.mall.adapter.saleset;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.brilelia.lib.business.item.get.MKItemMarketActivity;
import com.brilelia.lib.business.item.get.MKItemMarketItem;
import com.brilelia.lib.business.user.MKUserCenter;
import com.brilelia.lib.foundation.event.EventBus;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.login.LoginActivity;
import com.lorbefen.mall.adapter.BaseViewHolder;
import com.lorbefen.mall.annotation.ViewInject;
import com.lorbefen.mall.event.LoginEvent;
import com.lorbefen.mall.event.SaleSetAddCartEvent;
import com.lorbefen.mall.utils.NumberUtil;

import java.text.MessageFormat;

public class ChildHolder1 extends BaseViewHolder<MKItemMarketActivity> {

    @ViewInject(value = R.id.saleSetPrice)
    TextView priceText;
    @ViewInject(value = R.id.originPrice)
    TextView originPriceText;
    @ViewInject(value = R.id.saveMoney)
    TextView saveMoneyText;
    @ViewInject(value = R.id.addCart)
    TextView addCartButton;

    public ChildHolder1(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    protected void init() {
        addCartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The first element of item_list is taken as the set's buyable item, read from the
                // data bound at the time of the click.
                MKItemMarketItem item = data.getItem_list().get(0);
                // The sku event is posted before the login check, so it is sent whether or not the
                // user is logged in.
                EventBus.getDefault().post(new SaleSetAddCartEvent(item.getItem_sku_uid()));

                if (!MKUserCenter.isLogin()) {
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("loginContext", "sale-set-addcart");
                    context.startActivity(intent);
                } else {
                    EventBus.getDefault().post(new LoginEvent("sale-set-addcart"));
                }
            }
        });
    }

    @Override
    public void bind(MKItemMarketActivity obj) {
        super.bind(obj);
        // The set price is the unit price, in cents, of the first element of item_list.
        MKItemMarketItem buyItem = obj.getItem_list().get(0);
        long price = buyItem.getUnit_price();
        priceText.setText(Html.fromHtml(MessageFormat.format("套装价格：<font color='#ff6600'>￥{0}</font>", NumberUtil.centsToYuan(price))));

        // The original price is the sum of every target item's unit price. For example, targets at
        // 5000 and 3000 cents give 8000, and a set price of 6000 leaves 2000 cents saved.
        long origin = 0;
        for (MKItemMarketItem item : obj.getTarget_item_list()) {
            origin += item.getUnit_price();
        }
        originPriceText.setText("原价：￥" + NumberUtil.centsToYuan(origin));
        // setFlags replaces all paint flags, leaving only strike-through and anti-alias.
        originPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        saveMoneyText.setText("立省￥" + NumberUtil.centsToYuan(origin - price));
    }
}
