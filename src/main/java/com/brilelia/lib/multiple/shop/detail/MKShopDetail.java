/*
 * Serializable model of one shop's detail: its id, name, icon and background image addresses, an
 * int flag, and lists of banners, coupons and items. Each is held through plain getters and
 * setters that store and return references as given, and MKShopDetailResponse.Data carries one of
 * these as its shop.
 */
package com.brilelia.lib.multiple.shop.detail;

import com.brilelia.lib.business.item.get.MKItem;
import com.brilelia.lib.business.user.coupon.MKCoupon;

import java.io.Serializable;
import java.util.List;

public class MKShopDetail implements Serializable {

    /**
     * Field names keep their snake_case spelling; a plain Gson such as JSONUtil's matches JSON
     * keys to field names, so renaming a field changes which key fills it.
     */
    private String shop_id;
    private String shop_name;
    private String icon_url;
    private String bg_image;
    private int is_collected;
    /**
     * The lists stay null until set, and the setters keep the caller's list itself, so later
     * changes to that list show here.
     */
    private List<MKShopBanner> shop_banners;
    private List<MKCoupon> coupons;
    private List<MKItem> items;

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public String getBg_image() {
        return bg_image;
    }

    public void setBg_image(String bg_image) {
        this.bg_image = bg_image;
    }

    public int getIs_collected() {
        return is_collected;
    }

    public void setIs_collected(int is_collected) {
        this.is_collected = is_collected;
    }

    public List<MKShopBanner> getShop_banners() {
        return shop_banners;
    }

    public void setShop_banners(List<MKShopBanner> shop_banners) {
        this.shop_banners = shop_banners;
    }

    public List<MKCoupon> getCoupons() {
        return coupons;
    }

    public void setCoupons(List<MKCoupon> coupons) {
        this.coupons = coupons;
    }

    public List<MKItem> getItems() {
        return items;
    }

    public void setItems(List<MKItem> items) {
        this.items = items;
    }
}
