/*
 * One parameter class serves three requests, so each request fills only the fields it needs. The
 * new-card screen sets merchant, customer, trade number, bank, card type, holder, the encrypted
 * card and ID numbers with their key, and the mobile number. For payment it adds the token and the
 * SMS code, and the credit form adds expiry and CVN. The object travels between screens inside a
 * Bundle before it is signed and sent.
 */
package cn.velrivik.sumpay.plugin.data.param;

/**
 * Parameters of the fast-pay requests of one trade: the SMS code request (card details or a
 * bound card's auth_code), the first payment with a new card, which also sets the mobile pay
 * password, and the payment with a bound card. Secret fields are encrypted with their key.
 */
public class FastPayAndMobilePwdParam extends SumpayPaymentBaseParam {

	/**
	 * Fixed stream id, needed because the new-card screen puts instances into a Bundle.
	 */
	private static final long serialVersionUID = 8120462219533470915L;

	/** 商户号 */
	private String mer_id;
	/** 商户的用户号 */
	private String cst_no;
	/** 交易订单号 */
	private String order_no;
	/** 短信令牌 */
	private String token;
	/** 短信验证码 */
	private String valid_code;
	/** 银行预留手机号 */
	private String mobile;
	/** 银行编码 */
	private String bank_id;
	/** 卡类型，借记卡：0 */
	private String card_type;
	/** 持卡人姓名 */
	private String account_name;
	/** 银行卡号（密文） */
	private String card_no;
	/** 身份证号（密文） */
	private String cre_no;
	/** 信用卡有效期（密文） */
	private String valid_date;
	/** 信用卡CVN（密文） */
	private String cvn2;
	/** 卡信息加密因子 */
	private String card_encryptKey;
	/** 绑卡标识 */
	private String auth_code;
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

	public String getOrder_no() {
		return order_no;
	}

	public void setOrder_no(String order_no) {
		this.order_no = order_no;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getValid_code() {
		return valid_code;
	}

	public void setValid_code(String valid_code) {
		this.valid_code = valid_code;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getBank_id() {
		return bank_id;
	}

	public void setBank_id(String bank_id) {
		this.bank_id = bank_id;
	}

	public String getCard_type() {
		return card_type;
	}

	public void setCard_type(String card_type) {
		this.card_type = card_type;
	}

	public String getAccount_name() {
		return account_name;
	}

	public void setAccount_name(String account_name) {
		this.account_name = account_name;
	}

	public String getCard_no() {
		return card_no;
	}

	public void setCard_no(String card_no) {
		this.card_no = card_no;
	}

	public String getCre_no() {
		return cre_no;
	}

	public void setCre_no(String cre_no) {
		this.cre_no = cre_no;
	}

	public String getValid_date() {
		return valid_date;
	}

	public void setValid_date(String valid_date) {
		this.valid_date = valid_date;
	}

	public String getCvn2() {
		return cvn2;
	}

	public void setCvn2(String cvn2) {
		this.cvn2 = cvn2;
	}

	public String getCard_encryptKey() {
		return card_encryptKey;
	}

	public void setCard_encryptKey(String card_encryptKey) {
		this.card_encryptKey = card_encryptKey;
	}

	public String getAuth_code() {
		return auth_code;
	}

	public void setAuth_code(String auth_code) {
		this.auth_code = auth_code;
	}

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

	public String getMPayPass_encryptKey() {
		return mPayPass_encryptKey;
	}

	public void setMPayPass_encryptKey(String mPayPass_encryptKey) {
		this.mPayPass_encryptKey = mPayPass_encryptKey;
	}
}
