/*
 * Typed response for one brand: the data field holds a TopicBrandDataBean, which wraps a single
 * TopicBrandBean, and getData overrides the generic base accessor to return it.
 */
package com.lorrevo.mobile.data.bean.topic;

import com.brilelia.lib.business.base.MKBaseResponse;

import java.io.Serializable;

public class BrandDetailApiBean extends MKBaseResponse<BrandDetailApiBean.TopicBrandDataBean> {

	private TopicBrandDataBean data;

	@Override
	public TopicBrandDataBean getData() {
		return data;
	}

	public void setData(TopicBrandDataBean data) {
		this.data = data;
	}

	public static class TopicBrandDataBean implements Serializable {
		private TopicBrandBean brand;

		public TopicBrandBean getBrand() {
			return brand;
		}

		public void setBrand(TopicBrandBean brand) {
			this.brand = brand;
		}
	}
}
