/*
 * Item model carrying one title string, set at construction and replaceable through the setter.
 */
package com.lorbefen.mall.adapter.lottery.pojo;

public class LotteryTitle {
    private String title;
    public LotteryTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
