/*
 * Lets the user pay for an order. It shows the amount and offers the payment channels enabled in
 * configuration, plus an optional balance option, then sends the chosen channel through the server
 * before handing off to that channel's SDK. Input comes either from a VIEW link, read from its
 * query parameters with a WapPayCallback built from the success and fail URLs, or from extras set
 * by the start helpers. A tap runs OnPayClickListener, then pay, then updatePayment, then
 * fetchPayment, then the channel SDK. Every outcome ends in onEventMainThread, which is reached
 * from the alipay listener, from the balance case, or from onActivityResult for the union pay and
 * sumpay results. The POST_EVENT storage flag is true from onCreate until onDestroy, and the
 * screen is registered with the event bus for the same span.
 */
package com.lorbefen.mall.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velrivik.sumpay.plugin.util.Log;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.business.order.MKOrderCenter;
import com.brilelia.lib.business.order.pay.MKPay;
import com.brilelia.lib.business.order.pay.MKPaymentResponse;
import com.brilelia.lib.business.user.MKUserCenter;
import com.brilelia.lib.business.user.wealth.MKWealth;
import com.brilelia.lib.business.user.wealth.MKWealthResponse;
import com.brilelia.lib.foundation.alipay.PayResult;
import com.brilelia.lib.foundation.storage.MKStorage;
import com.brilelia.lib.utils.UIUtil;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.application.CompanyConfiguration;
import com.lorbefen.mall.annotation.ViewInject;
import com.lorbefen.mall.listeners.PayCallback;
import com.lorbefen.mall.listeners.PayInfo;
import com.lorbefen.mall.listeners.WapPayCallback;
import com.lorbefen.mall.utils.InjectUtils;
import com.lorbefen.mall.utils.L;
import com.lorbefen.mall.utils.NumberUtil;
import com.lorbefen.mall.utils.ViewUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 营销类业务的支付中心
 */
public class MarketingPayCenterActivity extends BaseFragmentActivity {

    /**
     * The start helpers and getIntent share these keys. ORDER_UID_KEY, PAY_AMOUNT_KEY,
     * SUCCESS_URL_KEY and FAIL_URL_KEY are also the query parameter names read from a VIEW link.
     */
    private static final String ORDER_UID_KEY        = "order_uid";
    private static final String PAY_AMOUNT_KEY       = "pay_amount";
    private static final String POST_EVENT_KEY       = "POST_EVENT";
    private static final String SHOW_BALANCE_PAY_KEY = "SHOW_BALANCE_PAY";
    private static final String SUCCESS_URL_KEY      = "success_url";
    private static final String FAIL_URL_KEY         = "fail_url";
    private static final String PAY_CALLBACK_KEY     = "payCallback";

    @ViewInject(value = R.id.alipay_layout)
    RelativeLayout alipayLayout;

    @ViewInject(value = R.id.weixin_layout)
    RelativeLayout weixinLayout;

    @ViewInject(value = R.id.sumpay_layout)
    RelativeLayout sumpayLayout;

    @ViewInject(value = R.id.union_pay_layout)
    RelativeLayout unionPayLayout;

    @ViewInject(value = R.id.balance_layout)
    RelativeLayout balanceLayout;

    @ViewInject(value = R.id.payAmount)
    TextView payAmountView;

    @ViewInject(value = R.id.balance)
    TextView balanceView;

    /**
     * Set in updateBalance to a clone of the account whose wealth type is 1. It stays null until
     * the balance loads, or if there is no such account.
     */
    MKWealth wealth;

    /**
     * Receives every final PayInfo; while it is null, onEventMainThread drops results, including
     * the toast.
     */
    private PayCallback payCallback;
    /**
     * Time of the last accepted pay tap, used by the 500 ms check in pay.
     */
    private long lastPayClickTime;
    private boolean showBalancePay;
    private boolean isWapPay;

    private String orderUid;
    /**
     * Amount in cents, shown through centsToYuan. It starts from the intent or the link and is
     * overwritten by the server's amount in fetchPayment.
     */
    long payAmount;

    /**
     * @param fragment 启动支付中心的fragment
     * @param orderUid 订单uid
     * @param amount   支付的金额
     * @param callback 支付的回调
     */
    public static void start(Fragment fragment, String orderUid, long amount, PayCallback callback) {
        Intent intent = new Intent(fragment.getActivity(), MarketingPayCenterActivity.class);
        intent.putExtra(ORDER_UID_KEY, orderUid);
        intent.putExtra(PAY_AMOUNT_KEY, amount);
        intent.putExtra(PAY_CALLBACK_KEY, callback);
        // The result comes back to the fragment under request code 9527. This helper never sets
        // SHOW_BALANCE_PAY, so the balance row stays hidden.
        fragment.startActivityForResult(intent, 9527);
    }

