/*
 * Plain holder of the password-reset request. The card and ID numbers repeat what the check
 * request carried, with their own key, and both password entries go with a separate key, so two
 * keys travel in one request. The service name and sign come from the shared base.
 */
package cn.velrivik.sumpay.plugin.data.param;

/**
 * Parameters of the request that sets the mobile pay password again after the card check;
 * both password entries are encrypted with mPayPass_encryptKey.
 */
public class SumpayMobilePasswdSettingParam extends SumpayPaymentBaseParam {

	private static final long serialVersionUID = 3391852470618305544L;

	/** 商户号 */
	private String mer_id;
	/** 商户的用户号 */
	private String cst_no;
	/** 身份证号（密文） */
	private String cre_no;
	/** 银行卡号（密文） */
	private String card_no;
	/** 卡号加密因子 */
	private String card_encryptKey;
	/** 支付密码（密文） */
	private String mPay_pass1;
	/** 确认支付密码（密文） */
	private String mPay_pass2;
	/** 密码加密因子 */
	private String mPayPass_encryptKey;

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

	/**
	 * The two entries are sent as given; nothing here compares pass1 with pass2.
	 */
	public String getMPay_pass1() {
		return mPay_pass1;
	}

	public void setMPay_pass1(String mPay_pass1) {
		this.mPay_pass1 = mPay_pass1;
	}

	public String getMPay_pass2() {
		return mPay_pass2;
	}

	public void setMPay_pass2(String mPay_pass2) {
		this.mPay_pass2 = mPay_pass2;
	}

	/**
	 * This must be the key the two password entries were encrypted with, not card_encryptKey.
	 */
	public String getMPayPass_encryptKey() {
		return mPayPass_encryptKey;
	}

	public void setMPayPass_encryptKey(String mPayPass_encryptKey) {
		this.mPayPass_encryptKey = mPayPass_encryptKey;
	}
}
