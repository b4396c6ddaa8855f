package com.lorbefen.mall.adapter.shop.pojo;

/**
 * "Shop manager recommends" title row of the shop home page: its height in dp and its colour.
 */
public class ShopManagerRecommendDTO {
    private int height;
    private int color;

    public ShopManagerRecommendDTO(int height, int color) {
        this.height = height;
        this.color = color;
    }

    /** Height in dp. */
    public int getHeight() {
        return height;
    }

    public int getColor() {
        return color;
    }
}
