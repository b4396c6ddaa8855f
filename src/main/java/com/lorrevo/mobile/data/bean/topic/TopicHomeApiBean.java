/*
 * Typed response for a topic home page: getData overrides the base accessor to return a
 * TopicHomeBean, whose component list holds the page's TopicHomeComponent entries in the order
 * they were read.
 */
package com.lorrevo.mobile.data.bean.topic;

import com.brilelia.lib.business.base.MKBaseResponse;

import java.io.Serializable;
import java.util.List;

public class TopicHomeApiBean extends MKBaseResponse<TopicHomeApiBean.TopicHomeBean> {

	private TopicHomeBean data;

	@Override
	public TopicHomeBean getData() {
		return data;
	}

	public void setData(TopicHomeBean data) {
		this.data = data;
	}

	public static class TopicHomeBean implements Serializable {
		private List<TopicHomeComponent> component;

		public List<TopicHomeComponent> getComponent() {
			return component;
		}

		public void setComponent(List<TopicHomeComponent> component) {
			this.component = component;
		}
	}
}
