/*
 * Wraps a list of BuyAgainItem entries. The getter returns the stored list itself, which stays
 * null until it is set.
 */
package com.brilelia.lib.business.order;

import java.util.List;

public class BuyAgainBean {
	private List<BuyAgainItem> invalid_item_list;

	public List<BuyAgainItem> getInvalid_item_list() {
		return invalid_item_list;
	}

	public void setInvalid_item_list(List<BuyAgainItem> invalid_item_list) {
		this.invalid_item_list = invalid_item_list;
	}
}
