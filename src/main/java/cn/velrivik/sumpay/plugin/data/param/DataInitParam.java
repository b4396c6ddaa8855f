package cn.velrivik.sumpay.plugin.data.param;

/**
 * Parameters of the requests that name only the merchant and its customer: data init and the
 * search of the customer's fast-pay cards.
 */
public class DataInitParam extends SumpayPaymentBaseParam {

	private static final long serialVersionUID = 4127338610293811221L;

	/** 商户号 */
	private String mer_id;
	/** 商户的用户号 */
	private String cst_no;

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
}
