package cn.velrivik.sumpay.plugin.data.vo;

import java.io.Serializable;
import java.util.List;

/**
 * The customer's bound fast-pay cards: the raw list text as answered (part of the sign source)
 * and the parsed cards.
 */
public class FastPaySearchVo extends SumpayPaymentBaseVo implements Serializable {

	private static final long serialVersionUID = 2245986017334650921L;

	private String bank_card_list;
	private List<FastPayCardInfoVo> cards;

	public String getBank_card_list() {
		return bank_card_list;
	}

	public void setBank_card_list(String bank_card_list) {
		this.bank_card_list = bank_card_list;
	}

	public List<FastPayCardInfoVo> getCards() {
		return cards;
	}

	public void setCards(List<FastPayCardInfoVo> cards) {
		this.cards = cards;
	}
}
