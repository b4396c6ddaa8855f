/*
 * Holds the response to the current user's comment list request: the base code, a trace id, and a
 * data part with the returned comments, a total count and a response timestamp.
 * CommentCenter.myCommentList builds it with MKBaseResponse.parseModel.
 */
package com.lorrevo.mobile.data.bean.comment;

import com.brilelia.lib.business.base.MKBaseResponse;

import java.util.ArrayList;

/**
 * 功能：响应数据封装类，我的评论列表的数据
 */
public class MyCommentListResponse extends MKBaseResponse {
	/**
	 * 响应数据
	 */
	private CommentList data;
	
	/**
	 * trace id
	 */
	private String trace_id;

	public CommentList getData() {
		return data;
	}

	public void setData(CommentList data) {
		this.data = data;
	}

	public String getTrace_id() {
		return trace_id;
	}

	public void setTrace_id(String trace_id) {
		this.trace_id = trace_id;
	}
	
	/**
	 * Declared as a non-static inner class, so every CommentList instance belongs to an enclosing
	 * MyCommentListResponse.
	 */
	public class CommentList {
		/**
		 * 评论列表
		 */
		private ArrayList<MyCommentBean> reviews;
		/**
		 * 总数
		 */
		private int total;
		/**
		 * 响应时间戳
		 */
		private long time;
		
		public ArrayList<MyCommentBean> getReviews() {
			return reviews;
		}
		public void setReviews(ArrayList<MyCommentBean> reviews) {
			this.reviews = reviews;
		}
		public long getTime() {
			return time;
		}
		public void setTime(long time) {
			this.time = time;
		}
		public int getTotal() {
			return total;
		}
		public void setTotal(int total) {
			this.total = total;
		}
	}
}
