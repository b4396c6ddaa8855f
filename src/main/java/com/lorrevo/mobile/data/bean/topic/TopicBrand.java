/*
 * Brand block built for the brand_list component type: a layout_type string plus the
 * TopicBrandBean entries, each exposed to the UI through its TopicBrand interface.
 */
package com.lorrevo.mobile.data.bean.topic;

import java.io.Serializable;
import java.util.List;

public class TopicBrand implements Serializable {
	private String layout_type;
	private List<TopicBrandBean> brand_list;

	public String getLayout_type() {
		return layout_type;
	}

	public void setLayout_type(String layout_type) {
		this.layout_type = layout_type;
	}

	public List<TopicBrandBean> getBrand_list() {
		return brand_list;
	}

	public void setBrand_list(List<TopicBrandBean> brand_list) {
		this.brand_list = brand_list;
	}

}
