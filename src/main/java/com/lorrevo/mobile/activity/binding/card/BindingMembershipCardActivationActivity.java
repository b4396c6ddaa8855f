/*
 * Collects a member's name, phone, gender and birthday to activate a physical membership card
 * whose number arrives in the launching intent. Field binding and click routing come from the
 * generated view binder. onClickMode validates the input and sends the activation request with
 * this activity as the business listener. The gender popup and date picker write their choices
 * back into the form through the callbacks at the end, and a successful response posts update
 * events on the bus and closes the screen.
 */
package com.lorrevo.mobile.activity.binding.card;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBaseResponse;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.business.user.MKUserCenter;
import com.brilelia.lib.foundation.storage.MKStorage;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.WebViewActivity;
import com.lorrevo.mobile.business.protocol.ProtocolHandleHelper;
import com.lorrevo.mobile.common.activity.BaseActivity;
import com.lorrevo.mobile.common.request.loadingmanager.LoadingUiType;
import com.lorrevo.mobile.data.event.UpdateMembershipCardListEvent;
import com.lorrevo.mobile.data.event.UpdatePersonalCenterEvent;
import com.lorrevo.mobile.utils.Bus;
import com.lorrevo.mobile.utils.DateUtils;
import com.lorrevo.mobile.utils.Utils;
import com.lorrevo.mobile.widget.DateTimePickerUtil;
import com.lorrevo.mobile.widget.SelectGenderMemberCardPopupWindow;

/**
 * 绑定实体卡激活
 */
public class BindingMembershipCardActivationActivity extends BaseActivity implements MKBusinessListener, DateTimePickerUtil.OnDateTimeSetListener, SelectGenderMemberCardPopupWindow.SelectGenderWindowListener {

    @BindView(R.id.binding_membership_c_number)
    public TextView bindingMembershipCNumber;
    @BindView(R.id.binding_membership_name_tv)
    public EditText bindingMembershipNameTv;
    @BindView(R.id.binding_membership_phone_tv)
    public EditText bindingMembershipPhoneTv;
    @BindView(R.id.binding_membership_sex_tv)
    public TextView bindingMembershipSexTv;
    @BindView(R.id.binding_membership_birthday_tv)
    public TextView bindingMembershipBirthdayTv;
    @BindView(R.id.binding_membership_rule_cb)
    public CheckBox bindingMembershipRuleCb;
    @BindView(R.id.binding_membership_rule_t_tv)
    public TextView bindingMembershipRuleTTv;

    private static final String TAG = BindingMembershipCardActivationActivity.class.getSimpleName();

    /**
     * Created on the first gender tap and reused afterwards.
     */
    private SelectGenderMemberCardPopupWindow genderPopup = null;

    /**
     * Read once in initData and sent unchanged with the activation request; it is null if the
     * intent carried no number.
     */
    private String cardNumber;

    /**
     * Format of the birthday text shown in the form and submitted as it stands: four-digit year,
     * then month and day, separated by hyphens.
     */
    public static final String DATE_PATTERN = "yyyy-MM-dd";

