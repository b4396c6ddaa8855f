/*
 * Lets the user pick between refund only and refund with return for one order line. It forwards
 * every extra it received to RefundFragmentActivity with FLAG_SENDED or FLAG_RECEIVE, then closes
 * itself.
 */
package com.lorbefen.mall.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorrevo.mobile.R;

public class RefundServiceChooseActivity extends BaseFragmentActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_service_choose);

        findViewById(R.id.onlyRefund).setOnClickListener(this);
        findViewById(R.id.refundSalesReturn).setOnClickListener(this);
    }

    /**
     * These are the same extras RefundFragmentActivity takes, minus the flag. The flag is chosen
     * later by the button the user taps.
     */
    public static void start(Context context, String orderUid, String skuUid, long orderItemId, long amount, long discountAmount, long point) {
        Intent intent = new Intent(context, RefundServiceChooseActivity.class);
        intent.putExtra("order_uid", orderUid);
        intent.putExtra("sku_uid", skuUid);
        intent.putExtra("order_item_id", orderItemId);
        intent.putExtra("amount", amount);
        intent.putExtra("discount_amount", discountAmount);
        intent.putExtra("point", point);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.onlyRefund:
                // Refund only opens the form with FLAG_SENDED. Missing numeric extras are passed
                // on as 0.
                RefundFragmentActivity.start(this, getIntent().getStringExtra("order_uid"), getIntent().getStringExtra("sku_uid"), getIntent().getLongExtra("order_item_id", 0), RefundFragmentActivity.FLAG_SENDED, getIntent().getLongExtra("amount", 0), getIntent().getLongExtra("discount_amount", 0), getIntent().getLongExtra("point", 0));
                // Finishing here means going back from the form skips this chooser.
                finish();
                break;
            case R.id.refundSalesReturn:
                // Refund with return opens the form with FLAG_RECEIVE.
                RefundFragmentActivity.start(this, getIntent().getStringExtra("order_uid"), getIntent().getStringExtra("sku_uid"), getIntent().getLongExtra("order_item_id", 0), RefundFragmentActivity.FLAG_RECEIVE, getIntent().getLongExtra("amount", 0), getIntent().getLongExtra("discount_amount", 0), getIntent().getLongExtra("point", 0));
                finish();
                break;
        }
    }
}
