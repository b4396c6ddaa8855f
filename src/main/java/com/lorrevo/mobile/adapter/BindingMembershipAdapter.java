/*
 * Shows a list of membership cards where each row gets either the card's image and number or, for
 * any entry whose user id equals PLACEHOLDER_USER_ID, a blank image and the add-card label. A tap
 * on a real card opens the card result page with that card. A tap on the placeholder only reaches
 * the host through the onBindingMembershipEvent listener, if one is set. The host keeps the list
 * in step through setData.
 */
package com.lorrevo.mobile.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilelia.lib.business.user.bindingcard.MembershipCardBean;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.binding.card.BindingMembershipCardResultActivity;
import com.lorrevo.mobile.common.imageloader.QcsImageLoader;
import com.lorrevo.mobile.common.imageloader.QcsImageLoaderOption;

import java.util.List;

/**
 * The grid of the user's other membership cards. The list's placeholder card (user_id
 * PLACEHOLDER_USER_ID, added last by BindingMembershipCardListActivity) is the "add a card" cell.
 */
public class BindingMembershipAdapter extends RecyclerView.Adapter<BindingMembershipAdapter.CardHolder> {

    /**
     * Matched by exact equality against each card's user id in onBindViewHolder; any card carrying
     * this id is drawn as the add cell, wherever it sits in the list.
     */
    static final long PLACEHOLDER_USER_ID = 10000000L;

    private final Activity activity;
    private List<MembershipCardBean> cards;
    /**
     * May stay null; the placeholder's click then does nothing.
     */
    private onBindingMembershipEvent listener;

    public BindingMembershipAdapter(Activity activity, List<MembershipCardBean> cards) {
        this.activity = activity;
        this.cards = cards;
    }

    public void setOnBindingMembershipEvent(onBindingMembershipEvent listener) {
        this.listener = listener;
    }

    /**
     * The new list replaces the old one; with refresh false the view is not told, so the caller
     * must notify before the next layout reads the changed list.
     */
    public void setData(List<MembershipCardBean> cards, boolean refresh) {
        this.cards = cards;
        if (refresh) {
            notifyDataSetChanged();
        }
    }

    @Override
    public CardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CardHolder(LayoutInflater.from(activity).inflate(R.layout.item_binding_membership_card, parent, false));
    }

    @Override
    public void onBindViewHolder(CardHolder holder, int position) {
        final MembershipCardBean card = cards.get(position);
        if (card.getUser_id() == PLACEHOLDER_USER_ID) {
            // Clears the image because a recycled holder may still show a previous card's picture.
            holder.image.setImageDrawable(null);
            holder.number.setText(R.string.binding_membership_add_card_tv);
            // Both branches set a new click listener, so a recycled holder never keeps the
            // previous card's action.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onBindMembershipEvent();
                    }
                }
            });
        } else {
            QcsImageLoader.getInstance().displayImage(card.getImage_url(), holder.image, 2,
                    QcsImageLoaderOption.getMembershipCardXOptions());
            holder.number.setText(String.valueOf(card.getMember_card()));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BindingMembershipCardResultActivity.start(activity, card);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows nothing instead of failing.
        return cards == null ? 0 : cards.size();
    }

    static class CardHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView number;

        CardHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.item_binding_membership_image);
            number = (TextView) itemView.findViewById(R.id.item_binding_membership_number);
        }
    }

    public interface onBindingMembershipEvent {
        void onBindMembershipEvent();
    }
}
