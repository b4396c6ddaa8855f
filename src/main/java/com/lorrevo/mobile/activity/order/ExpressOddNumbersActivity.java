/*
 * Screen for entering the courier company and tracking number for one return, identified by
 * activistNo. initData reads activistNo from the intent, shows a loading dialog and requests the
 * express company list, with this activity as the listener. onSuccess copies the list into
 * expressList. Tapping the choice text opens a popup of companies, and
 * ExpressCompanySelectListener stores the pick in selectedExpress. Submit checks the input and
 * sends it through FillLogisticsListener, which clears the loading dialog in every outcome; on
 * success it also posts an event and closes the screen.
 */
package com.lorrevo.mobile.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.common.activity.BaseActivity;
import com.lorrevo.mobile.common.request.loadingmanager.LoadingUiType;
import com.lorrevo.mobile.data.bean.order.OrderCenter;
import com.lorrevo.mobile.data.bean.returngoods.ReturnGoodsExpressData;
import com.lorrevo.mobile.data.bean.returngoods.ReturnGoodsExpressResponse;
import com.lorrevo.mobile.data.event.OrderReturnGoodsEvent;
import com.lorrevo.mobile.utils.Bus;
import com.lorrevo.mobile.widget.ChoiceExpressCompanyPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class ExpressOddNumbersActivity extends BaseActivity implements MKBusinessListener {
    @BindView(R.id.express_odd_choice_tv)
    public TextView expressOddChoiceTv;
    @BindView(R.id.express_odd_number_et)
    public EditText expressOddNumberEt;


    private List<ReturnGoodsExpressData> expressList = new ArrayList<>();
    private String activistNo;

    /**
     * The "activistNo" extra key must match the one read in initData.
     */
    public static void start(Activity activity, String activistNo) {
        Intent intent = new Intent(activity, ExpressOddNumbersActivity.class);
        intent.putExtra("activistNo", activistNo);
        activity.startActivity(intent);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_express_odd_numbers;
    }

    @Override
    protected String getStatisticsPageName() {
        // activistNo is null until initData has read the intent.
        return activistNo;
    }

    @Override
    protected String getPageName() {
        return "OrderReturnGoodsDetails";
    }

    @Override
    protected void initViews() {

    }

    /**
     * Stays null until the user picks a company in the popup; submit refuses to proceed while it
     * is null.
     */
    ReturnGoodsExpressData selectedExpress = null;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitle(R.string.express_odd_title);
        activistNo = getIntent().getStringExtra("activistNo");
        // The dialog stays up until onSuccess, onFail or onError clears it.
        showLoadingWithFlag(LoadingUiType.DIALOGTOAST, true);
        OrderCenter.getExpressList(this);
    }


    @OnClick({R.id.express_odd_choice_tv, R.id.express_sumbit_btn})
    public void onClickMode(View view) {
        switch (view.getId()) {
            case R.id.express_odd_choice_tv:
                // While the list is empty, either not loaded yet or returned empty, tapping the
                // choice text does nothing.
                if (expressList.size() > 0) {
                    ChoiceExpressCompanyPopupWindow popupWindow = new ChoiceExpressCompanyPopupWindow(this, expressList, new ExpressCompanySelectListener(this));
                    popupWindow.showAtLocation(getContainerLayout(), Gravity.BOTTOM, 0, 0);
                }
                break;
            case R.id.express_sumbit_btn:
                // Only emptiness is checked, so a number made of spaces still passes and is sent
                // unchanged.
                final String graphic = expressOddNumberEt.getText().toString();
                if (selectedExpress == null) {
                    showShortToast(R.string.order_return_fill_toast);
                } else if (TextUtils.isEmpty(graphic)) {
                    showShortToast(R.string.order_return_fill_wno_toast);
                } else {
                    showLoadingWithFlag(LoadingUiType.DIALOGTOAST, true);
                    // The result of this submit goes to FillLogisticsListener, not to this
                    // activity's own onSuccess.
                    OrderCenter.setFillLogistics(activistNo, selectedExpress.getWl_company_code(), graphic, new FillLogisticsListener(this));
                }
                break;
        }
    }

    @Override
    protected void loadData() {
        // Here loadData closes the screen instead of loading anything.
        finish();
    }

    @Override
    protected void refreshOnResume() {

    }

    @Override
    protected void reloadData() {

    }

    @Override
    public void onSuccess(MKBaseObject mkBaseObject) {
        // Only the express-list response is handled here; other result types arriving at this
        // listener are ignored.
        if (mkBaseObject instanceof ReturnGoodsExpressResponse) {
            clearLoadingView(LoadingUiType.DIALOGTOAST);
            ReturnGoodsExpressResponse response = (ReturnGoodsExpressResponse) mkBaseObject;
            // An empty or missing list in the response leaves the previous entries in place. The
            // null check covers a response arriving after onDestroy has set expressList to null.
            if (expressList != null && response.getData() != null && response.getData().size() > 0) {
                expressList.clear();
                expressList.addAll(response.getData());
            }
        }
    }

    @Override
    public void onFail(MKBaseObject mkBaseObject) {
        // Shows the message carried by the failed result.
        clearLoadingView(LoadingUiType.DIALOGTOAST);
        showLongToast(mkBaseObject.getMsg());
    }

    @Override
    public void onError() {
        clearLoadingView(LoadingUiType.DIALOGTOAST);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears and drops the list once the screen is destroyed; the null check in onSuccess
        // relies on this.
        expressList.clear();
        expressList = null;
    }

    /**
     * Popup callback for a chosen company: it turns the choice text black, shows the company name
     * and stores the data, which the submit case then checks.
     */
    static class ExpressCompanySelectListener implements ChoiceExpressCompanyPopupWindow.onAddressSelectListener {
        final ExpressOddNumbersActivity activity;

        ExpressCompanySelectListener(ExpressOddNumbersActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onAddressSelected(ReturnGoodsExpressData data) {
            this.activity.expressOddChoiceTv.setTextColor(ContextCompat.getColor(this.activity, R.color.common_black));
            this.activity.expressOddChoiceTv.setText(data.getWl_company_name());
            this.activity.selectedExpress = data;
        }
    }

    /**
     * Receives only the submit result. It holds the activity to clear the loading dialog, show
     * toasts and finish.
     */
    static class FillLogisticsListener implements MKBusinessListener {
        final ExpressOddNumbersActivity activity;

        FillLogisticsListener(ExpressOddNumbersActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onFail(MKBaseObject object) {
            this.activity.clearLoadingView(LoadingUiType.DIALOGTOAST);
            this.activity.showLongToast(object.getMsg());
        }

        @Override
        public void onSuccess(MKBaseObject object) {
            // The event is posted on the app bus before the screen closes, carrying the fixed tag
            // "return_goods_speed_of_progress".
            Bus.getBus().post(new OrderReturnGoodsEvent("return_goods_speed_of_progress"));
            this.activity.clearLoadingView(LoadingUiType.DIALOGTOAST);
            this.activity.showShortToast(R.string.order_return_fill_res);
            this.activity.finish();
        }

        @Override
        public void onError() {
            this.activity.clearLoadingView(LoadingUiType.DIALOGTOAST);
        }
    }

}
