/*
 * Lets the buyer lower the amount due on a checkout by picking a coupon and by spending points and
 * account balance, then writes those choices into the order. showSettlement must run before any
 * typing, because it stores the totals, the accounts and the exchange rate that the two text
 * watchers clamp against. Each watcher then asks the hosting CartOrderActivity2 to recompute its
 * total. Money is held in cents as a long, while points are held as a count and turned into cents
 * through exchangeRate. At submit time, applyToOrder copies the chosen coupon, the balance in
 * cents, the point count and the note onto the order.
 */
package com.lorbefen.mall.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilelia.lib.business.item.get.MKItemDiscountInfo;
import com.brilelia.lib.business.order.get.MKOrder;
import com.brilelia.lib.business.shared.HigoExtraInfo;
import com.brilelia.lib.business.trade.settlement.MKCartOrder;
import com.brilelia.lib.business.trade.settlement.MKSettlementResponse;
import com.brilelia.lib.business.user.coupon.MKCoupon;
import com.brilelia.lib.business.user.wealth.MKWealth;
import com.lorrevo.mobile.R;
import com.lorbefen.mall.activity.CartOrderActivity2;
import com.lorbefen.mall.activity.CouponActivity;
import com.lorbefen.mall.annotation.ViewInject;
import com.lorbefen.mall.listeners.BaseTextWatcher;
import com.lorbefen.mall.utils.NumberUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("FieldCanBeLocal")
public class CartOrderDiscountFragment extends CartOrderFragment {

    /**
     * Bundle key under which newInstance stores the cart order list and setupViews reads it back.
     */
    private static final String ORDER_LIST_KEY = "ORDER_LIST";

    /**
     * Cents taken from the last settlement; getPayableBase combines them. couponDiscount is set
     * instead when a coupon comes back from the picker.
     */
    private long totalPrice;
    private long deliveryFee;
    private long couponDiscount;
    private long directDiscount;
    private long taxFee;

    @ViewInject(value = R.id.tax_price)
    private TextView taxPriceText;

    @ViewInject(value = R.id.ship_text_count)
    private TextView deliveryFeeText;

    @ViewInject(value = R.id.coupon_value)
    private TextView couponValueText;
    @ViewInject(value = R.id.use_coupon_content)
    private RelativeLayout useCouponLayout;

    @ViewInject(value = R.id.pointLay)
    LinearLayout pointLayout;
    @ViewInject(value = R.id.point_text)
    private TextView pointText;
    @ViewInject(value = R.id.point_switch)
    TextView pointSwitch;
    @ViewInject(value = R.id.point_money)
    TextView pointMoney;
    @ViewInject(value = R.id.point_edit)
    EditText pointEdit;

    @ViewInject(value = R.id.balanceLay)
    LinearLayout balanceLayout;
    @ViewInject(value = R.id.balance_text)
    private TextView balanceText;
    @ViewInject(value = R.id.balance_switch)
    TextView balanceSwitch;
    @ViewInject(value = R.id.balance_money)
    TextView balanceMoney;
    @ViewInject(value = R.id.balance_edit)
    EditText balanceEdit;
    @ViewInject(value = R.id.cart_order_note)
    private EditText orderNoteEdit;

    @ViewInject(value = R.id.totalAmount)
    private TextView totalAmountText;
    @ViewInject(value = R.id.expressAmount)
    private TextView expressAmountText;
    @ViewInject(value = R.id.pointAmount)
    TextView pointAmountText;
    @ViewInject(value = R.id.balanceAmount)
    TextView balanceAmountText;
    @ViewInject(value = R.id.couponAmount)
    private TextView couponAmountText;
    @ViewInject(value = R.id.mjAmount)
    private TextView manjianAmountText;
    @ViewInject(value = R.id.tax_info)
    private View taxInfoView;

