/*
 * Shows a list of saved products, each row with name, price split into whole and decimal parts,
 * image and a selection icon. Tapping the icon flips the item's selection flag, redraws the list
 * and posts a CollectionEvent(true) on the default EventBus. The item list is kept by reference,
 * so changes the caller makes appear after notifyDataSetChanged.
 */
package com.lorbefen.mall.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilelia.lib.business.item.get.MKItem;
import com.brilelia.lib.foundation.event.EventBus;
import com.brilelia.lib.foundation.network.MKImage;
import com.lorrevo.mobile.R;
import com.lorbefen.mall.event.CollectionEvent;
import com.lorbefen.mall.utils.NumberUtil;

import java.util.List;

public class CollectionAdapter extends BaseAdapter {
	private List<MKItem> items;
	private Context context;
	
	public CollectionAdapter(Context context, List<MKItem> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		Object item;
		try {
			item = items.get(position);
		} catch(Exception e){
			item = 0;
		}
		return item;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final MKItem item = items.get(position);
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_my_collection, null);
			holder = new ViewHolder();
			holder.nameText = (TextView) convertView.findViewById(R.id.collection_name);
            holder.priceIntText = (TextView) convertView.findViewById(R.id.price_int);
            holder.pricePointText = (TextView) convertView.findViewById(R.id.price_point);
            holder.imageView = (ImageView) convertView.findViewById(R.id.collection_image);
            holder.selectView = (ImageView) convertView.findViewById(R.id.collection_select);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
		
		holder.nameText.setText(item.getItem_name());
		// Splits on a literal dot: "12.50" gives "12" and ".50". A result without exactly two
		// parts, such as a price with no dot, is shown whole with the decimal view hidden.
		String[] prices= NumberUtil.centsToYuan(item.getWireless_price()).split("\\.");
		if(prices.length == 2) {
			holder.priceIntText.setText(TextUtils.isEmpty(prices[0]) ? "" : prices[0]);
			holder.pricePointText.setText(TextUtils.isEmpty(prices[1]) ? "" : "." + prices[1]);
			holder.pricePointText.setVisibility(View.VISIBLE);
		} else {
			holder.priceIntText.setText(NumberUtil.centsToYuan(item.getWireless_price()));
			holder.pricePointText.setVisibility(View.GONE);
		}
		// Placeholder first, so a recycled row does not show the previous product's image while
		// loading or when there is no URL.
		holder.imageView.setImageResource(R.drawable.loading_default_img);
        if(!TextUtils.isEmpty(item.getIcon_url())) {
        	MKImage.getInstance().getImage(item.getIcon_url(), MKImage.ImageSize.SIZE_250, holder.imageView);
        }
        // The icon shows only in edit mode, but its image is updated either way.
        if(item.isCollectionAllowEdit()) {
        	holder.selectView.setVisibility(View.VISIBLE);
        } else {
        	holder.selectView.setVisibility(View.GONE);
        }
        if(item.isCollectionSelect()) {
        	holder.selectView.setImageResource(R.drawable.selected);
        } else {
        	holder.selectView.setImageResource(R.drawable.unselect);
        }
        // Set on every bind so the listener toggles the item of the current row, not one captured
        // by a recycled view.
        holder.selectView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				item.setCollectionSelect(!item.isCollectionSelect());
				// Redrawing lets getView set the icon from the new flag.
				notifyDataSetChanged();
				EventBus.getDefault().post(new CollectionEvent(true));
			}
		});
		return convertView;
	}
	
	private class ViewHolder{
		public TextView nameText;
		public TextView priceIntText;
		public TextView pricePointText;
		public ImageView imageView;
		public ImageView selectView;
	}
}