    /**
     * Starts without requesting a result, so the caller learns the outcome only through the
     * PayCallback, which is read back with getSerializableExtra. showBalance decides whether the
     * balance row may appear.
     */
    public static void start(Context context, String orderUid, long amount, PayCallback callback, boolean showBalance) {
        Intent intent = new Intent(context, MarketingPayCenterActivity.class);
        intent.putExtra(ORDER_UID_KEY, orderUid);
        intent.putExtra(PAY_AMOUNT_KEY, amount);
        intent.putExtra(PAY_CALLBACK_KEY, callback);
        intent.putExtra(SHOW_BALANCE_PAY_KEY, showBalance);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_marketing_pay_center);

        InjectUtils.injectActivity(this);

        // The flag stays true for this screen's lifetime; onDestroy sets it back to false.
        MKStorage.setBooleanValue(POST_EVENT_KEY, true);

        registerEventBus(this);

        Intent intent = getIntent();
        // A VIEW action with data means the screen was opened from a link. All parameters then
        // come from its query string, and isWapPay later skips loading the balance.
        if (TextUtils.equals(intent.getAction(), Intent.ACTION_VIEW)) {
            Uri data = intent.getData();
            if (data != null) {
                this.isWapPay = true;
                this.orderUid = data.getQueryParameter(ORDER_UID_KEY);
                WapPayCallback callback = new WapPayCallback();
                try {
                    String successUrl = data.getQueryParameter(SUCCESS_URL_KEY);
                    String failUrl = data.getQueryParameter(FAIL_URL_KEY);
                    // Link URLs arrive percent-encoded and are decoded once here, so for example
                    // "%2F" becomes "/". A missing URL is simply not set on the callback.
                    if (successUrl != null)
                        callback.setSuccessUrl(URLDecoder.decode(successUrl, "utf-8"));
                    if (failUrl != null)
                        callback.setFailUrl(URLDecoder.decode(failUrl, "utf-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                this.payCallback = callback;
                try {
                    // A missing or non-numeric amount only logs an error and leaves payAmount at
                    // 0; Long.parseLong(null) also throws NumberFormatException.
                    this.payAmount = Long.parseLong(data.getQueryParameter(PAY_AMOUNT_KEY));
                } catch (NumberFormatException e) {
                    L.error(getClass(), "查询Url携带参数失败---payAmount---" + e.getMessage());
                }
            }
        } else {
            this.isWapPay = false;
            orderUid = intent.getStringExtra(ORDER_UID_KEY);
            payAmount = intent.getLongExtra(PAY_AMOUNT_KEY, 0L);
            // This is null if the caller passed no callback; in that case every later result is
            // ignored.
            payCallback = (PayCallback) intent.getSerializableExtra(PAY_CALLBACK_KEY);
        }

        // Each channel row is shown only when that channel is enabled. Alipay, weixin and union
        // pay come from CompanyConfiguration, and sumpay comes from a boolean resource.
        boolean supportAliPay = CompanyConfiguration.getInstance().isAipaySupported();
        boolean supportWeixin = CompanyConfiguration.getInstance().isWxpaySupported();
        boolean supportUnionPay = CompanyConfiguration.getInstance().isUnionpaySupported();
        boolean supportSumPay = getResources().getBoolean(R.bool.sumPaySupport);
        alipayLayout.setVisibility(supportAliPay ? View.VISIBLE : View.GONE);
        weixinLayout.setVisibility(supportWeixin ? View.VISIBLE : View.GONE);
        unionPayLayout.setVisibility(supportUnionPay ? View.VISIBLE : View.GONE);
        sumpayLayout.setVisibility(supportSumPay ? View.VISIBLE : View.GONE);

        // This is read from the extras even for a link, where it defaults to false, so link
        // payments never show the balance row.
        showBalancePay = getIntent().getBooleanExtra(SHOW_BALANCE_PAY_KEY, false);
        // updateBalance evaluates this visibility again once the balance is known.
        ViewUtils.setViewVisible(balanceLayout, showBalancePay);

        OnPayClickListener clickListener = new OnPayClickListener();

        alipayLayout.setOnClickListener(clickListener);
        weixinLayout.setOnClickListener(clickListener);
        sumpayLayout.setOnClickListener(clickListener);
        unionPayLayout.setOnClickListener(clickListener);
        balanceLayout.setOnClickListener(clickListener);

        // Shows the starting amount; fetchPayment replaces it with the server's amount after a
        // channel is chosen.
        payAmountView.setText(NumberUtil.centsToYuan(payAmount));

        // Only in-app payments query the balance; link payments keep the balance row as set above.
        if (!this.isWapPay)
            loadBalance();
    }

    private void loadBalance() {
        // On success the response goes to updateBalance. A failure is ignored and keeps the
        // balance row as set in onCreate. A network error only shows a toast.
        MKUserCenter.getMyWealth(1, new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject result) {
                MKWealthResponse response = (MKWealthResponse) result;
                updateBalance(response);
            }

            @Override
            public void onFail(MKBaseObject result) {
            }

            @Override
            public void onError() {
                UIUtil.toast(MarketingPayCenterActivity.this, getString(R.string.http_error));
            }
        });
    }

