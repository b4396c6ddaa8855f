/*
 * Models the settlement data the client receives. The response's data holds a Settlement, and its
 * single settlement_info carries the whole checkout summary: identity authorization text, member
 * card point use, price lines, amount fields, discount and suggested coupon arrays, delivery
 * groups and the item list. Deliver nests delivery company options beside its own items, and
 * FlashInvalidItem pairs a message with a list of items. Each type only stores values through
 * get/set pairs, with no checks, copies or derived values. A caller reads getData(), then
 * getSettlement_info(), then the field it needs, and must check each step for null.
 */
package com.lorrevo.mobile.data.bean.settlement;

import com.brilelia.lib.business.base.MKBaseResponse;
import com.brilelia.lib.business.item.get.MKItemDiscountInfo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Wraps the settlement payload alongside whatever MKBaseResponse holds. The data field stays null
 * until setData is called, and no default Settlement is ever created, so getData() can return
 * null.
 */
public class SettlementResponse extends MKBaseResponse {

    private Settlement data;

    public Settlement getData() {
        return data;
    }

    public void setData(Settlement data) {
        this.data = data;
    }

    /**
     * Holds a single field between the response and SettlementInfo. It is static, so it needs no
     * outer response instance, and it implements Serializable. An instance whose settlement_info
     * was never set returns null from the getter, so reading getData().getSettlement_info() needs
     * two null checks.
     */
    public static class Settlement implements Serializable{
        private SettlementInfo settlement_info;

        public SettlementInfo getSettlement_info() {
            return settlement_info;
        }

        public void setSettlement_info(SettlementInfo settlement_info) {
            this.settlement_info = settlement_info;
        }
    }

    /**
     * A flat checkout snapshot with no logic. Primitive int and long fields read 0 when never set,
     * and object fields read null. So an unset is_refresh or member_card_switch reads 0, which the
     * field notes define as no refresh and card not used.
     */
    public static class SettlementInfo implements Serializable{

        private int id_auth_mode;//身份证授权方式
        private String id_auth_text;
        private String warning_text;
        /**
         * Stored as an int, not a boolean, so values other than 0 and 1 can be stored even though
         * the note names only those two.
         */
        private int is_refresh;         //0不刷新 1刷新
        /**
         * Held as a String while member_card_point is an int, so comparing the two means parsing
         * this value first; nothing in this class converts it.
         */
        private String member_card_max_point;	//会员卡最大积分使用

        /**
         * Null when not set. When present, it carries a message plus its own item list, kept apart
         * from item_list below.
         */
        private FlashInvalidItem flash_invalid_item;	//秒杀失效的商品

        private String can_not_use_member_card_dec;//不能使用会员卡的描述

        /**
         * List getters in this class return the stored ArrayList itself. A caller that adds or
         * removes entries therefore changes this object's state, and the getter returns null when
         * the list was never set.
         */
        private ArrayList<String> member_card_use_dec;	//可以使用会员卡的描述 数组

        /**
         * This flag and is_can_use_member_card are set independently. Nothing here keeps them
         * consistent, so a 1 here alongside a 0 in is_can_use_member_card can be stored as is.
         */
        private int member_card_switch;//	是否使用会员卡 0:不使用 1:使用
        private int member_card_point;	//会员卡使用多少积分
        /**
         * A long, unlike the String price fields below, so it can go into arithmetic directly and
         * reads 0 rather than null when unset.
         */
        private long member_card_amount;	//会员卡抵扣多少金额
        private String member_card_rule;	//会员卡规则
        /**
         * The ratio is kept as text, as is point_value. No parsing happens in this class, so the
         * format is whatever the setter received.
         */
        private String member_card_proportion;	//兑换比例
        private String lightning_time_fram_dec;	//配送说明
        private int invoice;		//发票

        private String member_card_dec_title;	//多少积分抵扣多少钱标题
        /**
         * member_card_dec_title heads this list, but the two are set separately, so a title can
         * exist next to a null or empty list.
         */
        private ArrayList<String> member_card_dec;	//多少积分抵扣多少钱描述 数组

        /**
         * Each Deliver entry groups its own company options with its own items. The top-level
         * item_list and the item lists inside these entries are separate lists, and this class
         * never reconciles them.
         */
        private ArrayList<Deliver> delivery_list;

        private ArrayList<PriceDetail> price_detail;

        private ArrayList<ItemMarketItem> item_list;

        private String member_card;//可用会员卡

        private int is_can_use_member_card;//是否可以使用会员卡，1能使用 0 不能使用

        private String point_value;//积分抵现率

        /**
         * The price summary fields from here through total_amount are Strings, not numbers. Any
         * sum or comparison across them must parse each one first, and an unset field is null
         * rather than 0.
         */
        private String total_price;

        private String delivery_fee;

        private String discount_amount;

        private String member_discount_amount;

        private String exchange_amount;

        private String total_amount;

        private String freight_note;

        /**
         * These are arrays, not lists. An unset one is null and an empty one has length 0, so
         * check both before indexing element 0.
         */
        private MKItemDiscountInfo[] discount_info_list;

