/*
 * Holds the details of one product: titles, selling point, cover image, an info URL, a minimum
 * price, brand, type, user-favor tags, two store promotion objects and a promotion status int.
 * Gson's SerializedName marks one field, so the JSON key and the field name differ only there; the
 * rest are plain getters and setters with no checks.
 */
package com.lorrevo.mobile.data.bean.scannerproduct;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ScannerProductBean implements Serializable {
    private String info_url;

    /**
     * Primitive long, so it stays 0 unless set.
     */
    private long min_price;

    private StorePromation store_promotion;

    private ScannerProductBrand item_brand;

    private int type;

    /**
     * Null until set, so callers need a null check before iterating.
     */
    private List<ScannerProductUserPraiseTag> user_favor;
    private int store_promotion_status; //店铺促销状态

    private String item_uid;    //商品的uid
    private String sale_point; //商品的销售卖点
    private String item_id;        //商品的item_id
    private String image_url;   //商品的封面
    private String item_brief;  //商品的副标
    private String item_long_name;      //商品的主标

    /**
     * Read from the key nearby_store_promotion rather than a key matching the field name; it is
     * public and has no accessor, unlike store_promotion, which shares its type.
     */
    @SerializedName(value = "nearby_store_promotion")
    public StorePromation nearestPromotion;

    public void setInfo_url(String info_url){
        this.info_url = info_url;
    }

    public String getInfo_url(){
        return this.info_url;
    }
    public void setMin_price(long min_price){
        this.min_price = min_price;
    }

    public long getMin_price(){
        return this.min_price;
    }
    public void setStore_promotion(StorePromation store_promotion){
        this.store_promotion = store_promotion;
    }

    public StorePromation getStore_promotion(){
        return this.store_promotion;
    }
    public void setItem_brand(ScannerProductBrand item_brand){
        this.item_brand = item_brand;
    }

    public ScannerProductBrand getItem_brand(){
        return this.item_brand;
    }
    public void setType(int type){
        this.type = type;
    }

    public int getType(){
        return this.type;
    }
    public void setUser_favor(List<ScannerProductUserPraiseTag> user_favor){
        this.user_favor = user_favor;
    }

    public List<ScannerProductUserPraiseTag> getUser_favor(){
        return this.user_favor;
    }

    /**
     * Setters and getters for these six string fields are grouped apart from the others; each one
     * only stores or returns its field.
     */
    public void setItem_uid(String item_uid) {
        this.item_uid = item_uid;
    }

    public void setSale_point(String sale_point) {
        this.sale_point = sale_point;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setItem_brief(String item_brief) {
        this.item_brief = item_brief;
    }

    public void setItem_long_name(String item_long_name) {
        this.item_long_name = item_long_name;
    }

    public String getItem_uid() {
        return item_uid;
    }

    public String getSale_point() {
        return sale_point;
    }

    public String getItem_id() {
        return item_id;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getItem_brief() {
        return item_brief;
    }

    public String getItem_long_name() {
        return item_long_name;
    }

    /**
     * Kept as an int beside store_promotion; nothing here ties this status to whether that object
     * is null.
     */
    public void setStore_promotion_status(int store_promotion_status) {
        this.store_promotion_status = store_promotion_status;
    }

    public int getStore_promotion_status() {
        return store_promotion_status;
    }
}
