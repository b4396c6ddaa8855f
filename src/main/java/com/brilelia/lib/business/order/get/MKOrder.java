/*
 * Models one order as MKOrderResponse carries it, with nested types for line items, activity info,
 * a store, delivery info with timed detail entries, an invoice and a payment. MKOrder holds the
 * order-level codes, amounts and references and owns an OrderItem array. Each OrderItem can point
 * to an ActivityInfo, whose tool_code the peek methods classify, and ActivityInfo in turn lists
 * OrderItems. peekInRefund is the only order-level computation and reads only order_item_list.
 * Accessors store and return the references they are given, so arrays and lists passed in are
 * shared with the caller.
 */
package com.brilelia.lib.business.order.get;

import com.brilelia.lib.business.consignee.MKConsignee;
import com.brilelia.lib.business.shared.ItemService;
import com.brilelia.lib.business.user.coupon.MKCoupon;
import com.brilelia.lib.business.user.wealth.MKWealth;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class MKOrder implements Serializable {

    /**
     * order_uid, order_id and order_sn are three separate identifiers, typed String, int and
     * String, and nothing here links or derives one from another.
     */
    private String order_uid;
    private int order_id;
    private String order_sn;
    private String shop_id;
    /**
     * type, order_type and trade_type are independent int codes; this class holds no mapping for
     * their values.
     */
    private int type;
    private int order_type;
    private int trade_type;
    /**
     * order_status is an int here, unlike the String order_status in MKAddOrderResponse.Data.
     */
    private int order_status;
    private int goms_status;
    private int cancel_flag;
    private int delivery_channel;
    private int delivery_id;
    /**
     * This payment_id and OrderPayment.payment_id are separate fields; nothing in this class
     * copies one into the other, so they can hold different values.
     */
    private int payment_id;
    private int source_type;
    private int form_group_status;
    private String form_group_uid;
    /**
     * differ_number is stored as given, with no lower or upper bound enforced.
     */
    private int differ_number;
    /**
     * Amounts and point values are whole-number longs that this class never scales, rounds or
     * sums, so total_amount is not computed from the items' amounts.
     */
    private long total_amount;
    /**
     * countdown is a stored value that nothing here decrements, so it stays as it was when the
     * object was filled.
     */
    private long countdown;
    private long order_time_long;
    /**
     * order_item_total_number is not recomputed from order_item_list. For example, two items with
     * number 3 and 1 do not set it to 4 here.
     */
    private int order_item_total_number;
    private int member_card;
    private long point_value;
    private String delivery_desc;
    private String delivery_warehouse;
    /**
     * derliver_name is a plain string with its own getter and setter.
     */
    private String derliver_name;
    private String user_memo;
    private String attach_info;
    private String pickup_time;
    private String store_uid;
    /**
     * store_name has a getter but no setter, so it can only be filled by writing the field
     * directly.
     */
    private String store_name;
    private String consignee_uid;
    /**
     * is_group_buy, is_lottery and extend_map have setters but no getters, so other classes can
     * write them but cannot read them back through accessors.
     */
    private boolean is_group_buy;
    private boolean is_lottery;
    private Map<String, String> extend_map;
    /**
     * is_invoice is independent of the invoice field; nothing ties a true flag to a non-null
     * Invoice or a false one to null.
     */
    private boolean is_invoice;
    private MKConsignee consignee;
    private Invoice invoice;
    private OrderPayment order_payment;
    /**
     * Coupons, wealth accounts and items are arrays while price details are a List; the getters
     * hand out these same objects, so changing their contents changes this order.
     */
    private MKCoupon[] coupon_list;
    private MKWealth[] wealth_account_list;
    private OrderItem[] order_item_list;
    private List<PriceDetailList> price_detail_list;

    public String getOrder_uid() {
        return order_uid;
    }

    public void setOrder_uid(String order_uid) {
        this.order_uid = order_uid;
    }

    public int getOrder_id() {
        return order_id;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getOrder_type() {
        return order_type;
    }

    public void setOrder_type(int order_type) {
        this.order_type = order_type;
    }

    public int getTrade_type() {
        return trade_type;
    }

    public void setTrade_type(int trade_type) {
        this.trade_type = trade_type;
    }

    public int getOrder_status() {
        return order_status;
    }

    public void setOrder_status(int order_status) {
        this.order_status = order_status;
    }

    public int getGoms_status() {
        return goms_status;
    }

    public void setGoms_status(int goms_status) {
        this.goms_status = goms_status;
    }

    public int getCancel_flag() {
        return cancel_flag;
    }

    public void setCancel_flag(int cancel_flag) {
        this.cancel_flag = cancel_flag;
    }

    public int getDelivery_channel() {
        return delivery_channel;
    }

    public void setDelivery_channel(int delivery_channel) {
        this.delivery_channel = delivery_channel;
    }

    public int getDelivery_id() {
        return delivery_id;
    }

    public void setDelivery_id(int delivery_id) {
        this.delivery_id = delivery_id;
    }

    public int getPayment_id() {
        return payment_id;
    }

    public void setPayment_id(int payment_id) {
        this.payment_id = payment_id;
    }

    public int getSource_type() {
        return source_type;
    }

    public void setSource_type(int source_type) {
        this.source_type = source_type;
    }

    public int getForm_group_status() {
        return form_group_status;
    }

    public void setForm_group_status(int form_group_status) {
        this.form_group_status = form_group_status;
    }

    public String getForm_group_uid() {
        return form_group_uid;
    }

    public void setForm_group_uid(String form_group_uid) {
        this.form_group_uid = form_group_uid;
    }

    public int getDiffer_number() {
        return differ_number;
    }

    public void setDiffer_number(int differ_number) {
        this.differ_number = differ_number;
    }

    public long getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(long total_amount) {
        this.total_amount = total_amount;
    }

    public long getCountdown() {
        return countdown;
    }

    public void setCountdown(long countdown) {
        this.countdown = countdown;
    }

    public long getOrder_time_long() {
        return order_time_long;
    }

    public void setOrder_time_long(long order_time_long) {
        this.order_time_long = order_time_long;
    }

    public int getOrder_item_total_number() {
        return order_item_total_number;
    }

    public void setOrder_item_total_number(int order_item_total_number) {
        this.order_item_total_number = order_item_total_number;
    }

    public int getMember_card() {
        return member_card;
    }

    public void setMember_card(int member_card) {
        this.member_card = member_card;
    }

    public long getPoint_value() {
        return point_value;
    }

    public void setPoint_value(long point_value) {
        this.point_value = point_value;
    }

    public String getDelivery_desc() {
        return delivery_desc;
    }

    public void setDelivery_desc(String delivery_desc) {
        this.delivery_desc = delivery_desc;
    }

    public String getDelivery_warehouse() {
        return delivery_warehouse;
    }

    public void setDelivery_warehouse(String delivery_warehouse) {
        this.delivery_warehouse = delivery_warehouse;
    }

    public String getDerliver_name() {
        return derliver_name;
    }

    public void setDerliver_name(String derliver_name) {
        this.derliver_name = derliver_name;
    }

    public String getUser_memo() {
        return user_memo;
    }

    public void setUser_memo(String user_memo) {
        this.user_memo = user_memo;
    }

    public String getAttach_info() {
        return attach_info;
    }

    public void setAttach_info(String attach_info) {
        this.attach_info = attach_info;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setIs_group_buy(boolean is_group_buy) {
        this.is_group_buy = is_group_buy;
    }

    public void setIs_lottery(boolean is_lottery) {
        this.is_lottery = is_lottery;
    }

    public void setExtend_map(Map<String, String> extend_map) {
        this.extend_map = extend_map;
    }

    public String getPickup_time() {
        return pickup_time;
    }

    public void setPickup_time(String pickup_time) {
        this.pickup_time = pickup_time;
    }

    public String getStore_uid() {
        return store_uid;
    }

    public void setStore_uid(String store_uid) {
        this.store_uid = store_uid;
    }

    public String getConsignee_uid() {
        return consignee_uid;
    }

    public void setConsignee_uid(String consignee_uid) {
        this.consignee_uid = consignee_uid;
    }

    public boolean isIs_invoice() {
        return is_invoice;
    }

    public void setIs_invoice(boolean is_invoice) {
        this.is_invoice = is_invoice;
    }

    public MKConsignee getConsignee() {
        return consignee;
    }

    public void setConsignee(MKConsignee consignee) {
        this.consignee = consignee;
    }

    public Invoice getInvoice() {
        return invoice;
    }

    public void setInvoice(Invoice invoice) {
        this.invoice = invoice;
    }

    public OrderPayment getOrder_payment() {
        return order_payment;
    }

    public void setOrder_payment(OrderPayment order_payment) {
        this.order_payment = order_payment;
    }

    public MKCoupon[] getCoupon_list() {
        return coupon_list;
    }

    public void setCoupon_list(MKCoupon[] coupon_list) {
        this.coupon_list = coupon_list;
    }

    public MKWealth[] getWealth_account_list() {
        return wealth_account_list;
    }

    public void setWealth_account_list(MKWealth[] wealth_account_list) {
        this.wealth_account_list = wealth_account_list;
    }

    public OrderItem[] getOrder_item_list() {
        return order_item_list;
    }

    public void setOrder_item_list(OrderItem[] order_item_list) {
        this.order_item_list = order_item_list;
    }

    public List<PriceDetailList> getPrice_detail_list() {
        return price_detail_list;
    }

    public void setPrice_detail_list(List<PriceDetailList> price_detail_list) {
        this.price_detail_list = price_detail_list;
    }

    /**
     * Scans order_item_list and returns true at the first non-null item whose refund_status is 1
     * or 2. A null array or null entries give false, and refund_goods_status is ignored. For
     * example, statuses [0, 2, 3] return true at the second item, while [0, 3] return false.
     */
    public boolean peekInRefund() {
        if (order_item_list != null) {
            for (OrderItem item : order_item_list) {
                if (item != null && (item.getRefund_status() == 1 || item.getRefund_status() == 2)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Non-static inner class: each instance is tied to an enclosing MKOrder, so it is created
     * through an order instance (order.new OrderItem()), and Java serialization of an item also
     * writes that enclosing order.
     */
    public class OrderItem implements Serializable {

        /**
         * Identifiers mix types: order_item_id, sku_id and seller_id are longs, while sku_uid,
         * item_uid and item_id are strings.
         */
        private long order_item_id;
        private String sku_uid;
        private long sku_id;
        private String item_uid;
        private String item_id;
        private long seller_id;
        private String item_name;
        private String icon_url;
        private String item_image_url;
        /**
         * item_sku_desc and sku_snapshot are kept as unparsed text.
         */
        private String item_sku_desc;
        private String sku_snapshot;
        private int item_type;
        /**
         * number and the amount fields are stored independently. For example, payment_amount is
         * not computed here as price times number minus discount_amount.
         */
        private int number;
        private long price;
        private long unit_price;
        private long payment_amount;
        private long discount_amount;
        private long point_amount;
        private int delivery_mark;
        /**
         * refund_status is the value peekInRefund tests (1 or 2); refund_goods_status is a
         * separate code that it does not read.
         */
        private int refund_status;
        private int refund_goods_status;
        /**
         * refund_num is held as text, and no numeric parsing happens here.
         */
        private String refund_num;
        private String refund_button_text;
        /**
         * service_list holds ItemService objects, whereas MultiOrderItem keeps its service_list as
         * plain strings.
         */
        private List<ItemService> service_list;
        private List<SkuSpec> sku_spec_list;
        /**
         * ActivityInfo in turn lists OrderItems, so the two types nest inside each other.
         */
        private ActivityInfo activity_info;

        public long getOrder_item_id() {
            return order_item_id;
        }

        public void setOrder_item_id(long order_item_id) {
            this.order_item_id = order_item_id;
        }

        public String getSku_uid() {
            return sku_uid;
        }

        public void setSku_uid(String sku_uid) {
            this.sku_uid = sku_uid;
        }

        public long getSku_id() {
            return sku_id;
        }

        public void setSku_id(long sku_id) {
            this.sku_id = sku_id;
        }

        public String getItem_uid() {
            return item_uid;
        }

        public void setItem_uid(String item_uid) {
            this.item_uid = item_uid;
        }

        public String getItem_id() {
            return item_id;
        }

        public void setItem_id(String item_id) {
            this.item_id = item_id;
        }

        public long getSeller_id() {
            return seller_id;
        }

        public void setSeller_id(long seller_id) {
            this.seller_id = seller_id;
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

        public String getItem_image_url() {
            return item_image_url;
        }

        public void setItem_image_url(String item_image_url) {
            this.item_image_url = item_image_url;
        }

        public String getItem_sku_desc() {
            return item_sku_desc;
        }

        public void setItem_sku_desc(String item_sku_desc) {
            this.item_sku_desc = item_sku_desc;
        }

        public String getSku_snapshot() {
            return sku_snapshot;
        }

        public void setSku_snapshot(String sku_snapshot) {
            this.sku_snapshot = sku_snapshot;
        }

        public int getItem_type() {
            return item_type;
        }

        public void setItem_type(int item_type) {
            this.item_type = item_type;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public long getPrice() {
            return price;
        }

        public void setPrice(long price) {
            this.price = price;
        }

        public long getUnit_price() {
            return unit_price;
        }

        public void setUnit_price(long unit_price) {
            this.unit_price = unit_price;
        }

        public long getPayment_amount() {
            return payment_amount;
        }

        public void setPayment_amount(long payment_amount) {
            this.payment_amount = payment_amount;
        }

        public long getDiscount_amount() {
            return discount_amount;
        }

        public void setDiscount_amount(long discount_amount) {
            this.discount_amount = discount_amount;
        }

        public long getPoint_amount() {
            return point_amount;
        }

        public void setPoint_amount(long point_amount) {
            this.point_amount = point_amount;
        }

        public int getDelivery_mark() {
            return delivery_mark;
        }

        public void setDelivery_mark(int delivery_mark) {
            this.delivery_mark = delivery_mark;
        }

        public int getRefund_status() {
            return refund_status;
        }

        public void setRefund_status(int refund_status) {
            this.refund_status = refund_status;
        }

        public int getRefund_goods_status() {
            return refund_goods_status;
        }

        public void setRefund_goods_status(int refund_goods_status) {
            this.refund_goods_status = refund_goods_status;
        }

        public String getRefund_num() {
            return refund_num;
        }

        public void setRefund_num(String refund_num) {
            this.refund_num = refund_num;
        }

        public String getRefund_button_text() {
            return refund_button_text;
        }

        public void setRefund_button_text(String refund_button_text) {
            this.refund_button_text = refund_button_text;
        }

        public List<ItemService> getService_list() {
            return service_list;
        }

        public void setService_list(List<ItemService> service_list) {
            this.service_list = service_list;
        }

        public List<SkuSpec> getSku_spec_list() {
            return sku_spec_list;
        }

        public void setSku_spec_list(List<SkuSpec> sku_spec_list) {
            this.sku_spec_list = sku_spec_list;
        }

        public ActivityInfo getActivity_info() {
            return activity_info;
        }

        public void setActivity_info(ActivityInfo activity_info) {
            this.activity_info = activity_info;
        }
    }

    /**
     * Static nested class, so it needs no MKOrder to exist, but each OrderItem in its item_list
     * does carry an enclosing MKOrder.
     */
    public static class ActivityInfo implements Serializable {

        private String activity_uid;
        /**
         * tool_code is what both peek methods read. Matching is exact and case-sensitive, so
         * "suittool" matches neither.
         */
        private String tool_code;
        private List<OrderItem> item_list;

        public String getActivity_uid() {
            return activity_uid;
        }

        public void setActivity_uid(String activity_uid) {
            this.activity_uid = activity_uid;
        }

        public String getTool_code() {
            return tool_code;
        }

        public void setTool_code(String tool_code) {
            this.tool_code = tool_code;
        }

        public List<OrderItem> getItem_list() {
            return item_list;
        }

        public void setItem_list(List<OrderItem> item_list) {
            this.item_list = item_list;
        }

        /**
         * Calls equals on the constant, so a null tool_code returns false instead of throwing.
         */
        public boolean peekSaleSet() {
            return "SuitTool".equals(tool_code);
        }

        /**
         * Same comparison against "BarterTool". The two peek methods never both return true, and
         * any other code, including null, makes both false.
         */
        public boolean peekHuangou() {
            return "BarterTool".equals(tool_code);
        }
    }

    /**
     * Non-static inner class like OrderItem, so it also needs an enclosing MKOrder. It keeps a
     * smaller set of item fields, and nothing here converts between it and OrderItem.
     */
    public class MultiOrderItem implements Serializable {

        private String sku_uid;
        private String item_uid;
        private String item_name;
        private String icon_url;
        private String sku_snapshot;
        private int item_type;
        private int number;
        private long price;
        private long seller_id;
        /**
         * service_list here is plain strings rather than the ItemService objects OrderItem uses.
         */
        private List<String> service_list;
        private ActivityInfo activity_info;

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

        public String getSku_snapshot() {
            return sku_snapshot;
        }

        public void setSku_snapshot(String sku_snapshot) {
            this.sku_snapshot = sku_snapshot;
        }

        public int getItem_type() {
            return item_type;
        }

        public void setItem_type(int item_type) {
            this.item_type = item_type;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public long getPrice() {
            return price;
        }

        public void setPrice(long price) {
            this.price = price;
        }

        public long getSeller_id() {
            return seller_id;
        }

        public void setSeller_id(long seller_id) {
            this.seller_id = seller_id;
        }

        public List<String> getService_list() {
            return service_list;
        }

        public void setService_list(List<String> service_list) {
            this.service_list = service_list;
        }

        public ActivityInfo getActivity_info() {
            return activity_info;
        }

        public void setActivity_info(ActivityInfo activity_info) {
            this.activity_info = activity_info;
        }
    }

    /**
     * Static holder for a store's name, address and mobile, all kept as strings, so formatting
     * such as leading zeros or symbols in the mobile is preserved.
     */
    public static class OrderStore implements Serializable {

        private String store_name;
        private String store_address;
        private String store_mobile;

        public String getStore_name() {
            return store_name;
        }

        public void setStore_name(String store_name) {
            this.store_name = store_name;
        }

        public String getStore_address() {
            return store_address;
        }

        public void setStore_address(String store_address) {
            this.store_address = store_address;
        }

        public String getStore_mobile() {
            return store_mobile;
        }

        public void setStore_mobile(String store_mobile) {
            this.store_mobile = store_mobile;
        }
    }

    /**
     * Static holder for one delivery: company, code, a Delivery_detail array and a List of
     * OrderItem, whereas MKOrder itself keeps its items in an array.
     */
    public static class Delivery_info implements Serializable {

        private String delivery_company;
        private String delivery_code;
        private Delivery_detail[] delivery_detail_list;
        private List<OrderItem> order_item_list;

        public String getDelivery_company() {
            return delivery_company;
        }

        public void setDelivery_company(String delivery_company) {
            this.delivery_company = delivery_company;
        }

        public String getDelivery_code() {
            return delivery_code;
        }

        public void setDelivery_code(String delivery_code) {
            this.delivery_code = delivery_code;
        }

        public Delivery_detail[] getDelivery_detail_list() {
            return delivery_detail_list;
        }

        public void setDelivery_detail_list(Delivery_detail[] delivery_detail_list) {
            this.delivery_detail_list = delivery_detail_list;
        }

        public List<OrderItem> getOrder_item_list() {
            return order_item_list;
        }

        public void setOrder_item_list(List<OrderItem> order_item_list) {
            this.order_item_list = order_item_list;
        }

        /**
         * One delivery detail entry with op_time as text and its content. Entries are kept in the
         * order given, and nothing here sorts them by time.
         */
        public static class Delivery_detail implements Serializable {

            private String op_time;
            private String content;

            public String getOp_time() {
                return op_time;
            }

            public void setOp_time(String op_time) {
                this.op_time = op_time;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }
    }

    /**
     * Invoice data with an int type and string title and tax payer id; no format check is applied
     * to tax_payer_id.
     */
    public static class Invoice implements Serializable {

        private int invoice_type;
        private String invoice_title;
        private String tax_payer_id;

        public int getInvoice_type() {
            return invoice_type;
        }

        public void setInvoice_type(int invoice_type) {
            this.invoice_type = invoice_type;
        }

        public String getInvoice_title() {
            return invoice_title;
        }

        public void setInvoice_title(String invoice_title) {
            this.invoice_title = invoice_title;
        }

        public String getTax_payer_id() {
            return tax_payer_id;
        }

        public void setTax_payer_id(String tax_payer_id) {
            this.tax_payer_id = tax_payer_id;
        }
    }

    /**
     * Holds its own payment_id, which is independent of MKOrder's payment_id field.
     */
    public static class OrderPayment implements Serializable {

        private int payment_id;

        public int getPayment_id() {
            return payment_id;
        }

        public void setPayment_id(int payment_id) {
            this.payment_id = payment_id;
        }
    }
}
