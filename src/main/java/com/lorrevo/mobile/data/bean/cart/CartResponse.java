/*
 * Holds the typed cart payload of a response: data is a CartItemResult whose cart_info (a
 * CartInfo) carries CartGroup entries with their CartItem lines, a separate invalid item list and
 * a list of Trade entries. A Trade holds its own CartGroup list and two ExchangeItem slots, and
 * both CartGroup and ExchangeItem can point back to a Trade, so the data nests recursively. Every
 * type is a plain holder: getters return the stored reference and setters store what they are
 * given, with no validation, copying or derived values. No field is initialised, so any level can
 * be null and callers must check each one.
 */
package com.lorrevo.mobile.data.bean.cart;

import com.brilelia.lib.business.base.MKBaseResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The only state this class adds to MKBaseResponse is data; all nested types below exist to
 * describe its contents.
 */
public class CartResponse extends MKBaseResponse {

    /**
     * Stays null until setData is called or something fills the field; getData returns it
     * unchanged.
     */
    private CartItemResult data;

    /**
     * Overrides the base accessor so callers get the payload as a CartItemResult without casting.
     */
    @Override
    public CartItemResult getData() {
        return data;
    }

    /**
     * Replaces the payload reference outright; passing null makes getData return null afterwards.
     */
    public void setData(CartItemResult data) {
        this.data = data;
    }

    /**
     * Title and icon pair held in CartItemResult.new_slogen_list, the structured counterpart of
     * the plain-string slogen_list. It is a non-static inner class, so creating one in code needs
     * an enclosing CartResponse (response.new SlogenList()).
     */
    public class SlogenList{
        private String title,icon;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }

    /**
     * Block held by Trade in its exchange_item and gift_item slots, with a title, a label, button
     * settings, its own CartItem list and an optional Trade. It is non-static, so a direct
     * instance needs an enclosing CartResponse.
     */
    public class ExchangeItem implements Serializable{
        /**
         * activity_id is a String here but an int in CartGroup, so comparing the two needs a
         * conversion first.
         */
        private String title,button_text,activity_id,label;
        /**
         * These flags and button_event are raw ints; this class gives no value a meaning and
         * leaves them at 0 when unset.
         */
        private int is_show_button,is_reach_condition,is_show_exchange_item,button_event;
        private Trade trade;
        private ArrayList<CartItem> item_list;

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        /**
         * Second reader for the same field as getIs_show_exchange_item, so both always return one
         * value; setIs_show_exchange_item is the only writer.
         */
        public int is_show_exchange_item() {
            return is_show_exchange_item;
        }

        public void setIs_show_exchange_item(int is_show_exchange_item) {
            this.is_show_exchange_item = is_show_exchange_item;
        }

        public int getIs_reach_condition() {
            return is_reach_condition;
        }

        public void setIs_reach_condition(int is_reach_condition) {
            this.is_reach_condition = is_reach_condition;
        }

        public String getActivity_id() {
            return activity_id;
        }

        public void setActivity_id(String activity_id) {
            this.activity_id = activity_id;
        }

        public Trade getTrade() {
            return trade;
        }

        public void setTrade(Trade trade) {
            this.trade = trade;
        }

        public int getIs_show_exchange_item() {
            return is_show_exchange_item;
        }

        public String getButton_text() {
            return button_text;
        }

        public void setButton_text(String button_text) {
            this.button_text = button_text;
        }

        public int getIs_show_button() {
            return is_show_button;
        }

        public void setIs_show_button(int is_show_button) {
            this.is_show_button = is_show_button;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Returns the stored list itself, not a copy, so edits through it change this object; null
         * if never set.
         */
        public ArrayList<CartItem> getItem_list() {
            return item_list;
        }

        public void setItem_list(ArrayList<CartItem> item_list) {
            this.item_list = item_list;
        }

        public int getButton_event() {
            return button_event;
        }

        public void setButton_event(int button_event) {
            this.button_event = button_event;
        }
    }

