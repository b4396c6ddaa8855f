/*
 * Shows the checkout's consignee addresses as a RecyclerView list and reports the tapped one to a
 * listener. setConsignees swaps in a list and refreshes. onCreateViewHolder and onBindViewHolder
 * delegate to public helpers that inflate item_settlement_address and fill an AddressViewHolder.
 * Each row's click handler hands its consignee to the OnAddressItemListener when one is set. The
 * default and selected flags are only read from each MKConsignee; the adapter never changes them.
 */
package com.lorrevo.mobile.adapter.settlement;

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

public class SettlementAddressAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference, not copied, so edits to the caller's list appear after the next refresh.
     */
    private List<MKConsignee> consignees;
    Context context;
    OnAddressItemListener itemListener;

    public SettlementAddressAdapter(Context context) {
        this.context = context;
    }

    public void setOnAddressItemListener(OnAddressItemListener itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * Replaces the whole list and redraws every row.
     */
    public void setConsignees(List<MKConsignee> consignees) {
        this.consignees = consignees;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createAddressViewHolder(parent, viewType);
    }

    public AddressViewHolder createAddressViewHolder(ViewGroup parent, int viewType) {
        AddressViewHolder holder = new AddressViewHolder(LayoutInflater.from(context).inflate(R.layout
                .item_settlement_address, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindAddress((AddressViewHolder) holder, position);
    }

    /**
     * Rows are filled only when Utils.hasElements accepts the list. A new click listener is set on
     * each bind, so a recycled row always reports the consignee it now shows.
     */
    public void bindAddress(AddressViewHolder holder, int position) {
        if (Utils.hasElements(consignees)) {
            final MKConsignee consignee = consignees.get(position);
            holder.nameText.setText(consignee.getConsignee());
            holder.phoneText.setText(consignee.getMobile());
            holder.defaultText.setVisibility(consignee.getIs_default() ? View.VISIBLE : View.GONE);
            // Province, city, area and street are joined with no separator between them.
            holder.addressText.setText(consignee.getProvince() + consignee.getCity() + consignee.getArea
                    () + consignee.getAddress());
            holder.selectedView.setVisibility(consignee.isIs_selected() ? View.VISIBLE : View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Utils.isNotNull(itemListener)) {
                        itemListener.onAddressSelected(consignee);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Reports zero rows unless Utils.hasElements accepts the list, so an unset list draws
        // nothing.
        return Utils.hasElements(consignees) ? consignees.size() : 0;
    }

    class AddressViewHolder extends RecyclerView.ViewHolder {
        TextView nameText, phoneText, addressText, defaultText;
        View selectedView;

        public AddressViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.consignee_name_tv);
            phoneText = (TextView) itemView.findViewById(R.id.consignee_phone_tv);
            defaultText = (TextView) itemView.findViewById(R.id.consignee_default);
            addressText = (TextView) itemView.findViewById(R.id.consignee_address_tv);
            selectedView = itemView.findViewById(R.id.address_selected);
        }
    }

    public interface OnAddressItemListener {

        void onAddressSelected(MKConsignee consignee);
    }
}
