/*
 * Shows gift choices as an expandable list: each group is a header with its condition text, and
 * its children are gift rows with icon, name, count, price and joined SKU specs. A gift can be
 * toggled only when its group's is_hit is 1 and the gift's status is not 2. Selection lives in
 * each gift's is_selected string ("1" or "0"), and the total across all groups is capped by
 * maxSelect, recounted with OpUtils.countSelectedGifts on every tap. setData supplies both the
 * groups and the cap together. Groups never expand or collapse on user taps.
 */
package com.lorrevo.mobile.adapter.cart;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder;
import com.umeng.analytics.MobclickAgent;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.productdetails.ProductDetailNewActivity;
import com.lorrevo.mobile.common.imageloader.QcsImageLoader;
import com.lorrevo.mobile.common.imageloader.QcsImageLoaderOption;
import com.lorrevo.mobile.data.bean.cart.CartGiftResponse;
import com.lorrevo.mobile.utils.OpUtils;
import com.lorrevo.mobile.utils.ToastUtils;
import com.lorrevo.mobile.utils.Utils;
import com.lorrevo.mobile.widget.VariableTextView;
import com.lorrevo.mobile.widget.WSImageView;

import java.util.ArrayList;

public class CartGiftAdapter extends AbstractExpandableItemAdapter {
    /**
     * One view type for headers and one for gift rows.
     */
    private static final int TYPE_GROUP = 0;
    private static final int TYPE_ITEM = 1;

    Context context;
    ArrayList<CartGiftResponse.CartGiftGroup> groups;
    /**
     * Upper bound on selected gifts across all groups, not per group.
     */
    int maxSelect;
    private LayoutInflater inflater;

    /**
     * Stable ids are enabled, and the ids given are plain positions. groups stays null until
     * setData, so the list shows no groups before then.
     */
    public CartGiftAdapter(Context context) {
        this.context = context;
        setHasStableIds(true);
        inflater = LayoutInflater.from(context);
    }

    /**
     * Stores the list by reference, so toggles below write straight into the caller's gift
     * objects; the whole list is then rebound.
     */
    public void setData(ArrayList<CartGiftResponse.CartGiftGroup> objects, int max) {
        groups = objects;
        maxSelect = max;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return Utils.hasItems(groups) ? groups.size() : 0;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public int getGroupItemViewType(int groupPosition) {
        return TYPE_GROUP;
    }

    @Override
    public RecyclerView.ViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        return createGroupHolder(parent, viewType);
    }

