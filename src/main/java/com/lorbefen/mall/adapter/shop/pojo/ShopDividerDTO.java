package com.lorbefen.mall.adapter.shop.pojo;

/**
 * Spacer row of the shop home page: its height in dp and its colour.
 */
public class ShopDividerDTO {
    private int height;
    private int color;

    public ShopDividerDTO(int height, int color) {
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
