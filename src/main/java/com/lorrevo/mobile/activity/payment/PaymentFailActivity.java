/*
 * Shows the screen for a failed order payment and lets the user retry it. start packs the order
 * data into intent extras, and initData copies them into fields, hides the tip and the pay-way
 * list, and fetches the available pay ways into the adapter. When the result view calls onTimeOut,
 * the hidden parts appear. Pressing pay stores the adapter's selected type in payType and calls
 * submitPayment, whose success runs queryPaymentResult to launch Alipay or WeChat. Every success
 * path ends in onPaymentSuccess, which opens the next screen, posts order-list events and
 * finishes.
 */
package com.lorrevo.mobile.activity.payment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBaseResponse;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.foundation.event.EventBus;
import com.brilelia.lib.utils.AndroidUtil;
import com.umeng.analytics.MobclickAgent;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.groupbuy.GroupBuyInviteActivity;
import com.lorrevo.mobile.adapter.PayWayAdapter;
import com.lorrevo.mobile.business.payment.PayUtils;
import com.lorrevo.mobile.business.payment.PaymentCenter;
import com.lorrevo.mobile.common.activity.BaseActivity;
import com.brilelia.lib.foundation.alipay.PayResult;
import com.lorrevo.mobile.data.bean.payment.PayWay;
import com.lorrevo.mobile.data.bean.payment.PayWayResponse;
import com.lorrevo.mobile.data.bean.payment.PaymentResponse;
import com.lorrevo.mobile.data.event.CartRefreshEvent;
import com.lorrevo.mobile.data.event.UpdateOrderListEvent;
import com.lorrevo.mobile.utils.Bus;
import com.lorrevo.mobile.utils.ToastUtils;
import com.lorrevo.mobile.utils.Utils;
import com.lorrevo.mobile.widget.PaymentResultView;
import com.lorrevo.mobile.widget.recyclerview.LinearLayoutColorDivider;
import com.lorrevo.mobile.wxapi.WXPayEntryActivity;
import com.lorrevo.utils.ui.widget.CommonAlertDialog;

import java.util.ArrayList;

/**
 * 订单支付结果页面：支付失败.
 */
public class PaymentFailActivity extends BaseActivity implements View.OnClickListener, PaymentResultView.OnPaymentAnimationListener {

    @BindView(R.id.pay_btn)
    Button mPayBtn;
    @BindView(R.id.payment_fail_iv)
    PaymentResultView mPaymentResultView;
    @BindView(R.id.payment_fail_tips)
    View mPaymentFailTips;
    @BindView(R.id.pay_type_list)
    View mPayTypeList;
    @BindView(R.id.rv_pay_way)
    RecyclerView rvPayWay;

    /**
     * Each string extra is copied only when non-empty, so these stay null when their extra is
     * missing or empty.
     */
    private String orderNo;
    private String orderUid;
    private String groupId;
    private String productId;
    private String payAmount;
    /**
     * Defaults to 0 when the extra is absent; 0 makes back presses and loadData ask through the
     * exit dialog, any other value just finishes.
     */
    private int fromWhere;

    private PayWayAdapter payWayAdapter;

    /**
     * Stays -1 until the intent or the pay button sets it; in queryPaymentResult, 1 and 11 go to
     * Alipay, 2 to WeChat, and any other value does nothing.
     */
    int payType = -1;

    /**
     * The extra keys here must match the ones initData reads; defPayType lands in payType before
     * the user picks anything.
     */
    public static void start(Context context, String orderNo, String orderUid, String groupId, String productId, int defPayType, String payAmount, int fromWhere) {
        Intent starter = new Intent(context, PaymentFailActivity.class);
        starter.putExtra("order_no", orderNo);
        starter.putExtra("order_uid", orderUid);
        starter.putExtra("group_id_key", groupId);
        starter.putExtra("product_id_key", productId);
        starter.putExtra("pay_amount", payAmount);
        starter.putExtra("from_where", fromWhere);
        starter.putExtra("pay_type", defPayType);
        context.startActivity(starter);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_payment_fail;
    }

    @Override
    protected boolean isTransparentStatusBar() {
        return false;
    }

