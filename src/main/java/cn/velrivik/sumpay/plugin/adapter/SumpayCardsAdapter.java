/*
 * A list adapter that always reports 20 rows and renders each as a UISumpayCardInfoItem showing
 * the same fixed card number, the same balance and an unchecked box. getItem returns null.
 */
package cn.velrivik.sumpay.plugin.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.velrivik.sumpay.plugin.widget.checkbox.UIDefaultCheckBox;
import cn.velrivik.sumpay.plugin.widget.items.card.UISumpayCardInfoItem;

public class SumpayCardsAdapter extends BaseAdapter {

	private Context context;

	/**
	 * Reassigned on every getView call, so it is only meaningful inside that call.
	 */
	private ViewHolder holder;

	private class ViewHolder {

		TextView cardNoText;

		TextView balanceText;

		UIDefaultCheckBox checkBox;
	}

	public SumpayCardsAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return 20;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (null == convertView) {
			convertView = new UISumpayCardInfoItem(context);
			holder = new ViewHolder();
			// These ids are looked up inside the view built by UISumpayCardInfoItem; storing the
			// holder as the tag lets recycled rows skip the lookups.
			holder.cardNoText = (TextView) convertView.findViewById(29203);
			holder.balanceText = (TextView) convertView.findViewById(29204);
			holder.checkBox = (UIDefaultCheckBox) convertView.findViewById(29202);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.cardNoText.setText("8881682882000000135" + "(商盟卡)");
		// fromHtml turns the font tag into a colored span, so only the amount appears in orange.
		holder.balanceText.setText(Html.fromHtml("余额    <font color='#ff6600'>" + "1000.00" + "</font>元"));
		// Reset explicitly, because a recycled row would otherwise keep its previous check state.
		holder.checkBox.setChecked(false);
		return convertView;
	}

}
