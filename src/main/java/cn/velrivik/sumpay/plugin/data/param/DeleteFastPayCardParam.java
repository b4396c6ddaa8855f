/*
 * Carries the fields of the card cancel request as plain strings; the service name and sign come
 * from the shared base parameters, which this class leaves for the caller to set.
 */
package cn.velrivik.sumpay.plugin.data.param;

/**
 * Parameters of the request that cancels a bound fast-pay card.
 */
public class DeleteFastPayCardParam extends SumpayPaymentBaseParam {

	private static final long serialVersionUID = 6235719904312846690L;

	/** 商户号 */
	private String mer_id;
	/** 商户的用户号 */
	private String cst_no;
	/** 绑卡标识 */
	private String auth_code;
	/** 备注 */
	private String remark;

	public String getMer_id() {
		return mer_id;
	}

	public void setMer_id(String mer_id) {
		this.mer_id = mer_id;
	}

	public String getCst_no() {
		return cst_no;
	}

	public void setCst_no(String cst_no) {
		this.cst_no = cst_no;
	}

	/**
	 * The card is picked by the auth_code that the fast-pay card search returns for it.
	 */
	public String getAuth_code() {
		return auth_code;
	}

	public void setAuth_code(String auth_code) {
		this.auth_code = auth_code;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
