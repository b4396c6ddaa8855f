/*
 * Carries the full description of one product as delivered inside Goods: names, text and HTML
 * description, media and share links, price ranges, sale window and limits, trade type, and nested
 * lists for images, tags, labels, menus, activities, gifts and delivery options. Every accessor
 * reads or writes its field directly, with no validation or copying, so a returned list is the
 * same object that callers can change. Unset values keep Java defaults: null for objects and 0 for
 * numbers. The TRADE_TYPE constants name the codes stored in trade_type.
 */
package com.lorrevo.mobile.data.bean.goods;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description 产品信息项目实体类
 */
public class GoodsItem implements Serializable {

    /**
     * Codes expected in trade_type. setTrade_type does not check values against them, so compare
     * with these constants rather than with raw numbers.
     */
    public static final int TRADE_TYPE_COUNTRY = 1; //国内
    public static final int TRADE_TYPE_GLOBAL = 2;  //全球购
    public static final int TRADE_TYPE_FLASH = 3;   //闪购

    private String item_id; //id

    private String item_uid; //国际码

    private String item_long_name; //产品名称

    private String item_short_name; //缩写名称

    private long category_id;

    private String item_use_desc; //使用方法

    private String item_video_url; //视频网址

    /**
     * Product-level description URL, separate from the item_desc_url that each GoodsMenu in
     * item_menu_list carries.
     */
    private String item_desc_url;

    private List<GoodsMenu> item_menu_list; // 商品菜单相关链接

    private List<GoodsTopic> related_topics_list; //相关主题

    private String item_brief; //简介

    /**
     * Raw HTML string stored as received; nothing here escapes or parses it.
     */
    private String item_desc; //商品描述 html

    /**
     * Like the other lists here, this one is null until its setter runs, and an empty list is kept
     * as empty rather than replaced.
     */
    private List<GoodsImage> item_sku_image_list; //商品轮播图

    private List<GoodsTag> item_tag_list; //标签

    private List<GoodsLabel> item_label_list; //示例 [标签]

    private List<GoodsUserAttribute> user_attribute_list;

    /**
     * Java serialization of a GoodsItem succeeds only if every non-null nested object, such as
     * this BrandItem, is also Serializable.
     */
    private BrandItem item_brand;

    private long seller_id;

    /**
     * Stored as a bare int with no named values in this class.
     */
    private int status; //上架方式

    private GoodsSku item_sku; // 商品规格

    private int item_type;

    /**
     * Both bounds of the sale window are kept as strings; no parsing or ordering check happens
     * here.
     */
    private String sale_begin; //开始上架时间

    private String sale_end; //结束上架时间

    private int trade_type; //1 国内 2 全球购 3.闪购

    private String corner_icon_url; //牌角图

    /**
     * No check ties sale_min_num to sale_max_num, so a minimum above the maximum is stored as is.
     */
    private int sale_min_num; // 最小起售量

    private int sale_max_num; // 限购量

    private String radix_content; // 商品服务类型

    private String share_content; // 商品分享内容

    private String share_title; // 商品分享标题

    private String share_img_url; // 商品分享图片

    private String share_url; // 商品分享链接

    /**
     * Prices are long with no unit given here. Each min and max pair is set separately, so min <=
     * max is not enforced.
     */
    private long min_price; // 全国价最小值

    private long min_vip_price; // 会员价最小值

    private long max_vip_price; // 会员价最大值
    private long vip_price; // 会员价

    private long max_price; // 全国价最大值

    /**
     * Unlike sale_begin and sale_end, this time is a long timestamp rather than a string.
     */
    private long sale_remain_time; //商品应卖时间 大于此时间商品未卖 商品即将下架 非预售商品 忽略此字段 时间格式为时间戳


    private String p_copy; //PC端商品文案

    private String b_copy; //手机端商品文案

    private String sale_point; // 产品标签

    private List<GoodsGroups> item_groups;  //官方活动

    /**
     * Declared as ArrayList, so setDeliveries accepts only that class and not any List.
     */
    private ArrayList<ItemDeliveryDto> deliveries; //配送方式

    private GoodsItemGift item_gift_info;

    /**
     * Market prices are int while the other prices are long, so arithmetic that combines them
     * widens to long; an int holds at most 2147483647.
     */
    private int min_market_price;

    private int max_market_price; //市场价格范围

    private String trade_type_name; // 商品类别

