/*
 * Feeds a ListView from a JSONArray of home-page entries, with one row per array element. For each
 * position it asks HomeAdapterHelper which view type the element's valueType maps to. On first use
 * it inflates that type's layout and holder and keeps the holder in the view's tag. On every bind
 * it hands the element to the holder. setData swaps the whole array and redraws the list.
 */
package com.lorrevo.mobile.adapter.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lorrevo.mobile.adapter.home.holders.HomeHolder;
import com.lorrevo.mobile.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeAdapter extends BaseAdapter {
    private final Context context;
    private final LayoutInflater inflater;
    /**
     * May be null when the one-argument constructor is used; getCount then reports 0 rows.
     */
    private JSONArray data;
    private final HomeAdapterHelper helper;

    public HomeAdapter(Context context) {
        this(context, null);
    }

    public HomeAdapter(Context context, JSONArray data) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.data = data;
        helper = new HomeAdapterHelper(context);
    }

    @Override
    public int getItemViewType(int position) {
        // Returns -1 for entries the helper does not recognise, which is the value Android's
        // AdapterView treats as a view type it never recycles.
        return helper.getViewType(getJsonItem(position));
    }

    @Override
    public int getViewTypeCount() {
        return helper.getTypeCount();
    }

    @Override
    public int getCount() {
        return data != null && data.length() != 0 ? data.length() : 0;
    }

    public void setData(JSONArray data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        return getJsonItem(position);
    }

    public JSONObject getJsonItem(int position) {
        JSONObject object = null;
        try {
            object = data.getJSONObject(position);
        } catch (JSONException e) {
        }
        return object;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        int type = getItemViewType(position);
        View view;
        HomeHolder holder = null;
        if (type != -1) {
            if (convertView == null) {
                // The layout is inflated without a parent, so the row gets its layout params from
                // the list or from the holder.
                view = inflater.inflate(helper.getLayoutId(type), null);
                holder = helper.createHolder(type, context, view);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (HomeHolder) view.getTag();
            }
            // The holder is null when the helper could not instantiate the holder class; the row
            // then shows its inflated layout unfilled.
            if (Utils.isNotNull(holder)) {
                holder.setData(getJsonItem(position));
            }
        } else {
            // Unrecognised entries become an empty placeholder View, so the list still gets one
            // view per element.
            view = new View(context);
        }

        return view;
    }
}
