/*
 * Event carrying four public string fields: categories, brands, minimum price and maximum price;
 * the no-argument constructor leaves all four null.
 */
package com.lorrevo.mobile.data.event;

public class BrandCategroyChanegEvent {

	public BrandCategroyChanegEvent(String category, String brands,
	                                String mincost, String maxcost) {
		categorys = category;
		this.brands = brands;
		minPrice = mincost;
		maxPrice = maxcost;
	}

	public BrandCategroyChanegEvent() {

	}

	public String categorys;
	public String brands;
	public String minPrice;
	public String maxPrice;

}
