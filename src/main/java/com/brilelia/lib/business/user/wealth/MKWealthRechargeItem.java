/*
 * One selectable recharge option. It holds item and SKU ids, a nominal amount and a real amount, a
 * type, a discount, and a selection flag kept on the item itself.
 */
package com.brilelia.lib.business.user.wealth;

import java.io.Serializable;

/**
 * 充值项
 */
public class MKWealthRechargeItem implements Serializable {

	private String item_uid;
	private String sku_uid;
	/**
	 * 数量
	 */
	private long amount;
	/**
	 * 实际数量
	 */
	private long real_amount;
	/**
	 * 充值项类型
	 */
	private int item_type;

	/**
	 * 优惠的折扣
	 */
	private double discount;
	/**
	 * 是否被选中
	 */
	private boolean isSelected;

	/**
	 * Selection state lives on the item and, as a non-transient field, is serialized along with
	 * the other fields.
	 */
	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public double getDiscount() {
		return discount;
	}

	public void setDiscount(double discount) {
		this.discount = discount;
	}

	public String getItem_uid() {
		return item_uid;
	}

	public void setItem_uid(String item_uid) {
		this.item_uid = item_uid;
	}

	public String getSku_uid() {
		return sku_uid;
	}

	public void setSku_uid(String sku_uid) {
		this.sku_uid = sku_uid;
	}

	public long getAmount() {
		return amount;
	}

	public void setAmount(long amount) {
		this.amount = amount;
	}

	public long getReal_amount() {
		return real_amount;
	}

	/**
	 * amount and real_amount are stored separately; nothing here derives one from the other or
	 * from discount.
	 */
	public void setReal_amount(long real_amount) {
		this.real_amount = real_amount;
	}

	public int getItem_type() {
		return item_type;
	}

	public void setItem_type(int item_type) {
		this.item_type = item_type;
	}
}
