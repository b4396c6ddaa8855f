/*
 * Holds the fields needed to buy a gift item and carries them in two forms: as a JSON string for a
 * request, and as a Parcelable passed between Android components. The JSON form holds eight of the
 * fields, each turned into a string. The parcel holds all eleven fields.
 */
package com.lorrevo.mobile.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购买礼品的参数
 */

public class BuyGiftParam implements Parcelable {

    /**
     * SKU ID
     */
    private long sku_id;

    /**
     * 商品ID
     */
    private long item_id;

    /**
     * 基数
     */
    private int radix;

    /**
     * 商品类型
     */
    private int item_type;

    /**
     * 交易类型
     */
    private int trade_type;

    /**
     * 促销价格
     */
    private long promotion_price;

    /**
     * 商品个数
     */
    private int number;

    /**
     * 卖家ID
     */
    private int seller_id;

    /**
     * 商品UID
     */
    private String item_uid;

    /**
     * sku代码
     */
    private String stock_code;

    /**
     * vip价格
     */
    private long vip_price;

    public long getSku_id() {
        return sku_id;
    }

    public void setSku_id(long sku_id) {
        this.sku_id = sku_id;
    }

    public long getItem_id() {
        return item_id;
    }

    public void setItem_id(long item_id) {
        this.item_id = item_id;
    }

    public int getRadix() {
        return radix;
    }

    public void setRadix(int radix) {
        this.radix = radix;
    }

    public int getItem_type() {
        return item_type;
    }

    public void setItem_type(int item_type) {
        this.item_type = item_type;
    }

    public int getTrade_type() {
        return trade_type;
    }

    public void setTrade_type(int trade_type) {
        this.trade_type = trade_type;
    }

    public long getPromotion_price() {
        return promotion_price;
    }

    public void setPromotion_price(long promotion_price) {
        this.promotion_price = promotion_price;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getSeller_id() {
        return seller_id;
    }

    public void setSeller_id(int seller_id) {
        this.seller_id = seller_id;
    }

    public String getItem_uid() {
        return item_uid;
    }

    public void setItem_uid(String item_uid) {
        this.item_uid = item_uid;
    }

    public long getVip_price() {
        return vip_price;
    }

    public void setVip_price(long vip_price) {
        this.vip_price = vip_price;
    }

    public String getStock_code() {
        return stock_code;
    }

    public void setStock_code(String stock_code) {
        this.stock_code = stock_code;
    }

    /**
     * Every value is written as a string, so a number of 3 appears as "3". item_uid, stock_code
     * and vip_price are left out. A JSONException is only logged, and the fields put before it are
     * still returned.
     */
    public String getJsonString() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("sku_id",String.valueOf(sku_id));
            obj.put("item_id",String.valueOf(item_id));
            obj.put("radix", String.valueOf(radix));
            obj.put("item_type",String.valueOf(item_type));
            obj.put("trade_type",String.valueOf(trade_type));
            obj.put("promotion_price",String.valueOf(promotion_price));
            obj.put("number",String.valueOf(number));
            obj.put("seller_id",String.valueOf(seller_id));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is the parcel layout: sku_id, item_id, radix, item_type, trade_type,
     * promotion_price, number, seller_id, item_uid, vip_price, stock_code. A field added or moved
     * here must change the same way in the Parcel constructor, or values land in the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.sku_id);
        dest.writeLong(this.item_id);
        dest.writeInt(this.radix);
        dest.writeInt(this.item_type);
        dest.writeInt(this.trade_type);
        dest.writeLong(this.promotion_price);
        dest.writeInt(this.number);
        dest.writeInt(this.seller_id);
        dest.writeString(this.item_uid);
        dest.writeLong(this.vip_price);
        dest.writeString(this.stock_code);
    }

    /**
     * Builds an empty parameter object to be filled through the setters.
     */
    public BuyGiftParam() {
    }

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them, with a long read for
     * each long written and an int for each int. One mismatch shifts every read after it.
     */
    protected BuyGiftParam(Parcel in) {
        this.sku_id = in.readLong();
        this.item_id = in.readLong();
        this.radix = in.readInt();
        this.item_type = in.readInt();
        this.trade_type = in.readInt();
        this.promotion_price = in.readLong();
        this.number = in.readInt();
        this.seller_id = in.readInt();
        this.item_uid = in.readString();
        this.vip_price = in.readLong();
        this.stock_code = in.readString();
    }

    /**
     * The Android framework uses this to rebuild instances from a parcel and to create typed
     * arrays of them.
     */
    public static final Creator<BuyGiftParam> CREATOR = new Creator<BuyGiftParam>() {
        @Override
        public BuyGiftParam createFromParcel(Parcel source) {
            return new BuyGiftParam(source);
        }

        @Override
        public BuyGiftParam[] newArray(int size) {
            return new BuyGiftParam[size];
        }
    };
}