    /**
     * These codes have no constants, and setShow_type stores any int.
     */
    private int show_type; //0-普通商品 1-常规组合购 2-转角商品组合购 3-1+1组合购商品

    /**
     * Null until setCrush runs; getCrush returns it with no default object.
     */
    private GoodsCrush crush; // 商品砍价


    public String getTrade_type_name() {
        return trade_type_name;
    }

    public void setTrade_type_name(String trade_type_name) {
        this.trade_type_name = trade_type_name;
    }

    /**
     * Returns the stored list itself, so adding or removing entries changes this item.
     */
    public ArrayList<ItemDeliveryDto> getDeliveries() {
        return deliveries;
    }

    public String getRadix_content() {
        return radix_content;
    }

    public void setRadix_content(String radix_content) {
        this.radix_content = radix_content;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through getDeliveries.
     */
    public void setDeliveries(ArrayList<ItemDeliveryDto> deliveries) {
        this.deliveries = deliveries;
    }

    public int getShow_type() {
        return show_type;
    }

    public void setShow_type(int show_type) {
        this.show_type = show_type;
    }

    public void setP_copy(String p_copy) {
        this.p_copy = p_copy;
    }

    public void setB_copy(String b_copy) {
        this.b_copy = b_copy;
    }

    public String getP_copy() {
        return p_copy;
    }

    public String getB_copy() {
        return b_copy;
    }

    public GoodsCrush getCrush() {
        return crush;
    }

    public void setCrush(GoodsCrush crush) {
        this.crush = crush;
    }

    public void setItem_groups(List<GoodsGroups> item_groups) {
        this.item_groups = item_groups;
    }

    /**
     * Returns the live list, or null if it was never set.
     */
    public List<GoodsGroups> getItem_groups() {
        return item_groups;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public void setShare_img_url(String share_img_url) {
        this.share_img_url = share_img_url;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public void setShare_content(String share_content) {
        this.share_content = share_content;
    }

    public String getShare_url() {
        return share_url;
    }

    public String getShare_img_url() {
        return share_img_url;
    }

    public String getShare_title() {
        return share_title;
    }

    public String getShare_content() {
        return share_content;
    }

    public void setItem_menu_list(List<GoodsMenu> item_menu_list) {
        this.item_menu_list = item_menu_list;
    }

    /**
     * Each GoodsMenu pairs a name with its own URL, kept in the order stored in the list.
     */
    public List<GoodsMenu> getItem_menu_list() {
        return item_menu_list;
    }

    public void setMin_market_price(int min_market_price) {
        this.min_market_price = min_market_price;
    }

    public void setMax_market_price(int max_market_price) {
        this.max_market_price = max_market_price;
    }

    /**
     * Returns int, while getMin_price returns long; keep the types in mind when comparing the two.
     */
    public int getMin_market_price() {
        return min_market_price;
    }

    public int getMax_market_price() {
        return max_market_price;
    }

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public List<GoodsImage> getItem_sku_image_list() {
        return item_sku_image_list;
    }

    public void setItem_sku_image_list(List<GoodsImage> item_sku_image_list) {
        this.item_sku_image_list = item_sku_image_list;
    }

    public void setSale_point(String sale_point) {
        this.sale_point = sale_point;
    }

    public String getSale_point() {
        return sale_point;
    }

    /**
     * Min and max prices come back exactly as set; nothing swaps or clamps them.
     */
    public long getMin_price() {
        return min_price;
    }

    public void setMin_price(long min_price) {
        this.min_price = min_price;
    }

    public long getMax_price() {
        return max_price;
    }

    public void setMax_price(long max_price) {
        this.max_price = max_price;
    }


    public String getItem_uid() {
        return item_uid;
    }

    public void setItem_uid(String item_uid) {
        this.item_uid = item_uid;
    }

    public String getItem_long_name() {
        return item_long_name;
    }

    public void setItem_long_name(String item_long_name) {
        this.item_long_name = item_long_name;
    }

    public String getItem_short_name() {
        return item_short_name;
    }

    public void setItem_short_name(String item_short_name) {
        this.item_short_name = item_short_name;
    }

    public String getItem_brief() {
        return item_brief;
    }

    public void setItem_brief(String item_brief) {
        this.item_brief = item_brief;
    }

    public String getItem_video_url() {
        return item_video_url;
    }

    public void setItem_video_url(String item_video_url) {
        this.item_video_url = item_video_url;
    }

    public String getItem_use_desc() {
        return item_use_desc;
    }

    public void setItem_use_desc(String item_use_desc) {
        this.item_use_desc = item_use_desc;
    }

    public long getSeller_id() {
        return seller_id;
    }

    public void setSeller_id(long seller_id) {
        this.seller_id = seller_id;
    }

    public long getCategory_id() {
        return category_id;
    }

    public void setCategory_id(long category_id) {
        this.category_id = category_id;
    }

    public int getItem_type() {
        return item_type;
    }

    public void setItem_type(int item_type) {
        this.item_type = item_type;
    }

    public String getItem_desc() {
        return item_desc;
    }

    public void setItem_desc(String item_desc) {
        this.item_desc = item_desc;
    }

    public String getSale_begin() {
        return sale_begin;
    }

    public void setSale_begin(String sale_begin) {
        this.sale_begin = sale_begin;
    }

    public String getSale_end() {
        return sale_end;
    }

    public void setSale_end(String sale_end) {
        this.sale_end = sale_end;
    }

    /**
     * Returns 0 when never set, which looks the same as an explicit zero minimum.
     */
    public int getSale_min_num() {
        return sale_min_num;
    }

    public void setSale_min_num(int sale_min_num) {
        this.sale_min_num = sale_min_num;
    }

    public int getSale_max_num() {
        return sale_max_num;
    }

    public void setSale_max_num(int sale_max_num) {
        this.sale_max_num = sale_max_num;
    }

    /**
     * Returns the long timestamp as set; no conversion to a duration happens here.
     */
    public long getSale_remain_time() {
        return sale_remain_time;
    }

    public void setSale_remain_time(long sale_remain_time) {
        this.sale_remain_time = sale_remain_time;
    }

    public String getCorner_icon_url() {
        return corner_icon_url;
    }

    public void setCorner_icon_url(String corner_icon_url) {
        this.corner_icon_url = corner_icon_url;
    }

    public String getItem_desc_url() {
        return item_desc_url;
    }

    public void setItem_desc_url(String item_desc_url) {
        this.item_desc_url = item_desc_url;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Compare the result with TRADE_TYPE_COUNTRY, TRADE_TYPE_GLOBAL or TRADE_TYPE_FLASH; other
     * ints pass through unchanged.
     */
    public int getTrade_type() {
        return trade_type;
    }

    public void setTrade_type(int trade_type) {
        this.trade_type = trade_type;
    }

    public BrandItem getItem_brand() {
        return item_brand;
    }

    public void setItem_brand(BrandItem item_brand) {
        this.item_brand = item_brand;
    }

    public List<GoodsLabel> getItem_label_list() {
        return item_label_list;
    }

    public void setItem_label_list(List<GoodsLabel> item_label_list) {
        this.item_label_list = item_label_list;
    }

    public List<GoodsUserAttribute> getUser_attribute_list() {
        return user_attribute_list;
    }

    public void setUser_attribute_list(List<GoodsUserAttribute> user_attribute_list) {
        this.user_attribute_list = user_attribute_list;
    }

    public List<GoodsTag> getItem_tag_list() {
        return item_tag_list;
    }

    public void setItem_tag_list(List<GoodsTag> item_tag_list) {
        this.item_tag_list = item_tag_list;
    }

    /**
     * Returns a single GoodsSku object, not a list, unlike the image list.
     */
    public GoodsSku getItem_sku() {
        return item_sku;
    }

    public void setItem_sku(GoodsSku item_sku) {
        this.item_sku = item_sku;
    }

    public List<GoodsTopic> getRelated_topics_list() {
        return related_topics_list;
    }

    public void setRelated_topics_list(List<GoodsTopic> related_topics_list) {
        this.related_topics_list = related_topics_list;
    }


    /**
     * Null until setItem_gift_info runs. A GoodsItemGift holds a brief and a gift list.
     */
    public GoodsItemGift getItem_gift_info() {
        return item_gift_info;
    }

    public void setItem_gift_info(GoodsItemGift item_gift_info) {
        this.item_gift_info = item_gift_info;
    }


    /**
     * VIP min and max are read back as set, independent of min_price and max_price.
     */
    public long getMin_vip_price() {
        return min_vip_price;
    }

    public void setMin_vip_price(long min_vip_price) {
        this.min_vip_price = min_vip_price;
    }

    public long getMax_vip_price() {
        return max_vip_price;
    }

    public long getVip_price() {
        return vip_price;
    }

    public void setMax_vip_price(long max_vip_price) {
        this.max_vip_price = max_vip_price;
    }
}
