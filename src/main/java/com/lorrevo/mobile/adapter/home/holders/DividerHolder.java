/*
 * Draws a blank separator row whose color and height come from the parsed model; it has no child
 * views, so initViews is empty and all work happens in setData on the root view.
 */
package com.lorrevo.mobile.adapter.home.holders;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.AbsListView;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.adapter.home.annotate.HomeDef;
import com.lorrevo.mobile.adapter.home.annotate.StyleDef;
import com.lorrevo.mobile.adapter.home.model.DividerItem;
import com.lorrevo.mobile.utils.Utils;

import org.json.JSONObject;

@HomeDef(layoutId = R.layout.item_home_divider, styleDef = @StyleDef(style = "divider_blank"))
public class DividerHolder extends HomeHolder<DividerItem> {
    @Override
    protected void initViews() {

    }

    @Override
    public void setData(JSONObject dataStr) {
        super.setData(dataStr);
        if (Utils.isNotNull(model) && Utils.isNotNull(model.getValue())) {
            DividerItem.Value value = model.getValue();
            // With no color string the background is left as it was; a string that
            // Color.parseColor rejects falls back to the default separator gray.
            if (Utils.isNotEmpty(value.getBgColor())) {
                String hexColor = value.getBgColor();
                if (!TextUtils.isEmpty(hexColor)) {
                    try {
                        rootView.setBackgroundColor(Color.parseColor(hexColor));
                    } catch (Exception e) {
                        rootView.setBackgroundColor(context.getResources().getColor(R.color.default_separate_gray));
                    }
                }else {
                    rootView.setBackgroundColor(context.getResources().getColor(R.color.default_separate_gray));
                }
            }
            // Height is in dp, defaulting to 10 when the model gives zero; applyDimension turns it
            // into pixels, e.g. 10 dp at density 3.0 gives 30 px, and the int cast drops any
            // fraction.
            int height = 10;
            if (Utils.isNotZero(value.getHeight())) {
                height = value.getHeight();
            }
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height, context.getResources().getDisplayMetrics()));
            rootView.setLayoutParams(layoutParams);
        }
    }

    @Override
    protected Class<DividerItem> getModelClass() {
        return DividerItem.class;
    }
}
