/*
 * Shows the points row of the settlement list, using the input and text views of
 * SBalancePointHolder. bindPoint fills the input, the account balance and the converted money
 * amount while PointWatcher is detached, then attaches it again. As the user types, PointWatcher
 * clamps the entry in three steps and stores the result in the DTO.
 */
package com.lorbefen.mall.adapter.settlement.holder;

import android.text.Editable;
import android.text.TextUtils;

import com.lorbefen.mall.adapter.settlement.SettlementAdapterData;
import com.lorbefen.mall.adapter.settlement.pojo.SBalancePointDTO;
import com.lorbefen.mall.listeners.BaseTextWatcher;
import com.lorbefen.mall.utils.NumberUtil;

public class SPointHolder extends SBalancePointHolder {

    private PointWatcher pointWatcher;

    @Override
    protected void bindData(Object data) {
        bindPoint((SBalancePointDTO) data);
    }

    @Override
    protected void onInit() {
        super.onInit();

        pointWatcher = new PointWatcher();
    }

    @Override
    protected void bindPoint(SBalancePointDTO data) {
        super.bindPoint(data);

        // Detaching first keeps the setText below from running PointWatcher, which would clamp the
        // value and write it back into the DTO during a bind.
        inputEdit.removeTextChangedListener(pointWatcher);

        long used = data.getUsed();
        // A usage of zero or below shows an empty field rather than 0.
        inputEdit.setText(used <= 0 ? "" : String.valueOf(used));
        long balanceAmount = data.getBalanceAmount();
        balanceText.setText("账户余额：" + String.valueOf(balanceAmount));

        SettlementAdapterData adapterData = data.getData();
        moneyText.setText("￥" + NumberUtil.centsToYuan(adapterData.toPointsAmount(used)));

        inputEdit.addTextChangedListener(pointWatcher);

        focusInput();
    }


    /**
     * Clamps the entered points to the balance, the payable amount and the upper limit.
     */
    protected class PointWatcher extends BaseTextWatcher {
        @Override
        public void afterTextChanged(Editable s) {
            // Step one: an entry above the balance, for example 800 with a balance of 500, is
            // replaced by 500. Each replace on s calls afterTextChanged again.
            if (NumberUtil.parseLongPart(s.toString()) > ((SBalancePointDTO) data).getBalanceAmount()) {
                s.replace(0, s.length(), String.valueOf(((SBalancePointDTO) data).getBalanceAmount()));
            }

            SettlementAdapterData adapterData = ((SBalancePointDTO) data).getData();
            long point = adapterData.toPointsAmount(NumberUtil.parseLongPart(s.toString()));
            // Step two caps the entry at the payable plus the converted adapter balance and writes
            // toCurrencyAmount of that total. Step three does the same with the points upper
            // limit.
            long total = adapterData.getPayable() +
                    adapterData.toPointsAmount(adapterData.getBalanceAmount());
            if (point > total) {
                s.replace(0, s.length(), String.valueOf(adapterData.toCurrencyAmount(total)));
            }


            // Parsed again because the earlier replace may have changed the text.
            point = adapterData.toPointsAmount(NumberUtil.parseLongPart(s.toString()));
            long upperLimit = adapterData.getPointUpperLimit();
            if (point > upperLimit) {
                s.replace(0, s.length(), String.valueOf(adapterData.toCurrencyAmount(upperLimit)));
            }

            // An empty field counts as 0 for both the money label and the stored usage.
            String val = inputEdit.getText().toString();
            if (TextUtils.isEmpty(val)) {
                val = "0";
            }

            long toRmb = adapterData.toPointsAmount(Long.valueOf(val));
            moneyText.setText("￥" + NumberUtil.centsToYuan(toRmb));
            ((SBalancePointDTO) data).setUsed(Long.valueOf(val));

        }
    }
}
