/*
 * Keeps one order for the whole payment, with the merchant's own fields next to the server's
 * answers. The card screens read mer_id, cstno, trans_order_no and mPay_passSet from the copy the
 * payment activity holds. Being Serializable, it can travel in a Bundle or Intent like the other
 * plugin values. Fields come in through setters, and only some of them have getters.
 */
package cn.velrivik.sumpay.plugin.config;

import java.io.Serializable;

/**
 * The order being paid: what the merchant handed in (copied from its TransApplyParam) and what
 * the server answered to the trade apply and data init requests.
 */
public class SumpayPaymentOrderInfo implements Serializable {

	/**
	 * An explicit stream id keeps serialized copies readable across compatible field changes;
	 * change it only when old copies must be refused.
	 */
	private static final long serialVersionUID = 1L;

	private String mer_id;
	private String rec_cstno;
	private String cstno;
	/**
	 * The merchant's own order number, as opposed to trans_order_no below.
	 */
	private String order_no;
	private String order_time;
	private String cur_type;
	/**
	 * The amount is kept as the text the merchant sent; nothing here parses it.
	 */
	private String order_amt;
	private String notify_url;
	private String goods_name;
	private String goods_num;
	private String goods_type;
	private String logistics;
	private String address;
	private String remark;
	private String mer_name;
	/**
	 * The server's trade number; the card screens send it as order_no in their fast-pay requests,
	 * not the merchant's order_no.
	 */
	private String trans_order_no;
	private String trans_order_time;
	private String trans_serial_no;
	/**
	 * Pay password flag; the value "0" makes the new-card screen open password setting before the
	 * first payment.
	 */
	private String mPay_passSet;
	private String sdk_bottom_info;
	private String merchant_type;

	public String getMer_id() {
		return mer_id;
	}

	public void setMer_id(String mer_id) {
		this.mer_id = mer_id;
	}

	public void setRec_cstno(String rec_cstno) {
		this.rec_cstno = rec_cstno;
	}

	public String getCstno() {
		return cstno;
	}

	public void setCstno(String cstno) {
		this.cstno = cstno;
	}

	public void setOrder_no(String order_no) {
		this.order_no = order_no;
	}

	public void setOrder_time(String order_time) {
		this.order_time = order_time;
	}

	public void setCur_type(String cur_type) {
		this.cur_type = cur_type;
	}

	public String getOrder_amt() {
		return order_amt;
	}

	public void setOrder_amt(String order_amt) {
		this.order_amt = order_amt;
	}

	public void setNotify_url(String notify_url) {
		this.notify_url = notify_url;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}

	public void setGoods_num(String goods_num) {
		this.goods_num = goods_num;
	}

	public void setGoods_type(String goods_type) {
		this.goods_type = goods_type;
	}

	public void setLogistics(String logistics) {
		this.logistics = logistics;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getMer_name() {
		return mer_name;
	}

	public void setMer_name(String mer_name) {
		this.mer_name = mer_name;
	}

	public String getTrans_order_no() {
		return trans_order_no;
	}

	public void setTrans_order_no(String trans_order_no) {
		this.trans_order_no = trans_order_no;
	}

	public String getTrans_order_time() {
		return trans_order_time;
	}

	public void setTrans_order_time(String trans_order_time) {
		this.trans_order_time = trans_order_time;
	}

	public void setTrans_serial_no(String trans_serial_no) {
		this.trans_serial_no = trans_serial_no;
	}

	public String getmPay_passSet() {
		return mPay_passSet;
	}

	public void setmPay_passSet(String mPay_passSet) {
		this.mPay_passSet = mPay_passSet;
	}

	public String getSdk_bottom_info() {
		return sdk_bottom_info;
	}

	public void setSdk_bottom_info(String sdk_bottom_info) {
		this.sdk_bottom_info = sdk_bottom_info;
	}

	public void setMerchant_type(String merchant_type) {
		this.merchant_type = merchant_type;
	}
}