        private MKItemDiscountInfo[] suggestive_coupon_list;

        /**
         * A long like coupon_amount, so an unset value reads 0 rather than null. The text
         * describing it is kept separately in reduction_amount_desc.
         */
        private long reduction_amount;		//join_item满减/满赠/换购所得优惠

        private String reduction_amount_desc;	//优惠名称

        private long coupon_amount;	//优惠券优惠

        private String coupon_amount_desc;		//优惠券文字描述


        public int getId_auth_mode() {
            return id_auth_mode;
        }

        public void setId_auth_mode(int id_auth_mode) {
            this.id_auth_mode = id_auth_mode;
        }

        public String getId_auth_text() {
            return id_auth_text;
        }

        public void setId_auth_text(String id_auth_text) {
            this.id_auth_text = id_auth_text;
        }

        public String getWarning_text() {
            return warning_text;
        }

        public void setWarning_text(String warning_text) {
            this.warning_text = warning_text;
        }

        public int getIs_refresh() {
            return is_refresh;
        }

        public void setIs_refresh(int is_refresh) {
            this.is_refresh = is_refresh;
        }

        public String getMember_card_max_point() {
            return member_card_max_point;
        }

        public void setMember_card_max_point(String member_card_max_point) {
            this.member_card_max_point = member_card_max_point;
        }

        public FlashInvalidItem getFlash_invalid_item() {
            return flash_invalid_item;
        }

        public void setFlash_invalid_item(FlashInvalidItem flash_invalid_item) {
            this.flash_invalid_item = flash_invalid_item;
        }

        public int getIs_can_use_member_card() {
            return is_can_use_member_card;
        }

        public void setIs_can_use_member_card(int is_can_use_member_card) {
            this.is_can_use_member_card = is_can_use_member_card;
        }

        public String getCan_not_use_member_card_dec() {
            return can_not_use_member_card_dec;
        }

        public void setCan_not_use_member_card_dec(String can_not_use_member_card_dec) {
            this.can_not_use_member_card_dec = can_not_use_member_card_dec;
        }

        public ArrayList<String> getMember_card_use_dec() {
            return member_card_use_dec;
        }

        public void setMember_card_use_dec(ArrayList<String> member_card_use_dec) {
            this.member_card_use_dec = member_card_use_dec;
        }

        public int getMember_card_switch() {
            return member_card_switch;
        }

        public void setMember_card_switch(int member_card_switch) {
            this.member_card_switch = member_card_switch;
        }

        public int getMember_card_point() {
            return member_card_point;
        }

        public void setMember_card_point(int member_card_point) {
            this.member_card_point = member_card_point;
        }

        public long getMember_card_amount() {
            return member_card_amount;
        }

        public void setMember_card_amount(long member_card_amount) {
            this.member_card_amount = member_card_amount;
        }

        public String getMember_card_rule() {
            return member_card_rule;
        }

        public void setMember_card_rule(String member_card_rule) {
            this.member_card_rule = member_card_rule;
        }

        public String getMember_card_proportion() {
            return member_card_proportion;
        }

        public void setMember_card_proportion(String member_card_proportion) {
            this.member_card_proportion = member_card_proportion;
        }

        public String getLightning_time_fram_dec() {
            return lightning_time_fram_dec;
        }

        public void setLightning_time_fram_dec(String lightning_time_fram_dec) {
            this.lightning_time_fram_dec = lightning_time_fram_dec;
        }

        public int getInvoice() {
            return invoice;
        }

        public void setInvoice(int invoice) {
            this.invoice = invoice;
        }

        public String getMember_card_dec_title() {
            return member_card_dec_title;
        }

        public void setMember_card_dec_title(String member_card_dec_title) {
            this.member_card_dec_title = member_card_dec_title;
        }

        public ArrayList<String> getMember_card_dec() {
            return member_card_dec;
        }

        public void setMember_card_dec(ArrayList<String> member_card_dec) {
            this.member_card_dec = member_card_dec;
        }

        public ArrayList<Deliver> getDelivery_list() {
            return delivery_list;
        }

        public void setDelivery_list(ArrayList<Deliver> delivery_list) {
            this.delivery_list = delivery_list;
        }

        public ArrayList<PriceDetail> getPrice_detail() {
            return price_detail;
        }

        public void setPrice_detail(ArrayList<PriceDetail> price_detail) {
            this.price_detail = price_detail;
        }

        public ArrayList<ItemMarketItem> getItem_list() {
            return item_list;
        }

        public void setItem_list(ArrayList<ItemMarketItem> item_list) {
            this.item_list = item_list;
        }

        public String getMember_card() {
            return member_card;
        }

        public void setMember_card(String member_card) {
            this.member_card = member_card;
        }

        public String getPoint_value() {
            return point_value;
        }

        public void setPoint_value(String point_value) {
            this.point_value = point_value;
        }

        public String getTotal_price() {
            return total_price;
        }

        public void setTotal_price(String total_price) {
            this.total_price = total_price;
        }

        public String getDelivery_fee() {
            return delivery_fee;
        }

        public void setDelivery_fee(String delivery_fee) {
            this.delivery_fee = delivery_fee;
        }

