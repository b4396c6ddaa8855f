/*
 * Draws one parcel's tracking steps as a vertical timeline, one row per Delivery_detail in array
 * order. The first row gets green text and a green point, with its upper connector hidden. The
 * last row swaps the short bottom line for a long one and drops its lower connector. Every other
 * row gets gray text and both connectors. Rows are recycled, so getView sets each text, color and
 * visibility in both branches of every check.
 */
package com.lorbefen.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilelia.lib.business.order.get.MKOrder;
import com.lorrevo.mobile.R;

public class ExpressAdapter extends BaseAdapter {

    private Context context;
    private MKOrder.Delivery_info.Delivery_detail details[];

    public ExpressAdapter(Context context, MKOrder.Delivery_info.Delivery_detail details[]) {
        this.details = details;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null array counts as empty, so getView is never asked for a row.
        return details == null ? 0 : details.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_express_detail, null);
            holder.contentText = (TextView) convertView.findViewById(R.id.content);
            holder.dateText = (TextView) convertView.findViewById(R.id.date);
            holder.pointLine1 = (ImageView) convertView.findViewById(R.id.point_line1);
            holder.pointLine2 = (ImageView) convertView.findViewById(R.id.point_line2);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // position is within 0..length-1 here because getCount bounds it.
        MKOrder.Delivery_info.Delivery_detail detail = details[position];
        // A null op time clears the date text on a reused row.
        if (detail.getOp_time() != null) {
            // Reused rows must have their date reset, either to the new time or to empty.
            holder.dateText.setText(detail.getOp_time());
        } else {
            holder.dateText.setText("");
        }
        if (detail.getContent() != null) {
            holder.contentText.setText(detail.getContent());
        } else {
            // Null content shows a placeholder message instead of blank text.
            holder.contentText.setText("暂无信息");
        }

        //最后一个
        if (position == details.length-1){
            // These lines and points are looked up by id on each bind because the holder caches
            // only the text and connector views.
            convertView.findViewById(R.id.bottom_line_long).setVisibility(View.VISIBLE);
            convertView.findViewById(R.id.bottom_line).setVisibility(View.GONE);
            holder.pointLine2.setVisibility(View.GONE);
        } else {
            convertView.findViewById(R.id.bottom_line_long).setVisibility(View.GONE);
            convertView.findViewById(R.id.bottom_line).setVisibility(View.VISIBLE);
            holder.pointLine2.setVisibility(View.VISIBLE);
        }

        if (position == 0) {
            // Text colors are set on every bind so a recycled first row does not stay green when
            // it is reused further down.
            holder.contentText.setTextColor(context.getResources().getColor(R.color.default_green));
            holder.dateText.setTextColor(context.getResources().getColor(R.color.default_green));
            convertView.findViewById(R.id.point_green).setVisibility(View.VISIBLE);
            convertView.findViewById(R.id.point_gray).setVisibility(View.GONE);

            // INVISIBLE, unlike GONE, keeps the connector's space in the layout.
            holder.pointLine1.setVisibility(View.INVISIBLE);

        } else {
            holder.contentText.setTextColor(context.getResources().getColor(R.color.default_gray_9));
            holder.dateText.setTextColor(context.getResources().getColor(R.color.default_gray_9));

            convertView.findViewById(R.id.point_green).setVisibility(View.GONE);
            convertView.findViewById(R.id.point_gray).setVisibility(View.VISIBLE);

            holder.pointLine1.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * Caches the two texts and two connector images of one inflated row.
     */
    private class ViewHolder {
        public TextView contentText;
        public TextView dateText;
        public ImageView pointLine1;
        public ImageView pointLine2;
    }
}
