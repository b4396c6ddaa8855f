/*
 * Bottom bar of the settlement page that shows the order total and a settle button; clicks on the
 * button are forwarded to the listener as onIdAuthClick.
 */
package com.lorrevo.mobile.activity.settlement;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.utils.OpUtils;
import com.lorrevo.mobile.utils.Utils;

/**
 * 结算页底部区域
 */

public class SettlementBottomView extends SettlementBaseView implements View.OnClickListener{

    private Button settlementButton;
    private TextView totalPriceView;

    public SettlementBottomView(Context context, ViewGroup container) {
        super(context, container);
    }

    @Override
    public void initView() {
        // Inflated without a parent and then added, so the container's default layout params apply
        // to the root.
        View view = View.inflate(context, R.layout.settlement_bottom, null);
        container.addView(view);
        totalPriceView = (TextView) view.findViewById(R.id.total_price);
        settlementButton = (Button) view.findViewById(R.id.settlement_btn);
        settlementButton.setOnClickListener(this);

    }

    public void setBottomVisible(boolean visible){
        // Hides or shows the whole container, including anything else it holds.
        container.setVisibility(visible? View.VISIBLE : View.GONE);
    }

    @Override
    public void updateView() {
        // Until setSettlementInfo is called, the total keeps its layout text.
        if(Utils.isNotNull(settlementInfo)){
            totalPriceView.setText(OpUtils.formatAmount(context, settlementInfo.getTotal_amount()));
        }
    }

    @Override
    public void clean() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.settlement_btn:
                // setClickListener must have been called before the button is clicked, because the
                // listener is used unchecked.
                clickListener.onIdAuthClick();
                break;
        }
    }
}
