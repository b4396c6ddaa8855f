/*
 * Feeds a RecyclerView whose first row is a header built by hand from the page components and
 * whose other rows each show one group-buy item. getItemViewType separates position 0 from the
 * rest, and onCreateViewHolder picks the layout by that type. onBindViewHolder then either
 * rebuilds the header through bindHeader and addImage, or binds item position - 1. Both lists are
 * shared with the caller, so rows change only after notifyDataSetChanged, which addItems calls
 * itself. Item rows and featured items in the header open the group-buy detail by item uid; header
 * pictures go to the app's URL handling.
 */
package com.lorrevo.mobile.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.productdetails.GroupProductDetailNewActivity;
import com.lorrevo.mobile.business.protocol.ProtocolHandleHelper;
import com.lorrevo.mobile.common.imageloader.QcsImageLoader;
import com.lorrevo.mobile.common.imageloader.QcsImageLoaderOption;
import com.lorrevo.mobile.data.bean.grouppurchase.ComponentListBean;
import com.lorrevo.mobile.data.bean.grouppurchase.FormGroupListItem;
import com.lorrevo.mobile.data.bean.grouppurchase.ValueBean;
import com.lorrevo.mobile.data.bean.grouppurchase.ValueCommodityBean;
import com.lorrevo.mobile.utils.Utils;

import java.util.List;

/**
 * The group-buy page: row 0 holds the page's components (banners, a picture, featured items),
 * the rows after it the items open for group buying. Each item opens its group-buy detail.
 * The list is empty (no rows at all) while there are neither components nor items.
 */
