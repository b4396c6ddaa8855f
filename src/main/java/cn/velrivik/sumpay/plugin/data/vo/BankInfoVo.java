/*
 * One entry of the supported-bank lists. It is passed as the Serializable "bankInfo" argument to
 * the new-card screens, which show its name, limits and card type and send bank_id and card_type
 * with each fast-pay request.
 */
package cn.velrivik.sumpay.plugin.data.vo;

import java.io.Serializable;

/**
 * A bank that fast pay supports for one card type, with its limits.
 */
public class BankInfoVo implements Serializable {

	private static final long serialVersionUID = 5271180036719203324L;

	private String bank_id;//银行id
	private String bank_name;//银行名称
	/**
	 * The new-card screen treats "0" as savings and any other value, null too, as credit.
	 */
	private String card_type;//卡类型，借记卡：0
	/**
	 * Limits are shown as text followed by 元; nothing parses them.
	 */
	private String single_limit;//单笔交易限额
	private String day_limit;//日交易限额
	private String month_limit;//月交易限额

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

	public String getCard_type() {
		return card_type;
	}

	public void setCard_type(String card_type) {
		this.card_type = card_type;
	}

	public String getSingle_limit() {
		return single_limit;
	}

	public void setSingle_limit(String single_limit) {
		this.single_limit = single_limit;
	}

	public String getDay_limit() {
		return day_limit;
	}

	public void setDay_limit(String day_limit) {
		this.day_limit = day_limit;
	}

	public String getMonth_limit() {
		return month_limit;
	}

	public void setMonth_limit(String month_limit) {
		this.month_limit = month_limit;
	}
}
