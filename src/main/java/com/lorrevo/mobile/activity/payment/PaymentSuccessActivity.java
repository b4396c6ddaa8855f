/*
 * Shows the paid order's pay type, uid and amount after payment. start packs these values and an
 * origin flag into an Intent, and initData reads them back into fields and text views and requests
 * the promotional banner. The content stays invisible until the result view's animation calls
 * onTimeOut. onTimeOut reveals the content and asks the server whether a membership-card activity
 * applies; confirming that dialog requests card activation and opens the activation screen. When
 * fromWhere is 0, the back key and loadData post a CartRefreshEvent before finishing.
 */
package com.lorrevo.mobile.activity.payment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.foundation.event.EventBus;
import com.umeng.analytics.MobclickAgent;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.binding.card.BindingMembershipCardActivationActivity;
import com.lorrevo.mobile.activity.order.OrderTabActivity;
import com.lorrevo.mobile.application.BaseApplication;
import com.lorrevo.mobile.business.op.OperationPositionCenter;
import com.lorrevo.mobile.business.payment.PaymentCenter;
import com.lorrevo.mobile.business.protocol.ProtocolHandleHelper;
import com.lorrevo.mobile.common.activity.BaseActivity;
import com.lorrevo.mobile.common.imageloader.QcsImageLoader;
import com.lorrevo.mobile.common.imageloader.QcsImageLoaderOption;
import com.lorrevo.mobile.common.request.loadingmanager.LoadingUiType;
import com.lorrevo.mobile.data.bean.op.OperationResponse;
import com.lorrevo.mobile.data.bean.payment.PaymentTipsResponse;
import com.lorrevo.mobile.data.bean.payment.PrivilegeInfoResponse;
import com.lorrevo.mobile.data.event.CartRefreshEvent;
import com.lorrevo.mobile.utils.OpUtils;
import com.lorrevo.mobile.utils.ToastUtils;
import com.lorrevo.mobile.utils.Utils;
import com.lorrevo.mobile.widget.PaymentResultView;
import com.lorrevo.mobile.widget.WSImageView;
import com.lorrevo.utils.ui.widget.CommonAlertDialog;

/**
 * The activity is its own click listener for the order button and banner, and its own animation
 * listener, whose onTimeOut reveals the page.
 */
