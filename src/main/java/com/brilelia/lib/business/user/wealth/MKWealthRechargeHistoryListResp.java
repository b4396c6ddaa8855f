/*
 * Response model for recharge history: the base response plus a Data payload holding one page of
 * records and the total count.
 */
package com.brilelia.lib.business.user.wealth;

import com.brilelia.lib.business.base.MKBaseResponse;

import java.util.List;

/**
 * 充值记录列表的响应
 */
public class MKWealthRechargeHistoryListResp extends MKBaseResponse {
	public static class Data {
		private List<MKRechargeHistory> record_list;
		private long total_count;

		public List<MKRechargeHistory> getRecord_list() {
			return record_list;
		}

		public void setRecord_list(List<MKRechargeHistory> record_list) {
			this.record_list = record_list;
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
