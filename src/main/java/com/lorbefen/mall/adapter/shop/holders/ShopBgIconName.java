/*
 * Binds a shop header row from a ShopBgIconDTO: a background image, the shop's image and its name.
 * Each image is loaded from its URL, or set to the default loading image when the URL is empty.
 */
package com.lorbefen.mall.adapter.shop.holders;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilelia.lib.foundation.network.MKImage;
import com.lorrevo.mobile.R;
import com.lorbefen.mall.adapter.shop.ShopHomeHolder;
import com.lorbefen.mall.adapter.shop.pojo.ShopBgIconDTO;
import com.lorbefen.mall.annotation.ViewInject;

public class ShopBgIconName extends ShopHomeHolder {

    @ViewInject(R.id.shopBgImg)
    private ImageView bgImage;
    @ViewInject(R.id.shopImg)
    private ImageView shopImage;
    @ViewInject(R.id.shopName)
    private TextView shopNameText;

    @Override
    protected void bindData(Object data) {
        bindBgIconName((ShopBgIconDTO) data);
    }

    protected void bindBgIconName(ShopBgIconDTO iconDTO) {
        // The background image is loaded from the DTO's icon URL at size 560, and the shop image
        // below from the DTO's background URL at size 250.
        String bgUrl = iconDTO.getIconUrl();
        if(!TextUtils.isEmpty(bgUrl)) {
            MKImage.getInstance().getImage(bgUrl, MKImage.ImageSize.SIZE_560, bgImage);
        } else {
            bgImage.setImageResource(R.drawable.loading_default_img);
        }
        String shopUrl = iconDTO.getBackgroundUrl();
        if(!TextUtils.isEmpty(shopUrl)) {
            MKImage.getInstance().getImage(shopUrl, MKImage.ImageSize.SIZE_250, shopImage);
        } else {
            shopImage.setImageResource(R.drawable.loading_default_img);
        }
        shopNameText.setText(iconDTO.getName());
    }
}