    public static void start(Activity activity, String number) {
        Intent intent = new Intent(activity, BindingMembershipCardActivationActivity.class);
        intent.putExtra("cardNumber", number);
        activity.startActivity(intent);
    }


    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_binding_membership_card_activation;
    }

    @Override
    protected String getPageName() {
        return null;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitle(R.string.binding_membership_card_result_tv);
        setRightImage(R.drawable.capture_sm_icon);
        // The card number is only displayed when present, but the request still uses the field
        // even if it is empty.
        cardNumber = getIntent().getStringExtra("cardNumber");
        if (!TextUtils.isEmpty(cardNumber)){
            bindingMembershipCNumber.setText(cardNumber);
        }

        // Prefills the phone from the value stored under "phone", and the input stays editable
        // before submitting.
        String phone = MKStorage.getStringValue("phone", null);
        if (!TextUtils.isEmpty(phone)){
            bindingMembershipPhoneTv.setText(phone);
        }
    }

    @Override
    protected void loadData() {
        // Loading data here just closes the screen.
        finish();
    }

    @Override
    protected void reloadData() {
        // Opens the card explanation page in a web view, titled with the explanation string.
        WebViewActivity.start(this, "http://asset.store.example/m/cardexp.html", getResources().getText(R.string.pc_membership_card_explain_tv) + "", false);
    }

    @Override
    protected void refreshOnResume() {

    }

    @OnClick({R.id.binding_membership_act_btn, R.id.binding_membership_sex_tv, R.id.binding_membership_birthday_tv,
            R.id.binding_membership_rule_t_tv, R.id.binding_membership_privacy_policy_tv})
    public void onClickMode(View view) {
        // Checks run in order and stop at the first failure, so only one toast appears; for
        // example, a filled name with an empty phone reports the phone, not later fields.
        if (view.getId() == R.id.binding_membership_act_btn) {
            String name = bindingMembershipNameTv.getText().toString();
            String phone = bindingMembershipPhoneTv.getText().toString();
            String sex = bindingMembershipSexTv.getText().toString();
            String birthday = bindingMembershipBirthdayTv.getText().toString();
            if (TextUtils.isEmpty(name)){
                showShortToast(R.string.binding_membership_name_taost);
            }else if (TextUtils.isEmpty(phone)){
                showShortToast(R.string.binding_membership_phone_taost);
            }else if(!Utils.isMobileNumber(phone)){
                showShortToast(R.string.news_address_addressee_error_phone);
            }else if (TextUtils.isEmpty(sex)){
                showShortToast(R.string.binding_membership_sex_taost);
            }else if (TextUtils.isEmpty(birthday)){
                showShortToast(R.string.binding_membership_bit_taost);
            }else if (!bindingMembershipRuleCb.isChecked()){
                showShortToast(R.string.binding_membership_rule_cb_taost);
            }else {
                // Only the exact text "男" maps to "M"; any other non-empty gender text is sent as
                // "F".
                String s = sex.equals("男")?"M":"F";
                // The loading dialog is cleared in each of onSuccess, onFail and onError.
                showLoadingWithFlag(LoadingUiType.DIALOGTOAST, true);
                MKUserCenter.membershipCardActivation(cardNumber,s,phone,name,birthday,this);
            }
        } else if (view.getId() == R.id.binding_membership_sex_tv) {
            // Hides any open soft keyboard before the popup appears at the bottom.
            hideKeyboard();
            showGenderPopup();
        } else if (view.getId() == R.id.binding_membership_birthday_tv) {
            hideKeyboard();
            // The picker reports back through onDateTimeSet on this activity.
            DateTimePickerUtil.showDatePicker(this, this, getFragmentManager());
        }else if (view.getId() == R.id.binding_membership_rule_t_tv){
            ProtocolHandleHelper.getInstance().openUrl(this,"http://asset.store.example/m/membercardexp.html",null,null,false,null,null,null);
        }else if (view.getId() == R.id.binding_membership_privacy_policy_tv){
            ProtocolHandleHelper.getInstance().openUrl(this,"http://asset.store.example/m/privacypolicy.html",null,null,false,null,null,null);
        }
    }

    private void showGenderPopup() {
        if (genderPopup == null) {
            genderPopup = new SelectGenderMemberCardPopupWindow(this);
        }
        // The listener and animation are set on every show, not just at creation.
        genderPopup.setListener(this);
        genderPopup.setAnimationStyle(android.R.style.Animation_InputMethod);
        // Anchored to the bottom of the container with no offset.
        genderPopup.showAtLocation(getContainerLayout(), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onSuccess(MKBaseObject response) {
        clearLoadingView(LoadingUiType.DIALOGTOAST);
        // Only an MKBaseResponse counts as success; any other object just clears the loading view
        // and leaves the form open.
        if (response instanceof MKBaseResponse){
            // Card list and personal center listeners are notified before the screen closes.
            Bus.getBus().post(new UpdateMembershipCardListEvent());
            MKBaseResponse baseResponse = (MKBaseResponse) response;
            showShortToast(R.string.binding_membership_ac_toast);
            Bus.getBus().post(new UpdatePersonalCenterEvent("membership_card"));
            finish();
        }
    }

    @Override
    public void onFail(MKBaseObject error) {
        clearLoadingView(LoadingUiType.DIALOGTOAST);
        // Shows the message carried by the error object.
        showLongToast(error.getMsg());
    }

    @Override
    public void onError() {
        // Clears the loading dialog without any message to the user.
        clearLoadingView(LoadingUiType.DIALOGTOAST);
    }

    @Override
    public void onMaleSelected(SelectGenderMemberCardPopupWindow popupWindow) {
        // The text comes from a string resource, which onClickMode later compares with a literal
        // to choose the gender code.
        bindingMembershipSexTv.setText(getResources().getString(R.string.binding_membership_max).toString());
    }

    @Override
    public void onFemaleSelected(SelectGenderMemberCardPopupWindow popupWindow) {
        bindingMembershipSexTv.setText(getResources().getString(R.string.binding_membership_min).toString());
    }

    @Override
    public void onCancel(SelectGenderMemberCardPopupWindow popupWindow) {

    }

    @Override
    public void onDismiss(SelectGenderMemberCardPopupWindow popupWindow) {

    }

    @Override
    public void onDateTimeSet(long lastMillSec) {
        // Converts the picked millisecond time into the DATE_PATTERN text the form submits.
        String strLastTime = DateUtils.formatDate(DATE_PATTERN, lastMillSec);
        bindingMembershipBirthdayTv.setText(strLastTime);
    }
}
