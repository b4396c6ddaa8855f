package cn.velrivik.sumpay.plugin.data.param;

/**
 * Parameters of the search of the banks that fast pay supports.
 */
public class SupportBankInfoSearchParam extends SumpayPaymentBaseParam {

	private static final long serialVersionUID = -707412288315598241L;

	/** 商户号 */
	private String mer_id;

	public String getMer_id() {
		return mer_id;
	}

	public void setMer_id(String mer_id) {
		this.mer_id = mer_id;
	}
}
