/*
 * The answer to a fast payment, which the new-card screen hands to its pay result display; the
 * common answer fields come from the shared base answer class.
 */
package cn.velrivik.sumpay.plugin.data.vo;

/**
 * Result of a fast payment; status "1" is a paid trade.
 */
public class FastPayResultVo extends SumpayPaymentBaseVo {

	private String mer_id;
	private String order_no;
	private String order_time;
	private String serial_no;
	/**
	 * Any value other than "1" is not a paid trade; compare it as a string, since status is text.
	 */
	private String status;//1：支付成功
	private String succ_time;
	/**
	 * The paid amount as the server sent it, kept as text like the order amount.
	 */
	private String succ_amt;
	private String remark;

	public String getMer_id() {
		return mer_id;
	}

	public void setMer_id(String mer_id) {
		this.mer_id = mer_id;
	}

	public String getOrder_no() {
		return order_no;
	}

	public void setOrder_no(String order_no) {
		this.order_no = order_no;
	}

	public String getOrder_time() {
		return order_time;
	}

	public void setOrder_time(String order_time) {
		this.order_time = order_time;
	}

	public String getSerial_no() {
		return serial_no;
	}

	public void setSerial_no(String serial_no) {
		this.serial_no = serial_no;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getSucc_time() {
		return succ_time;
	}

	public void setSucc_time(String succ_time) {
		this.succ_time = succ_time;
	}

	public String getSucc_amt() {
		return succ_amt;
	}

	public void setSucc_amt(String succ_amt) {
		this.succ_amt = succ_amt;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
