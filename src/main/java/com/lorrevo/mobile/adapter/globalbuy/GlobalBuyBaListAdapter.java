/*
 * Shows a list of BADetail entries, each with an avatar, nickname, aptitude text and a formatted
 * follow count. The adapter starts with an empty list, so its rows come from data handed to the
 * BaseAdapter parent later. A tap on a row is passed to the inherited onItemClickListener, if one
 * is set, together with the row's parent view and its position.
 */
package com.lorrevo.mobile.adapter.globalbuy;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.common.imageloader.QcsImageLoader;
import com.lorrevo.mobile.common.imageloader.QcsImageLoaderOption;
import com.lorrevo.mobile.data.bean.beautylive.BADetail;
import com.lorrevo.mobile.widget.WSImageView;
import com.lorrevo.utils.ui.adapter.BaseAdapter;

import java.util.Collections;

public class GlobalBuyBaListAdapter extends BaseAdapter {
	public GlobalBuyBaListAdapter() {
		// The empty list only seeds the base class. Rows appear once a real list reaches the base
		// adapter.
		super(Collections.<BADetail>emptyList(), R.layout.fragment_global_buy_ba_list_item);
	}

	@Override
	public void onBindViewHolder(final BaseHolder holder, final int position) {
		super.onBindViewHolder(holder, position);

		// A new listener is attached on every bind and captures this bind's position. A recycled
		// holder therefore always reports the row it was last bound to.
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (onItemClickListener != null) {
					// The row's parent is cast to ViewGroup and passed in the callback's first
					// argument slot, with the clicked view and the captured position after it.
					onItemClickListener.onItemClick((ViewGroup) holder.itemView.getParent(), view, position);
				}
			}
		});
	}

	@Override
	protected void bindItem(BaseHolder holder, Object item) {
		bindDetail(holder, (BADetail) item);
	}

	protected void bindDetail(BaseHolder holder, BADetail item) {
		Context context = holder.itemView.getContext();

		WSImageView logoImageView = (WSImageView) holder.getView(R.id.header_img);
		// The avatar loads through the shared image loader singleton, using the default
		// gray-corner options.
		QcsImageLoader.getInstance().displayImage(item.getHeader(), logoImageView, 4, QcsImageLoaderOption.getDefaultGrayCornerOptions());

		((TextView) holder.getView(R.id.name_tv)).setText(item.getNickName());

		((TextView) holder.getView(R.id.desc_tv)).setText(item.getAptitude());

		((TextView) holder.getView(R.id.follow_count_tv))
						.setText(context.getString(R.string.global_buyer_follow_count_format, item.getFollowCount()));
	}
}
