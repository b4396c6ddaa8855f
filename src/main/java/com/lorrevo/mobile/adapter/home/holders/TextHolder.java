/*
 * Renders a home block of style "text" as a single styled title line. Its row height, text size,
 * color and alignment come from the item's string fields. setData lets the base class fill model,
 * then applies each field only when it is non-empty. Empty fields keep whatever the view already
 * had, except height, which falls back to wrap-content.
 */
package com.lorrevo.mobile.adapter.home.holders;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.adapter.home.annotate.HomeDef;
import com.lorrevo.mobile.adapter.home.annotate.StyleDef;
import com.lorrevo.mobile.adapter.home.model.TextItem;
import com.lorrevo.mobile.utils.Utils;
import com.lorbefen.mall.annotation.ViewInject;

import org.json.JSONObject;

@HomeDef(layoutId = R.layout.item_home_title, styleDef = @StyleDef(style = "text"))
public class TextHolder extends HomeHolder<TextItem> {
    @ViewInject(R.id.title)
    TextView titleView;

    @Override
    protected void initViews() {
    }

    @Override
    public void setData(JSONObject jsonObject) {
        super.setData(jsonObject);
        if (Utils.isNotNull(model) && Utils.isNotNull(model.getValue())) {
            TextItem.TextDataItem textDataItem = model.getValue();
            if (Utils.isNotEmpty(textDataItem.getHeight())) {
                AbsListView.LayoutParams mTitleHeight = null;
                int heightPx = Utils.parseInt(textDataItem.getHeight());
                // height is read as dp and converted to pixels, e.g. "44" on a density-3 screen
                // gives 132 px.
                heightPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightPx, context.getResources().getDisplayMetrics());
                mTitleHeight = new AbsListView.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, heightPx);
                rootView.setLayoutParams(mTitleHeight);
            } else {
                AbsListView.LayoutParams mTitleHeight = null;
                mTitleHeight = new AbsListView.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                rootView.setLayoutParams(mTitleHeight);
            }
            titleView.setText(textDataItem.getText() == null ? "" : textDataItem.getText());
            if (Utils.isNotEmpty(textDataItem.getSize())) {
                // A size that parses to 0 falls back to the app_text_main dimension in pixels. Any
                // other value goes to setTextSize(float), which treats it as sp.
                if (Utils.parseFloat(textDataItem.getSize()) == 0) {
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.app_text_main));
                } else {
                    titleView.setTextSize(Utils.parseFloat(textDataItem.getSize()));
                }
            }
            if (Utils.isNotEmpty(textDataItem.getColor())) {
                titleView.setTextColor(Color.parseColor(textDataItem.getColor()));
            }
            // Alignment codes are "0" left, "1" centered and "2" right. Any other non-empty code
            // still replaces the title's layout params with plain wrap-content ones that carry no
            // rule.
            RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (Utils.isNotEmpty(textDataItem.getAlign())) {
                switch (textDataItem.getAlign()) {
                    case "0":
                        mLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        break;
                    case "1":
                        mLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                        break;
                    case "2":
                        mLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        break;
                }
                // Layout params are replaced only when align is non-empty, so an empty align keeps
                // the params from the previous bind.
                titleView.setLayoutParams(mLayoutParams);
            }
        }
    }

    @Override
    protected Class<TextItem> getModelClass() {
        return TextItem.class;
    }
}
