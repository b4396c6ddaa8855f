/*
 * Builds and renders the product rows of an order from cart items. The constructor copies the
 * items into its own list, splitting activity bundles without an activity uid into their inner
 * items, then adds one gift row per discount info that has gifts, after the matching product or at
 * the end. getView fills each row with image, name, price, quantity, services and SKU text,
 * marking gift rows with an icon.
 */
package com.lorbefen.mall.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilelia.lib.business.item.get.MKItem;
import com.brilelia.lib.business.item.get.MKItemDiscountInfo;
import com.brilelia.lib.business.item.get.MKItemMarketItem;
import com.brilelia.lib.business.shared.ItemService;
import com.brilelia.lib.business.trade.cart.MKCartItem;
import com.brilelia.lib.foundation.network.MKImage;
import com.lorrevo.mobile.R;
import com.lorbefen.mall.utils.AndroidUtil;
import com.lorbefen.mall.utils.NumberUtil;

import java.util.ArrayList;
import java.util.List;

public class CartOrderAdapter extends BaseAdapter {
	/**
	 * Filled only by the constructor; holds cart item objects, not copies, plus new gift rows, in
	 * display order.
	 */
	private List<MKCartItem> items = new ArrayList<MKCartItem>();
	private Context context;
	private LayoutInflater inflater;
	private ViewHolder holder;
	private boolean showDepositDeducted = false;

	/**
	 * 在扯开活动组合商品情况下， 将活动商品拆分开显示
	 */
	public CartOrderAdapter(Context context, List<MKCartItem> items, MKItemDiscountInfo[] itemDiscountInfos) {
		// Flattening comes first so gift matching by uid can find the inner items of split
		// bundles.
		this.items.addAll(flattenActivityItems(items));
		this.context = context;

		// 将赠品作为单独条目插入商品列表
		if ( itemDiscountInfos != null && itemDiscountInfos.length > 0) {
			for (MKItemDiscountInfo _item : itemDiscountInfos) {
				// Discount infos without gifts add nothing; for the rest only the first gift is
				// used.
				if (_item.getGift_list() == null || _item.getGift_list().length <= 0) {
					continue;
				}

				List<MKItemMarketItem> item_list = _item.getItem_list();

				if (item_list == null || item_list.size() <= 0) {
					MKCartItem _item_gift = new MKCartItem();
					MKItem gift = _item.getGift_list()[0];
					_item_gift.setIcon_url(gift.getIcon_url());
					_item_gift.setItem_name(gift.getItem_name());
					// Stored as a string so getView can format it through
					// NumberUtil.centsStringToYuan like cart prices.
					_item_gift.setWireless_price(String.valueOf(gift.getWireless_price()));
					_item_gift.setNumber(1);
					_item_gift.setGift(true);
					// 插入到最后
					this.items.add(this.items.size(), _item_gift);
					continue;
				}

				// Only the first market item of the discount decides where the gift goes.
				MKItemMarketItem mkItemMarketItem = item_list.get(0);

				// The search runs over the shown list by item uid. If no goods match, the gift
				// is not shown.
				for (int i=0; i<this.items.size(); i++) {
					MKCartItem item = this.items.get(i);
					if (!mkItemMarketItem.getItem_uid().equals(item.getItem_uid()) ) {
						continue;
					}

					MKCartItem _item_gift = new MKCartItem();
					MKItem gift = _item.getGift_list()[0];
					_item_gift.setIcon_url(gift.getIcon_url());
					_item_gift.setItem_name(gift.getItem_name());
					_item_gift.setWireless_price(String.valueOf(gift.getWireless_price()));
					_item_gift.setNumber(1);
					_item_gift.setGift(true);
					// Puts the gift right after its product: a match at i = 2 inserts at 3, and a
					// second discount for the same product also inserts at 3, ahead of the first
					// gift. The break adds one gift per discount.
					int insertIndex = i + 1 + 0;
					if (insertIndex >= this.items.size()) {
						insertIndex = this.items.size();
					}
					this.items.add(insertIndex, _item_gift);
					break;
				}
			}
		}

		inflater = LayoutInflater.from(context);
	}


	/**
	 * 在扯开组合商品情况下， 将活动商品拆分开显示
	 *
	 * <p>showDepositDeducted 为 true 时，保证金商品的价格后标注已扣除保证金
	 */
	public CartOrderAdapter(Context context, List<MKCartItem> items, MKItemDiscountInfo[] itemDiscountInfos, boolean showDepositDeducted) {
		this(context, items, itemDiscountInfos);
		this.showDepositDeducted = showDepositDeducted;
	}

