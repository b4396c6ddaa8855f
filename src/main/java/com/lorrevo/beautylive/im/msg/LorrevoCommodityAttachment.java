/*
 * Carries a product card inside an IM custom attachment. parseData fills the five fields from
 * incoming JSON, packData writes them back out, and the getters and setters let the view holder
 * and senders read or change them. The type string "itemFromIM" is handed to the base class once,
 * in the constructor.
 */
package com.lorrevo.beautylive.im.msg;

import com.alibaba.fastjson.JSONObject;
import com.lorrevo.beautylive.im.extension.CustomAttachment;

public class LorrevoCommodityAttachment extends CustomAttachment {

	/**
	 * 商品UID
	 */
	private String WCID = null;
	/**
	 * 商品名称
	 */
	private String goods_name;
	/**
	 * 商品价格
	 */
	private String goods_price;
	/**
	 * 商品图片
	 */
	private String goods_image;

	/**
	 * 商品卖点
	 */
	private String sale_point;

	public LorrevoCommodityAttachment() {
		super("itemFromIM");
	}

	@Override
	protected void parseData(JSONObject data) {
		// The price prefers min_price and falls back to item_price only when min_price is absent
		// or null.
		WCID = data.getString("item_uid");
		goods_image = data.getString("item_pic_url");
		goods_price = data.getString("min_price");
		if (goods_price == null) {
			goods_price = data.getString("item_price");
		}
		goods_name = data.getString("item_short_name");
		// 有些是没有卖点的
		if (data.toString().contains("sale_point")) {
			sale_point = data.getString("sale_point");
		}
	}

	@Override
	protected JSONObject packData() {
		JSONObject data = new JSONObject();
		data.put("item_uid", WCID);
		data.put("item_pic_url", goods_image);
		// The price is always written under item_price, never min_price, so reading this output
		// back goes through the fallback in parseData.
		data.put("item_price", goods_price);
		data.put("item_short_name", goods_name);
		data.put("sale_point", sale_point);
		return data;
	}

	public String getWCID() {
		return WCID;
	}

	public void setWCID(String WCID) {
		this.WCID = WCID;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}

	public String getGoods_price() {
		return goods_price;
	}

	public void setGoods_price(String goods_price) {
		this.goods_price = goods_price;
	}

	public String getGoods_image() {
		return goods_image;
	}

	public void setGoods_image(String goods_image) {
		this.goods_image = goods_image;
	}

	public String getSale_point() {
		return sale_point;
	}

	public void setSale_point(String sale_point) {
		this.sale_point = sale_point;
	}

}
