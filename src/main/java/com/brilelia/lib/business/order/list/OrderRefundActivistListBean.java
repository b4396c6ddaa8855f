/*
 * Describes one refund service entry: when it was applied for, its status, the order items it
 * covers, return shipping contact details and its progress through a list of refund steps. Every
 * member is a field with a plain getter and setter, with no checks or derived values. Arrays are
 * stored and returned as the same objects, not copies.
 */
package com.brilelia.lib.business.order.list;

import com.brilelia.lib.business.order.get.MKOrder;

public class OrderRefundActivistListBean{
    private String activist_no;

   private long apply_time;
   /**
    * The raw status code is stored as received. Nothing in this class maps refund_status to
    * status_text; the two are set independently.
    */
   private int refund_status;
   /**
    * Uses the same MKOrder.OrderItem type that orders use, and stays null until it is set.
    */
   private MKOrder.OrderItem[] order_item_list;
   private String status_text;
   private String refund_address;//退货地址
   private String refund_contacts;
   private String refund_mobile;
   private String refund_tip;
   /**
    * Being an int rather than a boolean, values other than 1 and 0 are stored unchanged. A reader
    * has to decide how to treat them.
    */
   private int  show_change_button;//是否展示"填写物流"按钮，1 是，0 否
   private String wl_company;
   private String wl_no;
    /**
     * refund_step_index points into this array, counting from 0. For example, with three steps,
     * index 2 marks the last one. Nothing here checks that the index is below the array's length,
     * so a reader must bounds-check before indexing.
     */
    private String[] refund_step_list;//	退款步骤列表
    private int refund_step_index;//退款步骤列表索引， 由0开始

    /**
     * Returns the array itself, so writing into it changes this bean.
     */
    public String[] getRefund_step_list() {
        return refund_step_list;
    }

    public void setRefund_step_list(String[] refund_step_list) {
        this.refund_step_list = refund_step_list;
    }

    public int getRefund_step_index() {
        return refund_step_index;
    }

    public void setRefund_step_index(int refund_step_index) {
        this.refund_step_index = refund_step_index;
    }

    public String getActivist_no() {
       return activist_no;
   }

   public void setActivist_no(String activist_no) {
       this.activist_no = activist_no;
   }

   public long getApply_time() {
       return apply_time;
   }

   public void setApply_time(long apply_time) {
       this.apply_time = apply_time;
   }

   public int getRefund_status() {
       return refund_status;
   }

   public void setRefund_status(int refund_status) {
       this.refund_status = refund_status;
   }

   public MKOrder.OrderItem[] getOrder_item_list() {
       return order_item_list;
   }

   public void setOrder_item_list(MKOrder.OrderItem[] order_item_list) {
       this.order_item_list = order_item_list;
   }

   public String getStatus_text() {
       return status_text;
   }

   public void setStatus_text(String status_text) {
       this.status_text = status_text;
   }

   public String getRefund_address() {
       return refund_address;
   }

   public void setRefund_address(String refund_address) {
       this.refund_address = refund_address;
   }

   public String getRefund_contacts() {
       return refund_contacts;
   }

   public void setRefund_contacts(String refund_contacts) {
       this.refund_contacts = refund_contacts;
   }

   public String getRefund_mobile() {
       return refund_mobile;
   }

   public void setRefund_mobile(String refund_mobile) {
       this.refund_mobile = refund_mobile;
   }

   public String getRefund_tip() {
       return refund_tip;
   }

   public void setRefund_tip(String refund_tip) {
       this.refund_tip = refund_tip;
   }

   public int getShow_change_button() {
       return show_change_button;
   }

   public void setShow_change_button(int show_change_button) {
       this.show_change_button = show_change_button;
   }

   public String getWl_company() {
       return wl_company;
   }

   public void setWl_company(String wl_company) {
       this.wl_company = wl_company;
   }

   public String getWl_no() {
       return wl_no;
   }

   public void setWl_no(String wl_no) {
       this.wl_no = wl_no;
   }
}