	@Override
	public int getCount() {
		return items.size();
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
		MKCartItem item = items.get(position);
		holder = new ViewHolder();
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_cart_order_product2, null);
			holder.rootView = convertView.findViewById(R.id.order_product_top_line);
			holder.imageView = (ImageView) convertView.findViewById(R.id.order_product_image);
        	holder.nameText = (TextView) convertView.findViewById(R.id.order_product_name);
        	holder.priceText = (TextView) convertView.findViewById(R.id.order_product_price);
        	holder.numText = (TextView) convertView.findViewById(R.id.order_product_num);
        	holder.skuText = (TextView) convertView.findViewById(R.id.skuDesc);
        	holder.serviceContainer = (ViewGroup)convertView.findViewById(R.id.service_container);
        	convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
		
		holder.imageView.setImageResource(R.drawable.loading_default_img);
		// Placeholder and cleared tag first, so a recycled row keeps neither the previous picture
		// nor its URL; the tag is set only when the item has a URL.
		holder.imageView.setTag(null);
		holder.imageView.setImageResource(R.drawable.loading_default_img);
		if(!TextUtils.isEmpty(item.getIcon_url())) {
			holder.imageView.setTag(item.getIcon_url());
			MKImage.getInstance().getImage(item.getIcon_url(), MKImage.ImageSize.SIZE_250, holder.imageView);
		}
        
        if(item.isGift()) {
        	// The three leading spaces leave room for the icon: the ImageSpan replaces the first
        	// space with the gift drawable, sized 30 by 13 dp.
        	SpannableString styledText = new SpannableString("   " + item.getItem_name());
        	Drawable giftIcon = context.getResources().getDrawable(R.drawable.icon_gift);
        	giftIcon.setBounds(0, 0, AndroidUtil.dpToPx(30, context), AndroidUtil.dpToPx(13, context));
        	ImageSpan span = new ImageSpan(giftIcon, ImageSpan.ALIGN_BASELINE);
        	styledText.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        	 
        	holder.nameText.setText(styledText);
        } else {
        	holder.nameText.setText(item.getItem_name()); 
        }
        String priceStr = "¥" + NumberUtil.centsStringToYuan(item.getWireless_price());
        // The note is added only for auction items and only when the adapter was built with
        // showDepositDeducted true.
        if (item.getItem_type() == MKItem.ITEM_TYPE_AUCTION && showDepositDeducted) {
        	priceStr += "（已扣除保证金）";
        }
        holder.priceText.setText(priceStr);
        holder.numText.setText("×" + item.getNumber());

        // Recycled rows keep the service views of their last item, so the container is emptied
        // before adding one inflated view per service.
        holder.serviceContainer.removeAllViews();
        if(item.getService_list() != null && item.getService_list().size() > 0) {
			for(ItemService service : item.getService_list()) {
				View serviceView = inflater.inflate(R.layout.view_service_in_order, holder.serviceContainer, false);

				((TextView)serviceView.findViewById(R.id.desc)).setText(service.getService_name());
				((TextView)serviceView.findViewById(R.id.price)).setText(NumberUtil.centsToYuan(service.getService_price()));
				holder.serviceContainer.addView(serviceView);
			}
		}
        holder.rootView.setVisibility(position == 0 ? View.GONE : View.VISIBLE);


        String skuSnapshot = item.getSku_snapshot(); // sku快照
		String itemSkuDesc = item.getItem_sku_desc(); // sku描述
        // The SKU snapshot wins over the item SKU description; with neither, the text is cleared
        // so a recycled row shows no stale SKU.
        if (!TextUtils.isEmpty(skuSnapshot)) {
			holder.skuText.setText(skuSnapshot);
		} else if (!TextUtils.isEmpty(itemSkuDesc)) {
        	holder.skuText.setText(itemSkuDesc);
		} else {
			holder.skuText.setText("");
		}

		return convertView;
	}

	private class ViewHolder {
		public View rootView;
		public ImageView imageView;
		public TextView nameText;
		public TextView priceText;
		public TextView numText;
		public TextView skuText;
		public ViewGroup serviceContainer;
	}


	/**
	 * Items with no activity info, or whose activity info has a uid, pass through unchanged; an
	 * item whose activity info has no uid is replaced by its inner items.
	 */
	private List<MKCartItem> flattenActivityItems(List<MKCartItem> cartItems) {
		List<MKCartItem> results = new ArrayList<>();
		for (MKCartItem item : cartItems) {
			if (item.getActivity_info() == null || item.getActivity_info().getActivity_uid() != null) {
				results.add(item);
			} else if (item.getActivity_info().getActivity_uid() == null) {
				for (MKCartItem innerItem : item.getActivity_info().getItem_list()) {
					// Scales each inner quantity by the bundle quantity, e.g. a bundle of 2
					// holding 3 of an item gives 6. This mutates the inner items in place, so
					// flattening the same objects twice multiplies again.
					innerItem.setNumber(item.getNumber() * innerItem.getNumber());
					results.add(innerItem);
				}
			}
		}
		return results;
	}
}
