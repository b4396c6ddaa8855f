/*
 * Serializable bean holding the state of one auction tied to a SKU: identifiers, an integer type
 * and lifecycle code, a set of long price fields, long time fields and an int is_buyer flag. The
 * class only stores values and computes nothing from them, so any relation between price and
 * starting_price, or between start_time and end_time, is kept by whoever fills it.
 * MKAuctionStatusResponse.Data carries one instance next to its time values.
 */
package com.brilelia.lib.business.item.get;

import java.io.Serializable;

public class MKAuction implements Serializable {

    private String auction_uid;
    private String sku_uid;
    /**
     * auction_type and lifecycle are raw ints with no constants or checks here, so their meaning
     * lives with the code that reads them.
     */
    private int auction_type;
    private int lifecycle;
    /**
     * The price fields are longs with no unit stated in this class. Each defaults to 0 when unset,
     * and a reader cannot tell that apart from an explicit zero.
     */
    private long price;
    private long starting_price;
    private long price_unit;
    private long end_price;
    private long deposit_price;
    /**
     * time_unit, start_time, end_time and next_cut_time are plain longs, and nothing here checks
     * that start_time comes before end_time.
     */
    private long time_unit;
    private long start_time;
    private long end_time;
    private long my_price;
    private long next_cut_time;
    /**
     * is_buyer is an int rather than a boolean, so any value can be stored, not only 0 or 1.
     */
    private int is_buyer;

    public String getAuction_uid() {
        return auction_uid;
    }

    public void setAuction_uid(String auction_uid) {
        this.auction_uid = auction_uid;
    }

    public String getSku_uid() {
        return sku_uid;
    }

    public void setSku_uid(String sku_uid) {
        this.sku_uid = sku_uid;
    }

    public int getAuction_type() {
        return auction_type;
    }

    public void setAuction_type(int auction_type) {
        this.auction_type = auction_type;
    }

    public int getLifecycle() {
        return lifecycle;
    }

    public void setLifecycle(int lifecycle) {
        this.lifecycle = lifecycle;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public long getStarting_price() {
        return starting_price;
    }

    public void setStarting_price(long starting_price) {
        this.starting_price = starting_price;
    }

    public long getPrice_unit() {
        return price_unit;
    }

    public void setPrice_unit(long price_unit) {
        this.price_unit = price_unit;
    }

    public long getEnd_price() {
        return end_price;
    }

    public void setEnd_price(long end_price) {
        this.end_price = end_price;
    }

    public long getDeposit_price() {
        return deposit_price;
    }

    public void setDeposit_price(long deposit_price) {
        this.deposit_price = deposit_price;
    }

    public long getTime_unit() {
        return time_unit;
    }

    public void setTime_unit(long time_unit) {
        this.time_unit = time_unit;
    }

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public long getMy_price() {
        return my_price;
    }

    public void setMy_price(long my_price) {
        this.my_price = my_price;
    }

    public long getNext_cut_time() {
        return next_cut_time;
    }

    public void setNext_cut_time(long next_cut_time) {
        this.next_cut_time = next_cut_time;
    }

    public int getIs_buyer() {
        return is_buyer;
    }

    public void setIs_buyer(int is_buyer) {
        this.is_buyer = is_buyer;
    }
}
