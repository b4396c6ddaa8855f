/*
 * Goods block built for the item component type: a layout_type string plus itemList, whose
 * TopicGoodsBean entries reach the UI through the TopicGoods interface; the list key is camelCase,
 * unlike layout_type.
 */
package com.lorrevo.mobile.data.bean.topic;

import java.io.Serializable;
import java.util.List;

public class TopicGoods implements Serializable {
	private String layout_type;
	private List<TopicGoodsBean> itemList;

	public String getLayout_type() {
		return layout_type;
	}

	public void setLayout_type(String layout_type) {
		this.layout_type = layout_type;
	}

	public List<TopicGoodsBean> getItemList() {
		return itemList;
	}

	public void setItemList(List<TopicGoodsBean> itemList) {
		this.itemList = itemList;
	}

}