    /**
     * One group of cart lines, reached from CartInfo.group_list or Trade.group_list, carrying its
     * own totals, activity fields, button settings and an optional Trade. Being static, it can be
     * created without a CartResponse.
     */
    public static class CartGroup implements Serializable{
        private String activity_tip,button_text,activity_label;
        /**
         * activity_id is an int here while ExchangeItem and CartItem keep it as a String;
         * group_type, activity_type and the flags are raw ints stored unchecked.
         */
        private int group_type,activity_type,activity_id,is_reach_condition,is_show_button,is_show_add_on_button,button_event;
        /**
         * Amounts and the count are long here, whereas CartInfo totals and CartItem prices are
         * Strings. Nothing computes them from cart_item_list: they hold whatever was set, not sums
         * over the lines.
         */
        private long group_total_price,group_credit_amount,group_original_total_price,group_total_count;
        private ArrayList<CartItem> cart_item_list;
        /**
         * Trade can in turn contain CartGroup entries, so a recursive walk over trade and
         * group_list ends only where one of them is null.
         */
        private Trade trade;

        public Trade getTrade() {
            return trade;
        }

        public void setTrade(Trade trade) {
            this.trade = trade;
        }

        public int getButton_event() {
            return button_event;
        }

        public void setButton_event(int button_event) {
            this.button_event = button_event;
        }

        public int getIs_show_button() {
            return is_show_button;
        }

        public void setIs_show_button(int is_show_button) {
            this.is_show_button = is_show_button;
        }

        public String getButton_text() {
            return button_text;
        }

        public void setButton_text(String button_text) {
            this.button_text = button_text;
        }

        public int getGroup_type() {
            return group_type;
        }

        public void setGroup_type(int group_type) {
            this.group_type = group_type;
        }

        public int getActivity_type() {
            return activity_type;
        }

        public void setActivity_type(int activity_type) {
            this.activity_type = activity_type;
        }

        public int getActivity_id() {
            return activity_id;
        }

        public void setActivity_id(int activity_id) {
            this.activity_id = activity_id;
        }

        public String getActivity_label() {
            return activity_label;
        }

        public void setActivity_label(String activity_label) {
            this.activity_label = activity_label;
        }

        public String getActivity_tip() {
            return activity_tip;
        }

        public void setActivity_tip(String activity_tip) {
            this.activity_tip = activity_tip;
        }

        public long getGroup_total_price() {
            return group_total_price;
        }

        public void setGroup_total_price(long group_total_price) {
            this.group_total_price = group_total_price;
        }

        public long getGroup_credit_amount() {
            return group_credit_amount;
        }

        public void setGroup_credit_amount(long group_credit_amount) {
            this.group_credit_amount = group_credit_amount;
        }

        public int getIs_reach_condition() {
            return is_reach_condition;
        }

        public void setIs_reach_condition(int is_reach_condition) {
            this.is_reach_condition = is_reach_condition;
        }

        public int getIs_show_add_on_button() {
            return is_show_add_on_button;
        }

        public void setIs_show_add_on_button(int is_show_add_on_button) {
            this.is_show_add_on_button = is_show_add_on_button;
        }

        public long getGroup_original_total_price() {
            return group_original_total_price;
        }

        public void setGroup_original_total_price(long group_original_total_price) {
            this.group_original_total_price = group_original_total_price;
        }

        public long getGroup_total_count() {
            return group_total_count;
        }

        public void setGroup_total_count(long group_total_count) {
            this.group_total_count = group_total_count;
        }

        /**
         * Returns the stored list, not a copy, so adding or removing items through it changes this
         * group; null if never set.
         */
        public ArrayList<CartItem> getCart_item_list() {
            return cart_item_list;
        }

        public void setCart_item_list(ArrayList<CartItem> cart_item_list) {
            this.cart_item_list = cart_item_list;
        }
    }

    /**
     * One trade option, listed in CartInfo.trade_type_list and also linked from CartGroup and
     * ExchangeItem. It holds display strings, its own group list and two ExchangeItem slots, each
     * paired with its own int show flag.
     */
    public static class Trade implements Serializable{
        /**
         * trade_type is an int here but a String on CartItem, so matching an item to its Trade
         * needs a conversion.
         */
        private int trade_type,show_gift_item;
        private boolean status;
        /**
         * Counts and prices such as goods_count, free_price and free_delivery_fee are kept as
         * Strings, so any arithmetic on them needs parsing first.
         */
        private String free_delivery_fee,select,name,goods_count,freight_prompt,free_price,goods_icon,goods_name;
        private ArrayList<CartGroup> group_list;
        private int is_show_exchange_item;
        /**
         * Both slots share the ExchangeItem type. show_gift_item and is_show_exchange_item are set
         * separately, and nothing here ties either flag to whether its slot is null.
         */
        private ExchangeItem exchange_item,gift_item;

