/*
 * Serializable bean pairing a list of order items with a delivery type, sent as one entry of the
 * settlement shop item list.
 */
package com.brilelia.lib.multiple.settlement;

import com.brilelia.lib.business.order.get.MKOrder;

import java.io.Serializable;
import java.util.List;

public class MKShopItem implements Serializable {
	private List<MKOrder.MultiOrderItem> order_item_list;
	/**
	 * Plain int with no validation, left at 0 when never set.
	 */
	private int delivery_type;

	public List<MKOrder.MultiOrderItem> getOrder_item_list() {
		return order_item_list;
	}

	public void setOrder_item_list(List<MKOrder.MultiOrderItem> order_item_list) {
		this.order_item_list = order_item_list;
	}

	public int getDelivery_type() {
		return delivery_type;
	}

	public void setDelivery_type(int delivery_type) {
		this.delivery_type = delivery_type;
	}

	
}
