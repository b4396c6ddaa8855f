/*
 * One brand record read from JSON and exposed to the topic UI through the TopicBrand interface.
 * The interface getters map onto snake_case fields: getBrandId reads brand_id, getBrandImg reads
 * logo_url, and the description, cover, url and color getters read their brand_ fields, so each of
 * these values is reachable under two getter names.
 */
package com.lorrevo.mobile.data.bean.topic;

public class TopicBrandBean implements com.lorrevo.mobile.adapter.topic.uibean.TopicBrand {

	/**
	 * Declared several per line; category_class, brand_iabbre and en_name have only snake_case
	 * accessors and no interface getter.
	 */
	private String category_class,brand_id, logo_url, name;
	private String brand_cover, brand_url,brand_iabbre,brand_desc,en_name;
	private String brand_color;

	public String getBrand_color() {
		return brand_color;
	}

	public void setBrand_color(String brand_color) {
		this.brand_color = brand_color;
	}

	@Override
	public String getBrandId() {
		return brand_id;
	}

	/**
	 * The brand image the UI gets is the logo, not brand_cover, which has its own getBrandCover.
	 */
	@Override
	public String getBrandImg() {
		return logo_url;
	}

	public String getCategory_class() {
		return category_class;
	}

	public void setCategory_class(String category_class) {
		this.category_class = category_class;
	}

	public String getLogo_url() {
		return logo_url;
	}

	public void setLogo_url(String logo_url) {
		this.logo_url = logo_url;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getBrandDesc() {
		return brand_desc;
	}

	@Override
	public String getBrandCover() {
		return brand_cover;
	}

	@Override
	public String getBrandUrl() {
		return brand_url;
	}

	@Override
	public String getBrandColor() {
		return brand_color;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getBrand_iabbre() {
		return brand_iabbre;
	}

	public void setBrand_iabbre(String brand_iabbre) {
		this.brand_iabbre = brand_iabbre;
	}

	public String getEn_name() {
		return en_name;
	}

	public void setEn_name(String en_name) {
		this.en_name = en_name;
	}

	public String getBrand_cover() {
		return brand_cover;
	}

	public void setBrand_cover(String brand_cover) {
		this.brand_cover = brand_cover;
	}

	public String getBrand_desc() {
		return brand_desc;
	}

	public void setBrand_desc(String brand_desc) {
		this.brand_desc = brand_desc;
	}

	public String getBrand_id() {
		return brand_id;
	}

	public void setBrand_id(String brand_id) {
		this.brand_id = brand_id;
	}

	public String getBrand_url() {
		return brand_url;
	}

	public void setBrand_url(String brand_url) {
		this.brand_url = brand_url;
	}
}
