/*
 * Holds one set of order data (MKOrder entries, a total count and a refund tip) as the data of a
 * response. getData narrows the inherited return type to MKOrderList.
 */
package com.brilelia.lib.business.order.list;

import com.brilelia.lib.business.base.MKBaseResponse;
import com.brilelia.lib.business.order.get.MKOrder;

import java.io.Serializable;
import java.util.List;

public class MKOrderListResponse extends MKBaseResponse {
	private MKOrderList data;


	@Override
	public MKOrderList getData() {
		return data;
	}
	public void setData(MKOrderList data) {
		this.data = data;
	}

	/**
	 * An inner non-static class, so creating one needs an enclosing MKOrderListResponse.
	 * total_count is stored separately and need not match order_list's size.
	 */
	public class MKOrderList implements Serializable {
		private List<MKOrder> order_list;
		private int total_count;
		private String refund_tip;

		public String getRefund_tip() {
			return refund_tip;
		}

		public void setRefund_tip(String refund_tip) {
			this.refund_tip = refund_tip;
		}

		public List<MKOrder> getOrder_list() {
			return order_list;
		}

		public void setOrder_list(List<MKOrder> order_list) {
			this.order_list = order_list;
		}

		public int getTotal_count() {
			return total_count;
		}

		public void setTotal_count(int total_count) {
			this.total_count = total_count;
		}
	}
}