    /**
     * Account snapshots cloned from the settlement, where wealth type 1 is balance and type 2 is
     * points. After updateWealthLayouts, a missing account is an empty MKWealth rather than null.
     */
    MKWealth pointWealth;
    MKWealth balanceWealth;
    /**
     * cartOrders is replaced in setupViews by the list from the arguments. coupons holds one
     * candidate coupon per discount entry, is sent to CouponActivity, and is swapped for the list
     * that activity returns.
     */
    ArrayList<MKCartOrder> cartOrders = new ArrayList<>();
    ArrayList<MKCoupon> coupons = new ArrayList<>();
    private MKCoupon selectedCoupon;

    /**
     * Passes the order list through the fragment arguments so setupViews can read it back.
     */
    public static CartOrderDiscountFragment newInstance(ArrayList<MKCartOrder> orderList){
        Bundle bundle = new Bundle();
        bundle.putSerializable(ORDER_LIST_KEY,orderList);
        CartOrderDiscountFragment instance = new CartOrderDiscountFragment();
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    protected void setupViews() {
        cartOrders = (ArrayList<MKCartOrder>) getArguments().get(ORDER_LIST_KEY);
        useCouponLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CouponActivity.class);
                intent.putExtra("coupon_list", coupons);
                intent.putExtra("order_item_list", cartOrders);
                // Request code 1 is the code onActivityResult checks before accepting the picked
                // coupon.
                startActivityForResult(intent, 1);
            }
        });

        final Drawable drawable = getResources().getDrawable(R.drawable.unselect);
        View.OnClickListener switchClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the switch and moves its icon: unselected shows it on the left, selected
                // on the right. Clearing the paired field on every toggle fires that field's
                // watcher, so its deduction drops to 0 and the summary refreshes.
                boolean selected = !v.isSelected();
                v.setSelected(selected);
                ((TextView) v).setCompoundDrawablesWithIntrinsicBounds(selected ? null : drawable, null, selected ? drawable : null, null);
                if (v.equals(pointSwitch)) {
                    pointLayout.setVisibility(selected ? View.VISIBLE : View.GONE);
                    pointEdit.setText("");
                } else if (v.equals(balanceSwitch)) {
                    balanceLayout.setVisibility(selected ? View.VISIBLE : View.GONE);
                    balanceEdit.setText("");
                }
            }
        };
        pointSwitch.setOnClickListener(switchClickListener);
        balanceSwitch.setOnClickListener(switchClickListener);
        pointEdit.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Three clamps run in order: no more points than owned, no more money than the
                // base left after the balance input, and no more than upperLimitRatio of the base.
                // Each replace makes the EditText call this watcher again with the clamped text.
                if (NumberUtil.parseLongPart(s.toString()) > pointWealth.getAmount()) {
                    s.replace(0, s.length(), String.valueOf(pointWealth.getAmount()));
                }
                long pointAmount = pointsToMoney();
                // Example: a base of 10000 cents with 30.00 typed as balance leaves 7000 cents for
                // points. If the typed points convert to more than that, they are cut to
                // amountToPoints(7000).
                long pointDeduct = getPayableBase() - parseInputAmount(balanceEdit);
                if (pointAmount > pointDeduct) {
                    s.replace(0, s.length(), String.valueOf(amountToPoints(pointDeduct)));
                }
                pointAmount = pointsToMoney();
                // Example: a base of 10000 cents with a ratio of 0.30 caps point money at 3000
                // cents.
                long deduct = (long) (getPayableBase() * upperLimitRatio);
                if (pointAmount > deduct) {
                    s.replace(0, s.length(), String.valueOf(amountToPoints(deduct)));
                }
                pointAmount = pointsToMoney();
                pointMoney.setText(NumberUtil.centsToYuan(pointAmount));
                pointAmountText.setText("-￥" + NumberUtil.centsToYuan(pointAmount));
                refreshOrderSummary();
            }
        });
        balanceEdit.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Input is yuan text, and anything past two decimals is cut. For example, "12.345"
                // has its dot at index 2 and length 6, so it becomes "12.34".
                String text = s.toString();
                int dotPos = text.lastIndexOf(".");
                if (dotPos != -1 && text.length() - dotPos > 3) {
                    s.delete(dotPos + 3, s.length());
                }
                double inputMoney = 0;
                try {
                    inputMoney = Double.parseDouble(s.toString());
                } catch (NumberFormatException e) {
                }
                // Caps the input at the owned balance, written back as yuan, so 1000 cents becomes
                // "10.0".
                if (Math.round(inputMoney * 100) > balanceWealth.getAmount()) {
                    s.replace(0, s.length(), String.valueOf(balanceWealth.getAmount() / 100.0));
                }
                // Parses again because the text may have just been replaced by the cap above.
                inputMoney = 0;
                try {
                    inputMoney = Double.parseDouble(s.toString());
                } catch (NumberFormatException e) {
                }
                // Balance may only cover what the points leave. A base of 10000 cents minus 2500
                // from points caps the balance at "75.0".
                long payableLimit = getPayableBase() - pointsToMoney();
                if (Math.round(inputMoney * 100) > payableLimit) {
                    s.replace(0, s.length(), String.valueOf(payableLimit / 100.0));
                }
                balanceMoney.setText(NumberUtil.centsToYuan(parseInputAmount(balanceEdit)));
                balanceAmountText.setText("-￥" + NumberUtil.centsToYuan(parseInputAmount(balanceEdit)));
                refreshOrderSummary();
            }
        });
    }

    /**
     * Turns cents into a point count by dividing by exchangeRate; longValue drops the fraction.
     * With a rate of 3, 100 cents gives 33.33 and then 33 points. Zero or negative amounts give 0
     * without touching exchangeRate.
     */
    long amountToPoints(long amount) {
        long points = 0;
        if (amount > 0) {
            points = new BigDecimal(amount).divide(exchangeRate, 2, BigDecimal.ROUND_HALF_DOWN).setScale(2, BigDecimal.ROUND_HALF_DOWN).longValue();
        }
        return points;
    }

    /**
     * exchangeRate is cents per point. upperLimitRatio is the share of getPayableBase that points
     * may pay, so an upper limit of 30 gives 0.30. Both are set only when the settlement has a
     * type 2 account.
     */
    private BigDecimal exchangeRate;
    double upperLimitRatio;
    /**
     * Multiplies the typed point count by exchangeRate and drops the fraction, so 5 points at 0.5
     * gives 2.50 and then 2 cents. An empty or zero field skips exchangeRate and returns 0.
     */
    long pointsToMoney() {
        long pointCount = parseInputAmount(pointEdit);
        long money = 0;
        if (pointCount != 0) {
            money = new BigDecimal(pointCount).multiply(exchangeRate).setScale(2, BigDecimal.ROUND_HALF_DOWN).longValue();
        }
        return money;
    }

    /**
     * Requires the fragment to be attached to a CartOrderActivity2, since context is cast to that
     * class.
     */
    void refreshOrderSummary() {
        ((CartOrderActivity2) context).refreshTotal();
    }

    @Override
    public void showSettlement(MKSettlementResponse settlement) {
        // Stores each amount and writes it to its label; the delivery fee appears in two labels.
        totalPrice = settlement.getData().getSettlement_info().getTotal_price();
        totalAmountText.setText(NumberUtil.centsToYuan(totalPrice));
        deliveryFee = settlement.getData().getSettlement_info().getDelivery_fee();
        deliveryFeeText.setText("+￥" + NumberUtil.centsToYuan(deliveryFee));
        expressAmountText.setText("+￥" + NumberUtil.centsToYuan(deliveryFee));
        // Reset before summing, so a repeated settlement does not add to the last one. Only
        // entries whose activity isManjian count; two such entries of 500 and 300 give 800 cents.
        directDiscount = 0;
        if (settlement.getData().getSettlement_info().getDirect_discount_list() != null) {
            for (MKItemDiscountInfo discountInfo : settlement.getData().getSettlement_info().getDirect_discount_list()) {
                if (discountInfo.getMarket_activity().isManjian()) {
                    directDiscount += discountInfo.getDiscount_amount();
                }
            }
        }
        if (directDiscount > 0) {
            manjianAmountText.setText("-￥" + NumberUtil.centsToYuan(directDiscount));
        } else {
            manjianAmountText.setText("-￥" + NumberUtil.centsToYuan(0));
        }

        // The coupon list is rebuilt from each settlement and keeps only the first available
        // coupon of each discount entry.
        if (coupons.size() > 0) {
            coupons.clear();
        }
        MKItemDiscountInfo[] discountInfos = settlement.getData().getSettlement_info().getDiscount_info_list();
        if (discountInfos != null) {
            for (MKItemDiscountInfo discountInfo : discountInfos) {
                MKCoupon[] availableCoupons = discountInfo.getAvailable_coupon_list();
                if (availableCoupons != null && availableCoupons.length > 0) {
                    coupons.add(availableCoupons[0]);
                }
            }
        }

        // Type 1 feeds the balance row. Type 2 feeds the points row and sets the rate and cap the
        // watchers use. Other types are ignored.
        MKWealth[] wealthAccountList = settlement.getData().getSettlement_info().getWealth_account_list();
        if (wealthAccountList != null && wealthAccountList.length > 0) {
            for (MKWealth wealthAccount : wealthAccountList) {
                if (wealthAccount.getWealth_type() == 1) {
                    balanceWealth = wealthAccount.clone();
                    balanceText.setText("账户余额：" + NumberUtil.centsToYuan(balanceWealth.getAmount()));
                }
                if (wealthAccount.getWealth_type() == 2) {
                    pointWealth = wealthAccount.clone();
                    exchangeRate = new BigDecimal(pointWealth.getExchange_rate());
                    upperLimitRatio = new BigDecimal(pointWealth.getUpper_limit() / 100.0).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    pointText.setText("账户余额：" + pointWealth.getAmount());
                }
            }
        }
        // Must follow the loop, since it hides the rows of accounts the settlement did not
        // include.
        updateWealthLayouts();

        HigoExtraInfo higoExtraInfo = settlement.getData().getSettlement_info().getHigo_extra_info();
        // Tax counts only when positive. Otherwise it is zeroed, so it drops out of
        // getPayableBase, and its row is hidden.
        if (higoExtraInfo != null && higoExtraInfo.getFinal_tax_fee() > 0) {
            taxFee = higoExtraInfo.getFinal_tax_fee();
            taxInfoView.setVisibility(View.VISIBLE);
            taxPriceText.setText("+￥" + NumberUtil.centsToYuan(taxFee));
        } else {
            taxFee = 0;
            taxInfoView.setVisibility(View.GONE);
        }
    }

    @Override
    public MKOrder applyToOrder(MKOrder order) {
        // Coupon, accounts and note are set only when present; otherwise the order keeps the
        // values it already has.
        if (selectedCoupon != null) {
            order.setCoupon_list(new MKCoupon[]{selectedCoupon});
        }
        List<MKWealth> wealthList = new ArrayList<>();
        // Balance goes in as cents and points as a count, each on a clone of the stored account
        // whose amount is then overwritten.
        if (balanceWealth != null && parseInputAmount(balanceEdit) > 0) {
            MKWealth wealthToUse = balanceWealth.clone();
            wealthToUse.setAmount(parseInputAmount(balanceEdit));
            wealthList.add(wealthToUse);
        }
        if (pointWealth != null && parseInputAmount(pointEdit) > 0) {
            MKWealth wealthToUse = pointWealth.clone();
            wealthToUse.setAmount(parseInputAmount(pointEdit));
            wealthList.add(wealthToUse);
        }
        if (wealthList.size() > 0) {
            order.setWealth_account_list(wealthList.toArray(new MKWealth[wealthList.size()]));
        }
        if (!TextUtils.isEmpty(orderNoteEdit.getText().toString())) {
            order.setUser_memo(orderNoteEdit.getText().toString());
        }
        return order;
    }

    /**
     * For each missing account, hides its row and stores an empty MKWealth. The first divider
     * shows only when both rows show; the second shows when at least one does.
     */
    private void updateWealthLayouts() {
        View balanceLayout = rootView.findViewById(R.id.balance_layout);
        if (balanceWealth == null) {
            balanceWealth = new MKWealth();
            balanceLayout.setVisibility(View.GONE);
        } else {
            balanceLayout.setVisibility(View.VISIBLE);
        }

        View couponLayout = rootView.findViewById(R.id.point_layout);
        if (pointWealth == null) {
            pointWealth = new MKWealth();
            couponLayout.setVisibility(View.GONE);
        } else {
            couponLayout.setVisibility(View.VISIBLE);
        }

        if (balanceLayout.getVisibility() == View.GONE || couponLayout.getVisibility() == View.GONE) {
            rootView.findViewById(R.id.balance_point_divider).setVisibility(View.GONE);
        } else {
            rootView.findViewById(R.id.balance_point_divider).setVisibility(View.VISIBLE);
        }

        if (balanceLayout.getVisibility() == View.GONE && couponLayout.getVisibility() == View.GONE) {
            rootView.findViewById(R.id.balance_point_divider2).setVisibility(View.GONE);
        } else {
            rootView.findViewById(R.id.balance_point_divider2).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Cents still owed before points and balance. For example, 10000 goods + 800 delivery + 0 tax
     * - 800 direct - 1000 coupon gives 9000.
     */
    final long getPayableBase() {
        return totalPrice + deliveryFee + taxFee - directDiscount - couponDiscount;
    }

    @Override
    public long getPayAmount() {
        // Subtracts point money and balance cents from the base, floored at 0.
        long total = getPayableBase() - pointsToMoney() - parseInputAmount(balanceEdit);
        return total >= 0 ? total : 0;
    }

    public long getBalanceDeduction() {
        return parseInputAmount(balanceEdit);
    }

    public long getPointDeduction() {
        return pointsToMoney();
    }

    /**
     * Balance text is yuan and becomes rounded cents, for example "12.5" gives 1250. Points text
     * is a count. Empty or unparsable text gives 0.
     */
    private long parseInputAmount(EditText editText) {
        long amount = 0;
        try {
            double inputMoney = Double.parseDouble(editText.getText().toString());
            // The points branch truncates, so "12.7" counts as 12 points.
            amount = editText.equals(balanceEdit) ? Math.round(inputMoney * 100) : (long) inputMoney;
        } catch (NumberFormatException e) {
        }
        return amount;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cart_order_discount;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the coupon request started in setupViews; position defaults to 0 if the
        // extra is absent.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            int position = data.getIntExtra("position", 0);//获取当前索引
            // The returned list replaces coupons. Its entry at position becomes the selected
            // coupon, and that coupon's amount lowers getPayableBase.
            coupons = (ArrayList<MKCoupon>) data.getSerializableExtra("coupon_list");
            selectedCoupon = coupons.get(position);
            selectedCoupon.setSelect(1);
            couponDiscount = selectedCoupon.getDiscount_amount();
            String s = ("-￥" + NumberUtil.centsToYuan(couponDiscount));
            couponValueText.setText(s);
            couponAmountText.setText(s);
            refreshOrderSummary();
        }
    }

    /**
     * Clears only fields whose view and account both exist. Each setText fires that field's
     * watcher, which resets its label and the summary.
     */
    public void clearInputs() {
        if (pointEdit!=null && pointWealth!=null) {
            pointEdit.setText("");
        }
        if (balanceEdit!=null && balanceWealth!=null) {
            balanceEdit.setText("");
        }
    }

}
