/*
 * Deprecated list adapter over cart items whose count and items are read straight from the list
 * given to the constructor; it also carries a delivery-type label lookup and a holder type for a
 * row's child views.
 */
package com.lorbefen.mall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilelia.lib.business.trade.cart.MKCartItem;
import com.brilelia.uikit.component.IconFontTextView;

import java.util.List;

@Deprecated
public class CartGoodAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Kept by reference, not copied, so later changes to the caller's list change what getCount
	 * reports.
	 */
	private List<MKCartItem> items;

	public CartGoodAdapter(Context context, List<MKCartItem> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return convertView;
	}

	/**
	 * Maps delivery type codes "1", "2" and "3" to fixed labels; any other code, null included,
	 * gives an empty string because equals is called on the literal.
	 */
	private String getDeliveryTypeLabel(String deliveryType) {
		String typeName = "";
		if ("1".equals(deliveryType)) {
			typeName = "一般进口";
		} else if ("2".equals(deliveryType)) {
			typeName = "保税区发货";
		} else if ("3".equals(deliveryType)) {
			typeName = "海外直邮";
		}
		return typeName;
	}


	private class ViewHolder{
		public RelativeLayout itemContainer;
		public View rootView;
		public ImageView imageView;
		public TextView nameText;
		public TextView priceText;
		public TextView numText;
		public LinearLayout serviceContainer;
		public TextView subtotalText;
		public TextView skuText;
		public IconFontTextView deleteIcon;
		public ImageButton increaseButton;
		public ImageButton decreaseButton;
	}
}
