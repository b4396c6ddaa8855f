/*
 * Renders the coupons at checkout, either usable ones that can be picked or unusable ones drawn on
 * a gray background, depending on the usable flag fixed at construction. setCoupons copies coupons
 * into an internal list and refreshes. bindCoupon decides for each row whether to show an amount
 * or the coupon name, plus the validity range, a reminder text and a selection marker. The chosen
 * coupon is tracked only by its uid in selectedCouponUid, which setSelectedCouponUid can preset
 * and row clicks toggle. The OnSelectedListener hears of each new choice but not of a deselection.
 */
package com.lorrevo.mobile.adapter.settlement;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilelia.lib.business.user.coupon.MKCoupon;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.utils.DateUtils;
import com.lorrevo.mobile.utils.NumberUtil;
import com.lorrevo.mobile.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class SettlementCouponAdapter extends RecyclerView.Adapter {

    /**
     * Owned by the adapter and never null; setCoupons refills it instead of keeping the caller's
     * list.
     */
    private List<MKCoupon> coupons = new ArrayList<>();
    Context context;
    /**
     * Set once in the constructor. When false, every row gets the gray background and the
     * selection marker stays hidden.
     */
    boolean usable;
    OnSelectedListener selectedListener;
    /**
     * Uid of the coupon currently marked; null or empty means no row shows the marker.
     */
    String selectedCouponUid;
    /**
     * Pattern used for both ends of the validity range.
     */
    private static final String datePattern = "yyyy-MM-dd";

    public SettlementCouponAdapter(Context context, boolean usable) {
        this.context = context;
        this.usable = usable;
    }

    public void setOnSelectedListener(OnSelectedListener selectedListener) {
        this.selectedListener = selectedListener;
    }

    /**
     * Copies the given coupons, so later edits to the caller's list have no effect here. A null
     * argument throws NullPointerException from addAll.
     */
    public void setCoupons(List<MKCoupon> coupons) {
        this.coupons.clear();
        this.coupons.addAll(coupons);
        notifyDataSetChanged();
    }

    public String getSelectedCouponUid() {
        return selectedCouponUid;
    }

    /**
     * Does not refresh any rows, so markers change only on the next redraw.
     */
    public void setSelectedCouponUid(String selectedCouponUid) {
        this.selectedCouponUid = selectedCouponUid;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCouponViewHolder(parent, viewType);
    }

    public CouponViewHolder createCouponViewHolder(ViewGroup parent, int viewType) {
        CouponViewHolder holder = new CouponViewHolder(LayoutInflater.from(context).inflate(R.layout
                .item_coupon_use, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCoupon((CouponViewHolder) holder, position);
    }

    public void bindCoupon(CouponViewHolder holder, int position) {
        if (Utils.hasElements(coupons)) {
            final MKCoupon coupon = coupons.get(position);
            // The amount is shown when the name is empty or the show flag is anything other than
            // 1. The name replaces the amount only when the name is non-empty and the flag equals
            // 1.
            if (!Utils.isNotEmpty(coupon.getCoupon_name()) || !(coupon.getShow_coupon_name() == 1)) {
                String availablePrice = NumberUtil.formatFenFixed(coupon.getDiscount_amount());
                // Show whole amounts without decimals
                if (Utils.parseDouble(availablePrice) % 1 == 0) {
                    // A formatted value such as 12.00 parses to 12.0, leaves remainder 0 and is
                    // shown as 12, while 12.50 leaves a remainder and keeps its text.
                    availablePrice = String.valueOf((int) Utils.parseDouble(availablePrice));
                }
                holder.priceText.setText(availablePrice);
                holder.priceUnitText.setVisibility(View.VISIBLE);
                holder.priceText.setVisibility(View.VISIBLE);
                holder.couponText.setVisibility(View.GONE);
            } else {
                holder.couponText.setText(coupon.getCoupon_name());
                holder.priceUnitText.setVisibility(View.GONE);
                holder.priceText.setVisibility(View.GONE);
                holder.couponText.setVisibility(View.VISIBLE);
            }
            holder.priceRuleText.setText(coupon.getContent());
            holder.currencyText.setText(coupon.getDesc());
            final int coupon_type = coupon.getCoupon_type();
            // The range is shown only when both timestamps are non-zero after conversion to float.
            // Otherwise the text is cleared so a recycled row keeps no old dates.
            if (Utils.isNotZeroFloat((float) coupon.getStart_date())
                    && Utils.isNotZeroFloat((float) coupon.getEnd_date())) {
                holder.effectiveTimeText.setText(context.getResources().getText(R.string
                        .coupon_term_of_validity)
                        + DateUtils.formatDate(datePattern, coupon.getStart_date())
                        + context.getResources().getText(R.string.coupon_to)
                        + DateUtils.formatDate(datePattern, coupon.getEnd_date()));
            } else {
                holder.effectiveTimeText.setText("");
            }
            // The marker shows only in a usable list with a non-empty selected uid equal to this
            // coupon's uid. Every other case hides it, which also resets recycled rows.
            if (usable && Utils.isNotEmpty(selectedCouponUid)) {
                if (coupon.getCoupon_uid().equals(selectedCouponUid)) {
                    holder.selectedView.setVisibility(View.VISIBLE);
                } else {
                    holder.selectedView.setVisibility(View.GONE);
                }
            } else {
                holder.selectedView.setVisibility(View.GONE);
            }
            if (usable) {
                // Coupon type 4 gets the store background; every other type gets the default one.
                if (coupon_type == 4) {
                    holder.couponLayout.setBackgroundResource(R.drawable.item_store_coupon_icon);
                } else {
                    holder.couponLayout.setBackgroundResource(R.drawable.item_lorrevo_coupon_icon);
                }
            } else {
                holder.couponLayout.setBackgroundResource(R.drawable.gray_unusable_coupon_bg);
            }
            // The reminder is visible only when its text is non-empty. It is hidden otherwise so a
            // recycled row does not keep an earlier reminder.
            if (!TextUtils.isEmpty(coupon.getReminder_text())) {
                holder.aboutExpiredText.setText(coupon.getReminder_text());
                holder.aboutExpiredText.setVisibility(View.VISIBLE);
                holder.effectiveTimeText.setTextColor(ContextCompat.getColor(context, R.color
                        .common_gray));
            } else {
                holder.aboutExpiredText.setVisibility(View.GONE);
                holder.effectiveTimeText.setTextColor(ContextCompat.getColor(context, R.color
                        .common_gray));
            }
            // Tapping the selected coupon clears the uid and redraws all rows. Tapping any other
            // coupon records its uid and passes the coupon to the listener if one is set, with no
            // redraw on that path. The handler does not check usable.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (coupon.getCoupon_uid().equals(selectedCouponUid)) {
                        selectedCouponUid = null;
                        notifyDataSetChanged();
                    } else {
                        selectedCouponUid = coupon.getCoupon_uid();
                        if (Utils.isNotNull(selectedListener)) {
                            selectedListener.onCouponSelected(coupon);
                        }
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return Utils.hasElements(coupons) ? coupons.size() : 0;
    }

    class CouponViewHolder extends RecyclerView.ViewHolder {
        TextView priceText, priceUnitText, priceRuleText, currencyText, effectiveTimeText, couponText, currencyRuleText, aboutExpiredText;
        LinearLayout couponLayout;
        View selectedView;

        public CouponViewHolder(View itemView) {
            super(itemView);
            couponLayout = (LinearLayout) itemView.findViewById(R.id.coupon_available_lin);
            priceText = (TextView) itemView.findViewById(R.id.coupon_price);
            couponText = (TextView) itemView.findViewById(R.id.coupon_text);
            priceUnitText = (TextView) itemView.findViewById(R.id.coupon_price_unit);
            priceRuleText = (TextView) itemView.findViewById(R.id.coupon_price_element_rule);
            currencyText = (TextView) itemView.findViewById(R.id.coupon_currency_tv);
            effectiveTimeText = (TextView) itemView.findViewById(R.id.coupon_effective_time);
            currencyRuleText = (TextView) itemView.findViewById(R.id.coupon_currency_rule);
            selectedView = itemView.findViewById(R.id.coupon_selected);
            aboutExpiredText = (TextView) itemView.findViewById(R.id.coupon_about_expired);
        }
    }

    /**
     * Receives the coupon just chosen; clearing a selection does not call it.
     */
    public interface OnSelectedListener {
        void onCouponSelected(MKCoupon coupon);
    }
}
