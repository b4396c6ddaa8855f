/*
 * Models a cart gift reply as a four-level tree read from getData() downward: a CartGiftResult
 * with an activity id, tip text, max_number and a list of CartGiftGroup. Each group carries
 * condition text, an is_hit int and a list of CartGiftItem, and each item holds a list of
 * SkuSpecList name and values pairs. All classes are plain holders whose getters return lists as
 * stored, so callers share them, and unset fields stay null, 0 or false.
 */
package com.lorrevo.mobile.data.bean.cart;

import com.brilelia.lib.business.base.MKBaseResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CartGiftResponse extends MKBaseResponse
{
	/**
	 * This override may return CartGiftResult only because that type is a subtype of the base
	 * getData's return type, which lets callers skip a cast; it returns this class's own private
	 * data field, filled through setData.
	 */
	@Override
	public CartGiftResult getData() {
		return data;
	}
	public void setData(CartGiftResult data) {
		this.data = data;
	}

	private CartGiftResult data;
	
	/**
	 * The root of the reply data; max_number is an int that reads 0 when never set, and nothing
	 * here compares it with the number of groups or items under gift_goods.
	 */
	public static class CartGiftResult implements Serializable
	{
		private String activity_id;
		private String gift_tip;
		private int max_number;
		private ArrayList<CartGiftGroup> gift_goods;
		
		public String getActivity_id() {
			return activity_id;
		}
		public void setActivity_id(String activity_id) {
			this.activity_id = activity_id;
		}
		public String getGift_tip() {
			return gift_tip;
		}
		public void setGift_tip(String gift_tip) {
			this.gift_tip = gift_tip;
		}
		public int getMax_number() {
			return max_number;
		}
		public void setMax_number( int max_number) {
			this.max_number = max_number;
		}
		public ArrayList<CartGiftGroup> getGift_goods() {
			return gift_goods;
		}
		public void setGift_goods(ArrayList<CartGiftGroup> gift_goods) {
			this.gift_goods = gift_goods;
		}
	}

	/**
	 * One group under gift_goods; is_hit is an int, so an absent value reads as 0, and its item
	 * list is returned without copying.
	 */
	public static class CartGiftGroup implements Serializable
	{
		private String activity_id;
		private String condition_text;
		private int is_hit;
		
		public String getActivity_id() {
			return activity_id;
		}
		public void setActivity_id(String activity_id) {
			this.activity_id = activity_id;
		}
		public String getCondition_text() {
			return condition_text;
		}
		public void setCondition_text(String condition_text) {
			this.condition_text = condition_text;
		}
		public int getIs_hit() {
			return is_hit;
		}
		public void setIs_hit(int is_hit) {
			this.is_hit = is_hit;
		}
		public ArrayList<CartGiftItem> getItem_list() {
			return item_list;
		}
		public void setItem_list(ArrayList<CartGiftItem> item_list) {
			this.item_list = item_list;
		}
		private ArrayList<CartGiftItem> item_list;
	}

	/**
	 * One gift entry with String ids and text plus int number, status and sale limits; the setters
	 * store whatever they are given, so nothing keeps number between sale_min_num and sale_max_num
	 * or keeps the minimum at or below the maximum.
	 */
	public static class CartGiftItem implements Serializable
	{
        private String stock_code;

		public String getStock_code() {
			return stock_code;
		}

		public void setStock_code(String stock_code) {
			this.stock_code = stock_code;
		}

		private String     activity_level;

		private String     item_uid;

		private String     item_name;

		private String     icon_url;

		private String     market_price;

		private String     sku_uid;
		
		private String     sku_snapshot;

		/**
		 * number is an int here, unlike the String number in CartExchangeAddBean, so moving a
		 * value between the two needs a conversion.
		 */
		private int        number;

		private int        status;

		/**
		 * is_selected is a String, so it starts as null, unlike the boolean isEdit, which starts
		 * false.
		 */
		private String     is_selected;

		private String     cart_item_uid;

		private String     ba_user_id;

		private String     gift_id;

		private String     item_id;

		private String     sku_id;

		private String     sku_radix;

		private String     trade_type;

		private String     item_type;

		/**
		 * Declared as List rather than ArrayList, so Java serialization of an item succeeds only
		 * if the list object stored here is itself serializable.
		 */
		private List<SkuSpecList> sku_spec_list;

		/**
		 * No other field here depends on it; the isEdit() and setEdit() pair exposes it as a bean
		 * property named edit that defaults to false.
		 */
		private boolean    isEdit;

		private int       sale_min_num;
		private int       sale_max_num;




		public String getActivity_level() {
			return activity_level;
		}

		public void setActivity_level(String activity_level) {
			this.activity_level = activity_level;
		}

		public String getSku_id() {
			return sku_id;
		}

		public void setSku_id(String sku_id) {
			this.sku_id = sku_id;
		}

		public String getItem_id() {
			return item_id;
		}

		public void setItem_id(String item_id) {
			this.item_id = item_id;
		}


		public int getSale_min_num() {
			return sale_min_num;
		}

		public void setSale_min_num(int sale_min_num) {
			this.sale_min_num = sale_min_num;
		}

		public int getSale_max_num() {
			return sale_max_num;
		}

		public void setSale_max_num(int sale_max_num) {
			this.sale_max_num = sale_max_num;
		}


		public List<SkuSpecList> getSku_spec_list() {
			return sku_spec_list;
			
			
		}

		public void setSku_spec_list(List<SkuSpecList> sku_spec_list) {
			this.sku_spec_list = sku_spec_list;
		}

		public String getItem_type() {
			return item_type;
		}

		public void setItem_type(String item_type) {
			this.item_type = item_type;
		}

		public String getTrade_type() {
			return trade_type;
		}

		public void setTrade_type(String trade_type) {
			this.trade_type = trade_type;
		}

		public String getSku_radix() {
			return sku_radix;
		}



		public void setSku_radix(String sku_radix) {
			this.sku_radix = sku_radix;
		}


		public boolean isEdit() {
			return isEdit;
		}

		public void setEdit(boolean isEdit) {
			this.isEdit = isEdit;
		}

		public String getSku_snapshot() {
			return sku_snapshot;
		}

		public void setSku_snapshot(String sku_snapshot) {
			this.sku_snapshot = sku_snapshot;
		}

		

		public String getCart_item_uid() {
			return cart_item_uid;
		}

		public void setCart_item_uid(String cart_item_uid) {
			this.cart_item_uid = cart_item_uid;
		}
		

		public String getSku_uid() {
			return sku_uid;
		}

		public void setSku_uid(String sku_uid) {
			this.sku_uid = sku_uid;
		}		


		public String getItem_uid() {
			return item_uid;
		}

		public void setItem_uid(String item_uid) {
			this.item_uid = item_uid;
		}

		public String getItem_name() {
			return item_name;
		}

		public void setItem_name(String item_name) {
			this.item_name = item_name;
		}

		public String getIcon_url() {
			return icon_url;
		}

		public void setIcon_url(String icon_url) {
			this.icon_url = icon_url;
		}

		public String getMarket_price() {
			return market_price;
		}

		public void setMarket_price(String market_price) {
			this.market_price = market_price;
		}

		public int getNumber() {
			return number;
		}

		public void setNumber(int number) {
			this.number = number;
		}

		public int getStatus() {
			return status;
		}

		public void setStatus(int status) {
			this.status = status;
		}

		public String getIs_selected() {
			return is_selected;
		}

		public void setIs_selected(String is_selected) {
			this.is_selected = is_selected;
		}

		public String getBa_user_id() {
			return ba_user_id;
		}

		public void setBa_user_id(String ba_user_id) {
			this.ba_user_id = ba_user_id;
		}

		public String getGift_id() {
			return gift_id;
		}

		public void setGift_id(String gift_id) {
			this.gift_id = gift_id;
		}


	}

	/**
	 * values is one String, not a collection, and both fields start null until set.
	 */
	public static class SkuSpecList implements Serializable
	{
		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getValues() {
			return values;
		}

		public void setValues(String values) {
			this.values = values;
		}

		private String  name;

		private String values;

	}

}
