/*
 * Shows a user's coupons as list rows, or a single empty-state row when the list is empty. Each
 * row shows the coupon name, its date range, an amount taken from the "quota" property and its
 * usage text, while selectedType, given at construction or through setSelectedType, picks a
 * colored or gray header for every row. Coupon rows are reused through a ViewHolder kept in the
 * view tag, but the empty-state row is inflated anew on each call.
 */
package com.lorbefen.mall.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilelia.lib.business.user.coupon.MKCoupon;
import com.brilelia.lib.business.user.coupon.MKProperty;
import com.lorrevo.mobile.R;
import com.lorbefen.mall.utils.AndroidUtil;
import com.lorbefen.mall.utils.NumberUtil;
import com.lorbefen.mall.utils.UIUtil;

import java.util.List;

public class MKCouponAdapter extends BaseAdapter {

	private List<MKCoupon> coupons;
	private Activity activity;
	/**
	 * Compared with MKCoupon.STATUS_UNUSED in getView; a change shows on the next bind of each
	 * row.
	 */
	private int selectedType = 0;

	public MKCouponAdapter(Activity activity, List<MKCoupon> coupons,int selectedType) {
		this.coupons = coupons;
		this.activity = activity;
		this.selectedType = selectedType;
	}

	public void setSelectedType(int selectedType){
		this.selectedType = selectedType;
	}

	@Override
	public int getCount() {
		// An empty list still reports one row so getView can show the empty-state message.
		if (coupons.size() == 0) {
			return 1;
		} else {
			return coupons.size();
		}
	}

	@Override
	public Object getItem(int position) {
		return coupons.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (coupons.size() == 0) {  //当返回的优惠券为空时
			convertView = View.inflate(activity, R.layout.view_notify_coupon_empty, null);
			((ImageView) convertView.findViewById(R.id.coupon_null_image)).setImageResource(R.drawable.no_history);
			((TextView) convertView.findViewById(R.id.coupon_empty)).setText("没有相关的优惠券信息哦~");
		} else { // 当存在优惠券时
			MKCoupon coupon = coupons.get(position);
			ViewHolder viewHolder;
			// A recycled view is only reused when it is a LinearLayout; the empty-state view can
			// come back as convertView and is then replaced by a fresh coupon row.
			if (convertView == null || !(convertView instanceof LinearLayout)){
				convertView = LayoutInflater.from(activity).inflate(R.layout.item_coupon_list, null);
				viewHolder = new ViewHolder();
				viewHolder.value = (TextView) convertView.findViewById(R.id.coupon_value);
				viewHolder.condition = (TextView) convertView.findViewById(R.id.coupon_condition);
				viewHolder.date = (TextView) convertView.findViewById(R.id.coupon_date);
				viewHolder.useScope = (TextView) convertView.findViewById(R.id.coupon_use_scope);
				viewHolder.layout = (LinearLayout) convertView.findViewById(R.id.coupon_layout);
				viewHolder.nameLayout = (FrameLayout) convertView.findViewById(R.id.coupon_name_layout);
				viewHolder.topStripe = (ImageView) convertView.findViewById(R.id.coupon_top_stripe);
				convertView.setTag(viewHolder);
			}else{
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// The stripe bitmap is decoded and scaled to the screen width on every bind rather
			// than kept between rows.
			Bitmap bmpLine1 = BitmapFactory.decodeResource(activity.getResources(), R.drawable.coupon_lines);
			int width = AndroidUtil.getScreenWidth(activity);
			viewHolder.topStripe.setImageBitmap(UIUtil.fitBitmapToWidth(width, bmpLine1));
			if (coupon.getName() != null) {
				viewHolder.condition.setText(TextUtils.isEmpty(coupon.getName()) ? "" : coupon.getName());
			} else {
				viewHolder.condition.setText("");
			}
			if (coupon.getStart_time() != null && coupon.getEnd_time() != null) {
				// Keeps only the text before the first space of each time, dropping any
				// time-of-day part; a value with no space is shown whole.
				viewHolder.date.setText("使用时间 : " + coupon.getStart_time().split(" ")[0] + " ~ " + coupon.getEnd_time().split(" ")[0]);
			} else {
				viewHolder.date.setText("");
			}
			// Unused coupons get the colored header and every other status the gray one; both
			// branches set it, so recycled rows never keep an old header.
			if (selectedType == MKCoupon.STATUS_UNUSED){
				viewHolder.nameLayout.setBackgroundResource(R.drawable.shape_rectangle_top_corner);
			}else {
				viewHolder.nameLayout.setBackgroundResource(R.drawable.shape_rectangle_gray_top_corner);
			}
			List<MKProperty> propertyList = coupon.getProperty_list();
			// The list must be non-null. The last "quota" property fills the amount; with none,
			// the amount text is left empty.
			viewHolder.value.setText("");
			for (MKProperty property : propertyList) {
				if (TextUtils.equals("quota", property.getName())) {
					viewHolder.value.setText(NumberUtil.centsStringToYuan(property.getValue()));
				}
			}
			// Missing content still shows the label with nothing after it.
			viewHolder.useScope.setText("使用条件："+(TextUtils.isEmpty(coupon.getContent())?"":coupon.getContent()));
		}
		return convertView;
	}

    private class ViewHolder {
        public TextView value;
        public TextView condition;
        public TextView date;
        public TextView useScope;
        public LinearLayout layout;
		public FrameLayout nameLayout;
        public ImageView topStripe;
    }
}
