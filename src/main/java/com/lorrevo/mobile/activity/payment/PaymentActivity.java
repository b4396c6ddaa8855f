/*
 * Shows the pay ways for one order, asks the backend for payment parameters and hands off to
 * Alipay or WeChat, then opens a success or failure screen and finishes. onCreate binds views,
 * sets up an empty pay-way list and reads the order extras, and reading ends by fetching pay ways
 * into that list. The pay button takes the selected type, and createPayment records it through
 * updatePayment, whose success runs submitPayment and then the provider. payType is shared by
 * these steps: it is -1 while nothing is in progress, and 2 makes onResume read the WeChat result.
 */
package com.lorrevo.mobile.activity.payment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBaseResponse;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.foundation.event.EventBus;
import com.brilelia.lib.utils.AndroidUtil;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.groupbuy.GroupBuyInviteActivity;
import com.lorrevo.mobile.activity.order.OrderDetailsActivity;
import com.lorrevo.mobile.adapter.PayWayAdapter;
import com.lorrevo.mobile.business.payment.PayUtils;
import com.lorrevo.mobile.business.payment.PaymentCenter;
import com.brilelia.lib.foundation.alipay.PayResult;
import com.lorrevo.mobile.data.bean.payment.PayWay;
import com.lorrevo.mobile.data.bean.payment.PayWayResponse;
import com.lorrevo.mobile.data.bean.payment.PaymentResponse;
import com.lorrevo.mobile.data.event.CartRefreshEvent;
import com.lorrevo.mobile.data.event.UpdateOrderListEvent;
import com.lorrevo.mobile.utils.Bus;
import com.lorrevo.mobile.utils.ToastUtils;
import com.lorrevo.mobile.utils.Utils;
import com.lorrevo.mobile.widget.recyclerview.LinearLayoutColorDivider;
import com.lorrevo.mobile.wxapi.WXPayEntryActivity;
import com.lorrevo.utils.ui.widget.CommonAlertDialog;

import java.util.ArrayList;

public class PaymentActivity extends Activity implements View.OnClickListener {

    @BindView(R.id.rv_pay_way)
    RecyclerView rvPayWay;
    @BindView(R.id.pay_btn)
    Button mPayBtn;

    @BindView(R.id.title)
    TextView mTitle;

    @BindView(R.id.close_btn)
    View close_btn;

    private String groupId;
    private String productId;
    private String payAmount;
    private PayWayAdapter payWayAdapter;
    /**
     * Holds the adapter's selected type once pay is pressed and is sent to the backend as the pay
     * way id string.
     */
    int payType = -1;
    /**
     * Zero makes close and back ask for confirmation, any other value finishes at once; it is also
     * passed on to the result screens.
     */
    int fromWhere;
    String orderNo;
    String orderUid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        // Binding must come before initViews, which dereferences the bound fields.
        ButterKnife.bind(this);

