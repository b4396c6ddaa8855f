/*
 * Plain holder with the same four lists as CartShopWrap (single items plus manjian, huangou and
 * sale-set blocks), but with no source cart and no building logic. All lists start empty, and the
 * setters replace them wholesale.
 */
package com.lorbefen.mall.model.cart;

import java.util.ArrayList;
import java.util.List;

public class SingleShopCart {
    private List<CartItemWrap> items = new ArrayList<CartItemWrap>();
    private List<ManjianBlock> manjianBlocks = new ArrayList<ManjianBlock>();
    private List<HuangouBlock> huangouBlocks = new ArrayList<HuangouBlock>();
    private List<SaleSetBlock> saleSetBlocks = new ArrayList<SaleSetBlock>();

    public List<CartItemWrap> getItems() {
        return items;
    }

    public void setItems(List<CartItemWrap> items) {
        this.items = items;
    }

    public List<ManjianBlock> getManjianBlocks() {
        return manjianBlocks;
    }

    public void setManjianBlocks(List<ManjianBlock> manjianBlocks) {
        this.manjianBlocks = manjianBlocks;
    }

    public List<HuangouBlock> getHuangouBlocks() {
        return huangouBlocks;
    }

    public void setHuangouBlocks(List<HuangouBlock> huangouBlocks) {
        this.huangouBlocks = huangouBlocks;
    }

    public List<SaleSetBlock> getSaleSetBlocks() {
        return saleSetBlocks;
    }

    public void setSaleSetBlocks(List<SaleSetBlock> saleSetBlocks) {
        this.saleSetBlocks = saleSetBlocks;
    }
}
