package com.lorrevo.mobile.data.event;

/**
 * A change to the consignee addresses: type 1 reload the list, 2 delete, 3 make default the
 * address at index.
 */
public class GoodsReceiptAddressEvent {

    private int type;
    private int index;

    public GoodsReceiptAddressEvent(int type) {
        this.type = type;
    }

    public GoodsReceiptAddressEvent(int type, int index) {
        this.type = type;
        this.index = index;
    }

    public int getType() {
        return type;
    }

    public int getIndex() {
        return index;
    }
}
