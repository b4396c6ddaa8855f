/*
 * Binds the account balance row and shows the balance and the amount used in yuan. A text watcher
 * keeps the typed amount to two decimals and within both the account balance and the order's
 * payable plus point amount. It stores the result in cents on the SBalancePointDTO.
 */
package com.lorbefen.mall.adapter.settlement.holder;

import android.text.Editable;
import android.text.TextUtils;

import com.lorbefen.mall.adapter.settlement.pojo.SBalancePointDTO;
import com.lorbefen.mall.listeners.BaseTextWatcher;
import com.lorbefen.mall.utils.NumberUtil;

/**
 * 余额Holder
 */
public class SBalanceHolder extends SBalancePointHolder {

    private BalanceWatcher balanceWatcher;

    @Override
    protected void bindData(Object data) {
        bindPoint((SBalancePointDTO) data);
    }

    @Override
    protected void onInit() {
        super.onInit();
        balanceWatcher = new BalanceWatcher();
    }

    @Override
    protected void bindPoint(SBalancePointDTO balanceDTO) {
        super.bindPoint(balanceDTO);
        // The watcher is detached while the text is set from data so that this change does not
        // write back to the DTO, then it is attached again.
        inputEdit.removeTextChangedListener(balanceWatcher);

        long mBalanceUsed = balanceDTO.getUsed();
        inputEdit.setText(mBalanceUsed <= 0 ? "" : NumberUtil.centsToYuan(mBalanceUsed));

        long mBalanceAmount = balanceDTO.getBalanceAmount();
        balanceText.setText("账户余额：￥" + NumberUtil.centsToYuan(mBalanceAmount));
        moneyText.setText("￥" + NumberUtil.centsToYuan(mBalanceUsed));

        inputEdit.addTextChangedListener(balanceWatcher);
        focusInput();
    }

    protected class BalanceWatcher extends BaseTextWatcher {

        @Override
        public void afterTextChanged(Editable s) {
            String str = s.toString();
            int idx = str.lastIndexOf(".");
            // Keeps at most two decimals: 12.345 has the dot at 2 and length 6, so everything from
            // index 5 on is cut, giving 12.34.
            if (idx != -1 && str.length() - idx > 3)
                s.delete(idx + 3, s.length());

            // 超过用户余额
            double fz = 0;
            try {
                fz = Double.parseDouble(s.toString());
            } catch (NumberFormatException e) {
            }
            // Text that does not parse, such as a lone dot, counts as 0. With a balance of 1500
            // cents, typing 20 becomes 15.0. Editing s calls this watcher again, and that second
            // pass finds the value within limits.
            if (Math.round(fz * 100) > ((SBalancePointDTO) data).getBalanceAmount()) {
                s.replace(0, s.length(), String.valueOf(((SBalancePointDTO) data).getBalanceAmount() / 100.0));
            }

            fz = 0;
            try {
                fz = Double.parseDouble(s.toString());
            } catch (NumberFormatException e) {
            }

            // 超过订单可支付金额
            long amount = ((SBalancePointDTO) data).getData().getPayable();
            long payableAmount = ((SBalancePointDTO) data).getData().getPointAmount() + amount;
            if (Math.round(fz * 100) > payableAmount)
                s.replace(0, s.length(), String.valueOf(payableAmount / 100.0));

            String newMoney = inputEdit.getText().toString();
            if (TextUtils.isEmpty(newMoney))
                newMoney = "0";
            // The used amount is stored in cents, rounded to the nearest cent.
            moneyText.setText("￥" + newMoney);
            double used = 0;
            try {
                used = Double.valueOf(newMoney);
            } catch (NumberFormatException e) {
            }
            ((SBalancePointDTO) data).setUsed(Math.round(used * 100.0));
        }
    }

}