    /**
     * The payType codes match OnPayClickListener: 1 alipay, 2 weixin, 3 union pay, 7 sumpay, 9
     * balance.
     */
    private void pay(final int payType) {
        // For example, with taps at 1000 ms and 1400 ms the second is ignored because 400 < 500,
        // while a tap at 1600 ms is accepted and becomes the new reference time.
        long nowTime = System.currentTimeMillis();
        // ignore repeated clicks within 500 ms
        if (nowTime - lastPayClickTime < 500)
            return;
        lastPayClickTime = nowTime;
        // The loading indicator stays up from here into fetchPayment, and each failure path
        // dismisses it.
        showLoading(false);
        // The server is first told which channel the order will use; only on success does
        // fetchPayment ask for the channel's parameters.
        MKOrderCenter.updatePayment(orderUid, String.valueOf(payType), new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject result) {
                fetchPayment(payType);
            }

            @Override
            public void onFail(MKBaseObject result) {
                dismissLoading();
                UIUtil.toast(MarketingPayCenterActivity.this, result.getMsg());
            }

            @Override
            public void onError() {
                dismissLoading();
                UIUtil.toast(MarketingPayCenterActivity.this, getString(R.string.http_error));
            }
        });
    }

    private void fetchPayment(final int payType) {
        showLoading(false);
        MKOrderCenter.getPayment(orderUid, String.valueOf(payType), new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject result) {
                MKPaymentResponse response = (MKPaymentResponse) result;
                // The server's amount replaces the one from the intent or link, so the screen and
                // the later PayInfo both report the server's figure.
                payAmount = response.getData().getPay_amount();
                payAmountView.setText(NumberUtil.centsToYuan(payAmount));
                dismissLoading();

                // Each case hands the server's params to the matching SDK. Alipay reports back
                // through the listener here. Union pay (3) and sumpay (7) results are handled in
                // onActivityResult. Balance (9) needs no SDK and reports success at once. Other
                // codes do nothing.
                switch (payType) {
                    case 1:
                        // Without params alipay is not launched and no PayInfo is produced, so the
                        // screen stays as it is.
                        if (response.getData().getParams() != null && response.getData().getParams().getParam() != null)
                            MKPay.aliPay(MarketingPayCenterActivity.this, response.getData().getParams().getParam(), new MKPay.PayServiceListener() {
                                @Override
                                public void onSuccess(PayResult mkPayResult) {
                                    onEventMainThread(PayInfo.success().setPayType(1).build());
                                }

                                @Override
                                public void onFail(PayResult mkPayResult) {
                                    onEventMainThread(PayInfo.fail().setPayType(1).build());
                                }
                            });
                        break;
                    case 2:
                        MKPay.weixinPay(MarketingPayCenterActivity.this, response.getData().getParams(), getString(R.string.wx_app_id));
                        break;
                    case 3:
                        if (response.getData().getParams() != null)
                            MKPay.unionPay(MarketingPayCenterActivity.this, response.getData().getParams().getTn(), "00");
                        break;
                    case 7:
                        MKPay.sumPay(MarketingPayCenterActivity.this, response.getData().getParams());
                        break;
                    case 9:
                        onEventMainThread(PayInfo.success().setPayType(9).build());
                        break;
                }
            }

            @Override
            public void onFail(MKBaseObject result) {
                dismissLoading();
                UIUtil.toast(MarketingPayCenterActivity.this, result.getMsg());
            }

            @Override
            public void onError() {
                dismissLoading();
                UIUtil.toast(MarketingPayCenterActivity.this, getString(R.string.http_error));
            }
        });
    }

    /**
     * Adds this screen's order uid and current payAmount to the event, shows errDesc as a toast,
     * then hands the event to payCallback. The screen does not finish itself here.
     */
    public void onEventMainThread(PayInfo payEvent) {
        if (this.payCallback != null) {
            payEvent.setOrderUid(this.orderUid);
            payEvent.setAmount(this.payAmount);
            UIUtil.toast(this, payEvent.errDesc);
            this.payCallback.callBack(MarketingPayCenterActivity.this, payEvent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any returned intent holding a "pay_result" string is read as a union pay outcome,
        // whatever the request code. "success", "fail" and "cancel" become PayInfo type 3, and
        // other strings are ignored.
        if (data != null) {
            String result = data.getStringExtra("pay_result");
            if (!TextUtils.isEmpty(result)) {
                /* 支付中返回码为3 */
                if (result.equalsIgnoreCase("success")) {
                    onEventMainThread(PayInfo.success().setPayType(3).build());
                } else if (result.equalsIgnoreCase("fail")) {
                    onEventMainThread(PayInfo.fail().setPayType(3).build());
                } else if (result.equalsIgnoreCase("cancel")) {
                    onEventMainThread(PayInfo.fail().setPayType(3).setErrDesc("支付取消").build());
                }
            }
        }
        // result of the sumpay plugin
        if (requestCode == 37753) {
            // Each listed result code becomes a type 7 PayInfo with a fixed description; codes not
            // listed produce nothing.
            if (34953 == resultCode) {
                Log.debug("取消支付！");
                onEventMainThread(PayInfo.fail().setPayType(7).setErrDesc("支付取消").build());
            } else if (39321 == resultCode) {
                Log.debug("支付失败！");
                onEventMainThread(PayInfo.fail().setPayType(7).setErrDesc("支付失败").build());
            } else if (34952 == resultCode) {
                Log.debug("支付成功！");
                onEventMainThread(PayInfo.fail().setPayType(7).setErrDesc("支付结果未知").build());
            } else if (39320 == resultCode) {
                Log.debug("支付结果未知！");
                onEventMainThread(PayInfo.fail().setPayType(7).setErrDesc("支付结果未知").build());
            } else if (34960 == resultCode) {
                Log.debug("错误的参数调用");
                onEventMainThread(PayInfo.fail().setPayType(7).setErrDesc("错误的参数调用").build());
            } else if (34962 == resultCode) {
                Log.debug("商户签名验签失败");
                onEventMainThread(PayInfo.fail().setPayType(7).setErrDesc("商户签名验签失败").build());
            } else if (34963 == resultCode) {
                Log.debug("系统错误");
                onEventMainThread(PayInfo.fail().setPayType(7).setErrDesc("系统错误").build());
            }

        }
    }

    private void updateBalance(MKWealthResponse response) {

        // If more than one account has wealth type 1, the last one in the list wins.
        for (MKWealth wealth : response.getData().getWealth_account_list()) {
            if (wealth.getWealth_type() == 1)
                this.wealth = wealth.clone();
        }

        // The balance row shows only for an in-app payment that allowed balance and whose balance
        // covers the amount. For example, a balance of 500 with payAmount 800 hides it, while 800
        // with 800 shows it.
        balanceLayout.setVisibility(isWapPay == false && showBalancePay &&
                this.wealth != null && this.wealth.getAmount() >= payAmount ? View.VISIBLE : View.GONE);

        // The balance text is filled in even when the row stays hidden.
        if (this.wealth != null) {
            balanceView.setText(NumberUtil.centsToYuan(this.wealth.getAmount()));
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the flag and leaves the event bus before the activity is torn down.
        MKStorage.setBooleanValue(POST_EVENT_KEY, false);
        unregisterEventBus(this);
        super.onDestroy();
    }

    /**
     * Maps the tapped row to a payType, falling back to 1 for the alipay row or any other id. A
     * selected balance row only shows the "余额不足" toast and does not pay.
     */
    class OnPayClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int payType = 1;
            switch (v.getId()) {
                case R.id.weixin_layout:
                    payType = 2;
                    break;
                case R.id.sumpay_layout:
                    payType = 7;
                    break;
                case R.id.union_pay_layout:
                    payType = 3;
                    break;
                case R.id.balance_layout:
                    if (v.isSelected()) {
                        UIUtil.toast(MarketingPayCenterActivity.this, "余额不足");
                        return;
                    } else {
                        payType = 9;
                    }
                    break;
            }
            pay(payType);
        }
    }
}
