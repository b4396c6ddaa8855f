/*
 * Holds a refund's detail as response data: its number, apply time and an ordered list of steps,
 * each pairing a text with a time. Unlike OrderRefundActivistListBean, the apply time and step
 * times here are strings, and each step is an object rather than a bare string.
 */
package com.brilelia.lib.business.order.refund;

import com.brilelia.lib.business.base.MKBaseResponse;

import java.util.List;

public class MKOrderRefundDetailResponse extends MKBaseResponse {
	private DataBean data;


	@Override
	public DataBean getData() {
		return data;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	/**
	 * A static nested class, so it can be created without an enclosing response.
	 */
	public static class DataBean {
		private String activist_no;
		private String apply_time;

		private List<RefundStepListBean> refund_step_list;

		public String getActivist_no() {
			return activist_no;
		}

		public void setActivist_no(String activist_no) {
			this.activist_no = activist_no;
		}

		public String getApply_time() {
			return apply_time;
		}

		public void setApply_time(String apply_time) {
			this.apply_time = apply_time;
		}

		public List<RefundStepListBean> getRefund_step_list() {
			return refund_step_list;
		}

		public void setRefund_step_list(List<RefundStepListBean> refund_step_list) {
			this.refund_step_list = refund_step_list;
		}

		/**
		 * Each step keeps its text and time together, so the list's order alone gives the sequence
		 * of steps.
		 */
		public static class RefundStepListBean {
			private String step_context;
			private String step_time;

			public String getStep_context() {
				return step_context;
			}

			public void setStep_context(String step_context) {
				this.step_context = step_context;
			}

			public String getStep_time() {
				return step_time;
			}

			public void setStep_time(String step_time) {
				this.step_time = step_time;
			}
		}
	}
}
