/*
 * Binds the address book rows: name, phone, the joined address and a default checkbox, plus edit
 * and delete actions. Edit starts the address form directly. Set-default and delete leave the
 * adapter only as bus events carrying the row's position, so whoever handles them must change the
 * list and refresh it. The list is held by reference and must not be null.
 */
package com.lorrevo.mobile.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.personalcenter.NewsAddressActivity;
import com.lorrevo.mobile.data.bean.Consignee;
import com.lorrevo.mobile.data.event.GoodsReceiptAddressEvent;
import com.lorrevo.mobile.utils.Bus;

import java.util.List;

/**
 * Rows of the address book. "Edit" opens the address form; "set default" and "delete" go to
 * GoodsReceiptAddressActivity as GoodsReceiptAddressEvent (type 3 and 2) with the row's index.
 */
public class GoodsGeceiptAdapter extends BaseAdapter {

    private final Activity activity;
    private final List<Consignee> consignees;

    public GoodsGeceiptAdapter(Activity activity, List<Consignee> consignees) {
        this.activity = activity;
        this.consignees = consignees;
    }

    @Override
    public int getCount() {
        return consignees.size();
    }

    @Override
    public Consignee getItem(int position) {
        return consignees.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are inflated only when there is no view to reuse; every field and listener is then
        // set again, so a reused row shows no trace of its last address.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_goods_geceipt_address, parent, false);
        }
        // Province, city, optional area and street are joined with no separator; a null area is
        // left out rather than printed.
        final Consignee consignee = consignees.get(position);
        ((TextView) convertView.findViewById(R.id.goods_geceipt_item_name)).setText(consignee.getConsignee());
        ((TextView) convertView.findViewById(R.id.goods_geceipt_item_phone)).setText(consignee.getMobile());
        ((TextView) convertView.findViewById(R.id.goods_geceipt_item_address)).setText(
                consignee.getProvince() + consignee.getCity() + (consignee.getArea() == null ? "" : consignee.getArea())
                        + consignee.getAddress());
        // The box starts from is_default on each bind, so its state follows the data after every
        // refresh.
        CheckBox defaultBox = (CheckBox) convertView.findViewById(R.id.goods_geceipt_item_default);
        defaultBox.setChecked(consignee.getIs_default());
        defaultBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the box toggles it before this runs. For the current default it is
                // checked again, so the default cannot be unset from here.
                if (consignee.getIs_default()) {
                    ((CheckBox) v).setChecked(true);
                } else {
                    // Type 3 asks for this position to become the default. The box stays checked
                    // until the list is refreshed from new data.
                    Bus.getBus().post(new GoodsReceiptAddressEvent(3, position));
                }
            }
        });
        convertView.findViewById(R.id.goods_geceipt_item_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewsAddressActivity.startForEdit(activity, consignee);
            }
        });
        convertView.findViewById(R.id.goods_geceipt_item_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 2 asks for deletion of this position. Nothing is removed here.
                Bus.getBus().post(new GoodsReceiptAddressEvent(2, position));
            }
        });
        return convertView;
    }
}
