/*
 * Lists coupons for checkout, each with its formatted discount, its text, its validity range and a
 * green or gray background that depends on its state. One coupon at a time is tracked as selected
 * by its uid in couponUid. A tap on an unselected coupon records its uid and tells the listener,
 * and a tap on the selected one clears the selection and redraws. The selected marker is drawn
 * only when the adapter was built as selectable.
 */
package com.lorrevo.mobile.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilelia.lib.business.user.coupon.MKCoupon;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.utils.DateUtils;
import com.lorrevo.mobile.utils.Utils;
import com.lorbefen.mall.utils.NumberUtil;

import java.util.ArrayList;
import java.util.List;

public class SettlementCouponAdapter extends RecyclerView.Adapter{

    private static final String DATE_PATTERN = "yyyy-MM-dd";
    /**
     * setCoupons copies entries into this list, so the adapter owns its contents; passing null to
     * setCoupons throws from addAll.
     */
    private List<MKCoupon> coupons = new ArrayList<MKCoupon>();
    Context context;
    OnSelectedListener listener;
    /**
     * Uid of the selected coupon, or null when none is selected; bind and click both compare
     * against it.
     */
    String couponUid;
    /**
     * Controls only whether the selected marker is drawn; taps still update couponUid when this is
     * false.
     */
    boolean selectable;

    public SettlementCouponAdapter(Context context,boolean canSelected) {
        this.context = context;
        this.selectable = canSelected;
    }

    public void setListener(OnSelectedListener listener) {
        this.listener = listener;
    }

    public void setCoupons(List<MKCoupon> coupons) {
        this.coupons.clear();;
        this.coupons.addAll(coupons);
        notifyDataSetChanged();
    }

    public String getCouponUid() {
        return couponUid;
    }

    /**
     * Does not redraw, so set it before the list is bound or refresh afterwards.
     */
    public void setCouponUid(String couponUid) {
        this.couponUid = couponUid;
    }

    public CouponViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CouponViewHolder(LayoutInflater.from(context).inflate(R.layout.item_coupon_use,parent,false));
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder((CouponViewHolder)holder,position);
    }

    public void onBindViewHolder(CouponViewHolder holder, final int position) {
        if(Utils.isNotEmpty(coupons)){
            final MKCoupon coupon = coupons.get(position);
            // The raw discount goes through Utils.convertAmount, and the result is then formatted
            // as a price string.
            holder.priceTv.setText(NumberUtil.formatPrice(Utils.convertAmount(coupon.getDiscount_amount())));
            holder.priceRuleTv.setText(coupon.getContent());
            holder.currencyTv.setText(coupon.getDesc());
            // Both dates must be positive to show a range such as "<validity label>2024-01-01<to
            // label>2024-02-01"; otherwise the text is blanked, which also clears text left on a
            // recycled row.
            if(Utils.isPositive(coupon.getStart_date()) && Utils.isPositive(coupon.getEnd_date())){
                holder.effectiveTimeTv.setText(context.getResources().getText(R.string.coupon_term_of_validity)+
                        DateUtils.format(DATE_PATTERN,coupon.getStart_date())+context.getResources().getText(R.string.coupon_to)
                        +DateUtils.format(DATE_PATTERN,coupon.getEnd_date()));
            }else{
                holder.effectiveTimeTv.setText("");
            }
            // The marker needs all three: a selectable adapter, a non-empty uid and a matching
            // coupon uid.
            if(selectable && Utils.hasText(couponUid) && coupon.getCoupon_uid().equals(couponUid)){
                holder.selectedView.setVisibility(View.VISIBLE);
            }else{
                holder.selectedView.setVisibility(View.GONE);
            }
            // State 0 gets the green background, and any other state gets the gray one.
            if(coupon.getState() == 0){
                holder.availableLl.setBackgroundResource(R.drawable.green_coupon_bg);
            }else{
                holder.availableLl.setBackgroundResource(R.drawable.gray_coupon_bg);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the selected coupon again clears the selection
                    if(coupon.getCoupon_uid().equals(couponUid)){
                        // Deselecting redraws the rows but does not call the listener.
                        couponUid = null;
                        notifyDataSetChanged();
                        return;
                    }
                    // Selecting a different coupon does not redraw, so the previous marker stays
                    // until something refreshes the list.
                    couponUid = coupon.getCoupon_uid();
                    if(Utils.isNotNull(listener)){
                        listener.onSelected(coupon);
                    }
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return Utils.isNotEmpty(coupons) ? coupons.size(): 0;
    }

    public interface OnSelectedListener{
        void onSelected(MKCoupon coupon);
    }

    class CouponViewHolder extends RecyclerView.ViewHolder{
        LinearLayout availableLl;
        TextView priceTv;
        TextView priceRuleTv;
        TextView currencyTv;
        TextView effectiveTimeTv;
        TextView currencyRuleTv;
        View selectedView;

        public CouponViewHolder(View itemView) {
            super(itemView);
            availableLl = (LinearLayout)itemView.findViewById(R.id.coupon_available_lin);
            priceTv = (TextView)itemView.findViewById(R.id.coupon_price);
            priceRuleTv = (TextView)itemView.findViewById(R.id.coupon_price_element_rule);
            currencyTv = (TextView)itemView.findViewById(R.id.coupon_currency_tv);
            effectiveTimeTv = (TextView)itemView.findViewById(R.id.coupon_effective_time);
            currencyRuleTv = (TextView)itemView.findViewById(R.id.coupon_currency_rule);
            selectedView = itemView.findViewById(R.id.coupon_selected);
        }
    }
}
