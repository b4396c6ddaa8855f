/*
 * Shows a product's promotion activities as plain single-TextView rows, one per activity, building
 * each row's text from the activity's name, brief and optional "more" text. A null list gives no
 * rows.
 */
package com.lorrevo.mobile.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorrevo.mobile.data.bean.goods.GoodsGroups;

import java.util.List;

/**
 * The promotion activities of a product, one row each: its name and brief, and the "more" text
 * when the activity has a page of its own.
 */
public class GoodsActiviteDialogAdapter extends BaseAdapter {

    private final Context context;
    private final List<GoodsGroups> groups;

    public GoodsActiviteDialogAdapter(Context context, List<GoodsGroups> groups) {
        this.context = context;
        this.groups = groups;
    }

    @Override
    public int getCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public GoodsGroups getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A convertView is reused only if it is a TextView; anything else gets a new styled row.
        TextView row = convertView instanceof TextView ? (TextView) convertView : createRow();
        GoodsGroups group = getItem(position);
        StringBuilder text = new StringBuilder();
        if (!TextUtils.isEmpty(group.getActivity_name())) {
            // Each part is added only when present. For example, name "Sale", brief "10% off",
            // more 1 with text "Details" give "[Sale]  10% off  Details >".
            text.append('[').append(group.getActivity_name()).append("]  ");
        }
        if (!TextUtils.isEmpty(group.getActivity_brief())) {
            text.append(group.getActivity_brief());
        }
        // The "more" part needs both the flag equal to 1 and a non-empty text; otherwise the row
        // ends after the brief.
        if (group.getActivity_more() == 1 && !TextUtils.isEmpty(group.getActivity_more_text())) {
            text.append("  ").append(group.getActivity_more_text()).append(" >");
        }
        row.setText(text);
        return row;
    }

    private TextView createRow() {
        TextView row = new TextView(context);
        // Ten dp is turned into pixels for the screen's density, so the padding looks the same
        // size on every display.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
        row.setPadding(padding, padding, padding, padding);
        row.setTextColor(0xFF333333);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        return row;
    }
}
