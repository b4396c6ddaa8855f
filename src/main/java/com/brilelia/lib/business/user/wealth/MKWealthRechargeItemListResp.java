/*
 * Response model for balance recharge options: the base response plus a Data payload holding the
 * item list and a total count.
 */
package com.brilelia.lib.business.user.wealth;

import com.brilelia.lib.business.base.MKBaseResponse;

import java.util.List;

/**
 * 余额充值项列表的响应
 */
public class MKWealthRechargeItemListResp extends MKBaseResponse {
	public static class Data {
		private List<MKWealthRechargeItem> item_list;
		private long total_count;

		public List<MKWealthRechargeItem> getItem_list() {
			return item_list;
		}

		public void setItem_list(List<MKWealthRechargeItem> item_list) {
			this.item_list = item_list;
		}

		public long getTotal_count() {
			return total_count;
		}

		public void setTotal_count(long total_count) {
			this.total_count = total_count;
		}
	}

	private Data data;

	/**
	 * Narrows the base getData return type to Data; the result is null until data is assigned.
	 */
	@Override
	public Data getData() {
		return this.data;
	}

}
