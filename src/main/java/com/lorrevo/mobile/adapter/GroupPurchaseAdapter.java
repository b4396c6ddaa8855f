/*
 * Binds the user's group-buy orders into RecyclerView rows: picture, name, group price, group
 * size, state text and state icon. The state decides which text and icon show and whether the
 * invite button appears; the invite opens the invite screen for this group. Tapping the row opens
 * the order details when the order uid is present. updateData fills the shared list page by page
 * and refreshes the rows.
 */
package com.lorrevo.mobile.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.groupbuy.GroupBuyInviteActivity;
import com.lorrevo.mobile.activity.order.OrderDetailsActivity;
import com.lorrevo.mobile.common.imageloader.QcsImageLoader;
import com.lorrevo.mobile.common.imageloader.QcsImageLoaderOption;
import com.lorrevo.mobile.data.bean.groupon.GrouponOrderListItem;
import com.lorrevo.mobile.utils.Utils;

import java.util.List;

/**
 * My group buys: the item, the group price and size, and the group's state (1 under way, 2
 * succeeded, 3 failed). A group under way with places left offers to invite friends; every row
 * opens its order.
 */
public class GroupPurchaseAdapter extends RecyclerView.Adapter<GroupPurchaseAdapter.GroupHolder> {

    private final Activity activity;
    private final List<GrouponOrderListItem> orders;

    /**
     * The list is kept by reference; updateData clears and appends to it.
     */
    public GroupPurchaseAdapter(Activity activity, List<GrouponOrderListItem> orders) {
        this.activity = activity;
        this.orders = orders;
    }

    @Override
    public GroupHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GroupHolder(LayoutInflater.from(activity).inflate(R.layout.item_group_purchase, parent, false));
    }

    @Override
    public void onBindViewHolder(GroupHolder holder, int position) {
        // Rows map one to one onto the list, with no header.
        final GrouponOrderListItem item = orders.get(position);
        QcsImageLoader.getInstance().displayImage(item.getItem_url(), holder.image, 4,
                QcsImageLoaderOption.getGrayCommodityOptions());
        holder.name.setText(item.getItem_name());
        holder.price.setText(activity.getString(R.string.order_money_symbol) + Utils.formatCents(item.getPromotion_price()));
        // A missing group property shows as a group size of 0 instead of failing.
        int limit = item.getForm_group_property() != null ? item.getForm_group_property().getLimit_num() : 0;
        holder.limit.setText(limit + activity.getString(R.string.group_purchase_people_unit));
        // Starts false on each bind, so a recycled row never keeps the invite button of a group
        // under way.
        boolean canInvite = false;
        // Status 1 is under way and 2 succeeded; every other value, 3 included, falls to the
        // failed case.
        switch (item.getStatus()) {
            case 1:
                holder.status.setText(R.string.group_buy_on_status);
                holder.statusImg.setImageResource(R.drawable.group_purchase_item_icon);
                // Only a group under way with at least one place left (rest_num > 0) may invite.
                // Under way with 0 places left shows no button.
                canInvite = item.getRest_num() > 0;
                break;
            case 2:
                holder.status.setText(R.string.group_purchase_success_status);
                holder.statusImg.setImageResource(R.drawable.group_purchase_success_icon);
                break;
            default:
                holder.status.setText(R.string.group_purchase_fail_status);
                holder.statusImg.setImageResource(R.drawable.group_purchase_fail_icon);
                break;
        }
        // Visibility is set on every bind, in both directions, because rows are recycled.
        holder.invite.setVisibility(canInvite ? View.VISIBLE : View.GONE);
        // The listener is set even while the button is hidden. It can only fire when canInvite
        // made the button visible.
        holder.invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GroupBuyInviteActivity.launchFromGroup(activity, item.getItem_uid(), item.getForm_group_uid(), 1);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row with an empty or null order uid ignores the tap.
                if (!TextUtils.isEmpty(item.getOrder_uid())) {
                    OrderDetailsActivity.start(activity, item.getOrder_uid());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    /**
     * @param values    the group buys of a page
     * @param isReplace true for the first page, which replaces the list
     * @return the number of group buys now held, the offset of the next page
     */
    public int updateData(List<GrouponOrderListItem> values, boolean isReplace) {
        // With isReplace, the list is emptied before appending, so a first page of null values
        // leaves no rows.
        if (isReplace) {
            orders.clear();
        }
        if (values != null) {
            orders.addAll(values);
        }
        // Refreshes every row at once, since replacing and appending are not reported as item
        // ranges.
        notifyDataSetChanged();
        // For example, after a first page of 10 and a second of 7 this returns 17, the offset of
        // the next request.
        return orders.size();
    }

    static class GroupHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final ImageView statusImg;
        final TextView name;
        final TextView price;
        final TextView limit;
        final TextView status;
        final TextView invite;

        GroupHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.group_purchase_item_img);
            statusImg = (ImageView) view.findViewById(R.id.group_purchase_status_img);
            name = (TextView) view.findViewById(R.id.group_purchase_item_name);
            price = (TextView) view.findViewById(R.id.group_purchase_item_price);
            limit = (TextView) view.findViewById(R.id.group_purchase_item_limit);
            status = (TextView) view.findViewById(R.id.group_purchase_status_tv);
            invite = (TextView) view.findViewById(R.id.group_purchase_invite_btn);
        }
    }
}
