package com.lorbefen.mall.adapter.lottery.pojo;

/**
 * Spacer row of the lottery detail list: its height in dp and its colour.
 */
public class LotteryDivider {
    private int height;
    private int color;

    public LotteryDivider(int height, int color) {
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
