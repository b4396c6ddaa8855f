/*
 * Shared base for refund forms hosted by RefundFragmentActivity. onCreateView reads the order and
 * cent amounts from arguments, sets maxAmount to amount plus discount_amount plus point, inflates
 * and injects views, then calls setupViews, which subclasses extend. As the user types, the amount
 * field is trimmed to two decimals and clamped to maxAmount, and validateAmount checks the parsed
 * value again. The description field writes straight into the order, and the reason row opens the
 * host's reason dialog.
 */
package com.lorbefen.mall.fragment;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilelia.lib.business.order.refund.MKOrderRefund;
import com.brilelia.lib.business.order.refund.MKOrderRefundReason;
import com.lorrevo.mobile.R;
import com.lorbefen.mall.activity.RefundFragmentActivity;
import com.lorbefen.mall.annotation.ViewInject;
import com.lorbefen.mall.listeners.BaseTextWatcher;
import com.lorbefen.mall.utils.InjectUtils;
import com.lorbefen.mall.utils.NumberUtil;
import com.lorbefen.mall.utils.UIUtil;

public abstract class BaseRefundFragment extends BaseFragment {
    @ViewInject(R.id.layout_reason)
    protected LinearLayout reasonLayout;
    @ViewInject(R.id.tv_reason)
    protected TextView reasonText;
    @ViewInject(R.id.spinner_service)
    protected TextView serviceText;
    @ViewInject(R.id.tv_max_amount)
    protected TextView maxAmountText;
    @ViewInject(R.id.ed_amount)
    protected EditText amountEdit;
    @ViewInject(R.id.ed_desc)
    protected EditText descEdit;
    @ViewInject(R.id.layout_item_state)
    protected LinearLayout itemStateLayout;
    @ViewInject(R.id.layout_amount)
    protected LinearLayout amountLayout;
    @ViewInject(R.id.tv_item_state)
    protected TextView itemStateText;

    protected RefundFragmentActivity activity;
    protected MKOrderRefund order;
    protected View rootView;
    /**
     * Cent values read from arguments; each defaults to 0 when absent.
     */
    protected long amount;
    protected long discountAmount;
    protected long point;
    protected long maxAmount; //能够退的最大金额

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host must be a RefundFragmentActivity, otherwise this cast throws
        // ClassCastException.
        activity = (RefundFragmentActivity) getActivity();
        order = (MKOrderRefund) getArguments().getSerializable("obj");
        amount = getArguments().getLong("amount", 0);
        discountAmount = getArguments().getLong("discount_amount", 0);
        point = getArguments().getLong("point", 0);
        // For example, 1000 + 200 + 50 gives a maxAmount of 1250 cents.
        maxAmount = amount + discountAmount + point;

        rootView = inflater.inflate(getLayoutId(), null);
        InjectUtils.injectViews(this, rootView);
        // Runs after injection because setupViews uses the injected views.
        setupViews(inflater, container, savedInstanceState);

        return rootView;
    }

    /**
     * Overrides must call super, otherwise the reason click, the amount watcher, the initial
     * amount and the description sync are never set up.
     */
    @CallSuper
    protected void setupViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        itemStateLayout.setVisibility(View.GONE);
        reasonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.showReasonDialog();
            }
        });

        maxAmountText.setText("最多" + NumberUtil.centsToYuan(maxAmount) + "元");
        amountEdit.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                if (!TextUtils.isEmpty(text)) {
                    // Keeps at most two digits after the last dot. For "12.345" the dot is at
                    // index 2 and 6 - 2 = 4 > 3, so text from index 5 is deleted, leaving "12.34".
                    int index = text.lastIndexOf(".");
                    if (index != -1) {
                        if (text.length() - index > 3) {
                            s.delete(index + 3, s.length());
                        }
                    }

                    try {
                        // Editing s here fires the watcher again; the second pass finds nothing to
                        // change, so the edits settle.
                        double amount = Double.parseDouble(s.toString());
                        long amountCents = Math.round(amount * 100);
                        if (amountCents > maxAmount) {
                            // With maxAmount 1250, typing 20 gives 2000 cents, which is over the
                            // limit, so the text becomes "12.5". The next pass computes 1250,
                            // which is not over, and stops.
                            s.replace(0, s.length(), String.valueOf(maxAmount / 100.0));
                        }
                    } catch (NumberFormatException e) {
                        // 输入尚不完整(如只有小数点)时不做处理
                    }
                }
            }
        });
        // Prefills the field with the maximum. Because the watcher is already attached, this value
        // also passes through the trim and clamp.
        amountEdit.setText(NumberUtil.centsToYuan(maxAmount));
        descEdit.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Every change updates the order's description, so the order always holds the
                // latest text.
                order.setRefund_desc(s.toString());
            }
        });
    }

    protected int getLayoutId() {
        return R.layout.fragment_refund;
    }

    @CallSuper
    public boolean validateAmount() {
        // An empty or unparsable field yields 0 here and passes the check.
        long amount = getInputAmount();
        if (amount > maxAmount) {
            UIUtil.showToast(activity, "退款金额最多为￥" + NumberUtil.centsToYuan(maxAmount));
            return false;
        }

        return true;
    }

    /**
     * Reads the field as yuan and returns whole cents, or 0 when the text is not a number.
     */
    private long getInputAmount() {
        String amountStr = amountEdit.getText().toString();
        long amount = 0;
        try {
            // Rounds to the nearest cent: 0.29 * 100 is 28.999999999999996 in double and
            // becomes 29.
            amount = Math.round(Double.parseDouble(amountStr) * 100);
        } catch (NumberFormatException e) {

        }
        return amount;
    }

    /**
     * Only updates the displayed reason text; the order is not modified here.
     */
    public void showReason(MKOrderRefundReason reason) {
        reasonText.setText(reason.getRefund_reason());
    }


}