    @Override
    protected void initViews() {
        mPayBtn.setOnClickListener(this);
        mPaymentResultView.setmResultType(2);
        // Registering this activity lets the view's onTimeOut reveal the retry controls.
        mPaymentResultView.setOnPaymentAnimationListener(this);

        rvPayWay.setLayoutManager(new LinearLayoutManager(this));
        rvPayWay.addItemDecoration(new LinearLayoutColorDivider(getResources(), R.color.divider, R.dimen.divider_height, 1));
        // The adapter starts with an empty list and is filled only when showPayWays gets a
        // non-empty response.
        payWayAdapter = new PayWayAdapter(this, new ArrayList<PayWay>());
        rvPayWay.setAdapter(payWayAdapter);

    }

    /**
     * Requests the pay ways for orderNo; failure and error leave the list as it was.
     */
    private void onInviteClick() {
        PaymentCenter.getPayWays(orderNo, new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject mkBaseObject) {
                // A response arriving after the screen started closing is dropped, so no views of
                // a finishing activity are touched.
                if (isFinishing()) {
                    return;
                }

                if (mkBaseObject instanceof PayWayResponse) {
                    PayWayResponse response = (PayWayResponse) mkBaseObject;
                    showPayWays(response.getPay_types());
                }
            }

            @Override
            public void onFail(MKBaseObject mkBaseObject) {

            }

            @Override
            public void onError() {

            }
        });
    }

    private void showPayWays(ArrayList<PayWay> payWayArrayList) {
        // A null or empty response keeps the current list rather than clearing it.
        if (payWayArrayList != null && payWayArrayList.size() > 0) {
            payWayAdapter.replacePayWays(payWayArrayList);
        }
    }

    private void setupPageState() {
        setTitle(R.string.payment_result_title);
        // INVISIBLE keeps the layout space, so the screen does not jump when onTimeOut shows these
        // views.
        mPaymentFailTips.setVisibility(View.INVISIBLE);
        mPayTypeList.setVisibility(View.INVISIBLE);
        MobclickAgent.onEvent(this, "10168");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setupPageState();
        fromWhere = getIntent().getIntExtra("from_where", 0);
        if (Utils.isNotEmpty(getIntent().getStringExtra("order_no"))) {
            orderNo = getIntent().getStringExtra("order_no");
        }
        if (Utils.isNotEmpty(getIntent().getStringExtra("order_uid"))) {
            orderUid = getIntent().getStringExtra("order_uid");
        }
        if (Utils.isNotEmpty(getIntent().getStringExtra("group_id_key"))) {
            groupId = getIntent().getStringExtra("group_id_key");
        }
        if (Utils.isNotEmpty(getIntent().getStringExtra("product_id_key"))) {
            productId = getIntent().getStringExtra("product_id_key");
        }
        if (Utils.isNotEmpty(getIntent().getStringExtra("pay_amount"))) {
            payAmount = getIntent().getStringExtra("pay_amount");
        }
        // Reading the type here lets onResume check a WeChat result even before the user presses
        // pay.
        payType = getIntent().getIntExtra("pay_type", -1);
        // Runs after the extras are read, because the request uses orderNo.
        onInviteClick();
    }

    @Override
    protected String getStatisticsPageName() {
        return orderUid;
    }

    @Override
    protected String getPageName() {
        return "PayeFailed";
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each time the screen returns to the foreground, a WeChat payment that WXPayEntryActivity
        // reports as successful is finished here.
        if (payType == 2 && WXPayEntryActivity.isPaySuccess()) {
            onPaymentSuccess();
        }
    }

    @Override
    protected void loadData() {
        // Applies the same fromWhere rule as the back key.
        if (fromWhere == 0) {
            showExitDialog();
        } else {
            finish();
        }
    }

    @Override
    protected void refreshOnResume() {

    }

    @Override
    protected void reloadData() {

    }

    /**
     * Asks the server for the payment parameters of orderUid and the chosen type, then starts the
     * matching payment.
     */
    final void queryPaymentResult() {
        PaymentCenter.getPaymentInfo(orderUid, String.valueOf(payType), new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject object) {
                PaymentResponse response = (PaymentResponse) object;
                // For example payType 11 takes the Alipay branch with the returned param string;
                // payType 2 hands the whole params object to WeChat.
                switch (payType) {
                    case 1:
                    case 11:
                        // Without params there is nothing to pay with, so only a failure toast is
                        // shown.
                        if (response.getData().getParams() == null || response.getData().getParams().getParam() == null) {
                            showLongToast("支付失败");
                        } else {
                            PayUtils.payByAlipay(PaymentFailActivity.this, response.getData().getParams().getParam(), new PayUtils.PayServiceListener() {
                                @Override
                                public void onPaySuccess(PayResult payResult) {
                                    onPaymentSuccess();
                                }

                                @Override
                                public void onPayFailure(PayResult payResult) {
                                    showLongToast("支付失败");
                                }
                            });
                        }
                        break;
                    case 2:
                        // The WeChat result is not received here; onResume picks it up through
                        // WXPayEntryActivity.isPaySuccess().
                        PayUtils.payByWeChat(PaymentFailActivity.this, response.getData().getParams(), PaymentFailActivity.this.getString(R.string.wx_app_id));
                        break;
                }
            }

            @Override
            public void onFail(MKBaseObject object) {
                // The failure object is treated as an MKBaseResponse so its server message can be
                // shown.
                MKBaseResponse response = (MKBaseResponse) object;
                showLongToast(response.getMsg());
            }

            @Override
            public void onError() {
                showLongToast("支付失败");
            }
        });
    }

    /**
     * Records the chosen pay type for the order first; only on success does queryPaymentResult
     * fetch the parameters.
     */
    private void submitPayment() {
        PaymentCenter.updatePayment(orderUid, String.valueOf(payType), new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject object) {
                queryPaymentResult();
            }

            @Override
            public void onFail(MKBaseObject object) {
                // A failure with no object or an empty message shows nothing.
                if (Utils.isNotNull(object) && Utils.isNotEmpty(object.getMsg())) {
                    showLongToast(object.getMsg());
                }
            }

            @Override
            public void onError() {
                showLongToast("支付失败");
            }
        });
    }

    /**
     * A non-empty groupId sends the user to the group-buy invite screen, otherwise to the payment
     * success screen.
     */
    final void onPaymentSuccess() {
        if (Utils.isNotEmpty(groupId))
            GroupBuyInviteActivity.launchFromOrder(this, productId, fromWhere, orderUid);
        else PaymentSuccessActivity.start(this, orderNo, orderUid, payAmount, payType, fromWhere);

        // Two events let order lists move the order out of the pending state and refresh the
        // waiting-for-delivery list.
        Bus.getBus().post(new UpdateOrderListEvent(orderUid, "treat_payment"));
        Bus.getBus().post(new UpdateOrderListEvent("waiting_for_delivery"));
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pay_btn:
                // The adapter's choice overwrites any type passed through the intent.
                payType = payWayAdapter.getSelectedType();
                if (payType == 2) {
                    checkWeChatInstalled();
                    // With WeChat chosen but not installed, the break skips submitPayment, so no
                    // request is sent.
                    if (!AndroidUtil.checkApkExist(this, "com.tencent.mm")) {
                        break;
                    }
                }
                submitPayment();
                break;
        }
    }

    private void checkWeChatInstalled() {
        // Only shows the toast; onClick then starts no payment.
        if (!AndroidUtil.checkApkExist(this, "com.tencent.mm")) {
            ToastUtils.showToast(this, "请先安装微信客户端");
        }
    }

    /**
     * The negative button has no listener; only the positive one refreshes the cart through
     * EventBus, which is a different bus from Bus, and closes the screen.
     */
    private void showExitDialog() {
        new CommonAlertDialog.Builder(this)
                .setMessage("还差一步，宝贝就到手啦，\n确定返回吗？")
                .setNegativeButton("我再想想", null)
                .setPositiveButton("去意已决", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        EventBus.getDefault().post(new CartRefreshEvent());
                        finish();
                    }
                })
                .setCancelable(true).create().show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down of back is handled and consumed; the fromWhere rule matches loadData.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (fromWhere == 0) {
                showExitDialog();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onTimeOut() {
        // Detaching the listener first keeps this reveal from running again; the title then
        // changes from the result title to the failure title.
        mPaymentResultView.setOnPaymentAnimationListener(null);
        mPaymentFailTips.setVisibility(View.VISIBLE);
        mPayTypeList.setVisibility(View.VISIBLE);
        setTitle(R.string.payment_fail_title);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The result view's animators are cleared once the activity is destroyed.
        mPaymentResultView.clearAnimators();
    }
}
