/*
 * Shows member cards and a rule text in a RecyclerView and records, on the selected card, how many
 * points the user types. setData supplies DeductionResult entries, and each entry's type marks it
 * as the describe row, a selected card or an unselected card. select rewrites those types and
 * rebinds every row. Each CardHolder watches its EditText but writes only while it is bound to the
 * selected card. It caps the value with pointLimit and stores it with setNew_point_value. The
 * caller then reads the chosen card, with its typed points, through getSelectedCard.
 */
package com.lorrevo.mobile.adapter.settlement;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.data.bean.settlement.IntegraDescribeBean;
import com.lorrevo.mobile.data.bean.settlement.MemberCradResponse;
import com.lorrevo.mobile.utils.NumberUtil;
import com.lorrevo.mobile.utils.Utils;

import java.util.ArrayList;

/**
 * The member cards whose points can pay part of an order (type 1 selected, 2 not selected) and a
 * closing row that explains the rule (type 0). Only one card is selected; the points typed for it
 * are kept within what the card holds and the order allows (maxPoint, when above 0).
 */
public class SettlementDeductionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_DESCRIBE = 0;
    public static final int TYPE_SELECTED = 1;
    public static final int TYPE_UNSELECTED = 2;

    private final Context context;
    /**
     * Formatted by NumberUtil.formatFenFixed and shown the same on every card row; pointLimit does
     * not use it.
     */
    private final long memberCardAmount;
    /**
     * The order-wide point cap. A value of 0 or below means no cap beyond the card's own points.
     */
    private final long maxPoint;
    /**
     * setData copies the entries in, but select changes the type on the entry objects, and the
     * caller's list holds those same objects.
     */
    private final ArrayList<DeductionResult> results = new ArrayList<>();

    public SettlementDeductionAdapter(Context context, long memberCardAmount, long maxPoint) {
        this.context = context;
        this.memberCardAmount = memberCardAmount;
        this.maxPoint = maxPoint;
    }

    public void setData(ArrayList<DeductionResult> data) {
        // Clearing first makes a repeated call replace the entries instead of appending to them.
        results.clear();
        // A null list just leaves the adapter empty.
        if (data != null) {
            results.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * The selected card, or null when none is.
     */
    public MemberCradResponse.MemberCradItem getSelectedCard() {
        // Returns the first selected entry that carries a card. The describe row, unselected cards
        // and a selected entry without a card are all skipped.
        for (DeductionResult result : results) {
            if (result.getType() == TYPE_SELECTED && result.getResult() instanceof MemberCradResponse.MemberCradItem) {
                return (MemberCradResponse.MemberCradItem) result.getResult();
            }
        }
        return null;
    }

    /**
     * The points a card may use: what it holds, capped by the order's maximum.
     */
    long pointLimit(MemberCradResponse.MemberCradItem card) {
        // The points the card holds, parsed from its point string.
        long limit = Utils.parseLong(card.getPoint_value());
        // A card holding 500 with maxPoint 300 gives 300; with maxPoint 0 the limit stays 500.
        if (maxPoint > 0 && maxPoint < limit) {
            limit = maxPoint;
        }
        // The limit is never negative, so a negative point string gives a limit of 0.
        return Math.max(limit, 0);
    }

    /**
     * Marks the row at position as selected and every other card as unselected, so at most one
     * card is selected. The describe row keeps its type. A position past the list, or the describe
     * row's position, leaves every card unselected.
     */
    final void select(int position) {
        for (int i = 0; i < results.size(); i++) {
            DeductionResult result = results.get(i);
            if (result.getType() != TYPE_DESCRIBE) {
                result.type = i == position ? TYPE_SELECTED : TYPE_UNSELECTED;
            }
        }
        // Rebinds all rows so the radio icons and the enabled EditText follow the new choice.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Selected and unselected cards share one view type, so a holder is simply rebound when
        // the selection moves, and type 2 is never returned here.
        return results.get(position).getType() == TYPE_DESCRIBE ? TYPE_DESCRIBE : TYPE_SELECTED;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_DESCRIBE) {
            return new DescribeHolder(inflater.inflate(R.layout.item_settlement_deduction_des, parent, false));
        }
        return new CardHolder(inflater.inflate(R.layout.item_settlement_deduction_card, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DeductionResult result = results.get(position);
        // Matches getItemViewType: describe entries get a DescribeHolder and all other entries get
        // a CardHolder.
        if (holder instanceof DescribeHolder) {
            DescribeHolder describeHolder = (DescribeHolder) holder;
            // The cast expects the describe entry to carry an IntegraDescribeBean or null. With
            // null, both texts are cleared.
            IntegraDescribeBean bean = (IntegraDescribeBean) result.getResult();
            describeHolder.titleTv.setText(bean == null ? null : bean.getTitle());
            // The description lines are joined with one line each.
            describeHolder.contentTv.setText(bean == null || bean.getMember_card_decs() == null
                    ? null : TextUtils.join("\n", bean.getMember_card_decs()));
        } else {
            ((CardHolder) holder).bind(result, position);
        }
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    /**
     * One row of the list: its type and its payload, which is a card or the rule bean. type is not
     * final because select rewrites it.
     */
    public static class DeductionResult {

        private int type;
        private final Object result;

        public DeductionResult(int type, Object result) {
            this.type = type;
            this.result = result;
        }

        public int getType() {
            return type;
        }

        public Object getResult() {
            return result;
        }
    }

    static class DescribeHolder extends RecyclerView.ViewHolder {

        final TextView titleTv;
        final TextView contentTv;

        DescribeHolder(View itemView) {
            super(itemView);
            titleTv = (TextView) itemView.findViewById(R.id.deduction_des_title);
            contentTv = (TextView) itemView.findViewById(R.id.deduction_des_content);
        }
    }

    /**
     * An inner class, so it can call select and pointLimit and read context and memberCardAmount.
     */
    class CardHolder extends RecyclerView.ViewHolder implements TextWatcher {

        final ImageView radio;
        final TextView cardTv;
        final TextView pointTv;
        final EditText pointEt;
        /**
         * The card that typing writes to. It is set only while this holder shows the selected card
         * and is null otherwise.
         */
        MemberCradResponse.MemberCradItem card;

        CardHolder(View itemView) {
            super(itemView);
            radio = (ImageView) itemView.findViewById(R.id.deduction_radio);
            cardTv = (TextView) itemView.findViewById(R.id.deduction_card_tv);
            pointTv = (TextView) itemView.findViewById(R.id.deduction_point_tv);
            pointEt = (EditText) itemView.findViewById(R.id.deduction_point_et);
            // The watcher is added once per holder, not once per bind, so a recycled holder never
            // collects extra watchers.
            pointEt.addTextChangedListener(this);
        }

        void bind(DeductionResult result, final int position) {
            // Cleared before the setText below, because setText triggers afterTextChanged. With
            // card null, the watcher ignores text set during binding and can't write a previous
            // card's value.
            card = null;
            MemberCradResponse.MemberCradItem item = (MemberCradResponse.MemberCradItem) result.getResult();
            boolean selected = result.getType() == TYPE_SELECTED;
            radio.setImageResource(selected ? R.drawable.icon_radio_selected : R.drawable.icon_radio_unselected);
            cardTv.setText(item.getMember_card());
            // Shows the card's points ("0" when empty) and the formatted amount, using the string
            // resource's format.
            pointTv.setText(String.format(context.getString(R.string.settlement_deduction_point_format),
                    Utils.defaultIfEmpty(item.getPoint_value(), "0"), NumberUtil.formatFenFixed(memberCardAmount)));
            pointEt.setText(item.getNew_point_value());
            pointEt.setEnabled(selected);
            // The listener captures this bind's position. select rebinds every row, which
            // refreshes the listener.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(position);
                }
            });
            // Set after the text, so only the user's later edits reach the selected card.
            card = selected ? item : null;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Unselected rows and text changes made during binding are ignored.
            if (card == null) {
                return;
            }
            long limit = pointLimit(card);
            long value = Utils.parseLong(s.toString());
            // With a limit of 300, typing "450" replaces the text with "300". The replace calls
            // this watcher again, which finds 300 within the limit and stops.
            if (value > limit) {
                value = limit;
                s.replace(0, s.length(), String.valueOf(limit));
            }
            // An empty field stores null, meaning no points are chosen. Otherwise the capped value
            // is stored.
            card.setNew_point_value(s.length() == 0 ? null : String.valueOf(value));
        }
    }
}
