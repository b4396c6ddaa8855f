/*
 * Builds one page per given string up front, showing the string in the second text view of each
 * page and hiding the first. The pages live in a list for the adapter's lifetime. instantiateItem
 * and destroyItem only attach and detach those same view instances. Because getItemPosition
 * returns POSITION_NONE, a data-set change makes the pager remove and re-add every page.
 */
package com.lorrevo.mobile.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrevo.mobile.R;

import java.util.ArrayList;
import java.util.List;

public class VideoTextPagerAdapter extends PagerAdapter {

	private List<View> views = null;

	public VideoTextPagerAdapter(Activity activity, String[] content) {
		views = new ArrayList<View>();

		for (int i = 0; i < content.length; i++) {
			// Inflated without a parent, so the root's layout params come from the container when
			// the view is added.
			View view = LayoutInflater.from(activity).inflate(
					R.layout.video_play_text_list_item, null);
			TextView tv_playTextDetail = (TextView) view
					.findViewById(R.id.view_play_text);
			TextView tv_play_text_two = (TextView) view
					.findViewById(R.id.view_play_text_two);
			tv_play_text_two.setText(content[i]);
			tv_playTextDetail.setVisibility(View.GONE);
			views.add(view);
		}
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(views.get(position));
		return views.get(position);
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE tells the pager every existing page is stale after notifyDataSetChanged.
		return POSITION_NONE;
	}
}
