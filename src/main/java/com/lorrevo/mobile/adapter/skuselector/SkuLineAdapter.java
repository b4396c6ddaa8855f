/*
 * Gives a FixGridLayout one TextView per value of a sku spec and reuses a passed-in TextView when
 * it can. A cell's selected state comes from the selectedValues map, and its enabled state from
 * scanning the sku stock map. The background selector then draws both states. Both maps are read
 * on each getView, so changes show the next time the grid asks for its views.
 */
package com.lorrevo.mobile.adapter.skuselector;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.data.bean.goods.GoodsSku;
import com.lorrevo.utils.ui.widget.FixGridLayout;

import java.util.Map;

/**
 * The values of one sku spec as a grid of choices in the sku selector: the chosen one is
 * selected, one that no sku in stock has is disabled.
 */
public class SkuLineAdapter extends FixGridLayout.FixGridAdapter {

    private final Map<String, GoodsSku.GoodsSkuStock> skuStocks;
    private final GoodsSku.GoodsSkuSpec skuSpec;
    /**
     * Keyed by spec id as a string, giving the chosen value for each spec.
     */
    private final Map<String, GoodsSku.GoodsSkuSpecValue> selectedValues;

    public SkuLineAdapter(Map<String, GoodsSku.GoodsSkuStock> skuStocks, GoodsSku.GoodsSkuSpec skuSpec,
                          Map<String, GoodsSku.GoodsSkuSpecValue> selectedValues) {
        this.skuStocks = skuStocks;
        this.skuSpec = skuSpec;
        this.selectedValues = selectedValues;
    }

    @Override
    public int getCount() {
        // A spec with no value list shows an empty grid.
        return skuSpec.getValues() == null ? 0 : skuSpec.getValues().size();
    }

    @Override
    public View getView(ViewGroup parent, View convertView, int position) {
        // The old cell is reused only if it is a TextView; anything else gets a newly styled one.
        TextView cell = convertView instanceof TextView ? (TextView) convertView : createCell(parent);
        GoodsSku.GoodsSkuSpecValue value = skuSpec.getValues().get(position);
        cell.setText(value.getName());
        // Values match by id, not by object identity, so a chosen value from another copy of the
        // data still marks its cell.
        GoodsSku.GoodsSkuSpecValue selected = selectedValues.get(String.valueOf(skuSpec.getId()));
        cell.setSelected(selected != null && selected.getId() == value.getId());
        cell.setEnabled(inStock(value));
        return cell;
    }

    /**
     * A sku key lists "specId:valueId;" pairs; the value is in stock when a sku with its pair has
     * stock left.
     */
    private boolean inStock(GoodsSku.GoodsSkuSpecValue value) {
        // With no stock data, every value is enabled.
        if (skuStocks == null || skuStocks.isEmpty()) {
            return true;
        }
        // Semicolons on both sides stop an id from matching inside a longer one. Spec 1, value 2
        // gives ";1:2;", which does not match ";11:2;" or ";1:23;".
        String pair = ";" + skuSpec.getId() + ":" + value.getId() + ";";
        for (Map.Entry<String, GoodsSku.GoodsSkuStock> entry : skuStocks.entrySet()) {
            // A ";" is put before the key so its first pair can match too: "1:2;3:4;" becomes
            // ";1:2;3:4;", which contains ";1:2;". This relies on each pair ending with ";", as
            // the keys are described.
            if ((";" + entry.getKey()).contains(pair) && entry.getValue() != null && entry.getValue().getStock_num() > 0) {
                return true;
            }
        }
        return false;
    }

    private TextView createCell(ViewGroup parent) {
        TextView cell = new TextView(parent.getContext());
        // A 6 dp padding is converted to pixels for the screen density, for example 12 px at
        // density 2.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, parent.getResources().getDisplayMetrics());
        cell.setPadding(padding, padding, padding, padding);
        cell.setGravity(Gravity.CENTER);
        cell.setSingleLine(true);
        cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        cell.setBackgroundResource(R.drawable.sku_value_selector);
        return cell;
    }
}
