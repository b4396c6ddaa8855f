/*
 * Shows an order's price-detail lines in a RecyclerView, one row per entry of the supplied list.
 * onCreateViewHolder inflates the row layout and wraps it in ViewHolderList, whose constructor
 * binds the four text views. onBindViewHolder fills them from the entry at that position: the
 * title and its colour, the content split at the yuan sign into a label-with-symbol part and an
 * amount part, and a tag that is shown only when present. The list is stored by reference, so
 * later changes to the caller's list appear after a notify call.
 */
package com.lorrevo.mobile.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brilelia.lib.business.order.get.PriceDetailList;
import com.lorrevo.mobile.R;

import java.util.List;

public class OrderPriceDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private List<PriceDetailList> items = null;
    private Activity activity;

    private LayoutInflater inflater;

    public OrderPriceDetailAdapter(Activity activity, List<PriceDetailList> items){
        this.inflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot uses the parent's layout params but leaves RecyclerView
        // to attach the row itself.
        View view = inflater.inflate(R.layout.item_price_detail_list, parent, false);
        return new ViewHolderList(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolderList) {
            ViewHolderList viewHolderList = (ViewHolderList) holder;
            PriceDetailList item = items.get(position);
            viewHolderList.itemPriceDetailTitle.setText(item.getTitle());
            // The colour string must be in a form Color.parseColor accepts, such as "#FF3300"; any
            // other form throws and stops the bind.
            viewHolderList.itemPriceDetailTitle.setTextColor(Color.parseColor(item.getTitle_color()));
            //内容按¥拆分为前缀和金额两个组件展示
            if (!TextUtils.isEmpty(item.getContent())) {
                // split drops the ¥, so the next line adds the money symbol back from resources.
                // "Subtotal¥99.00" gives prefix "Subtotal" and amount "99.00". Content with no ¥ or
                // nothing after it ("Subtotal") yields one element and is shown whole.
                String[] arrValue = item.getContent().split("\u00a5");
                boolean hasAmount = arrValue.length > 1;
                // With an amount, this view shows the prefix followed by the order_money_symbol
                // string. Without one, it shows the raw content, and the price view below is
                // blanked.
                viewHolderList.itemPriceDetailSymbol.setText(hasAmount ? arrValue[0] + activity.getResources().getText(R.string.order_money_symbol).toString() : item.getContent());
                viewHolderList.itemPriceDetailSymbol.setTextColor(Color.parseColor(item.getContent_color()));
                // Only the second split part is shown, so content with two ¥ signs, such as
                // "A¥1¥2", displays "1" as the amount.
                viewHolderList.itemPriceDetailPrice.setText(hasAmount ? arrValue[1] : "");
                viewHolderList.itemPriceDetailPrice.setTextColor(Color.parseColor(item.getContent_color()));
            } else {
                // Both views are cleared because holders are recycled; otherwise a reused row
                // would still show the previous entry's label and amount.
                viewHolderList.itemPriceDetailSymbol.setText("");
                viewHolderList.itemPriceDetailPrice.setText("");
            }
            // Visibility is set in both branches so that a recycled holder which last showed a tag
            // hides it for an entry without one.
            if (!TextUtils.isEmpty(item.getTag())) {
                viewHolderList.itemPriceDetailDiscountCon.setVisibility(View.VISIBLE);
                viewHolderList.itemPriceDetailDiscountCon.setText(item.getTag());
            } else {
                viewHolderList.itemPriceDetailDiscountCon.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The count follows the list's current size, so entries added to the caller's list show
        // after a notify call.
        return items.size();
    }

    public static class ViewHolderList extends RecyclerView.ViewHolder {

        @BindView(R.id.item_price_detail_title)
        TextView itemPriceDetailTitle;
        @BindView(R.id.item_price_detail_symbol)
        TextView itemPriceDetailSymbol;
        @BindView(R.id.item_price_detail_price)
        TextView itemPriceDetailPrice;
        @BindView(R.id.item_price_detail_discount_con)
        TextView itemPriceDetailDiscountCon;

        public ViewHolderList(View view) {
            super(view);
            // Views are bound once, when the holder is created, and every later onBindViewHolder
            // on this holder reuses the same fields.
            ButterKnife.bind(this, view);
        }
    }
}
