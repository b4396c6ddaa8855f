/*
 * Shows a list of delivery addresses as rows with the consignee's name, phone number and full
 * address, plus markers for the default and the selected address. setConsignees swaps in a new
 * list and redraws every row. A tap on a row passes that row's consignee to the registered
 * listener; the adapter does not change the selection itself.
 */
package com.lorrevo.mobile.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brilelia.lib.business.consignee.MKConsignee;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.utils.Utils;

import java.util.List;

public class SettlementAddressAdapter extends RecyclerView.Adapter{

    /**
     * Stored as given, not copied, so later changes to the caller's list show up at the next
     * redraw.
     */
    private List<MKConsignee> consignees;
    Context context;
    OnAddressItemListener listener;

    public SettlementAddressAdapter(Context context) {
        this.context = context;
    }

    public void setListener(OnAddressItemListener listener) {
        this.listener = listener;
    }

    public void setConsignees(List<MKConsignee> consignees) {
        this.consignees = consignees;
        // Makes the RecyclerView rebind every visible row, because the old and new lists are not
        // compared.
        notifyDataSetChanged();
    }

    @Override
    public AddressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AddressViewHolder(LayoutInflater.from(context).inflate(R.layout.item_settlement_address,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates AddressViewHolder.
        onBindViewHolder((AddressViewHolder)holder,position);
    }

    public void onBindViewHolder(AddressViewHolder holder, int position) {
        // Guards a null or empty list; getItemCount returns 0 in that case, so no row is bound
        // then.
        if(Utils.isNotEmpty(consignees)){
            final MKConsignee consignee = consignees.get(position);
            holder.nameTv.setText(consignee.getConsignee());
            holder.phoneTv.setText(consignee.getMobile());
            holder.defaultTv.setVisibility(consignee.getIs_default() ? View.VISIBLE : View.GONE);
            // The parts are joined with no separator; for example, province "P", city "C", area
            // "A" and address "1 Road" give "PCA1 Road".
            holder.addressTv.setText(consignee.getProvince()+consignee.getCity()+consignee.getArea()
                    +consignee.getAddress());
            holder.selectedView.setVisibility(consignee.isIs_selected() ? View.VISIBLE : View.GONE);
            // The listener field is read when the tap happens, so a listener set after binding
            // still gets the tap; with no listener the tap does nothing.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(Utils.isNotNull(listener)){
                        listener.onClick(consignee);
                    }
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // A null or empty list both give 0 rows.
        return Utils.isNotEmpty(consignees)? consignees.size() : 0;
    }

    public interface OnAddressItemListener{
        void onClick(MKConsignee consignee);
    }

    class AddressViewHolder extends RecyclerView.ViewHolder{
        TextView nameTv;
        TextView phoneTv;
        TextView defaultTv;
        TextView addressTv;
        View selectedView;

        public AddressViewHolder(View itemView) {
            super(itemView);
            nameTv = (TextView)itemView.findViewById(R.id.consignee_name_tv);
            phoneTv = (TextView)itemView.findViewById(R.id.consignee_phone_tv);
            defaultTv = (TextView)itemView.findViewById(R.id.consignee_default);
            addressTv = (TextView)itemView.findViewById(R.id.consignee_address_tv);
            selectedView = itemView.findViewById(R.id.address_selected);
        }
    }
}
