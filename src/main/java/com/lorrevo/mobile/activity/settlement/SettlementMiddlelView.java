/*
 * Drives the middle block of the settlement screen. It inflates a layout into the container and
 * binds the coupon, points deduction, price breakdown, delivery, member card and invoice rows, and
 * it forwards taps on those rows to the inherited clickListener. updateView redraws every row from
 * the inherited settlementInfo when that is not null. The activity's setters (setMemberCard,
 * setInvoice, setNearestStore, setDeliveryList) keep the user's choices in public fields for other
 * code to read and update the matching row. initView must run before updateView or any setter,
 * because they use the views it binds, and the coupon and invoice code casts context to
 * SettlementActivity.
 */
package com.lorrevo.mobile.activity.settlement;

import android.content.Context;
import android.support.v4.content.res.ResourcesCompat;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilelia.lib.business.user.coupon.MKCoupon;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.data.bean.settlement.ItemMarketItem;
import com.lorrevo.mobile.data.bean.settlement.MemberCradResponse;
import com.lorrevo.mobile.data.bean.settlement.NearestStoreResponse;
import com.lorrevo.mobile.data.bean.settlement.OrderBean;
import com.lorrevo.mobile.data.bean.settlement.OrderItemBean;
import com.lorrevo.mobile.data.bean.settlement.SettlementResponse;
import com.lorrevo.mobile.utils.OpUtils;
import com.lorrevo.mobile.utils.Utils;

import java.util.ArrayList;

public class SettlementMiddlelView extends SettlementBaseView implements View.OnClickListener {

    private View chooseCouponLayout;
    private View deductionLayout;
    private View memberLayout;
    private View deliveryLayout;
    private View invoiceLayout;

    private TextView couponNumView;
    private TextView integralValueView;
    private TextView memberValueView;
    private TextView payMoneyView;
    private TextView deliveryValueView;
    private TextView invoiceValueView;

    private TextView invoiceTipsView;
    private LinearLayout priceLayout;

    public boolean enabled = true;
    /**
     * Set to false once a group-buy order is detected in updateCouponView and never set back to
     * true in this class, so coupon taps stay ignored for the rest of this view's life.
     */
    boolean couponSelectable = true;
    public String storeId;//门店ID
    /**
     * Set to "1" when setNearestStore gets a store and to null otherwise; no other method here
     * writes it.
     */
    public String storeFlag=null;//是否选中自提

    public NearestStoreResponse.NearestStore nearestStore=null;
    MemberCradResponse.MemberCradItem memberCard;

    public OrderBean.InvoiceBean invoice; //发票

    public String memberCardNumber; //会员卡号
    public String newPointValue; //积分
    /**
     * couponDesc and couponUid are overwritten only when a selected coupon with a description is
     * found. A later update without one keeps the old values, so the row keeps showing the old
     * description instead of a count.
     */
    public String couponDesc;//优惠券描述
    public String couponUid;


    public SettlementMiddlelView(Context ctx, ViewGroup container) {
        super(ctx,container);
    }

    @Override
    public void initView() {
        View view = View.inflate(context, R.layout.settlement_middle,null);
        container.addView(view);

        chooseCouponLayout = view.findViewById(R.id.choose_coupon_layout);
        couponNumView  = (TextView) view.findViewById(R.id.num_tv);

        deductionLayout = view.findViewById(R.id.decution_layout);
        integralValueView  = (TextView) view.findViewById(R.id.integral_value);

        priceLayout = (LinearLayout) view.findViewById(R.id.price_layout);
        payMoneyView = (TextView) view.findViewById(R.id.pay_money);

        deliveryLayout = view.findViewById(R.id.delivery_layout);
        deliveryValueView = (TextView) view.findViewById(R.id.delivery_value);

        memberLayout = view.findViewById(R.id.member_layout);
        memberValueView = (TextView) view.findViewById(R.id.member_value);

        invoiceLayout = view.findViewById(R.id.invoice_layout);
        invoiceValueView = (TextView) view.findViewById(R.id.invoice_value);
        invoiceTipsView = (TextView) view.findViewById(R.id.invoice_tips);


        Utils.setClickListeners(this,chooseCouponLayout,deductionLayout,deliveryLayout,memberLayout,invoiceLayout);
    }

