/*
 * Shows one delivery per row under a sticky header. The header carries the carrier name and
 * tracking code, and the row holds a nested list of tracking details built with ExpressAdapter.
 * getView records in expressEmpty whether each delivery has a detail list, and getHeaderView reads
 * that flag to choose between the title and the no-tracking notice. A header's position must
 * therefore have passed through getView first.
 */
package com.lorbefen.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.brilelia.lib.business.order.get.MKOrder;
import com.brilelia.uikit.component.stickylist.StickyListHeadersAdapter;
import com.lorrevo.mobile.R;
import com.lorbefen.mall.custom.ChildListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单物流List的Adapter
 */
public class StickyListAdapter extends ArrayAdapter implements StickyListHeadersAdapter {

    private ExpressAdapter expressAdapter;
    private List<MKOrder.Delivery_info> deliveries;
    private Context context;
    /**
     * One flag per delivery position, true when that delivery's detail list is null; index i
     * matches deliveries index i.
     */
    private ArrayList<Boolean> expressEmpty = new ArrayList<Boolean>();

    /**
     * The raw list is both passed to ArrayAdapter and kept as deliveries, and its elements are
     * read as Delivery_info.
     */
    public StickyListAdapter(Context context,int idx, List delivery) {
        super(context, idx, delivery);
        this.deliveries = delivery;
        this.context = context;
        this.context = context;
    }
    @Override
    public Object getItem(int position) {
        return getDelivery(position);
    }

    public MKOrder.Delivery_info getDelivery(int position) {
        return deliveries.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    private class ViewHolder {
        public TextView expressNum;
        public TextView expressName;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        if(view==null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_express,null);
        }
        //物流详细
        ChildListView listView = (ChildListView) view.findViewById(R.id.list);

        boolean empty;
        if (deliveries.get(position).getDelivery_detail_list() != null) {
            // A new ExpressAdapter is built on every bind, so the field only holds the one for the
            // most recently bound row.
            expressAdapter = new ExpressAdapter(context, deliveries.get(position).getDelivery_detail_list());
            listView.setAdapter(expressAdapter);
            empty = false;
        } else {
            listView.setAdapter(null);
            empty = true;
        }
        //每个位置只保留一个标记,重复绘制时覆盖
        if (position < expressEmpty.size()) {
            expressEmpty.set(position, empty);
        } else {
            // Positions bound out of order leave gaps. For example, with size 0 and position 2,
            // indexes 0 and 1 are filled from the deliveries directly and the flag is then added
            // at 2, giving size 3.
            while (expressEmpty.size() < position) {
                expressEmpty.add(deliveries.get(expressEmpty.size()).getDelivery_detail_list() == null);
            }
            expressEmpty.add(position, empty);
        }
        return view;
    }

    @Override
    public View getHeaderView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if(view==null){
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_express_head,null);
            viewHolder.expressName = (TextView) view.findViewById(R.id.express_name);
            viewHolder.expressNum = (TextView) view.findViewById(R.id.express_num);
            view.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) view.getTag();
        }
        // A null code or company is shown as empty text, so a recycled header clears the previous
        // delivery's values.
        if(deliveries.get(position).getDelivery_code()!=null)
            viewHolder.expressNum.setText(deliveries.get(position).getDelivery_code());
        else
            viewHolder.expressNum.setText("");
        if(deliveries.get(position).getDelivery_company()!=null)
            viewHolder.expressName.setText(deliveries.get(position).getDelivery_company());
        else
            viewHolder.expressName.setText("");

        // A delivery without details hides the title and shows the no-tracking notice instead.
        if (expressEmpty.get(position)) {
            view.findViewById(R.id.header_title).setVisibility(View.GONE);
            view.findViewById(R.id.header_no_express).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.header_title).setVisibility(View.VISIBLE);
            view.findViewById(R.id.header_no_express).setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public long getHeaderId(int position) {
        // Each position is its own header id, so every delivery gets its own header and none are
        // grouped.
        return position;
    }
}
