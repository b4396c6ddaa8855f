/*
 * Shows two goods side by side from a ShopItem2DTO, each half with an image, name, current price,
 * original price and a discount label. Tapping a half opens DetailActivity with that item's uid,
 * read from data at click time. The discount is current price over market price times ten, raised
 * to at least 0.1, and the label and original price are hidden when the current price is not below
 * the market price. When the second item is null its half is made invisible, while the first half
 * has no such branch.
 */
package com.lorbefen.mall.adapter.shop.holders;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilelia.lib.business.item.get.MKItem;
import com.brilelia.lib.foundation.network.MKImage;
import com.lorrevo.mobile.R;
import com.lorbefen.mall.activity.DetailActivity;
import com.lorbefen.mall.adapter.shop.ShopHomeHolder;
import com.lorbefen.mall.adapter.shop.pojo.ShopItem2DTO;
import com.lorbefen.mall.annotation.ViewInject;
import com.lorbefen.mall.utils.NumberUtil;

public class ShopItem2 extends ShopHomeHolder {

    @ViewInject(R.id.goods1)
    LinearLayout layout1;
    @ViewInject(R.id.goods2)
    LinearLayout layout2;

    @ViewInject(R.id.image1)
    ImageView image1;
    @ViewInject(R.id.image2)
    ImageView image2;

    @ViewInject(R.id.title1)
    TextView title1;
    @ViewInject(R.id.title2)
    TextView title2;

    @ViewInject(R.id.current_price1)
    TextView currentPrice1;
    @ViewInject(R.id.current_price2)
    TextView currentPrice2;
    @ViewInject(R.id.origin_price1)
    TextView originPrice1;
    @ViewInject(R.id.origin_price2)
    TextView originPrice2;
    @ViewInject(R.id.discount1)
    TextView discount1;
    @ViewInject(R.id.discount2)
    TextView discount2;

    @Override
    public void bindData(Object data) {
        bindItems((ShopItem2DTO) data);
    }

    @Override
    protected void onInit() {
        layout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads data when clicked, so the click follows the latest bound DTO; with no
                // first item nothing happens.
                if(data != null && ((ShopItem2DTO)data).getItem1() != null && ((ShopItem2DTO)data).getItem1() != null) {
                    DetailActivity.start((Activity) context, ((ShopItem2DTO) data).getItem1().getItem_uid());
                }
            }
        });
        layout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same as the first half: with no data or no second item the click is ignored.
                if(data != null && ((ShopItem2DTO)data).getItem2() != null && ((ShopItem2DTO)data).getItem2() != null) {
                    DetailActivity.start((Activity) context, ((ShopItem2DTO) data).getItem2().getItem_uid());
                }
            }
        });
    }

    public void bindItems(ShopItem2DTO dto) {
        // Both images start as the loading image; image2 keeps it when there is no second item.
        image1.setImageResource(R.drawable.loading_default_img);
        image2.setImageResource(R.drawable.loading_default_img);
        MKItem item1 = dto.getItem1();
        if(item1 != null) {
            MKImage.getInstance().getImage(item1.getIcon_url(), null, image1);
            title1.setText(item1.getItem_name());

            currentPrice1.setText(NumberUtil.centsToYuan(item1.getWireless_price()));
            originPrice1.setText("￥" + NumberUtil.centsToYuan(item1.getMarket_price()));

            try {
                // Example: current 4500 and market 6000 give ratio 0.75 and discount 7.5; current
                // 5 and market 10000 give 0.005, raised to 0.1.
                if (item1.getWireless_price() > 0 && item1.getMarket_price() > 0) {
                    double ratio = (double) item1.getWireless_price() / item1.getMarket_price();
                    // A ratio of 1 or more leaves the label untouched here; the check below then
                    // hides it.
                    if (ratio > 0 && ratio < 1) {
                        double discount = ratio * 10;
                        if (discount < 0.1) {
                            discount = 0.1;
                        }
                        discount1.setText(NumberUtil.truncateDecimal(discount) + "折");
                        discount1.setVisibility(View.VISIBLE);
                    }
                } else {
                    discount1.setVisibility(View.INVISIBLE);
                }
                // This runs after the ratio branch and sets the final visibility: e.g. 6000
                // against 6000 hides both the original price and the discount.
                if (item1.getWireless_price() >= item1.getMarket_price()) {
                    originPrice1.setVisibility(View.INVISIBLE);
                    discount1.setVisibility(View.INVISIBLE);
                } else {
                    originPrice1.setVisibility(View.VISIBLE);
                    // Below market price, the label shows only for a positive current price.
                    discount1.setVisibility(item1.getWireless_price() > 0 ? View.VISIBLE : View.INVISIBLE);
                }
            } catch (Exception e) {
                discount1.setVisibility(View.INVISIBLE);
            }
        }


        MKItem item2 = dto.getItem2();
        if(item2 != null) {
            // Made visible again so a row earlier bound without a second item shows this half once
            // one is given.
            layout2.setVisibility(View.VISIBLE);
            MKImage.getInstance().getImage(item2.getIcon_url(), null, image2);
            title2.setText(item2.getItem_name());

            currentPrice2.setText(NumberUtil.centsToYuan(item2.getWireless_price()));
            originPrice2.setText("￥" + NumberUtil.centsToYuan(item2.getMarket_price()));

            try {
                // Same discount rule as the first item, e.g. current 900 and market 1000 give
                // ratio 0.9 and discount 9.
                if (item2.getWireless_price() > 0 && item2.getMarket_price() > 0) {
                    double ratio = (double) item2.getWireless_price() / item2.getMarket_price();
                    if (ratio > 0 && ratio < 1) {
                        double discount = ratio * 10;
                        if (discount < 0.1) {
                            discount = 0.1;
                        }
                        discount2.setText(NumberUtil.truncateDecimal(discount) + "折");
                        discount2.setVisibility(View.VISIBLE);
                    }
                } else {
                    discount2.setVisibility(View.INVISIBLE);
                }
                // As for the first item, a current price at or above market hides both the
                // original price and the discount label.
                if (item2.getWireless_price() >= item2.getMarket_price()) {
                    originPrice2.setVisibility(View.INVISIBLE);
                    discount2.setVisibility(View.INVISIBLE);
                } else {
                    originPrice2.setVisibility(View.VISIBLE);
                    discount2.setVisibility(item2.getWireless_price() > 0 ? View.VISIBLE : View.INVISIBLE);
                }
            } catch (Exception e) {
                discount2.setVisibility(View.INVISIBLE);
            }
        } else {
            // INVISIBLE rather than GONE keeps the space of the second half, so the first item's
            // position does not shift.
            layout2.setVisibility(View.INVISIBLE);
        }
    }
}
