/*
 * One entry of the bound-card list in the fast-pay search answer; being Serializable, it can be
 * carried between screens.
 */
package cn.velrivik.sumpay.plugin.data.vo;

import java.io.Serializable;

/**
 * A fast-pay card bound to the customer; card_no holds only its last digits.
 */
public class FastPayCardInfoVo implements Serializable {

	private static final long serialVersionUID = -3915230725826651457L;

	private String bank_id;//银行id
	private String bank_name;//银行名称
	/**
	 * auth_code is what later requests, such as the card cancel, name the card by.
	 */
	private String auth_code;//绑卡标识
	private String card_no;//卡号
	/**
	 * Same card type code as the supported-bank entries.
	 */
	private String card_type;//卡类型，借记卡：0

	public String getBank_id() {
		return bank_id;
	}

	public void setBank_id(String bank_id) {
		this.bank_id = bank_id;
	}

	public String getBank_name() {
		return bank_name;
	}

	public void setBank_name(String bank_name) {
		this.bank_name = bank_name;
	}

	public String getAuth_code() {
		return auth_code;
	}

	public void setAuth_code(String auth_code) {
		this.auth_code = auth_code;
	}

	public String getCard_no() {
		return card_no;
	}

	public void setCard_no(String card_no) {
		this.card_no = card_no;
	}

	public String getCard_type() {
		return card_type;
	}

	public void setCard_type(String card_type) {
		this.card_type = card_type;
	}
}
