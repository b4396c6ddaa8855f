/*
 * Shows comments as plain TextViews built in code, not inflated from a layout. Colors, text size,
 * line spacing and the gap between rows are read from resources once, on the first holder
 * creation, and then reused for every row. Each row's text is the styled header the bean builds
 * from the header and body colors, and every row except the first gets a top margin.
 */
package com.lorrevo.mobile.adapter.globalbuy;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.data.bean.globalbuyer.GlobalBuyMessageBean;
import com.lorrevo.utils.ui.adapter.BaseAdapter;

import java.util.List;

public class GlobalBuyerListCommentAdapter extends BaseAdapter {
	/**
	 * -1 means the resource values have not been loaded yet. The check in onCreateViewHolder
	 * relies on this.
	 */
	private int middleMargin = -1;
	private int headerColor = Color.BLACK;
	private int textColor = Color.BLACK;
	/**
	 * Stored in pixels, which is why it is applied with COMPLEX_UNIT_PX.
	 */
	private int textSize = 0;
	private int lineSpacing = -1;

	public GlobalBuyerListCommentAdapter(List<GlobalBuyMessageBean> commentList) {
		// Layout id 0 is passed because onCreateViewHolder is overridden and builds each row
		// directly.
		super(commentList, 0);
	}

	@Override
	public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		Context context = parent.getContext();

		TextView itemView = new TextView(context);
		itemView.setFocusable(false);
		// RecyclerView.LayoutParams extends MarginLayoutParams, which keeps the cast in
		// onBindViewHolder valid.
		itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
						.WRAP_CONTENT));
		// Loads all five values the first time a holder is created. Later holders reuse the cached
		// fields.
		if (middleMargin < 0) {
			Resources resources = context.getResources();
			middleMargin = resources.getDimensionPixelSize(R.dimen.global_buyer_comment_middle_margin);
			headerColor = ResourcesCompat.getColor(resources, R.color.common_black, null);
			textColor = ResourcesCompat.getColor(resources, R.color.common_gray, null);
			textSize = context.getResources().getDimensionPixelSize(R.dimen.normal_text_size);
			lineSpacing = resources.getDimensionPixelOffset(R.dimen.global_buyer_comment_line_padding);
		}
		itemView.setTextColor(textColor);
		itemView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		itemView.setIncludeFontPadding(false);
		// Adds lineSpacing pixels between lines and leaves the multiplier at 1.
		itemView.setLineSpacing(lineSpacing, 1);
		return new BaseHolder(itemView);
	}

	@Override
	public void onBindViewHolder(BaseHolder holder, int position) {
		super.onBindViewHolder(holder, position);
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
		// The first row gets no gap above it, and every later row is pushed down by middleMargin.
		if (position == 0) {
			params.topMargin = 0;
		} else {
			params.topMargin = middleMargin;
		}
		// Setting the params back makes the view request a new layout with the changed margin.
		holder.itemView.setLayoutParams(params);
	}

	@Override
	protected void bindItem(BaseHolder holder, Object item) {
		bindComment(holder, (GlobalBuyMessageBean) item);
	}

	protected void bindComment(BaseHolder holder, GlobalBuyMessageBean item) {
		TextView commentTextView = (TextView) holder.itemView;
		// When getCommentHeader returns null, the text is cleared.
		if (item.getCommentHeader(headerColor, textColor) != null) {
			((TextView) holder.itemView).setText(item.getCommentHeader(headerColor, textColor));
		} else {
			commentTextView.setText("");
		}
	}
}
