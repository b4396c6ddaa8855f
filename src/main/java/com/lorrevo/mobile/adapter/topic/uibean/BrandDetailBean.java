/*
 * Holds a brand's header data as plain strings, plus one goods list. Setters and getters only
 * store and return values, and the goods are changed through the list that getGoods hands out.
 */
package com.lorrevo.mobile.adapter.topic.uibean;

import java.util.ArrayList;
import java.util.List;

/**
 * What the brand detail page shows: the brand and the goods loaded so far.
 */
public class BrandDetailBean {

    private String brandId;
    private String brandName;
    private String brandDesc;
    private String brandColor;
    private String brandIcon;
    private String brandImage;
    private String brandUrl;
    /**
     * Created once and final, so getGoods never returns null. It returns this same list, so
     * callers add or clear goods through it, and every holder of the bean sees the change.
     */
    private final List<TopicGoods> goods = new ArrayList<>();

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getBrandDesc() {
        return brandDesc;
    }

    public void setBrandDesc(String brandDesc) {
        this.brandDesc = brandDesc;
    }

    public String getBrandColor() {
        return brandColor;
    }

    public void setBrandColor(String brandColor) {
        this.brandColor = brandColor;
    }

    public String getBrandIcon() {
        return brandIcon;
    }

    public void setBrandIcon(String brandIcon) {
        this.brandIcon = brandIcon;
    }

    public String getBrandImage() {
        return brandImage;
    }

    public void setBrandImage(String brandImage) {
        this.brandImage = brandImage;
    }

    public String getBrandUrl() {
        return brandUrl;
    }

    public void setBrandUrl(String brandUrl) {
        this.brandUrl = brandUrl;
    }

    public List<TopicGoods> getGoods() {
        return goods;
    }
}
