/*
 * Placeholder for grid content bound as a raw Gson JsonObject. It shows a white, full-size
 * TextView with red, centered, normal-size text, and binding changes nothing, so the slot stays
 * blank.
 */
package com.lorrevo.mobile.adapter.tms.holders;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.adapter.tms.TMSHolder;
import com.lorrevo.mobile.data.bean.tmsframework.TMSGridInfo;
import com.lorrevo.mobile.data.bean.tmsframework.TMSLayoutInfo;
import com.lorrevo.mobile.data.bean.tmsframework.TMSPageInfo;

public class TMSUnknownHolder extends TMSHolder {



    @Override
    protected void bindData(TMSPageInfo pageInfo, TMSLayoutInfo layout, TMSGridInfo gridInfo, Object jsonObject) {
        // The cast matches getBeanClass, which reports JsonObject.
        bindJson(pageInfo,layout,gridInfo,(JsonObject) jsonObject);
    }

    @Override
    protected Class<JsonObject> getBeanClass() {
        return JsonObject.class;
    }

    @Override
    public View createView(ViewGroup parent) {
        TextView view = new TextView(parent.getContext());
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, parent.getResources().getDimensionPixelSize(R.dimen.normal_text_size));
        view.setTextColor(Color.RED);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.WHITE);
        // Starts empty, and nothing in this class sets any other text.
        view.setText("");
        view.setLayoutParams(new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.MATCH_PARENT
        ));
        return view;
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    /**
     * Empty, so the view keeps what createView set. Because it is protected, a subclass can
     * override it to show the JSON.
     */
    protected void bindJson(TMSPageInfo pageInfo, TMSLayoutInfo layout, TMSGridInfo gridInfo, JsonObject jsonObject) {
    }
}
