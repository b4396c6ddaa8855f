/*
 * Presents the settlement screen as one list of mixed rows. A SettlementAdapterData instance owns
 * the prices, shops and account state and produces the flat row list. A SettlementAdapterHelper
 * maps each row's class to a view type, a layout and a holder. The setters pass their values to
 * the data object, while refresh() and updateFromResponse() rebuild the rows and notify the list.
 * buildRequest() walks the rows in display order so each row can add its part to the order
 * request.
 */
package com.lorbefen.mall.adapter.settlement;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.brilelia.lib.business.consignee.MKConsignee;
import com.brilelia.lib.business.shop.MKStore;
import com.brilelia.lib.business.user.coupon.MKCoupon;
import com.brilelia.lib.foundation.event.EventBus;
import com.brilelia.lib.multiple.settlement.MKMultipleSettlementResponse;
import com.lorbefen.mall.activity.SettlementActivity;
import com.lorbefen.mall.adapter.settlement.pojo.MultiAddOrderRequest;
import com.lorbefen.mall.fragment.CartOrderFragment;

import java.util.ArrayList;
import java.util.List;

public class SettlementAdapter extends BaseAdapter {

    private final Context context;
    private final LayoutInflater inflater;
    /**
     * Rows in display order. The same instance is kept for the adapter's lifetime and is refilled
     * in place by refresh().
     */
    private final List<SettlementObject> items;
    private SettlementAdapterHelper helper;
    private SettlementAdapterData data;

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    public SettlementAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // helper and data must exist before buildItems() runs, because building the rows reads the
        // data object.
        helper = new SettlementAdapterHelper();
        data = new SettlementAdapterData();
        items = buildItems();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        SettlementHolder holder;
        // Android only hands back a convertView that was created for the same view type, so the
        // holder stored in its tag matches this row's class.
        if (convertView == null) {
            convertView = inflater.inflate(helper.getLayoutRes(type), null);
            holder = helper.createHolder(type, context, convertView);
            convertView.setTag(holder);
        } else {
            holder = (SettlementHolder)convertView.getTag();
        }
        Object data = getItemAt(position);
        // setData binds the row before setPosition runs, so bindData still sees the position from
        // the holder's previous use.
        holder.setData(data);
        holder.setPosition(position);
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        return helper.getStyleCount();
    }
    @Override
    public int getItemViewType(int position) {
        // The type is the index of the row's exact class in the helper's style table.
        return helper.getViewTypeOf(getItemAt(position));
    }

    @Override
    public int getCount() {
        return items.size();
    }

    private List<SettlementObject> buildItems() {
        return data.buildItems();
    }

    public SettlementObject getItemAt(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public SettlementAdapterData getData() {
        return data;
    }

    public void setConsignee(MKConsignee consignee) {
        data.setConsignee(consignee);
    }

    public int getDeliveryTypeOf(String shopId) {
        return data.getDeliveryTypeOf(shopId);
    }

    public void updateFromResponse(MKMultipleSettlementResponse response) {
        data.updateFromResponse(response);
        refresh();
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // Every data-set change, including the one made by refresh(), also posts an UPDATE_PRICE
        // event to the activity.
        EventBus.getDefault().post(new SettlementActivity.SettlementRefreshEvent("UPDATE_PRICE"));
    }

    public void setStore(long shopId, MKStore store) {
        data.setStore(shopId, store);
    }

    public void setCoupon(String shopId, MKCoupon coupon, ArrayList<MKCoupon> coupons) {
        // shopId must be numeric. Long.parseLong throws NumberFormatException otherwise, before
        // the data object is touched.
        data.setCoupon(Long.parseLong(shopId), coupon, coupons);
    }

    public void refresh() {
        // Clearing and refilling keeps the same list instance that getCount and getItemAt read
        // from.
        items.clear();
        items.addAll(data.buildItems());
        notifyDataSetChanged();
    }

    public MultiAddOrderRequest buildRequest() throws CartOrderFragment.AddOrderIllegalArgumentException {
        MultiAddOrderRequest request = new MultiAddOrderRequest();
        // Rows are processed in display order, and all of them write into this one request object.
        for (int i =0; i < items.size(); i++) {
            SettlementObject item = items.get(i);
            try {
                item.processRequest(data, request);
            } catch (CartOrderFragment.AddOrderIllegalArgumentException e) {
                // The exception is rethrown with the failing row's index so the caller can locate
                // that row in the list.
                throw new CartOrderFragment.AddOrderIllegalArgumentException(e.getMessage(), i);
            }
        }
        return request;
    }

}