public class PaymentSuccessActivity extends BaseActivity implements
        View.OnClickListener, PaymentResultView.OnPaymentAnimationListener {
    @BindView(R.id.review_order)
    Button mPaySuccessBtn;
    @BindView(R.id.pay_type_tv)
    TextView mPayTypeTv;
    @BindView(R.id.order_uid_tv)
    TextView mOrderuidTv;
    @BindView(R.id.order_amount_tv)
    TextView mOrderAmountTv;
    @BindView(R.id.brand_image)
    WSImageView mBrandImage;
    @BindView(R.id.payment_succcess_iv)
    PaymentResultView mPaymentResultView;
    @BindView(R.id.content_layout)
    View mContentLayout;
    /**
     * Copied from the launching Intent in initData. orderUid also keys both membership-card
     * requests and serves as the statistics page name.
     */
    private String orderNo;
    private String orderUid;
    private String payAmount;
    private int payType;
    /**
     * A value of 0 makes the back key and loadData post a CartRefreshEvent before finishing; any
     * other value only finishes.
     */
    private int fromWhere;
    /**
     * Holds the last successful banner response so a later tap on mBrandImage can read its first
     * item's target URL. It stays null until the banner request succeeds.
     */
    OperationResponse operationResponse;

    /**
     * 入口方法
     */
    public static void start(Context context, String orderNo, String orderUid,
                             String payAmount, int payType, int fromWhere) {
        // These extra keys must match the ones read back in initData.
        Intent intent = new Intent(context, PaymentSuccessActivity.class);
        intent.putExtra("order_no", orderNo);
        intent.putExtra("order_uid", orderUid);
        intent.putExtra("pay_amount", payAmount);
        intent.putExtra("pay_type", payType);
        intent.putExtra("from_where", fromWhere);
        context.startActivity(intent);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_payment_success;
    }

    @Override
    protected String getPageName() {
        return "PaySuccess";
    }

    @Override
    protected String getStatisticsPageName() {
        // This is null when initData found no non-empty uid extra.
        return orderUid;
    }

    @Override
    protected boolean isTransparentStatusBar() {
        return false;
    }

    @Override
    protected void initViews() {
        mPaySuccessBtn.setOnClickListener(this);
        mPaymentResultView.setmResultType(1);
        mPaymentResultView.setOnPaymentAnimationListener(this);
        // The content is hidden here and only made visible in onTimeOut, after the result
        // animation.
        mContentLayout.setVisibility(View.INVISIBLE);
        mBrandImage.setOnClickListener(this);
        int padding;
        int topMargin;
        int brandimageWidth;
        int brandimageHeight;
        padding = getResources().getDimensionPixelSize(R.dimen.app_content_padding_big);
        topMargin = getResources().getDimensionPixelSize(R.dimen.payment_success_margin);
        // The banner fills the screen width minus padding on both sides and keeps a 650:400 shape.
        // For example, a 1080 px screen with 32 px padding gives a width of 1016 and a height of
        // 1016*400/650 = 625, with integer division dropping the fraction.
        brandimageWidth = BaseApplication.getInstance().screenWidth - padding * 2;
        // Multiplying before dividing keeps precision; 400/650 alone is 0 in integer arithmetic.
        brandimageHeight = (brandimageWidth * 400) / 650;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(brandimageWidth, brandimageHeight);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        layoutParams.leftMargin = padding;
        layoutParams.rightMargin = padding;
        layoutParams.topMargin = topMargin;
        layoutParams.bottomMargin = topMargin;
        mBrandImage.setLayoutParams(layoutParams);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitle(R.string.payment_result_title);
        // A missing extra defaults to 0, the value that triggers the cart refresh on exit.
        fromWhere = getIntent().getIntExtra("from_where", 0);
        // Each string extra is stored only when non-empty, so otherwise its field stays null.
        if (Utils.isNotEmpty(getIntent().getStringExtra("order_no"))) {
            orderNo = getIntent().getStringExtra("order_no");
        }
        if (Utils.isNotEmpty(getIntent().getStringExtra("order_uid"))) {
            orderUid = getIntent().getStringExtra("order_uid");
            mOrderuidTv.setText(String.format(getResources().getString(R.string.payment_success_order_uid), orderNo));
        }
        if (Utils.isNotEmpty(getIntent().getStringExtra("pay_amount"))) {
            payAmount = getIntent().getStringExtra("pay_amount");
            mOrderAmountTv.setText(String.format(getResources().getString(R.string.payment_success_amount), OpUtils.formatAmount(this, payAmount)));
        }
        // A missing pay type becomes -1, and getPayTypeTips returns null for it.
        payType = getIntent().getIntExtra("pay_type", -1);
        mPayTypeTv.setText(getPayTypeTips(payType));
        // The banner request starts right away, while the result animation is still running.
        onInviteClick();
    }

    private void requestPaymentTips() {
        // Only when both the activity name and the brief are non-empty is a dialog shown. Failures
        // and errors are ignored, so the page simply shows no dialog.
        PaymentCenter.checkMemberCardBuy(orderUid, new MKBusinessListener() {

            @Override
            public void onSuccess(MKBaseObject request) {
                if (Utils.isNotNull(request)) {
                    if (Utils.isNotNull(request.getData())) {
                        // The cast relies on checkMemberCardBuy delivering a PaymentTipsResponse.
                        PaymentTipsResponse response = (PaymentTipsResponse) request;
                        final PaymentTipsResponse responseTips = response;
                        if (Utils.isNotEmpty(responseTips.getData().getActivity_name())
                                && Utils.isNotEmpty(responseTips.getData().getActivity_brief())) {
                            // MobclickAgent logs one event when the dialog appears, another on
                            // confirm and a third on a banner tap.
                            MobclickAgent.onEvent(PaymentSuccessActivity.this, "50001");
                            CommonAlertDialog paySuccessDialog = new CommonAlertDialog.Builder(PaymentSuccessActivity.this)
                                    .setMessage(responseTips.getData().getActivity_brief())
                                    .setTitle(responseTips.getData().getActivity_name())
                                    .setNegativeButton(R.string.cancel, null)
                                    .setPositiveButton(R.string.payment_activity_button_ok,new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Confirming dismisses the dialog before starting
                                            // activation; the negative button only closes it.
                                            dialog.dismiss();
                                            requestCardActivation();
                                            MobclickAgent.onEvent(PaymentSuccessActivity.this, "50002");
                                        }
                                    })
                                    .setCancelable(true)
                                    .create();
                            paySuccessDialog.show();
                        }
                    }
                }
            }

            @Override
            public void onFail(MKBaseObject errorResponse) {

            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * 网络请求激活会员卡
     */
    void requestCardActivation() {
        // All three callbacks below clear this loading overlay first, so it does not outlive the
        // request.
        showLoadingWithFlag(LoadingUiType.DIALOGTOAST, true);
        PaymentCenter.getMemberCard(orderUid, new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject request) {
                clearLoadingView(LoadingUiType.DIALOGTOAST);
                // If the request or its data is null, nothing happens beyond clearing the loading
                // view.
                if(Utils.isNotNull(request)&&Utils.isNotNull(request.getData())){
                    PrivilegeInfoResponse response=(PrivilegeInfoResponse)request;
                    // A member card value of zero counts as no card, so the user sees a toast and
                    // stays here. Otherwise the card value is passed as a string to the activation
                    // screen and this activity finishes.
                    if(Utils.isNotNull(response)&&Utils.isNotNull(response.getData())&&Utils.isNotZeroFloat(
                            (float)response.getData().getMember_card())){
                        BindingMembershipCardActivationActivity.start(PaymentSuccessActivity.this,
                                String.valueOf(response.getData().getMember_card()));
                        PaymentSuccessActivity.this.finish();
                    }else{
                        ToastUtils.showToast(PaymentSuccessActivity.this,getResources().getString(R.string.payment_success_crad_activte_tips));
                    }

                }
            }

            @Override
            public void onFail(MKBaseObject errorResponse) {
                clearLoadingView(LoadingUiType.DIALOGTOAST);
            }

            @Override
            public void onError() {
                clearLoadingView(LoadingUiType.DIALOGTOAST);
            }
        });
    }

    @Override
    protected void loadData() {
        // Both branches finish the activity; only fromWhere 0 posts the CartRefreshEvent first,
        // matching the back key handling.
        if (fromWhere == 0) {
            EventBus.getDefault().post(new CartRefreshEvent());
            finish();
        } else {
            finish();
        }
    }

    /**
     * 加载支付成功页的运营位图片
     */
    public void onInviteClick() {
        // Loads the "pay_success" slot and shows only the first item's image. A failure, an error
        // or an empty list hides the banner with INVISIBLE, so its sized space stays in the
        // layout.
        OperationPositionCenter.loadOperationPosition("pay_success", new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject request) {
                // This is stored even when it holds no items, so onClick repeats the same checks
                // before using it.
                operationResponse = (OperationResponse) request;
                if (Utils.isNotNull(operationResponse) && Utils.isNotNull(operationResponse.getData()) && Utils.hasElements(operationResponse.getData().getDatas())) {
                    QcsImageLoader.getInstance().displayImage(operationResponse.getData().getDatas().get(0).getImage_url(), mBrandImage, 2, QcsImageLoaderOption.getGreenLoadingOptions());
                    mBrandImage.setVisibility(View.VISIBLE);
                } else {
                    mBrandImage.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onFail(MKBaseObject errorResponse) {
                mBrandImage.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onError() {
                mBrandImage.setVisibility(View.INVISIBLE);
            }
        });
    }

    @Override
    protected void refreshOnResume() {

    }

    @Override
    protected void reloadData() {

    }

    /**
     * Only 2 and 1 map to tip strings; every other value, including the -1 default, yields null.
     */
    public String getPayTypeTips(int type) {
        if (type == 2) {
            return getResources().getString(R.string.payment_success_wx_tips);
        } else if (type == 1) {
            return getResources().getString(R.string.payment_success_alipay_tips);
        } else {
            return null;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The order button opens the order tabs with no extra argument and closes this screen.
            case R.id.review_order:
                OrderTabActivity.start(PaymentSuccessActivity.this, null);
                finish();
                break;
            case R.id.brand_image:
                // A banner tap does nothing until a response with at least one item has arrived.
                // Then the first item's target URL is opened through ProtocolHandleHelper and this
                // screen closes.
                if (Utils.isNotNull(operationResponse) && Utils.isNotNull(operationResponse.getData()) && Utils.hasElements(operationResponse.getData().getDatas())) {
                    OperationResponse.ItemData data = operationResponse.getData().getDatas().get(0);
                    ProtocolHandleHelper.getInstance().openUrl(this, data.getTarget_url());
                    MobclickAgent.onEvent(this, "50003");
                    finish();
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled on ACTION_DOWN and consumed by returning true, so the superclass never
        // sees it; other keys fall through to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (fromWhere == 0) {
                EventBus.getDefault().post(new CartRefreshEvent());
                finish();
            } else {
                finish();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onTimeOut() {
        // Clearing the listener first means later callbacks from the result view no longer reach
        // this activity.
        mPaymentResultView.setOnPaymentAnimationListener(null);
        mContentLayout.setVisibility(View.VISIBLE);
        // This replaces the title that initData set while the animation played.
        setTitle(R.string.payment_suceess_title);
        // The tips request waits until the content is visible, so any dialog appears over the
        // finished page.
        requestPaymentTips();
    }
}
