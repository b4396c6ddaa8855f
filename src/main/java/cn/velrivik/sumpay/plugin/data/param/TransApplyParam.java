/*
 * The merchant fills and signs this bean before handing it in. Its fields are copied into the
 * order info that the screens read, while the object itself goes out unchanged. All values stay
 * strings, so amount, time and counts are sent in exactly the text the merchant chose.
 */
package cn.velrivik.sumpay.plugin.data.param;

/**
 * The merchant's order handed to the plugin, signed by the merchant; it is sent as is as the
 * trade apply request.
 */
public class TransApplyParam extends SumpayPaymentBaseParam {

	private static final long serialVersionUID = -2871049938476123907L;

	/** 商户号 */
	private String mer_id;
	/** 收款方用户号 */
	private String rec_cstno;
	/** 付款方用户号 */
	private String cst_no;
	/** 商户订单号 */
	private String order_no;
	/** 订单时间 yyyyMMddHHmmss */
	private String order_time;
	/** 币种 */
	private String cur_type;
	/** 订单金额 */
	private String order_amt;
	/** 通知地址 */
	private String notify_url;
	/** 商品名称 */
	private String goods_name;
	/** 商品数量 */
	private String goods_num;
	/** 商品类型 */
	private String goods_type;
	/** 物流信息 */
	private String logistics;
	/** 收货地址 */
	private String address;
	/** 备注 */
	private String remark;

	/**
	 * Each new instance already names the trade apply service, so callers only fill the order
	 * fields and the sign.
	 */
	public TransApplyParam() {
		setService("sumpay.mobile.trans.apply");
	}

	public String getMer_id() {
		return mer_id;
	}

	public void setMer_id(String mer_id) {
		this.mer_id = mer_id;
	}

	public String getRec_cstno() {
		return rec_cstno;
	}

	public void setRec_cstno(String rec_cstno) {
		this.rec_cstno = rec_cstno;
	}

	/**
	 * The payer's number; the order info keeps it as cstno, which the card screens send back as
	 * cst_no.
	 */
	public String getCst_no() {
		return cst_no;
	}

	public void setCst_no(String cst_no) {
		this.cst_no = cst_no;
	}

	public String getOrder_no() {
		return order_no;
	}

	public void setOrder_no(String order_no) {
		this.order_no = order_no;
	}

	/**
	 * Nothing here checks the pattern; a wrong value goes out as given.
	 */
	public String getOrder_time() {
		return order_time;
	}

	public void setOrder_time(String order_time) {
		this.order_time = order_time;
	}

	public String getCur_type() {
		return cur_type;
	}

	public void setCur_type(String cur_type) {
		this.cur_type = cur_type;
	}

	/**
	 * The amount is text; no parsing or rounding happens here.
	 */
	public String getOrder_amt() {
		return order_amt;
	}

	public void setOrder_amt(String order_amt) {
		this.order_amt = order_amt;
	}

	/**
	 * The address the server is told to notify; it is also copied into the order info.
	 */
	public String getNotify_url() {
		return notify_url;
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

	public String getGoods_num() {
		return goods_num;
	}

	public void setGoods_num(String goods_num) {
		this.goods_num = goods_num;
	}

	public String getGoods_type() {
		return goods_type;
	}

	public void setGoods_type(String goods_type) {
		this.goods_type = goods_type;
	}

	public String getLogistics() {
		return logistics;
	}

	public void setLogistics(String logistics) {
		this.logistics = logistics;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
