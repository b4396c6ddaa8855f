package com.lorrevo.mobile.activity.settlement;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.data.bean.settlement.OrderItemBean;
import com.lorrevo.mobile.utils.OpUtils;
import com.lorrevo.mobile.utils.Utils;
import com.lorbefen.mall.utils.NumberUtil;

public class SettlementPriceDetailView extends SettlementBaseView {

    /**
     * Receives onChooseCoupon when the coupon row is tapped while couponEnabled is true.
     */
    public OnCouponListener couponListener;//选择优惠券的监听

    /**
     * optional override text
     */
    private String overrideText;

    private TextView numTv;//优惠券提示信息
    private TextView payMoney;//应付款信息
    private TextView productPrice;//商品的总价值
    private TextView carriageTv;//运费信息
    private TextView freeShippingTv;
    private View chooseCouponLayout;//使用优惠券的父布局
    private View couponLayout, couponDivider;//优惠券信息是否显示的布局以及脚标
    private TextView couponMoney;//使用优惠券的金额
    private TextView couponTv;//这里是使用优惠券显示的文字
    private View reductionLayout, reductionDivider;//满减信息是否显示的布局以及脚标
    private TextView reductionMoney;//满减金额
    private TextView reductionTv;//满多少元减多少元的信息

    //是否可以使用优惠券默认为可以
    boolean couponEnabled = true;

    public SettlementPriceDetailView(Context context, ViewGroup group) {
        super(context, group);
    }

    public void setCouponListener(OnCouponListener couponListener) {
        this.couponListener = couponListener;
    }

    @Override
    public void initView() {
        View view = View.inflate(context, R.layout.settlement_price_detail, null);
        container.addView(view);

        numTv = (TextView) view.findViewById(R.id.num_tv);
        payMoney = (TextView) view.findViewById(R.id.pay_money);
        productPrice = (TextView) view.findViewById(R.id.product_price);
        carriageTv = (TextView) view.findViewById(R.id.carriage);

        freeShippingTv = (TextView)view.findViewById(R.id.free_shipping_tv);

        chooseCouponLayout = view.findViewById(R.id.choose_coupon_layout);
        couponLayout = view.findViewById(R.id.coupon_layout);
        couponTv = (TextView) view.findViewById(R.id.coupon_tv);
        couponDivider = view.findViewById(R.id.coupon_divider);
        couponMoney = (TextView) view.findViewById(R.id.coupon_money);

        reductionLayout = view.findViewById(R.id.reduction_layout);
        reductionDivider = view.findViewById(R.id.reduction_divider);
        reductionMoney = (TextView) view.findViewById(R.id.reduction_money);
        reductionTv = (TextView) view.findViewById(R.id.reduction_tv);

        // A tap reaches the listener only while couponEnabled is true, and refreshView turns that
        // flag off for group orders.
        chooseCouponLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (couponEnabled) {
                    couponListener.onChooseCoupon();
                }
            }
        });
    }

    @Override
    public void refreshView() {
        // With no settlementData, nothing on this block is changed.
        if (Utils.isNotNull(settlementData)) {
            // The amount text is set only when it is positive. At zero, the next two lines hide
            // the row and its divider, so any old text is not seen.
            if (settlementData.getCoupon_amount() > 0) {
                couponMoney.setText("-"+""+"\u00A5" + NumberUtil.formatPrice(settlementData.getCoupon_amount()));
            }
            couponDivider.setVisibility(settlementData.getCoupon_amount() > 0 ? View.VISIBLE : View.GONE);
            couponLayout.setVisibility(settlementData.getCoupon_amount() > 0 ? View.VISIBLE : View.GONE);
            // A non-empty description from the data is used in place of the default
            // settlement_coupon_des string.
            couponTv.setText(Utils.isNotEmpty(settlementData.getCoupon_amount_desc())?settlementData.getCoupon_amount_desc():context.getResources().getString(R.string.settlement_coupon_des));

            // The reduction row follows the same rule: text only for a positive amount, and row
            // and divider hidden at zero.
            if (settlementData.getReduction_amount() > 0) {
                reductionMoney.setText("-"+""+"\u00A5" + NumberUtil.formatPrice(settlementData.getReduction_amount()));
            }
            reductionDivider.setVisibility(settlementData.getReduction_amount() > 0 ? View.VISIBLE : View.GONE);
            reductionLayout.setVisibility(settlementData.getReduction_amount() > 0 ? View.VISIBLE : View.GONE);
            reductionTv.setText(Utils.isNotEmpty(settlementData.getReduction_amount_desc())?settlementData.getReduction_amount_desc():context.getResources().getString(R.string.settlement_reduction_des));

            // Without an override, the hint is the coupon count from discount_info_list placed
            // into an HTML format string. A null list counts as 0, and the text is passed through
            // Html.fromHtml.
            if (Utils.isEmpty(overrideText)) {
                int couponCount = Utils.isNotNull(settlementData.getDiscount_info_list())? OpUtils.getCouponCount(settlementData.getDiscount_info_list()):0;
                String format = context.getResources().getString(R.string.settlement_coupon_text_format);
                numTv.setText(Html.fromHtml(String.format(format, Utils.intToString(couponCount))));
            } else {
                numTv.setText(overrideText);
            }
            // The freight note line is visible only when the note is non-empty; otherwise it is
            // hidden.
            if(Utils.isNotEmpty(settlementData.getFreight_note())){
                freeShippingTv.setText(settlementData.getFreight_note());
                freeShippingTv.setVisibility(View.VISIBLE);
            }else{
                freeShippingTv.setVisibility(View.GONE);
            }
            productPrice.setText("\u00A5" + NumberUtil.formatPrice(settlementData.getTotal_price()));
            carriageTv.setText("\u00A5" + NumberUtil.formatPrice(settlementData.getDelivery_fee()));
            // The pay line also goes through Html.fromHtml, so the pay_money format string may
            // wrap the formatted total_amount in markup.
            payMoney.setText(Html.fromHtml(String.format(context.getString(R.string.pay_money), "\u00A5" + NumberUtil.formatPrice(settlementData.getTotal_amount()))));

            // context is cast to SettlementActivity, so this view must be created with that
            // activity. Only item 0 is checked. A group uid or a group property uid on it replaces
            // the hint, including any override text, because this runs last, and it turns off
            // coupon choice.
            SettlementActivity settlementActivity = (SettlementActivity) context;
            if (Utils.isNotNull(settlementActivity) && Utils.hasElements(settlementActivity.orderItems)) {
                OrderItemBean itemBean = settlementActivity.orderItems.get(0);
                if (Utils.isNotEmpty(itemBean.getForm_group_uid()) || Utils.isNotEmpty(itemBean.getForm_group_property_uid())) {
                    numTv.setText(context.getResources().getString(R.string.group_coupon_tipe));
                    couponEnabled = false;
                }
            }

        }
    }

    /**
     * Implemented by the host to open coupon selection.
     */
    public interface OnCouponListener {
        void onChooseCoupon();
    }

    /**
     * Has to be set before refreshView to take effect. A non-empty value replaces the computed
     * coupon-count hint, but the group-order hint still overwrites it.
     */
    public void setOverrideText(String overrideText) {
        this.overrideText = overrideText;
    }

    @Override
    public void clearData() {

    }
}
