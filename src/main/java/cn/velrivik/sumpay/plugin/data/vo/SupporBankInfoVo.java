package cn.velrivik.sumpay.plugin.data.vo;

import java.util.List;

/**
 * The supported banks: the raw list text as answered (part of the sign source), split by card
 * type.
 */
public class SupporBankInfoVo extends SumpayPaymentBaseVo {

	private String bank_list;
	private List<BankInfoVo> creditBanks;
	private List<BankInfoVo> savingsBanks;

	public String getBank_list() {
		return bank_list;
	}

	public void setBank_list(String bank_list) {
		this.bank_list = bank_list;
	}

	public List<BankInfoVo> getCreditBanks() {
		return creditBanks;
	}

	public void setCreditBanks(List<BankInfoVo> creditBanks) {
		this.creditBanks = creditBanks;
	}

	public List<BankInfoVo> getSavingsBanks() {
		return savingsBanks;
	}

	public void setSavingsBanks(List<BankInfoVo> savingsBanks) {
		this.savingsBanks = savingsBanks;
	}
}
