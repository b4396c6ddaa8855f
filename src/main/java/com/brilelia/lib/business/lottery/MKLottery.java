/*
 * Holds one lottery issue as a serializable bean with snake_case fields, plain getters and
 * setters, and two derived helpers. getImageUrlStrs turns the stored image objects into a list of
 * URL strings. The static getLifecycleDesc maps the LIFECYCLE_ codes held in lifecycle to display
 * labels. No method checks fields against each other, so values such as current_count and
 * total_count stay exactly as set.
 */
package com.brilelia.lib.business.lottery;

import com.brilelia.lib.business.item.get.MKItemImage;
import com.brilelia.lib.business.item.get.MKItemSkuProperty;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class MKLottery implements Serializable
{
    /**
     * Codes kept in lifecycle and labelled by getLifecycleDesc; LIFECYCLE_ALL gets no label of its
     * own there and falls through to the default string.
     */
    public static final int LIFECYCLE_ALL = 0;
    public static final int LIFECYCLE_UNBEGINNING = 1;
    public static final int LIFECYCLE_BEGINNING = 2;
    public static final int LIFECYCLE_WAITING_OPEN = 3;
    public static final int LIFECYCLE_OPEN = 4;
    public static final int LIFECYCLE_DISABLE = 5;

    public static final int STATUS_FAIL = 0;
    public static final int STATUS_SUCCESS = 1;

    /**
     * Retained only in source, so this marker is absent from class files and has no runtime
     * effect; it tags the setLifecycle parameter but, as declared here, enforces no range by
     * itself.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface LifeCycleDef {}

    private String issue_number;
    private String start_time;
    private String end_time;
    private String code;
    private int user_attend_count;
    private int least_sale_number;
    /**
     * Prices are whole-number longs; this class does no unit conversion or formatting on them.
     */
    private long price;
    private long market_price;
    private String item_name;
    private String item_url;
    private int current_count;
    private int total_count;
    /**
     * Meant to hold one of the LIFECYCLE_ codes, though setLifecycle accepts any int without
     * checking.
     */
    private int lifecycle;
    private String crowd_funding_uid;
    private String item_uid;
    private String sku_uid;
    private List<MKItemSkuProperty> sku_property_list;
    /**
     * Raw image objects; getImageUrlStrs derives URL strings from them, and getImageUrls returns
     * this same list instance, so changes made through it show up here.
     */
    private List<MKItemImage> imageUrls;
    private List<MKLotteryUserRecord> user_record_list;

    private String origin_item_uid;
    private String origin_sku_uid;
    /**
     * winning_time is a long while start_time and end_time are strings; nothing here converts
     * between the two forms.
     */
    private long winning_time;

    public List<MKItemImage> getImageUrls() {
        return imageUrls;
    }

    /**
     * Builds a new list on each call, so callers may change it freely; a null imageUrls gives an
     * empty list.
     */
    public ArrayList<String> getImageUrlStrs(){
        ArrayList<String> urls = new ArrayList<>();
        if(imageUrls != null){
            // prefer images of type 1; fall back to all images if there are none
            for(MKItemImage image : imageUrls){
                // First pass keeps only images whose image_type is 1, in list order; for example
                // types [2, 1, 1] yield the URLs of the second and third images.
                if (image.getImage_type() == 1){
                    urls.add(image.getImage_url());
                }
            }

            // The fallback runs only when the first pass found nothing, so types [2, 3] yield both
            // URLs; an empty imageUrls list ends with nothing added either way.
            if(urls.size() == 0){
                for(MKItemImage image : imageUrls){
                    urls.add(image.getImage_url());
                }
            }
        }

        return urls;
    }

    public String getOrigin_item_uid() {
        return origin_item_uid;
    }

    public void setOrigin_item_uid(String origin_item_uid) {
        this.origin_item_uid = origin_item_uid;
    }

    public long getWinning_time() {
        return winning_time;
    }

    public void setWinning_time(long winning_time) {
        this.winning_time = winning_time;
    }

    public String getOrigin_sku_uid() {
        return origin_sku_uid;
    }

    public void setOrigin_sku_uid(String origin_sku_uid) {
        this.origin_sku_uid = origin_sku_uid;
    }

    public void setImageUrls(List<MKItemImage> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public List<MKLotteryUserRecord> getUser_record_list() {
        return user_record_list;
    }

    public void setUser_record_list(List<MKLotteryUserRecord> user_record_list) {
        this.user_record_list = user_record_list;
    }

    public List<MKItemSkuProperty> getSku_property_list() {
        return sku_property_list;
    }

    public void setSku_property_list(List<MKItemSkuProperty> sku_property_list) {
        this.sku_property_list = sku_property_list;
    }

    public String getIssue_number() {
        return issue_number;
    }

    public void setIssue_number(String issue_number) {
        this.issue_number = issue_number;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getUser_attend_count() {
        return user_attend_count;
    }

    public void setUser_attend_count(int user_attend_count) {
        this.user_attend_count = user_attend_count;
    }

    public int getLeast_sale_number() {
        return least_sale_number;
    }

    public void setLeast_sale_number(int least_sale_number) {
        this.least_sale_number = least_sale_number;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public long getMarket_price() {
        return market_price;
    }

    public void setMarket_price(long market_price) {
        this.market_price = market_price;
    }

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public String getItem_url() {
        return item_url;
    }

    public void setItem_url(String item_url) {
        this.item_url = item_url;
    }

    public int getCurrent_count() {
        return current_count;
    }

    public void setCurrent_count(int current_count) {
        this.current_count = current_count;
    }

    public int getTotal_count() {
        return total_count;
    }

    public void setTotal_count(int total_count) {
        this.total_count = total_count;
    }

    public int getLifecycle() {
        return lifecycle;
    }

    public void setLifecycle(@LifeCycleDef int lifecycle) {
        this.lifecycle = lifecycle;
    }

    public String getCrowd_funding_uid() {
        return crowd_funding_uid;
    }

    public void setCrowd_funding_uid(String crowd_funding_uid) {
        this.crowd_funding_uid = crowd_funding_uid;
    }

    public String getItem_uid() {
        return item_uid;
    }

    public void setItem_uid(String item_uid) {
        this.item_uid = item_uid;
    }

    public String getSku_uid() {
        return sku_uid;
    }

    public void setSku_uid(String sku_uid) {
        this.sku_uid = sku_uid;
    }

    /**
     * 获取生命周期描述
     * @param lifecycle 生命周期代号
     * @return 对应信息
     */
    public static String getLifecycleDesc(int lifecycle) {
        String desc;
        // Codes 1 to 5 each get a fixed label, while 0 (LIFECYCLE_ALL), negatives and anything
        // above 5 reach the default branch; for example 3 returns the LIFECYCLE_WAITING_OPEN
        // label.
        switch (lifecycle) {
            case LIFECYCLE_UNBEGINNING:
                desc = "未开始";
                break;
            case LIFECYCLE_BEGINNING:
                desc = "进行中";
                break;
            case LIFECYCLE_WAITING_OPEN:
                desc = "待开奖";
                break;
            case LIFECYCLE_OPEN:
                desc = "已开奖";
                break;
            case LIFECYCLE_DISABLE:
                desc = "已失效";
                break;
            default:
                desc = "unkown";
                break;
        }
        return desc;
    }
}
