/*
 * Shows each SkuSpec's values text in a small single-line TextView built in code, one per spec,
 * from the list given at construction.
 */
package com.lorrevo.mobile.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brilelia.lib.business.order.get.SkuSpec;

import java.util.List;

/**
 * The spec values of an ordered item (e.g. colour, size) as a row of small grey tags.
 */
public class CommoditySpecificationsAdapter extends RecyclerView.Adapter<CommoditySpecificationsAdapter.TagHolder> {

    private final Context context;
    private final List<SkuSpec> specs;

    public CommoditySpecificationsAdapter(Context context, List<SkuSpec> specs) {
        this.context = context;
        this.specs = specs;
    }

    @Override
    public TagHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView tag = new TextView(context);
        // 4 dp of side padding is converted to pixels with the screen density and truncated; for
        // example, 6 px at density 1.5.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, context.getResources().getDisplayMetrics());
        tag.setPadding(padding, 0, padding, 0);
        tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        tag.setTextColor(0xFF999999);
        tag.setSingleLine(true);
        return new TagHolder(tag);
    }

    @Override
    public void onBindViewHolder(TagHolder holder, int position) {
        ((TextView) holder.itemView).setText(specs.get(position).getValues());
    }

    @Override
    public int getItemCount() {
        // A null list shows no tags.
        return specs == null ? 0 : specs.size();
    }

    static class TagHolder extends RecyclerView.ViewHolder {
        /**
         * The TextView is the whole item view, so binding casts itemView back instead of keeping a
         * field.
         */
        TagHolder(TextView view) {
            super(view);
        }
    }
}
