/*
 * Mutable model of a labelled progress value given as current out of total.
 */
package com.lorbefen.mall.adapter.lottery.pojo;

public class LotteryProgress {
    private String label;
    private int current;
    /**
     * Nothing here checks that current stays within 0..total or that total is nonzero, so readers
     * must guard a division by total.
     */
    private int total;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
