/*
 * Shows the result of a finished payment: the order number, paid amount and pay type all come from
 * intent extras, with the amount converted from a cents string to yuan. The title bar's left
 * button, the back key and the order text each open OrderDetailActivity for this order with
 * fragmentTag 2. The home button opens MainActivity with the home fragment's tag. When stored
 * business info exists and peekIsHigoMark is set, the user's real-name auth info is fetched, and
 * if it is missing a dialog leads to VerifyActivity.
 */
package com.lorbefen.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.business.session.BizInfo;
import com.brilelia.lib.business.user.MKUserCenter;
import com.brilelia.lib.business.user.authInfo.MKAuthInfoResponse;
import com.brilelia.lib.foundation.storage.MKStorage;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.utils.Utils;
import com.lorbefen.mall.custom.MarketingRuleDialog;
import com.lorbefen.mall.custom.TitleBar;
import com.lorbefen.mall.fragment.home.HomeFragment;
import com.lorbefen.mall.utils.NumberUtil;

//支付成功后的页面
public class PaySuccessActivity extends BaseFragmentActivity {
    private TextView orderText, backHomeButton, moneyText,payTypeText,orderUidText;
    private String sumMoney;
    /**
     * Built the first time it is needed and reused for later shows.
     */
    private MarketingRuleDialog verifyDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_success);
        initViews();
        bindListeners();

        // Without stored business info the auth check is skipped.
        BizInfo bizInfo = MKStorage.getBizInfo();
        if (null != bizInfo && bizInfo.peekIsHigoMark()) {
            checkRealNameAuth();
        }
    }

    private void initViews() {
        orderText = (TextView) findViewById(R.id.pay_success_order);
        backHomeButton = (TextView) findViewById(R.id.pay_success_back_home);
        moneyText = (TextView) findViewById(R.id.pay_money);
        payTypeText = (TextView)findViewById(R.id.pay_type);
        orderUidText = (TextView)findViewById(R.id.order_uid);
        // orderUid is read here and used by every route that opens the order detail page.
        orderUid = getIntent().getStringExtra("order_uid");
        sumMoney = getIntent().getStringExtra("sum_money");
        orderUidText.setText("订单号：" + orderUid);
        // sum_money arrives in cents, and NumberUtil turns it into yuan for display.
        moneyText.setText("付款金额：￥" + NumberUtil.centsStringToYuan(sumMoney) + "元");
        payTypeText.setText("付款方式：" + getIntent().getStringExtra("pay_type"));
        TitleBar tb = (TitleBar) findViewById(R.id.titleBar);
        tb.setOnLeftClickListener(new TitleBar.OnLeftClickListener() {
            @Override
            public void onLeftClick() {
                Intent intent = new Intent(PaySuccessActivity.this, OrderDetailActivity.class);
                intent.putExtra("order_uid", orderUid);
                // fragmentTag 2 is the same value that every route to the detail page passes.
                intent.putExtra("fragmentTag", 2);
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK==keyCode){
            // back goes to the order detail page
            Intent intent = new Intent(this, OrderDetailActivity.class);
            intent.putExtra("order_uid", orderUid);
            intent.putExtra("fragmentTag", 2);
            startActivity(intent);
        }
        // Super still runs for every key, back included, so the default handling follows after the
        // detail page is started.
        return super.onKeyDown(keyCode, event);
    }

    String orderUid;

    private void bindListeners() {
        orderText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PaySuccessActivity.this, OrderDetailActivity.class);
                intent.putExtra("order_uid", orderUid);
                intent.putExtra("fragmentTag", 2);
                startActivity(intent);
            }
        });

        backHomeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PaySuccessActivity.this, MainActivity.class);
                // HomeFragment.TAG is passed under "tag" to MainActivity.
                intent.putExtra("tag", HomeFragment.TAG);
                startActivity(intent);
            }
        });
    }

    private void checkRealNameAuth() {
        MKUserCenter.getUserAuthInfo(new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject object) {
                MKAuthInfoResponse response = (MKAuthInfoResponse) object;
                MKAuthInfoResponse.AuthInfoClass infoClass = response.getData();
                // The dialog is shown when the response has no data or no auth_info, unless the
                // page is gone meanwhile (left, or recreated on a rotation). Failures and errors
                // are ignored, so no dialog appears.
                boolean isShow = infoClass == null || infoClass.getAuth_info() == null;

                if (isShow && !Utils.isActivityGone(PaySuccessActivity.this)){
                    showRealNameDialog();
                }
            }

            @Override
            public void onFail(MKBaseObject object) {

            }

            @Override
            public void onError() {

            }
        });
    }

    private void showRealNameDialog(){
        if (verifyDialog == null){
            View v = LayoutInflater.from(this).inflate(R.layout.content_verify_alarm, null);
            // Uses a custom content view and icon, and touching outside the dialog does not close
            // it.
            verifyDialog = new MarketingRuleDialog(this, "", v, R.drawable.alarm_round_icon);
            verifyDialog.setCanceledOnTouchOutside(false);
            verifyDialog.setConfirmText("马上进行实名认证");
            verifyDialog.setOnConfirmListener(new MarketingRuleDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    // Confirming starts the verification page built by
                    // VerifyActivity.createIntent.
                    Intent intent = VerifyActivity.createIntent(PaySuccessActivity.this);

                    startActivity(intent);
                }
            });
        }
        verifyDialog.show();
    }
}
