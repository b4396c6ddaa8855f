/*
 * Describes a gift request as one activity_id plus a list of GiftGoodsItem entries, each a set of
 * String keys. Both classes only store and return values, and nothing checks an item's
 * activity_level against the outer activity_id.
 */
package com.lorrevo.mobile.data.bean.cart;

import java.io.Serializable;
import java.util.ArrayList;

public class CartGiftAddBean implements Serializable
{
	private String activity_id;
	private ArrayList<GiftGoodsItem> item_list;
	
	public String getActivity_id() {
		return activity_id;
	}
	public void setActivity_id(String activity_id) {
		this.activity_id = activity_id;
	}
	/**
	 * Returns the stored list itself, not a copy, so entries added through it change this bean; it
	 * is null until set.
	 */
	public ArrayList<GiftGoodsItem> getItem_list() {
		return item_list;
	}
	public void setItem_list(ArrayList<GiftGoodsItem> item_list) {
		this.item_list = item_list;
	}

	/**
	 * Static nested, so it serializes without an outer bean; each of its five fields has a
	 * same-named String field in CartGiftResponse.CartGiftItem.
	 */
	public static class GiftGoodsItem implements Serializable
	{
		private String activity_level;
		private String item_id;
		private String sku_id;
		private String gift_id;
		private String sku_radix;

		public String getActivity_level() {
			return activity_level;
		}
		public void setActivity_level(String activity_level) {
			this.activity_level = activity_level;
		}
		public String getSku_radix() {
			return sku_radix;
		}
		public void setSku_radix(String sku_radix) {
			this.sku_radix = sku_radix;
		}
		public String getItem_id() {
			return item_id;
		}
		public void setItem_id(String item_id) {
			this.item_id = item_id;
		}
		public String getSku_id() {
			return sku_id;
		}
		public void setSku_id(String sku_id) {
			this.sku_id = sku_id;
		}
		public String getGift_id() {
			return gift_id;
		}
		public void setGift_id(String gift_id) {
			this.gift_id = gift_id;
		}
	}
}