        public String getDiscount_amount() {
            return discount_amount;
        }

        public void setDiscount_amount(String discount_amount) {
            this.discount_amount = discount_amount;
        }

        public String getMember_discount_amount() {
            return member_discount_amount;
        }

        public void setMember_discount_amount(String member_discount_amount) {
            this.member_discount_amount = member_discount_amount;
        }

        public String getExchange_amount() {
            return exchange_amount;
        }

        public void setExchange_amount(String exchange_amount) {
            this.exchange_amount = exchange_amount;
        }

        public String getTotal_amount() {
            return total_amount;
        }

        public void setTotal_amount(String total_amount) {
            this.total_amount = total_amount;
        }

        public String getFreight_note() {
            return freight_note;
        }

        public void setFreight_note(String freight_note) {
            this.freight_note = freight_note;
        }

        /**
         * Returns the array reference itself, not a copy, so writes to its elements are visible
         * through this object.
         */
        public MKItemDiscountInfo[] getDiscount_info_list() {
            return discount_info_list;
        }

        public void setDiscount_info_list(MKItemDiscountInfo[] discount_info_list) {
            this.discount_info_list = discount_info_list;
        }

        public MKItemDiscountInfo[] getSuggestive_coupon_list() {
            return suggestive_coupon_list;
        }

        public void setSuggestive_coupon_list(MKItemDiscountInfo[] suggestive_coupon_list) {
            this.suggestive_coupon_list = suggestive_coupon_list;
        }

        public long getReduction_amount() {
            return reduction_amount;
        }

        public void setReduction_amount(long reduction_amount) {
            this.reduction_amount = reduction_amount;
        }

        public String getReduction_amount_desc() {
            return reduction_amount_desc;
        }

        public void setReduction_amount_desc(String reduction_amount_desc) {
            this.reduction_amount_desc = reduction_amount_desc;
        }

        public long getCoupon_amount() {
            return coupon_amount;
        }

        public void setCoupon_amount(long coupon_amount) {
            this.coupon_amount = coupon_amount;
        }

        public String getCoupon_amount_desc() {
            return coupon_amount_desc;
        }

        public void setCoupon_amount_desc(String coupon_amount_desc) {
            this.coupon_amount_desc = coupon_amount_desc;
        }
    }

    /**
     * One delivery company option: deliver_code and company_name hold its code and name, and
     * display_type and display_note hold display text. The choose flag defaults to false. Nothing
     * in this class ensures that only one entry in a list has choose set.
     */
    public static class DeliverCompanyList implements Serializable {

        private String display_type;

        private String display_note;

        private String deliver_code;

        private String company_name;

        private boolean choose;

        public String getDisplay_type() {
            return display_type;
        }

        public void setDisplay_type(String display_type) {
            this.display_type = display_type;
        }

        public String getDisplay_note() {
            return display_note;
        }

        public void setDisplay_note(String display_note) {
            this.display_note = display_note;
        }

        public String getDeliver_code() {
            return deliver_code;
        }

        public void setDeliver_code(String deliver_code) {
            this.deliver_code = deliver_code;
        }

        public String getCompany_name() {
            return company_name;
        }

        public void setCompany_name(String company_name) {
            this.company_name = company_name;
        }

        public boolean isChoose() {
            return choose;
        }

        public void setChoose(boolean choose) {
            this.choose = choose;
        }
    }

    /**
     * Pairs a list of delivery company options with a list of items. Both lists are null until
     * set, and both are returned by reference.
     */
    public static class Deliver implements Serializable {
        private ArrayList<DeliverCompanyList> delivery_list;
        private ArrayList<ItemMarketItem> item_list;

        public ArrayList<ItemMarketItem> getItem_list() {
            return item_list;
        }

        public void setItem_list(ArrayList<ItemMarketItem> item_list) {
            this.item_list = item_list;
        }

        public ArrayList<DeliverCompanyList> getDelivery_list() {
            return delivery_list;
        }

        public void setDelivery_list(ArrayList<DeliverCompanyList> delivery_list) {
            this.delivery_list = delivery_list;
        }
    }

    /**
     * One display row of the price breakdown. Title and content are text, each with its own color
     * string, and tag is an extra label. The color strings are stored exactly as given, with no
     * format check.
     */
    public static class PriceDetail implements Serializable{
        private String title;
        private String tag;
        private String title_color;
        private String content;
        private String content_color;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getTitle_color() {
            return title_color;
        }

        public void setTitle_color(String title_color) {
            this.title_color = title_color;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getContent_color() {
            return content_color;
        }

        public void setContent_color(String content_color) {
            this.content_color = content_color;
        }
    }

    /**
     * Holds a message together with a list of items. Both are null until set, and the list is
     * returned by reference.
     */
    public static class FlashInvalidItem implements Serializable {
        private String msg;
        private ArrayList<ItemMarketItem> item_list;

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public ArrayList<ItemMarketItem> getItem_list() {
            return item_list;
        }

        public void setItem_list(ArrayList<ItemMarketItem> item_list) {
            this.item_list = item_list;
        }
    }


}
