/*
 * One goods item from a topic's item list, read from JSON and shown through the same TopicGoods
 * interface as BrandGoodsBean. The interface maps id to item_uid, name to name, image to image_url
 * and price to min_price formatted with two decimals; promotions, sale point, corner icon, trade
 * type name and radix content pass through unchanged. Group fields, head image, second name,
 * height and bgColor are reachable only through their own getters.
 */
package com.lorrevo.mobile.data.bean.topic;

public class TopicGoodsBean implements com.lorrevo.mobile.adapter.topic.uibean.TopicGoods {

	/**
	 * All strings, including is_group and group_person_num, which are kept as text rather than a
	 * boolean or a number.
	 */
	private String is_group,item_head_img, group_person_num, form_group_uid,form_group_property_uid,item_uid, name, second_name, image_url;
	/**
	 * Held as a String while max_market_price is a long, so the two market prices have different
	 * getter types.
	 */
	private String min_market_price;
	private long max_market_price;
	private long max_price;
	private long min_price;
	private int trade_type;
	/**
	 * Kept as a string; nothing here parses it.
	 */
	private String height;
	private String trade_type_name;
	private String corner_icon_url;
	private String radix_content;

	private String sale_point;

	public String getSale_point() {
		return sale_point;
	}

	public void setSale_point(String sale_point) {
		this.sale_point = sale_point;
	}

	@Override
	public String[] getPromotions() {
		return promotions;
	}

	/**
	 * Interface alias of getSale_point; both read sale_point.
	 */
	@Override
	public String getSalePoint() {
		return sale_point;
	}

	public void setPromotions(String[] promotions) {
		this.promotions = promotions;
	}

	/**
	 * Declared below its accessors; stays null when the JSON has no promotions key, and
	 * getPromotions returns it unchanged.
	 */
	private String[] promotions;

	/**
	 * Named in camelCase, unlike the snake_case fields, so by Gson's default naming its JSON key
	 * is bgColor.
	 */
	private String bgColor;

	@Override
	public String getCorner_icon_url() {
		return corner_icon_url;
	}

	public void setCorner_icon_url(String corner_icon_url) {
		this.corner_icon_url = corner_icon_url;
	}

	public String getForm_group_property_uid() {
		return form_group_property_uid;
	}

	public void setForm_group_property_uid(String form_group_property_uid) {
		this.form_group_property_uid = form_group_property_uid;
	}

	public String getItem_uid() {
		return item_uid;
	}

	public void setItem_uid(String item_uid) {
		this.item_uid = item_uid;
	}

	public String getImage_url() {
		return image_url;
	}

	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}

	public String getIs_group() {
		return is_group;
	}

	public void setIs_group(String is_group) {
		this.is_group = is_group;
	}

	public long getMax_price() {
		return max_price;
	}

	public void setMax_price(long max_price) {
		this.max_price = max_price;
	}

	public String getBgColor() {
		return bgColor;
	}

	public void setBgColor(String bgColor) {
		this.bgColor = bgColor;
	}

	public long getMin_price() {
		return min_price;
	}

	public void setMin_price(long min_price) {
		this.min_price = min_price;
	}

	public String getItem_head_img() {
		return item_head_img;
	}

	public void setItem_head_img(String item_head_img) {
		this.item_head_img = item_head_img;
	}

	public long getMax_market_price() {
		return max_market_price;
	}

	public void setMax_market_price(long max_market_price) {
		this.max_market_price = max_market_price;
	}

	public String getMin_market_price() {
		return min_market_price;
	}

	public void setMin_market_price(String min_market_price) {
		this.min_market_price = min_market_price;
	}

	/**
	 * The id is item_uid; form_group_uid and form_group_property_uid are separate and not used by
	 * the interface.
	 */
	@Override
	public String getId() {
		return item_uid;
	}

	@Override
	public String getName() {
		return name;
	}

	/**
	 * Same formula as BrandGoodsBean.getPrice: a min_price of 1999 becomes 19.99 in the default
	 * locale's format, and max_price is not consulted.
	 */
	@Override
	public String getPrice() {
		return String.format("%.2f", (float) min_price / 100);
	}

	@Override
	public String getGoodsImg() {
		return image_url;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getTrade_type() {
		return trade_type;
	}

	public void setTrade_type(int trade_type) {
		this.trade_type = trade_type;
	}

	public String getSecond_name() {
		return second_name;
	}

	public void setSecond_name(String second_name) {
		this.second_name = second_name;
	}

	public String getGroup_person_num() {
		return group_person_num;
	}

	public void setGroup_person_num(String group_person_num) {
		this.group_person_num = group_person_num;
	}

	public String getForm_group_uid() {
		return form_group_uid;
	}

	public void setForm_group_uid(String form_group_uid) {
		this.form_group_uid = form_group_uid;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	@Override
	public String getTrade_type_name() {
		return trade_type_name;
	}

	public void setTrade_type_name(String trade_type_name) {
		this.trade_type_name = trade_type_name;
	}

	@Override
	public String getRadix_content() {
		return radix_content;
	}

	public void setRadix_content(String radix_content) {
		this.radix_content = radix_content;
	}

}