        public int getIs_show_exchange_item() {
            return is_show_exchange_item;
        }

        public ExchangeItem getGift_item() {
            return gift_item;
        }

        public void setGift_item(ExchangeItem gift_item) {
            this.gift_item = gift_item;
        }

        public int getShow_gift_item() {
            return show_gift_item;
        }

        public void setShow_gift_item(int show_gift_item) {
            this.show_gift_item = show_gift_item;
        }

        public void setIs_show_exchange_item(int is_show_exchange_item) {
            this.is_show_exchange_item = is_show_exchange_item;
        }

        public ExchangeItem getExchange_item() {
            return exchange_item;
        }

        public void setExchange_item(ExchangeItem exchange_item) {
            this.exchange_item = exchange_item;
        }

        public int getTrade_type() {
            return trade_type;
        }

        public void setTrade_type(int trade_type) {
            this.trade_type = trade_type;
        }

        /**
         * The boolean getter uses the isX form, so a bean-style reader sees a property named
         * status.
         */
        public boolean isStatus() {
            return status;
        }

        public void setStatus(boolean status) {
            this.status = status;
        }

        public String getFree_delivery_fee() {
            return free_delivery_fee;
        }

        public void setFree_delivery_fee(String free_delivery_fee) {
            this.free_delivery_fee = free_delivery_fee;
        }

        public String getSelect() {
            return select;
        }

