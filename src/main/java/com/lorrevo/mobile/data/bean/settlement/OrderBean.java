package com.lorrevo.mobile.data.bean.settlement;

import com.brilelia.lib.business.consignee.MKConsignee;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

/**
 * 订单bean
 */
public class OrderBean implements Serializable {
    /**
     * Every field stays null or false until set. Serializing an order also writes the consignee,
     * items, activities and map entries, so those types must be Serializable.
     */
    private ArrayList<OrderItemBean> order_item_list;
    private MKConsignee consignee;
    private String coupon_uid;
    /**
     * is_invoice and invoice are set independently. Nothing here stops is_invoice being true while
     * invoice is null, or the reverse.
     */
    private boolean is_invoice;
    private InvoiceBean invoice;
    private String user_memo;
    /**
     * Kept by reference, so later edits to the caller's map show up in this order.
     */
    private Map<String, String> extend_map;
    private String member_card;
    /**
     * Stored as a string, like point_value in MemberCradItem.
     */
    private String card_point;
    private String service_type;
    private ArrayList<ActivityBean> activity_map;

    public OrderBean() {

    }

    /**
     * Leaves member_card, card_point, activity_map and service_type null.
     */
    public OrderBean(ArrayList<OrderItemBean> order_item_list, MKConsignee consignee, String coupon_uid,
                     boolean is_invoice, InvoiceBean invoice, String user_memo, Map<String, String> extend_map) {
        super();
        this.order_item_list = order_item_list;
        this.consignee = consignee;
        this.coupon_uid = coupon_uid;
        this.is_invoice = is_invoice;
        this.invoice = invoice;
        this.user_memo = user_memo;
        this.extend_map = extend_map;
    }

    /**
     * Stores every list and map by reference, not as copies. The last argument is the
     * service_type.
     */
    public OrderBean(ArrayList<OrderItemBean> order_item_list, MKConsignee consignee, String coupon_uid, boolean is_invoice,
                     InvoiceBean invoice, String user_memo, Map<String, String> extend_map,
                     String member_card, String card_point,
                     ArrayList<ActivityBean> activity_map, String s) {
        super();
        this.order_item_list = order_item_list;
        this.consignee = consignee;
        this.coupon_uid = coupon_uid;
        this.is_invoice = is_invoice;
        this.invoice = invoice;
        this.user_memo = user_memo;
        this.extend_map = extend_map;
        this.member_card = member_card;
        this.card_point = card_point;
        this.activity_map = activity_map;
        this.service_type = s;
    }

    public ArrayList<ActivityBean> getActivity_map() {
        return activity_map;
    }

    public void setActivity_map(ArrayList<ActivityBean> activityBeens) {
        this.activity_map = activityBeens;
    }

    public Map<String, String> getExtend_map() {
        return extend_map;
    }

    public void setExtend_map(Map<String, String> extend_map) {
        this.extend_map = extend_map;
    }

    /**
     * @return the order_item_list
     */
    public ArrayList<OrderItemBean> getOrder_item_list() {
        return order_item_list;
    }

    /**
     * @param order_item_list the order_item_list to set
     */
    public void setOrder_item_list(ArrayList<OrderItemBean> order_item_list) {
        this.order_item_list = order_item_list;
    }

    /**
     * @return the consignee
     */
    public MKConsignee getConsignee() {
        return consignee;
    }

    /**
     * @param consignee the consignee to set
     */
    public void setConsignee(MKConsignee consignee) {
        this.consignee = consignee;
    }

    /**
     * @return the coupon_uid
     */
    public String getCoupon_uid() {
        return coupon_uid;
    }

    /**
     * @param coupon_uid the coupon_uid to set
     */
    public void setCoupon_uid(String coupon_uid) {
        this.coupon_uid = coupon_uid;
    }

    /**
     * @return the is_invoice
     */
    public boolean is_invoice() {
        // The getter is named is_invoice() rather than getIs_invoice(). Bean tools that match
        // get/is prefixes will not pair it with setIs_invoice.
        return is_invoice;
    }

