/*
 * Shared base for the point and balance rows. It binds the top divider and a switch that opens or
 * closes the input area, and gives subclasses focus handling. The switch's selected state mirrors
 * whether the content is visible and is read back on each click.
 */
package com.lorbefen.mall.adapter.settlement.holder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrevo.mobile.R;
import com.lorbefen.mall.adapter.settlement.SettlementHolder;
import com.lorbefen.mall.adapter.settlement.pojo.SBalancePointDTO;
import com.lorbefen.mall.annotation.ViewInject;

/**
 * 积分 / 余额 基类
 */
public abstract class SBalancePointHolder extends SettlementHolder {

    @ViewInject(value = R.id.laySwitch)
    protected TextView switchView;
    @ViewInject(value = R.id.balance)
    protected TextView balanceText;
    @ViewInject(value = R.id.money)
    protected TextView moneyText;
    @ViewInject(value = R.id.input)
    protected EditText inputEdit;
    @ViewInject(value = R.id.contentLay)
    protected LinearLayout contentLayout;
    @ViewInject(value = R.id.topDivider)
    protected View topDivider;

    @Override
    protected void bindData(Object data) {
        bindPoint((SBalancePointDTO) data);
    }

    @Override
    protected void onInit() {
        switchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean show = !v.isSelected();
                ((SBalancePointDTO) data).setShowContent(show);
                setContentVisible(show);
                // In SBalanceHolder the attached watcher sees this empty text and resets the used
                // amount to 0.
                inputEdit.setText("");
            }
        });
    }

    protected void bindPoint(SBalancePointDTO balanceDTO) {
        boolean show = balanceDTO.isShowDivider();
        topDivider.setVisibility(show ? View.VISIBLE : View.GONE);

        // An amount already in use keeps the content open even when the flag is off.
        show = balanceDTO.getUsed() > 0 || balanceDTO.isShowContent();
        setContentVisible(show);
    }

    protected void focusInput() {
        long mBalanceUsed = ((SBalancePointDTO) data).getUsed();
        // Focus moves to the end of the input only when the used amount differs from getPreValue;
        // otherwise focus is cleared.
        if (((SBalancePointDTO) data).getPreValue() != mBalanceUsed) {
            inputEdit.requestFocus();
            inputEdit.setSelection(inputEdit.getText().length());
        } else {
            inputEdit.clearFocus();
        }
    }

    protected void setContentVisible(boolean bool) {
        Drawable drawable = context.getResources().getDrawable(R.drawable.unselect);
        switchView.setSelected(bool);
        // The unselect icon sits on the left while closed and on the right while open.
        switchView.setCompoundDrawablesWithIntrinsicBounds(bool ? null : drawable, null, bool ? drawable : null, null);
        contentLayout.setVisibility(bool ? View.VISIBLE : View.GONE);
    }

}