        initViews();
        // Runs after initViews because it starts loadPayWays, whose result goes into the adapter
        // created there.
        readIntent();
    }

    protected void initViews() {
        mPayBtn.setOnClickListener(this);
        close_btn.setOnClickListener(this);

        rvPayWay.setLayoutManager(new LinearLayoutManager(this));
        rvPayWay.addItemDecoration(new LinearLayoutColorDivider(getResources(), R.color.divider, R
                .dimen.divider_height, LinearLayoutManager.VERTICAL));
        payWayAdapter = new PayWayAdapter(this, new ArrayList<PayWay>());
        rvPayWay.setAdapter(payWayAdapter);

    }

    private void loadPayWays() {
        PaymentCenter.getPayWays(orderNo, new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject response) {
                // The response can arrive after the screen has started finishing, so it is dropped
                // then.
                if (isFinishing()) {
                    return;
                }
                if (response instanceof PayWayResponse) {
                    PayWayResponse resp = (PayWayResponse) response;
                    showPayWays(resp.getPay_types());
                }
            }

            // On failure or error the list keeps its initial empty contents.
            @Override
            public void onFail(MKBaseObject response) {

            }

            @Override
            public void onError() {

            }
        });
    }

    final void showPayWays(ArrayList<PayWay> payWays) {
        // A null or empty result leaves the current adapter contents in place instead of clearing
        // them.
        if (payWays == null || payWays.size() <= 0) {
            return;
        }
        payWayAdapter.replacePayWays(payWays);
    }

    /**
     * These extra keys must match the ones readIntent reads.
     */
    public static void startPayment(Context context, String orderNo, String orderUid, String groupId, String productId, String payAmount, int fromWhere) {
        Intent intent = new Intent(context, PaymentActivity.class);
        intent.putExtra("order_no", orderNo);
        intent.putExtra("order_uid", orderUid);
        intent.putExtra("group_id_key", groupId);
        intent.putExtra("product_id_key", productId);
        intent.putExtra("pay_amount", payAmount);
        intent.putExtra("from_where", fromWhere);
        context.startActivity(intent);
    }

    /**
     * No group or product id is sent, so onPaySuccess takes the PaymentSuccessActivity path; the
     * payType argument is stored under from_where and is read back as fromWhere.
     */
    public static void startPaymentSimple(Context context, String orderNo, String orderUid, String payAmount, int payType) {
        Intent intent = new Intent(context, PaymentActivity.class);
        intent.putExtra("order_no", orderNo);
        intent.putExtra("order_uid", orderUid);
        intent.putExtra("pay_amount", payAmount);
        intent.putExtra("from_where", payType);
        context.startActivity(intent);
    }

    protected void readIntent() {
        // A missing value gives 0, which turns on the cancel confirmation.
        fromWhere = getIntent().getIntExtra("from_where", 0);
        // Empty or missing string extras leave the matching field null.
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
        loadPayWays();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Type 2 is handed to WeChat in submitPayment and its result is read here when the screen
        // comes back. payType starts at -1, is set by the pay button and goes back to -1 when no
        // payment is started, so such a resume checks nothing.
        if (payType == 2) {
            if (WXPayEntryActivity.isPaySuccess()) {
                onPaySuccess();
            } else {
                onPayFailure();
            }
        }
    }

    final void submitPayment() {
        // The int becomes its decimal string, for example 11 gives "11".
        final String payWayId = payType + "";
        PaymentCenter.getPaymentInfo(orderUid, payWayId, new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject object) {
                // The result is ignored once the activity is gone.
                if (Utils.isActivityGone(PaymentActivity.this)) {
                    return;
                }
                PaymentResponse response = (PaymentResponse) object;
                switch (payType) {
                    // Types 11 and 1 both pay through Alipay; missing params count as a failure
                    // before the provider is called. Any other type than 11, 1 or 2 matches no
                    // case, so nothing more happens and the screen stays open.
                    case 11:
                    case 1:
                        if (response.getData().getParams() == null
                                || response.getData().getParams().getParam() == null) {
                            onPayFailure();
                            return;
                        }
                        PayUtils.payByAlipay(PaymentActivity.this, response.getData().getParams().getParam(), new PayUtils.PayServiceListener() {
                            @Override
                            public void onPaySuccess(PayResult result) {
                                PaymentActivity.this.onPaySuccess();
                            }

                            @Override
                            public void onPayFailure(PayResult result) {
                                PaymentActivity.this.onPayFailure();
                            }
                        });
                        break;
                    // No callback is given here; onResume reads the outcome when the screen
                    // returns.
                    case 2:
                        PayUtils.payByWeChat(PaymentActivity.this, response.getData().getParams(), getString(R.string.wx_app_id));
                        break;
                }
            }

            @Override
            public void onFail(MKBaseObject object) {
                // The backend message is shown before the failure screen opens.
                MKBaseResponse baseResponse = (MKBaseResponse) object;
                ToastUtils.show(PaymentActivity.this, baseResponse.getMsg());
                onPayFailure();
            }

            @Override
            public void onError() {
                onPayFailure();
            }
        });
    }

    private void createPayment() {
        final String payWayId = payType + "";
        // Only after the chosen pay way is recorded does submitPayment fetch the provider
        // parameters.
        PaymentCenter.updatePayment(orderUid, payWayId, new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject response) {
                submitPayment();
            }

            @Override
            public void onFail(MKBaseObject response) {
                // Resetting payType keeps onResume from treating a type 2 attempt as started and
                // leaves the screen open for another try.
                payType = -1;
                if(Utils.isNotNull(response) && Utils.isNotEmpty(response.getMsg())){
                    ToastUtils.show(PaymentActivity.this,response.getMsg());
                }
            }

            @Override
            public void onError() {
                payType = -1;
                ToastUtils.show(PaymentActivity.this,"支付失败");
            }
        });
    }


    /**
     * 支付成功跳转到支付结果页面
     */
    final void onPaySuccess() {
        // A non-empty groupId sends the user to the group-buy invite screen instead of the success
        // page.
        if(Utils.isNotEmpty(groupId)){
            GroupBuyInviteActivity.launchFromOrder(this, productId, fromWhere, orderUid);
        }else {
            PaymentSuccessActivity.start(this, orderNo, orderUid, payAmount, payType, fromWhere);
        }
        finish();
        // Two update events are posted: one carries the order uid with "treat_payment", the other
        // carries "waiting_for_delivery", so order lists can refresh both states.
        Bus.getBus().post(new UpdateOrderListEvent(orderUid,"treat_payment"));
        Bus.getBus().post(new UpdateOrderListEvent("waiting_for_delivery"));
    }

    final void onPayFailure() {
        // The failure screen gets the full order context, group and product ids included.
        PaymentFailActivity.start(this, orderNo, orderUid, groupId, productId, payType, payAmount, fromWhere);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pay_btn:
                payType = payWayAdapter.getSelectedType();
                // WeChat needs its client installed: if it is missing, a toast is shown, payType
                // goes back to -1 and no backend call is made.
                if (payType == 2) {
                    checkWeChatInstalled();
                    if (!AndroidUtil.checkApkExist(this, "com.tencent.mm")) {
                        payType = -1;
                        break;
                    }
                }
                createPayment();
                break;
            case R.id.close_btn:
                // The close button behaves the same as the back key.
                if (fromWhere == 0) {
                    showCancelDialog();
                } else {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    private void checkWeChatInstalled() {
        boolean installed = AndroidUtil.checkApkExist(this, "com.tencent.mm");
        if (!installed) {
            ToastUtils.show(this, "请先安装微信客户端");
        }
    }

    private void showCancelDialog() {
        // The positive button refreshes the cart, opens the order details and finishes; the
        // negative button only dismisses, so the user stays on this screen.
        new CommonAlertDialog.Builder(this).setMessage("确定取消支付吗？在订单中\n心可以查看待支付订单").setNegativeButton(R.string.cancel, null).setPositiveButton(R.string.confirm_handup_positive, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // 刷新购物车
                EventBus.getDefault().post(new CartRefreshEvent());
                OrderDetailsActivity.start(PaymentActivity.this, orderUid);
                PaymentActivity.this.finish();
            }
        }).setCancelable(true).create().show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the down press of back is handled, and returning true keeps the default back
        // behaviour from also finishing the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (fromWhere == 0) {
                showCancelDialog();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
