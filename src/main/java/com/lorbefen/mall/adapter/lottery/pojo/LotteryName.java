/*
 * Mutable holder for a single name string, used as an item model.
 */
package com.lorbefen.mall.adapter.lottery.pojo;

public class LotteryName {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