    @Override
    public void updateView() {
        // Nothing is redrawn until a settlement response has been set. updateDeliveryInfo also
        // writes the delivery list back into settlementInfo through setDeliveryList.
        if(Utils.isNotNull(settlementInfo)) {
            updateCouponView();
            updatePriceDetails();
            updateMemberCardView();
            updateDeliveryInfo();
            updateMemberValue();
            updateInvoiceView();
        }

    }

    @Override
    public void clean() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.member_layout:
                clickListener.onMemberClick();
                break;
            case R.id.choose_coupon_layout:
                // Coupon selection opens only if no group-buy order has disabled it and the
                // settlement has at least one item.
                if(couponSelectable && Utils.hasElements(settlementInfo.getItem_list())) {
                    clickListener.onCouponClick();
                }
                break;
            case R.id.decution_layout:
                clickListener.onDeductionClick();
                break;
            case R.id.delivery_layout:
                clickListener.onDeliveryClick();
                break;
            case R.id.invoice_layout:
                clickListener.onInvoiceClick();
                break;
        }
    }

    /**
     * 更新会员卡信息
     */
    private void updateMemberCardView() {
        // The deduction row is shown only when the switch equals 1. It is enabled only when
        // is_can_use_member_card is exactly 1; otherwise it shows the server's reason in gray. The
        // enabled branch leaves the text and colour alone, and setMemberCard sets them.
        if(settlementInfo.getMember_card_switch() == 1) {
            deductionLayout.setVisibility(View.VISIBLE);
            if(Utils.isNonZeroInt(settlementInfo.getIs_can_use_member_card()) && 1 == settlementInfo.getIs_can_use_member_card()) {
                deductionLayout.setEnabled(true);
            } else {
                integralValueView.setText(settlementInfo.getCan_not_use_member_card_dec());
                integralValueView.setTextColor(ResourcesCompat.getColor(context.getResources(), R.color.common_gray, null));
                deductionLayout.setEnabled(false);
            }
        } else {
            deductionLayout.setVisibility(View.GONE);
        }
    }

    public void updateInvoiceView() {
        // Runs on every updateView, so it replaces any text that setInvoice wrote earlier. The
        // invoice field itself is left unchanged.
        if(OpUtils.isFirstTradeTypeTwo(settlementInfo.getItem_list())) {
            invoiceValueView.setText(context.getResources().getString(R.string.settement_global_buyer_invoice_text));
            invoiceValueView.setTextColor(ResourcesCompat.getColor(context.getResources(), R.color.common_gray, null));
            invoiceLayout.setEnabled(false);
        } else {
            invoiceValueView.setText(context.getResources().getString(R.string.settement_no_invoice_text));
            invoiceLayout.setEnabled(true);
            invoiceValueView.setTextColor(ResourcesCompat.getColor(context.getResources(), R.color.common_black, null));
        }
    }

    private void updateMemberValue() {
        if(Utils.isNotEmpty(settlementInfo.getMember_card())) {
            String formatStr = context.getResources().getString(R.string.settlement_member_format);
            // The point value string is parsed to an int and put into a format resource, then
            // rendered with Html.fromHtml so the resource can carry markup.
            memberValueView.setText(Html.fromHtml(String.format(formatStr,Utils.parseInt(settlementInfo.getPoint_value()))));
        } else {
            memberValueView.setText(R.string.settement_memeber_card_null);
        }

    }

    private void updateDeliveryInfo() {
        if(Utils.hasElements(settlementInfo.getDelivery_list())) {
            // For each delivery group, the code of a chosen company is copied onto every item in
            // that group. If more than one company is chosen in a group, the last one wins.
            for(int i = 0; i < settlementInfo.getDelivery_list().size(); i ++) {
                SettlementResponse.Deliver item = settlementInfo.getDelivery_list().get(i);
                for(SettlementResponse.DeliverCompanyList company: item.getDelivery_list()) {
                    if (company.isChoose()){
                        setDeliverCode(item.getItem_list(),company.getDeliver_code());
                    }
                }
            }
            // Stores the same list again and rebuilds the delivery text from the companies that
            // are now chosen.
            setDeliveryList(settlementInfo.getDelivery_list());
        }
    }

    private void setDeliverCode(ArrayList<ItemMarketItem> item_list,String deliver_code) {
        // Repeats the caller's check on settlementInfo's list. item_list is iterated directly, so
        // it must not be null.
        if(Utils.hasElements(settlementInfo.getDelivery_list())) {
            for (ItemMarketItem item:item_list){
                item.setDeliver_code(deliver_code);
            }
        }
    }


    private void updatePriceDetails() {
        // The old rows are removed first so that repeated updates do not stack duplicate price
        // lines.
        priceLayout.removeAllViews();
        if(Utils.isNotNull(settlementInfo) && Utils.hasElements(settlementInfo.getPrice_detail())) {
            for(SettlementResponse.PriceDetail priceItem :settlementInfo.getPrice_detail()) {
                View view = View.inflate(context, R.layout.item_settlment_price_list, null);

                TextView leftTv = (TextView) view.findViewById(R.id.left_tv);
                TextView rightTv = (TextView) view.findViewById(R.id.right_tv);
                TextView middleTv = (TextView) view.findViewById(R.id.middle_tv);
                leftTv.setText(priceItem.getTitle());
                rightTv.setText(priceItem.getContent());
                // The middle tag column is shown only for price entries that have a non-empty tag.
                if (Utils.isNotEmpty(priceItem.getTag())) {
                    middleTv.setVisibility(View.VISIBLE);
                    middleTv.setText(priceItem.getTag());
                } else {
                    middleTv.setVisibility(View.GONE);
                }
                priceLayout.addView(view);
            }
            // The payable total is refreshed only when there are price details. With an empty list
            // the row keeps its previous text.
            String str = context.getString(R.string.pay_money);
            String priceStr =  OpUtils.formatAmount(context,settlementInfo.getTotal_amount());
            payMoneyView.setText(Html.fromHtml(String.format(str,priceStr)));
        }
    }

    /**
     * 显示是否有优惠券
     */
    private void updateCouponView() {
        // Takes the coupon that OpUtils marks as selected in the discount list and keeps its uid
        // and description only if the description is not empty.
        MKCoupon selectedCoupon = OpUtils.findSelectedCoupon(settlementInfo.getDiscount_info_list());
        if(Utils.isNotNull(selectedCoupon) && Utils.isNotEmpty(selectedCoupon.getCoupon_desc())) {
            this.couponUid = selectedCoupon.getCoupon_uid();
            this.couponDesc = selectedCoupon.getCoupon_desc();
        }

        // With no description, the row shows a count instead. For example, if countCoupons returns
        // 3, the format string gets "3"; with an empty list it gets "0".
        if(Utils.isEmpty(couponDesc)) { //未选中优惠券
            int couponCount = 0;
            if(Utils.isNotEmptyArray(settlementInfo.getDiscount_info_list())) {
                couponCount = OpUtils.countCoupons(settlementInfo.getDiscount_info_list());
            }
            String textFormat = context.getResources().getString(R.string.settlement_coupon_text_format);
            couponNumView.setText(Html.fromHtml(String.format(textFormat,Utils.intToString(couponCount))));
        } else { //选中
            couponNumView.setText(couponDesc);
        }
        //团购
        SettlementActivity mContext = (SettlementActivity) context;
        // Group buying is detected from the first order item only: a form-group uid or form-group
        // property uid replaces the coupon text with the group tip and turns off coupon taps.
        if(Utils.isNotNull(mContext) && Utils.hasElements(mContext.orderItems)) {
            OrderItemBean item = mContext.orderItems.get(0);
            if(Utils.isNotEmpty(item.getForm_group_uid()) || Utils.isNotEmpty(item.getForm_group_property_uid())) {
                couponNumView.setText(context.getResources().getString(R.string.group_coupon_tipe));
                couponSelectable = false;
            }
        }

    }

    public void setDeliveryList(ArrayList<SettlementResponse.Deliver> deliveryList) {
        // Writes the list into settlementInfo before building the text, because buildDeliveryText
        // reads it from there. A null or empty list clears the row.
        settlementInfo.setDelivery_list(deliveryList);
        if(Utils.isNotEmptyList(deliveryList)) {
            String delivery = buildDeliveryText();
            deliveryValueView.setText(delivery);
        } else {
            deliveryValueView.setText("");
        }
    }

    public void setMemberCard(MemberCradResponse.MemberCradItem memberCard) {
        this.memberCard = memberCard;
        // A card fills memberCardNumber and newPointValue and shows its point value and deduction
        // amount in black. Null clears both fields and restores the default hint in gray.
        if(Utils.isNotNull(memberCard)) {
            memberCardNumber = memberCard.getMember_card();
            newPointValue = memberCard.getNew_point_value();
            integralValueView.setText(Html.fromHtml(String.format(context.getString(
                    R.string.settlement_dedution_result_tips),memberCard.getNew_point_value(),memberCard.getDeduction_amount())));
            integralValueView.setTextColor(ResourcesCompat.getColor(context.getResources(), R.color.common_black, null));
        } else {
            memberCardNumber = null;
            newPointValue = null;
            integralValueView.setText(R.string.settement_integral_value_text);
            integralValueView.setTextColor(ResourcesCompat.getColor(context.getResources(), R.color.common_gray, null));
        }
    }


    public OrderBean.InvoiceBean getInvoice() {
        return invoice;
    }

    public void setInvoice(OrderBean.InvoiceBean invoice) {
        this.invoice = invoice;
        if(Utils.isNotNull(invoice)) {
            // Type 1 shows the default invoice text, or the consignee's name plus a suffix when
            // the top view has a consignee, and hides the tips line. Any other type shows the
            // title plus a company suffix and shows the tips line only when there is no taxpayer
            // id.
            if(invoice.getInvoice_type() == 1) {
                String invoiceText = context.getResources().getString(R.string.settement_invoice_text);

                if(invoice.getInvoice_type() == 1 && Utils.isNotNull(((SettlementActivity)context).topView.getConsignee())) {
                    invoiceText = ((SettlementActivity)context).topView.getConsignee().getConsignee()
                            + context.getResources().getString(R.string.settement_invoice_person);
                }

                invoiceValueView.setText(invoiceText);
                invoiceTipsView.setVisibility(View.GONE);
            } else {
                invoiceValueView.setText(invoice.getInvoice_title() + context.getResources().getString(R.string.settement_invoice_commpay));
                invoiceTipsView.setVisibility(Utils.isNotEmpty(invoice.getTax_payer_id()) ? View.GONE : View.VISIBLE);
            }
        } else {
            // With no invoice, only the text is reset, so the tips line keeps whatever visibility
            // it had before.
            invoiceValueView.setText(context.getResources().getString(R.string.settement_no_invoice_text));
        }
    }


    public void setNearestStore(NearestStoreResponse.NearestStore store) {
        // storeId and storeFlag are kept in step with the store: both are set together, or both
        // are nulled when null is passed.
        this.nearestStore = store;
        if(Utils.isNotNull(nearestStore)) {
            this.storeId = nearestStore.getStore_id();
            this.storeFlag = "1";
        } else {
            this.storeId = null;
            this.storeFlag = null;
        }

    }

    /**
     * Joins the names of the chosen companies across all delivery groups with "+". For example,
     * groups that chose "A" and "B" build "A+B+", and the trailing "+" is then removed to give
     * "A+B".
     */
    public String buildDeliveryText() {
        ArrayList<SettlementResponse.Deliver> list = settlementInfo.getDelivery_list();
        StringBuilder sb = new StringBuilder();
        if(Utils.hasElements(list)) {
            for(SettlementResponse.Deliver item: list) {
                for(int i = 0; i < item.getDelivery_list().size(); i++) {
                    if(item.getDelivery_list().get(i).isChoose()) {
                        sb.append(item.getDelivery_list().get(i).getCompany_name());
                        sb.append("+");
                    }
                }

            }

        }

        // Trims only when something was appended; on an empty builder, deleteCharAt(-1) would
        // throw. If nothing is chosen, an empty string is returned.
        if(Utils.isNotEmpty(sb) && sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }

        return sb.toString();
    }

}
