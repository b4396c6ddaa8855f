/*
 * Renders coupons as list rows and styles every row by one adapter-wide status rather than by a
 * per-coupon field. getView inflates item_coupon_list for new rows and caches their views in a
 * ViewHolder tag. It then fills the stripe, name, dates, the status-dependent header and logo, the
 * quota value and the usage scope. setStatus changes how later binds draw rows. addCoupon inserts
 * into the shared list and refreshes it.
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

public class CouponAdapter extends BaseAdapter {
    /**
     * Compared with MKCoupon.STATUS_UNUSED in getView. An equal value gives the normal header and
     * logo, and any other value gives the gray ones.
     */
    private int status = 0;
    private List<MKCoupon> coupons;
    private Activity activity;
    /**
     * Reassigned on every getView call, from a new holder or from the recycled view's tag, so
     * during a bind it refers to the row being bound.
     */
    private ViewHolder holder;

    public CouponAdapter(Activity activity, List<MKCoupon> coupons, int status) {
        this.coupons = coupons;
        this.activity = activity;
        this.status = status;
    }

    /**
     * This does not call notifyDataSetChanged, so rows already on screen keep their old style
     * until they are bound again.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public int getCount() {
        return coupons.size();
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
        MKCoupon item = coupons.get(position);
        // Views are looked up only when a row is first inflated. Recycled rows reuse the holder
        // kept in their tag.
        if (null == convertView) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_coupon_list, null);
            holder = new ViewHolder();
            holder.valueText = (TextView) convertView.findViewById(R.id.coupon_value);
            holder.conditionText = (TextView) convertView.findViewById(R.id.coupon_condition);
            holder.dateText = (TextView) convertView.findViewById(R.id.coupon_date);
            holder.scopeText = (TextView) convertView.findViewById(R.id.coupon_use_scope);
            holder.logoImage = (ImageView) convertView.findViewById(R.id.yang_logo_image);
            holder.couponLayout = (LinearLayout) convertView.findViewById(R.id.coupon_layout);
            holder.nameLayout = (FrameLayout) convertView.findViewById(R.id.coupon_name_layout);
            holder.topStripeImage = (ImageView) convertView.findViewById(R.id.coupon_top_stripe);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The stripe bitmap is decoded from resources and scaled to the full screen width on every
        // bind, not once per row.
        Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.coupon_lines);
        int width = AndroidUtil.getScreenWidth(activity);
        holder.topStripeImage.setImageBitmap(UIUtil.fitBitmapToWidth(width, bitmap));
        // Name and dates are written only when present. When they are null, the text is cleared.
        if (null != item.getName()) {
            holder.conditionText.setText(TextUtils.isEmpty(item.getName()) ? "" : item.getName());
        } else {
            holder.conditionText.setText("");
        }
        if (null != item.getStart_time() && null != item.getEnd_time()) {
            // Only the text before the first space of each time is kept, so a value "D T" shows as
            // "D". If either time is missing, the whole line is cleared.
            holder.dateText.setText("使用时间 : " + item.getStart_time().split(" ")[0] + " ~ " + item.getEnd_time().split(" ")[0]);
        } else {
            holder.dateText.setText("");
        }
        if (this.status == MKCoupon.STATUS_UNUSED) {
            holder.nameLayout.setBackgroundResource(R.drawable.shape_rectangle_top_corner);
            holder.logoImage.setImageResource(R.drawable.yang_logo_unselect);
        } else {
            holder.nameLayout.setBackgroundResource(R.drawable.shape_rectangle_gray_top_corner);
            holder.logoImage.setImageResource(R.drawable.yang_logo_unusable);
        }
        // The property list must not be null. Only a property named "quota" sets the value text,
        // and the last one wins. With none, the value text is left empty.
        List<MKProperty> properties = item.getProperty_list();
        // Cleared before the loop so a recycled row does not keep the previous coupon's value when
        // this coupon has no quota property.
        holder.valueText.setText("");
        for (MKProperty property : properties) {
            if (TextUtils.equals("quota", property.getName())) {
                String value = property.getValue();
                holder.valueText.setText(NumberUtil.centsStringToYuan(value));
            }
        }
        // Empty or null content still shows the prefix, with nothing after it.
        holder.scopeText.setText("使用条件：" + (TextUtils.isEmpty(item.getContent()) ? "" : item.getContent()));
        return convertView;
    }

    /**
     * position must lie in 0..size. The coupon at that index and all later ones shift down by one,
     * and the refresh redraws the list including the new coupon.
     */
    public void addCoupon(int position, MKCoupon data) {
        coupons.add(position, data);
        notifyDataSetChanged();
    }

    /**
     * One holder per inflated row, kept as that row's tag.
     */
    private class ViewHolder {
        public TextView valueText;
        public TextView conditionText;
        public TextView dateText;
        public TextView scopeText;
        public ImageView logoImage;
        public LinearLayout couponLayout;
        public FrameLayout nameLayout;
        public ImageView topStripeImage;
    }
}
