/*
 * Carries the details of a refund request for a whole order or one item in it: reason code,
 * quantity, note and attached image addresses. RefundImage wraps each image address as one object
 * in refund_image_list.
 */
package com.brilelia.lib.business.order.refund;

import java.io.Serializable;
import java.util.ArrayList;

public class MKOrderRefund implements Serializable{
	/**
	 * As a primitive long this defaults to 0 when it is never set.
	 */
	private long order_item_id;// 如果是整个订单则不填
	private String refund_reason_code;// 退款所选原因
	/**
	 * Defaults to 0, and the setter stores any int without checking it.
	 */
	private int refund_number;// 退款数量
	private String refund_desc;// 退款备注
	private ArrayList<RefundImage> refund_image_list;// 退款附件图片的地址

	public long getOrder_item_id() {
		return order_item_id;
	}

	public void setOrder_item_id(long order_item_id) {
		this.order_item_id = order_item_id;
	}

	public String getRefund_reason_code() {
		return refund_reason_code;
	}

	public void setRefund_reason_code(String refund_reason_code) {
		this.refund_reason_code = refund_reason_code;
	}

	public int getRefund_number() {
		return refund_number;
	}

	public void setRefund_number(int refund_number) {
		this.refund_number = refund_number;
	}

	public String getRefund_desc() {
		return refund_desc;
	}

	public void setRefund_desc(String refund_desc) {
		this.refund_desc = refund_desc;
	}

	public ArrayList<RefundImage> getRefund_image_list() {
		return refund_image_list;
	}

	/**
	 * Stores the given list itself. The field stays null until this is called.
	 */
	public void setRefund_image_list(ArrayList<RefundImage> refund_image_list) {
		this.refund_image_list = refund_image_list;
	}

	/**
	 * Serializable like its outer class, so a MKOrderRefund that holds images can be
	 * Java-serialized as a whole.
	 */
	public static class RefundImage implements Serializable{
		private String image_url;

		public RefundImage(String image_url) {
			this.image_url = image_url ;
		}
		public String getImage_url() {
			return image_url;
		}

		public void setImage_url(String image_url) {
			this.image_url = image_url;
		}
	}
}