        public void setSelect(String select) {
            this.select = select;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getFree_price() {
            return free_price;
        }

        public void setFree_price(String free_price) {
            this.free_price = free_price;
        }

        public String getGoods_icon() {
            return goods_icon;
        }

        public void setGoods_icon(String goods_icon) {
            this.goods_icon = goods_icon;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getGoods_count() {
            return goods_count;
        }

        public void setGoods_count(String goods_count) {
            this.goods_count = goods_count;
        }

        public String getFreight_prompt() {
            return freight_prompt;
        }

        public void setFreight_prompt(String freight_prompt) {
            this.freight_prompt = freight_prompt;
        }

        public ArrayList<CartGroup> getGroup_list() {
            return group_list;
        }

        public void setGroup_list(ArrayList<CartGroup> group_list) {
            this.group_list = group_list;
        }
    }


    /**
     * Cart-wide summary read from CartItemResult.cart_info: groups of lines in group_list, a
     * separate invalid_item_list, the available Trade entries, and totals.
     */
    public static class CartInfo implements Serializable{
        private ArrayList<CartGroup> group_list;
        private ArrayList<CartItem> invalid_item_list;
        private ArrayList<Trade> trade_type_list;
        /**
         * Totals are Strings here, unlike the long amounts on CartGroup, so they cannot be summed
         * without parsing.
         */
        private String total_count,total_price,total_tax_money,trade_type_choose_title;
        /**
         * all_count is an int while total_count is a String. is_empty and is_has_invalid_item are
         * stored on their own, so nothing checks them against group_list or invalid_item_list.
         */
        private int all_count, is_empty,is_has_invalid_item;

        public String getTotal_tax_money() {
            return total_tax_money;
        }

        public void setTotal_tax_money(String total_tax_money) {
            this.total_tax_money = total_tax_money;
        }

        public String getTrade_type_choose_title() {
            return trade_type_choose_title;
        }

        public void setTrade_type_choose_title(String trade_type_choose_title) {
            this.trade_type_choose_title = trade_type_choose_title;
        }

        public ArrayList<Trade> getTrade_type_list() {
            return trade_type_list;
        }

        public void setTrade_type_list(ArrayList<Trade> trade_type_list) {
            this.trade_type_list = trade_type_list;
        }

        public ArrayList<CartItem> getInvalid_item_list() {
            return invalid_item_list;
        }

        public void setInvalid_item_list(ArrayList<CartItem> invalid_item_list) {
            this.invalid_item_list = invalid_item_list;
        }

        public int getAll_count() {
            return all_count;
        }

        public void setAll_count(int all_count) {
            this.all_count = all_count;
        }

        public String getTotal_count() {
            return total_count;
        }

        public void setTotal_count(String total_count) {
            this.total_count = total_count;
        }

        public String getTotal_price() {
            return total_price;
        }

        public void setTotal_price(String total_price) {
            this.total_price = total_price;
        }

        public int getIs_empty() {
            return is_empty;
        }

        public void setIs_empty(int is_empty) {
            this.is_empty = is_empty;
        }

        public int getIs_has_invalid_item() {
            return is_has_invalid_item;
        }

        public void setIs_has_invalid_item(int is_has_invalid_item) {
            this.is_has_invalid_item = is_has_invalid_item;
        }

    }

    /**
     * Top-level payload returned by getData: cart_info, slogans in two shapes (plain strings in
     * slogen_list and SlogenList objects in new_slogen_list) and an ecard_code string. The two
     * slogan lists are stored separately, and neither is filled from the other.
     */
    public static class CartItemResult implements Serializable{
       private CartInfo cart_info;
        private ArrayList<String> slogen_list;
        private String ecard_code;
        private ArrayList<SlogenList> new_slogen_list;

        public ArrayList<SlogenList> getNew_slogen_list() {
            return new_slogen_list;
        }

        public void setNew_slogen_list(ArrayList<SlogenList> new_slogen_list) {
            this.new_slogen_list = new_slogen_list;
        }

        public CartInfo getCart_info() {
            return cart_info;
        }

        public void setCart_info(CartInfo cart_info) {
            this.cart_info = cart_info;
        }

        public ArrayList<String> getSlogen_list() {
            return slogen_list;
        }

        public void setSlogen_list(ArrayList<String> slogen_list) {
            this.slogen_list = slogen_list;
        }

        public String getEcard_code() {
            return ecard_code;
        }

        public void setEcard_code(String ecard_code) {
            this.ecard_code = ecard_code;
        }

    }

    /**
     * One cart line, used in CartGroup.cart_item_list, CartInfo.invalid_item_list and
     * ExchangeItem.item_list. It holds identifiers, display data, quantity bounds, spec and
     * extension lists and an optional Tax.
     */
    public static class CartItem implements Serializable{
        /**
         * Identifiers are all Strings; cart_item_uid and is_selected share their names and types
         * with the two fields of CartSelectedBean.
         */
        private String sale_point,stock_code,activity_id,ba_user_id,cart_item_uid,sku_uid,tag;
        /**
         * is_selected is a String, not a boolean, and market_price is a String as well, so callers
         * compare and parse them as text.
         */
        private String item_uid,item_name,icon_url,market_price,is_selected,sku_snapshot,sku_radix;
        private String sku_id,item_id,item_type,trade_type;
        /**
         * setNumber does not check number against sale_min_num or sale_max_num; any clamping has
         * to happen in the caller.
         */
        private int number,status,sale_min_num,sale_max_num;
        /**
         * These three booleans use camelCase and accessors that drop the prefix (isEdit and
         * setEdit), unlike the snake_case fields. The explicit false on isLastPosition equals the
         * default.
         */
        private boolean isEdit,isLastPosition=false,isTaxStatus;
        private List<CartSkuSpecBean> sku_spec_list;
        private String trade_name,trade_icon;
        private ArrayList<CartItemGiftBean> item_exts;
        /**
         * item_sku_radix is a separate field from sku_radix with its own accessor pair; neither is
         * derived from the other.
         */
        private String item_sku_radix;
        private String origin_price;
        private ArrayList<TagInfo> tag_info;
        private ArrayList<CartItemEcardBean> item_tips;
        /**
         * Tax is a non-static inner class, so an instance built in code needs an enclosing
         * CartResponse.
         */
        private Tax tax;

        public String getItem_sku_radix() {
            return item_sku_radix;
        }

        public void setItem_sku_radix(String item_sku_radix) {
            this.item_sku_radix = item_sku_radix;
        }

        public String getOrigin_price() {
            return origin_price;
        }

        public void setOrigin_price(String origin_price) {
            this.origin_price = origin_price;
        }

        public ArrayList<TagInfo> getTag_info() {
            return tag_info;
        }

        public void setTag_info(ArrayList<TagInfo> tag_info) {
            this.tag_info = tag_info;
        }

        public boolean isTaxStatus() {
            return isTaxStatus;
        }

        public void setTaxStatus(boolean taxStatus) {
            // The parameter is named taxStatus, so the unqualified name on the left refers to the
            // field isTaxStatus.
            isTaxStatus = taxStatus;
        }

        public boolean isLastPosition() {
            return isLastPosition;
        }

        public void setLastPosition(boolean lastPosition) {
            isLastPosition = lastPosition;
        }

        public ArrayList<CartItemGiftBean> getItem_exts() {
            return item_exts;
        }

        public void setItem_exts(ArrayList<CartItemGiftBean> item_exts) {
            this.item_exts = item_exts;
        }

        public ArrayList<CartItemEcardBean> getItem_tips() {
            return item_tips;
        }

        public void setItem_tips(ArrayList<CartItemEcardBean> item_tips) {
            this.item_tips = item_tips;
        }

        public String getSku_id() {
            return sku_id;
        }

        public void setSku_id(String sku_id) {
            this.sku_id = sku_id;
        }

        public String getItem_id() {
            return item_id;
        }

        public void setItem_id(String item_id) {
            this.item_id = item_id;
        }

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

        public List<CartSkuSpecBean> getSku_spec_list() {
            return sku_spec_list;
        }

        public void setSku_spec_list(List<CartSkuSpecBean> sku_spec_list) {
            this.sku_spec_list = sku_spec_list;
        }

        public String getItem_type() {
            return item_type;
        }

        public void setItem_type(String item_type) {
            this.item_type = item_type;
        }

        public String getTrade_type() {
            return trade_type;
        }

        public void setTrade_type(String trade_type) {
            this.trade_type = trade_type;
        }

        public String getSku_radix() {
            return sku_radix;
        }

        public void setSku_radix(String sku_radix) {
            this.sku_radix = sku_radix;
        }

        public boolean isEdit() {
            return isEdit;
        }

        /**
         * The parameter is named edit, so the bare isEdit on the left writes the field without
         * needing this.
         */
        public void setEdit(boolean edit) {
            isEdit = edit;
        }

        public String getSku_snapshot() {
            return sku_snapshot;
        }

        public void setSku_snapshot(String sku_snapshot) {
            this.sku_snapshot = sku_snapshot;
        }

        public String getCart_item_uid() {
            return cart_item_uid;
        }

        public void setCart_item_uid(String cart_item_uid) {
            this.cart_item_uid = cart_item_uid;
        }

        public String getSku_uid() {
            return sku_uid;
        }

        public void setSku_uid(String sku_uid) {
            this.sku_uid = sku_uid;
        }

        public String getItem_uid() {
            return item_uid;
        }

        public void setItem_uid(String item_uid) {
            this.item_uid = item_uid;
        }

        public String getItem_name() {
            return item_name;
        }

        public void setItem_name(String item_name) {
            this.item_name = item_name;
        }

        public String getIcon_url() {
            return icon_url;
        }

        public void setIcon_url(String icon_url) {
            this.icon_url = icon_url;
        }

        public String getMarket_price() {
            return market_price;
        }

        public void setMarket_price(String market_price) {
            this.market_price = market_price;
        }

        public int getNumber() {
            return number;
        }

        /**
         * The quantity is stored as given, and zero or negative values are accepted.
         */
        public void setNumber(int number) {
            this.number = number;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getIs_selected() {
            return is_selected;
        }

        public void setIs_selected(String is_selected) {
            this.is_selected = is_selected;
        }

        public String getBa_user_id() {
            return ba_user_id;
        }

        public void setBa_user_id(String ba_user_id) {
            this.ba_user_id = ba_user_id;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getActivity_id() {
            return activity_id;
        }

        public void setActivity_id(String activity_id) {
            this.activity_id = activity_id;
        }

        public String getTrade_name() {
            return trade_name;
        }

        public void setTrade_name(String trade_name) {
            this.trade_name = trade_name;
        }

        public String getTrade_icon() {
            return trade_icon;
        }

        public void setTrade_icon(String trade_icon) {
            this.trade_icon = trade_icon;
        }

        public Tax getTax() {
            return tax;
        }

        public void setTax(Tax tax) {
            this.tax = tax;
        }

        public String getStock_code() {
            return stock_code;
        }

        public void setStock_code(String stock_code) {
            this.stock_code = stock_code;
        }

        public String getSale_point() {
            return sale_point;
        }

        public void setSale_point(String sale_point) {
            this.sale_point = sale_point;
        }
    }

    /**
     * Name, price and description for an item's tax, held by CartItem.tax. All three are Strings,
     * and nothing here parses them.
     */
    public class Tax implements Serializable{
        private String name,price,desc;

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}
