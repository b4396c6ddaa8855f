/*
 * Draws one Deliver's delivery companies as tags in a FlowLayout and keeps one of them chosen.
 * Tapping a tag marks only that company as chosen and copies its deliver code into every market
 * item given through setMarketItems. It then calls notifyDataChanged so all tags are redrawn with
 * the selected or plain style. A chosen company whose display type is "1" shows a note with the
 * nearest store name, or its own display note when no store is set. Tapping that note opens
 * SettlementStorePickupActivity for the market items.
 */
package com.lorrevo.mobile.adapter.settlement;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.settlement.SettlementStorePickupActivity;
import com.lorrevo.mobile.data.bean.settlement.ItemMarketItem;
import com.lorrevo.mobile.data.bean.settlement.NearestStoreResponse;
import com.lorrevo.mobile.data.bean.settlement.SettlementResponse;
import com.lorrevo.mobile.utils.Utils;
import com.lorrevo.mobile.widget.flowlayout.FlowLayout;
import com.lorrevo.mobile.widget.flowlayout.TagAdapter;

import java.util.ArrayList;

public class SettlementDeliverCompanyAdapter extends
        TagAdapter<SettlementResponse.DeliverCompanyList> implements View.OnClickListener {

    /**
     * The same list handed to the TagAdapter superclass; choose flags are set directly on these
     * objects.
     */
    private ArrayList<SettlementResponse.DeliverCompanyList> companies = new ArrayList<>();
    Context context;
    /**
     * Replaced by setMarketItems with the caller's list, so applyDeliverCode edits the caller's
     * items.
     */
    ArrayList<ItemMarketItem> marketItems = new ArrayList<ItemMarketItem>();
    private NearestStoreResponse.NearestStore nearestStore = null;

    public SettlementDeliverCompanyAdapter(Context context, ArrayList<SettlementResponse
            .DeliverCompanyList> companies) {
        super(context, companies);
        this.context = context;
        this.companies = companies;
    }

    public void setMarketItems(ArrayList<ItemMarketItem> marketItems) {
        this.marketItems = marketItems;
    }

    public void setNearestStore(NearestStoreResponse.NearestStore nearestStore) {
        this.nearestStore = nearestStore;
    }

    @Override
    public int getCount() {
        return Utils.hasElements(companies) ? companies.size() : 0;
    }

    @Override
    public View getView(FlowLayout parent, int position,
                        final SettlementResponse.DeliverCompanyList item) {

        View v = View.inflate(context, R.layout.item_settlement_deliverc_company, null);
        TextView tv = (TextView) v.findViewById(R.id.deliver_name_tv);
        TextView note = (TextView) v.findViewById(R.id.deliver_name_note);
        tv.setText(item.getCompany_name());

        // The position stays on the view so onClick, which every tag shares, can tell which
        // company was tapped.
        tv.setTag(position);
        tv.setOnClickListener(this);

        if (item.isChoose()) {
            tv.setBackgroundResource(R.drawable.green_selected_rect_radiu);
            tv.setTextColor(ContextCompat.getColor(context, R.color.white));
        } else {
            tv.setBackgroundResource(R.drawable.gray_selected_rect_radiu);
            tv.setTextColor(ContextCompat.getColor(context, R.color.common_gray));
        }

        if (item.isChoose() && "1".equals(item.getDisplay_type())) {
            // The nearest store's name takes precedence over the company's own display note
            // whenever a store is set.
            String store_name = Utils.isNotNull(nearestStore) ? nearestStore.getStore_name() :
                    item.getDisplay_note();
            note.setText(store_name);
            note.setVisibility(View.VISIBLE);
        } else {
            note.setVisibility(View.GONE);
        }

        note.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the trade type of the first item as the deliver code, or null when there
                // are no items. context must be an Activity, or the cast throws
                // ClassCastException.
                String deliver_code = null;
                if (Utils.hasElements(marketItems)) {
                    deliver_code = marketItems.get(0).getTrade_type();
                }
                SettlementStorePickupActivity.start((Activity) context, deliver_code,
                        marketItems);
            }
        });

        return v;
    }

    @Override
    public void onClick(View v) {
        // Walks every company so exactly one ends up chosen. For a tap on index 2 of 4, company 2
        // gets true and its code is applied, and companies 0, 1 and 3 get false. Nothing changes
        // when the list is empty.
        int index = (int) v.getTag();
        if (Utils.hasElements(companies)) {
            for (int i = 0; i < companies.size(); i++) {
                SettlementResponse.DeliverCompanyList company = companies.get(i);
                if (i == index) {
                    applyDeliverCode(company.getDeliver_code());
                    company.setChoose(true);
                } else {
                    company.setChoose(false);
                }
            }
            notifyDataChanged();
        }
    }

    /**
     * Overwrites the deliver code on each item; does nothing when there are no items.
     */
    private void applyDeliverCode(String deliver_code) {
        if (Utils.hasElements(marketItems)) {
            for (ItemMarketItem item : marketItems) {
                item.setDeliver_code(deliver_code);
            }
        }
    }
}