    /**
     * @param is_invoice the is_invoice to set
     */
    public void setIs_invoice(boolean is_invoice) {
        this.is_invoice = is_invoice;
    }

    /**
     * @return the invoice
     */
    public InvoiceBean getInvoice() {
        return invoice;
    }

    /**
     * @param invoice the invoice to set
     */
    public void setInvoice(InvoiceBean invoice) {
        this.invoice = invoice;
    }

    /**
     * @return the user_memo
     */
    public String getUser_memo() {
        return user_memo;
    }

    /**
     * @param user_memo the user_memo to set
     */
    public void setUser_memo(String user_memo) {
        this.user_memo = user_memo;
    }

    /**
     * @return the member_card
     */
    public String getMember_card() {
        return member_card;
    }

    /**
     * @param member_card the member_card to set
     */
    public void setMember_card(String member_card) {
        this.member_card = member_card;
    }

    /**
     * @return the card_point
     */
    public String getCard_point() {
        return card_point;
    }

    /**
     * @param card_point the card_point to set
     */
    public void setCard_point(String card_point) {
        this.card_point = card_point;
    }

    /**
     * @return the service_type
     */
    public String getService_type() {
        return service_type;
    }

    /**
     * @param service_type the service_type to set
     */
    public void setService_type(String service_type) {
        this.service_type = service_type;
    }

    /**
     * Every field is null or 0 until set, and no field is checked against is_einvoice or
     * invoice_type.
     */
    public static class InvoiceBean implements Serializable {
        /**
         * An int flag rather than a boolean, which reads as 0 when never set.
         */
        private int is_einvoice;
        private String einvoice_email;
        private String einvoce_content;
        private String invoice_title;
        /**
         * Defaults to 0 when never set, which cannot be told apart from an explicit 0.
         */
        private int invoice_type;
        private String tax_payer_id;
        private String einvoice_phone;

        /**
         * @return the is_einvoice
         */
        public int getIs_einvoice() {
            return is_einvoice;
        }

        /**
         * @param is_einvoice the is_einvoice to set
         */
        public void setIs_einvoice(int is_einvoice) {
            this.is_einvoice = is_einvoice;
        }

        /**
         * @return the einvoice_phone
         */
        public String getEinvoice_phone() {
            return einvoice_phone;
        }

        /**
         * @param einvoice_phone the einvoice_phone to set
         */
        public void setEinvoice_phone(String einvoice_phone) {
            this.einvoice_phone = einvoice_phone;
        }

        /**
         * @return the einvoice_email
         */
        public String getEinvoice_email() {
            return einvoice_email;
        }

        /**
         * @param einvoice_email the einvoice_email to set
         */
        public void setEinvoice_email(String einvoice_email) {
            this.einvoice_email = einvoice_email;
        }

        /**
         * @return the einvoce_content
         */
        public String getEinvoce_content() {
            return einvoce_content;
        }

        /**
         * @param einvoce_content the einvoce_content to set
         */
        public void setEinvoce_content(String einvoce_content) {
            this.einvoce_content = einvoce_content;
        }

        /**
         * @return the invoice_type
         */
        public int getInvoice_type() {
            return invoice_type;
        }

        /**
         * @param invoice_type the invoice_type to set
         */
        public void setInvoice_type(int invoice_type) {
            this.invoice_type = invoice_type;
        }

        /**
         * @return the invoice_title
         */
        public String getInvoice_title() {
            return invoice_title;
        }

        /**
         * @param invoice_title the invoice_title to set
         */
        public void setInvoice_title(String invoice_title) {
            this.invoice_title = invoice_title;
        }

        /**
         * @return the tax_payer_id
         */
        public String getTax_payer_id() {
            return tax_payer_id;
        }

        /**
         * @param tax_payer_id the tax_payer_id to set
         */
        public void setTax_payer_id(String tax_payer_id) {
            this.tax_payer_id = tax_payer_id;
        }
    }
}
