/*
 * Holds the banner list that ShopLoopViewpager reads. The field is package-visible, and the same
 * list reference is stored and returned unchanged.
 */
package com.lorbefen.mall.adapter.shop.pojo;

import com.brilelia.lib.multiple.shop.detail.MKShopBanner;

import java.util.List;

public class ShopLoopImgDTO {
    List<MKShopBanner> banners;

    public ShopLoopImgDTO(List<MKShopBanner> banners) {
        this.banners = banners;
    }

    public List<MKShopBanner> getBanners() {
        return this.banners;
    }

    public void setBanners(List<MKShopBanner> banners) {
        this.banners = banners;
    }
}