public class FightGroupPurchaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Only position 0 gets TYPE_HEADER; every other position is TYPE_GROUP.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_GROUP = 1;

    private final Context context;
    /**
     * Read again on every header bind, so a change here shows once the adapter is notified.
     */
    private final List<ComponentListBean> components;
    /**
     * Row n (n >= 1) shows groups.get(n - 1).
     */
    private final List<FormGroupListItem> groups;

    /**
     * Both lists are kept by reference: the screen fills the components, addItems the items.
     */
    public FightGroupPurchaseAdapter(Context context, List<ComponentListBean> components, List<FormGroupListItem> groups) {
        this.context = context;
        this.components = components;
        this.groups = groups;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header even when components is empty, so with items but no components
        // the first row is an empty header.
        return position == 0 ? TYPE_HEADER : TYPE_GROUP;
    }

    @Override
    public int getItemCount() {
        // Both lists empty gives zero rows rather than a lone header. Otherwise there is one
        // header plus one row per item: for example, 0 components and 3 items give 4 rows, the
        // first of them empty.
        if (components.isEmpty() && groups.isEmpty()) {
            return 0;
        }
        return groups.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_HEADER) {
            // attachToRoot is false because RecyclerView attaches the row itself.
            return new HeaderHolder(inflater.inflate(R.layout.item_fight_group_header, parent, false));
        }
        return new GroupHolder(inflater.inflate(R.layout.item_fight_group_purchase, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderHolder) {
            bindHeader(((HeaderHolder) holder).container);
        } else {
            // Shifts past the header: position 1 binds groups.get(0).
            final FormGroupListItem item = groups.get(position - 1);
            GroupHolder groupHolder = (GroupHolder) holder;
            QcsImageLoader.getInstance().displayImage(item.getItem_url(), groupHolder.image, 4,
                    QcsImageLoaderOption.getGrayCommodityOptions());
            groupHolder.name.setText(item.getItem_name());
            groupHolder.salePoint.setText(item.getSale_point());
            // A missing group property shows as a limit of 0 instead of failing.
            int limit = item.getForm_group_property() != null ? item.getForm_group_property().getLimit_num() : 0;
            groupHolder.limit.setText(limit + context.getString(R.string.group_purchase_people_unit));
            groupHolder.price.setText(context.getString(R.string.order_money_symbol) + Utils.formatCents(item.getPromotion_price()));
            groupHolder.marketPrice.setText(context.getString(R.string.order_money_symbol) + Utils.formatCents(item.getMarket_price()));
            // setFlags replaces all paint flags rather than adding to them, so fresh and recycled
            // views get the same struck-through, anti-aliased market price.
            groupHolder.marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            // The listener holds this bind's item, so a recycled holder opens whatever item it was
            // last bound to.
            groupHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GroupProductDetailNewActivity.startWithItemUid(context, item.getItem_uid());
                }
            });
        }
    }

    /**
     * Lays the components out one under another: banner pictures, a single picture, featured
     * items. Pictures open their link through the app's URL handling.
     */
    private void bindHeader(LinearLayout container) {
        // The header holder is bound again on every notifyDataSetChanged. Clearing first keeps the
        // pictures and rows from piling up on top of the old ones.
        container.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(context);
        // Within each component the order is its value-list pictures, then its single picture,
        // then its featured items; a component may fill any of these or none.
        for (ComponentListBean component : components) {
            if (component.getValueList() != null) {
                for (ValueBean image : component.getValueList()) {
                    addImage(container, image);
                }
            }
            if (component.getValue() != null) {
                addImage(container, component.getValue());
            }
            if (component.getItemList() != null) {
                for (final ValueCommodityBean commodity : component.getItemList()) {
                    // Featured items reuse the item row layout but are added straight into the
                    // header. They scroll with it, are not recycled, and their sale-point view is
                    // left as inflated.
                    View row = inflater.inflate(R.layout.item_fight_group_purchase, container, false);
                    QcsImageLoader.getInstance().displayImage(commodity.getImgUrl(),
                            (ImageView) row.findViewById(R.id.fight_group_item_img), 4,
                            QcsImageLoaderOption.getGrayCommodityOptions());
                    ((TextView) row.findViewById(R.id.fight_group_item_name)).setText(commodity.getItemName());
                    ((TextView) row.findViewById(R.id.fight_group_item_limit)).setText(
                            commodity.getLimitNum() + context.getString(R.string.group_purchase_people_unit));
                    ((TextView) row.findViewById(R.id.fight_group_item_price)).setText(
                            context.getString(R.string.order_money_symbol) + Utils.formatCents(commodity.getGroupPrice()));
                    ((TextView) row.findViewById(R.id.fight_group_item_market_price)).setText(
                            context.getString(R.string.order_money_symbol) + Utils.formatCents(commodity.getMarketPrice()));
                    row.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            GroupProductDetailNewActivity.startWithItemUid(context, commodity.getItemUid());
                        }
                    });
                    container.addView(row);
                }
            }
        }
    }

    private void addImage(LinearLayout container, final ValueBean image) {
        ImageView imageView = new ImageView(context);
        // adjustViewBounds with a WRAP_CONTENT height lets the view's height follow the picture's
        // aspect ratio at full width, and FIT_XY then fills the view.
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        QcsImageLoader.getInstance().displayImage(image.getImgUrl(), imageView, 4,
                QcsImageLoaderOption.getDefaultGrayCornerOptions());
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A picture without a link does nothing when tapped.
                if (!TextUtils.isEmpty(image.getLink())) {
                    ProtocolHandleHelper.getInstance().openUrl(context, image.getLink());
                }
            }
        });
        container.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * @param values    the items of a page
     * @param isReplace true for the first page, which replaces the items
     * @return the number of items now held, the offset of the next page
     */
    public int addItems(List<FormGroupListItem> values, boolean isReplace) {
        // With isReplace, a first page whose values are null leaves no items. Null values on a
        // later page only renotify.
        if (isReplace) {
            groups.clear();
        }
        if (values != null) {
            groups.addAll(values);
        }
        // This also rebinds the header, which rebuilds it from the current components.
        notifyDataSetChanged();
        // The count leaves out the header row, so it matches the number of items loaded.
        return groups.size();
    }

    static class HeaderHolder extends RecyclerView.ViewHolder {
        final LinearLayout container;

        HeaderHolder(View view) {
            super(view);
            // The header's components are added to this container by bindHeader.
            container = (LinearLayout) view.findViewById(R.id.fight_group_header_container);
        }
    }

    static class GroupHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;
        final TextView salePoint;
        final TextView limit;
        final TextView price;
        final TextView marketPrice;

        GroupHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.fight_group_item_img);
            name = (TextView) view.findViewById(R.id.fight_group_item_name);
            salePoint = (TextView) view.findViewById(R.id.fight_group_item_sale_point);
            limit = (TextView) view.findViewById(R.id.fight_group_item_limit);
            price = (TextView) view.findViewById(R.id.fight_group_item_price);
            marketPrice = (TextView) view.findViewById(R.id.fight_group_item_market_price);
        }
    }
}