    @Override
    public RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public CartGiftHolder createGroupHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_cart_gift_title, parent, false);
        return new CartGiftGroupHolder(view);
    }

    @Override
    public void onBindGroupViewHolder(RecyclerView.ViewHolder holder, int groupPosition, int viewType) {
        bindGroupHolder(holder, groupPosition);
    }

    public CartGiftHolder createItemHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_cart_gift, parent, false);
        return new CartGiftItemHolder(view);
    }

    @Override
    public void onBindChildViewHolder(RecyclerView.ViewHolder holder, int groupPosition, int childPosition, int viewType) {
        bindItemHolder(holder, groupPosition, childPosition);
    }

    @Override
    public int getChildCount(int groupPosition) {
        // Called only for group positions below getGroupCount, so groups is non-null here; a group
        // with a null or empty item list has no children.
        return Utils.hasItems(groups.get(groupPosition).getItem_list()) ? groups.get(groupPosition).getItem_list().size() : 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public int getChildItemViewType(int groupPosition, int childPosition) {
        return TYPE_ITEM;
    }

    /**
     * Headers only show the group's condition text; the group's hit state is applied per gift in
     * bindItemHolder.
     */
    private void bindGroupHolder(RecyclerView.ViewHolder holder, final int groupPosition) {
        if (Utils.isNotNull(groups.get(groupPosition))) {
            CartGiftGroupHolder groupHolder = (CartGiftGroupHolder) holder;
            final CartGiftResponse.CartGiftGroup group = groups.get(groupPosition);
            groupHolder.groupText.setText(group.getCondition_text());
        }
    }

    private void bindItemHolder(RecyclerView.ViewHolder holder, final int groupPosition, int childPosition) {
        if (Utils.isNotNull(groups.get(groupPosition))) {
            CartGiftItemHolder itemHolder = (CartGiftItemHolder) holder;
            final CartGiftResponse.CartGiftItem item = groups.get(groupPosition).getItem_list().get(childPosition);
            if (Utils.isNotNull(item)) {
                // The spacer and number stepper are always hidden and a plain count shown; the
                // divider is hidden on each group's first gift so no line sits directly under the
                // header.
                itemHolder.marginTop.setVisibility(View.GONE);
                itemHolder.lines.setVisibility(childPosition == 0 ? View.GONE : View.VISIBLE);
                itemHolder.numLayout.setVisibility(View.GONE);
                itemHolder.num.setVisibility(View.VISIBLE);
                itemHolder.name.setText(OpUtils.buildGiftText(context, item.getItem_name()));
                itemHolder.num.setText(OpUtils.formatNumber(context, item.getNumber()));
                itemHolder.price.setText(OpUtils.formatAmount(context, item.getMarket_price()));
                String img = Utils.isNotEmpty(item.getIcon_url()) ? item.getIcon_url() : null;
                QcsImageLoader.getInstance().displayImage(img, itemHolder.icon, 4, QcsImageLoaderOption.getGrayCommodityOptions());
                // status 2 shows the status label instead of the radio, status 1 shows the radio
                if (2 == item.getStatus()) {
                    itemHolder.statusName.setVisibility(View.VISIBLE);
                    itemHolder.checkBox.setVisibility(View.GONE);
                } else if (1 == item.getStatus()) {
                    itemHolder.statusName.setVisibility(View.GONE);
                    itemHolder.checkBox.setVisibility(View.VISIBLE);
                }
                // Cleared first so a recycled row with no specs does not keep the previous gift's
                // text. Values "Red" and "L" build "Red|L|", and cutting the last character gives
                // "Red|L".
                itemHolder.sku.setText("");
                if (Utils.hasItems(item.getSku_spec_list())) {
                    StringBuilder builder = new StringBuilder();
                    for (CartGiftResponse.SkuSpecList sku : item.getSku_spec_list()) {
                        builder.append(sku.getValues());
                        builder.append("|");
                    }
                    if (builder.length() > 0) {
                        itemHolder.sku.setText(builder.substring(0, builder.length() - 1).toString());
                    }
                }
                // gifts can only be chosen when the group's condition is met
                if (1 == groups.get(groupPosition).getIs_hit() && 2 != item.getStatus()) {
                    itemHolder.radioLayout.setEnabled(true);
                    itemHolder.checkBox.setBackgroundResource("1".equals(item.getIs_selected()) ?
                            R.drawable.icon_radio_selected : R.drawable.icon_radio_unselected);
                } else {
                    itemHolder.radioLayout.setEnabled(false);
                    itemHolder.checkBox.setBackgroundResource(R.drawable.icon_radio_disable);
                }
                // Clicks arrive only while radioLayout is enabled above. With maxSelect 2 and two
                // gifts already selected, tapping an unselected gift shows the limit toast and
                // changes nothing, while tapping a selected one deselects it. Unselected is tested
                // as is_selected equal to "0".
                itemHolder.radioLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (OpUtils.countSelectedGifts(groups) >= maxSelect && item.getIs_selected().equals("0")) {
                            ToastUtils.showToast(context, String.format(context.getString(R.string.gift_selected_max_tips), String.valueOf(maxSelect)));
                        } else {
                            item.setIs_selected("1".equals(item.getIs_selected()) ? "0" : "1");
                            // Full rebind so every row's drawable, in every group, matches the new
                            // selection and the cap recount.
                            notifyDataSetChanged();
                        }
                    }
                });
                // Row taps open the gift's detail page and also log an analytics event through
                // MobclickAgent.
                itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ProductDetailNewActivity.launchByIdAndStore(context, item.getItem_uid(), item.getStock_code());
                        MobclickAgent.onEvent(context, "10028");
                    }
                });
            }
        }
    }

    @Override
    public boolean onCheckCanExpandOrCollapseGroup(RecyclerView.ViewHolder holder, int groupPosition, int x, int y, boolean expand) {
        return false;
    }

    /**
     * Common base holder, since the expandable adapter binds holders of
     * AbstractExpandableItemViewHolder.
     */
    public static class CartGiftHolder extends AbstractExpandableItemViewHolder {

        public CartGiftHolder(View itemView) {
            super(itemView);
        }
    }

    public class CartGiftGroupHolder extends CartGiftHolder {
        TextView groupText;

        public CartGiftGroupHolder(View itemView) {
            super(itemView);
            groupText = (TextView) itemView.findViewById(R.id.group_text);
        }
    }

    /**
     * Holds every view a gift row touches; lookups happen once at construction.
     */
    public class CartGiftItemHolder extends CartGiftHolder {
        WSImageView icon;
        TextView name;
        TextView num;
        TextView sku;
        TextView price;

        TextView statusName;
        CheckBox checkBox;
        View lines;
        View marginTop;
        VariableTextView numLayout;
        View radioLayout;

        public CartGiftItemHolder(View itemView) {
            super(itemView);
            checkBox = (CheckBox) itemView.findViewById(R.id.cart_radio);
            radioLayout = itemView.findViewById(R.id.cart_radio_layout);
            icon = (WSImageView) itemView.findViewById(R.id.icon_iv);
            name = (TextView) itemView.findViewById(R.id.name_tv);
            num = (TextView) itemView.findViewById(R.id.num_tv);
            sku = (TextView) itemView.findViewById(R.id.cart_sku);
            price = (TextView) itemView.findViewById(R.id.price_tv);
            lines = itemView.findViewById(R.id.cart_lines);
            marginTop = itemView.findViewById(R.id.margin_top);
            statusName = (TextView) itemView.findViewById(R.id.status_name);
            numLayout = (VariableTextView) itemView.findViewById(R.id.cart_num_layout);
        }
    }
}
