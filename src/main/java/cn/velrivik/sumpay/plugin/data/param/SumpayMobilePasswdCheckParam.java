package cn.velrivik.sumpay.plugin.data.param;

/**
 * Parameters of the check of card and ID number before the mobile pay password is set again.
 * card_no and cre_no are encrypted with card_encryptKey.
 */
public class SumpayMobilePasswdCheckParam extends SumpayPaymentBaseParam {

	private static final long serialVersionUID = -5540093362281109423L;

	/** 商户号 */
	private String mer_id;
	/** 商户的用户号 */
	private String cst_no;
	/** 身份证号（密文） */
	private String cre_no;
	/** 银行卡号（密文） */
	private String card_no;
	/** 加密因子 */
	private String card_encryptKey;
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

	public String getCre_no() {
		return cre_no;
	}

	public void setCre_no(String cre_no) {
		this.cre_no = cre_no;
	}

	public String getCard_no() {
		return card_no;
	}

	public void setCard_no(String card_no) {
		this.card_no = card_no;
	}

	public String getCard_encryptKey() {
		return card_encryptKey;
	}

	public void setCard_encryptKey(String card_encryptKey) {
		this.card_encryptKey = card_encryptKey;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
