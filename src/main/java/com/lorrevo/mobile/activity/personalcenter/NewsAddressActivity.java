/*
 * Shows a form that creates a new delivery address, or edits an existing one when a Consignee
 * extra arrives in the intent. initData fills the form when editing, loads the province list on a
 * background thread for the region picker, and asks AddressCenter for region updates newer than
 * the stored data version. RegionSelectListener stores the picked province, city and area and,
 * when editing, copies their codes into the consignee. refreshOnResume validates the fields and
 * sends either an add request, answered by this class, or an update request, answered by
 * UpdateAddressListener.
 */
package com.lorrevo.mobile.activity.personalcenter;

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
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.business.consignee.MKAddConsigneeResponse;
import com.brilelia.lib.business.consignee.MKConsignee;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.common.activity.BaseActivity;
import com.lorrevo.mobile.common.bean.Area;
import com.lorrevo.mobile.common.bean.City;
import com.lorrevo.mobile.common.bean.Province;
import com.lorrevo.mobile.common.request.loadingmanager.LoadingUiType;
import com.lorrevo.mobile.data.bean.Consignee;
import com.lorrevo.mobile.data.bean.ConsigneeCenter;
import com.lorrevo.mobile.data.bean.address.AddRessBean;
import com.lorrevo.mobile.data.bean.address.AddressCenter;
import com.lorrevo.mobile.data.event.GoodsReceiptAddressEvent;
import com.lorrevo.mobile.utils.Bus;
import com.lorrevo.mobile.utils.NetworkUtils;
import com.lorrevo.mobile.utils.PreferencesUtils;
import com.lorrevo.mobile.utils.UIUtils;
import com.lorrevo.mobile.utils.Utils;
import com.lorrevo.mobile.widget.AddressSelectPopupWindow;

import java.util.List;

/**
 * 新增或修改收货地址
 */
public class NewsAddressActivity extends BaseActivity implements MKBusinessListener {
    /**
     * 来源页面，为0时回传新地址的consignee_id
     */
    private int fromWhere;

    /**
     * Preferences key for the region data version saved in onSuccess; 0 is read when nothing is
     * stored yet.
     */
    private static final String dataVersionKey = "data_version";

    @BindView(R.id.news_address_addressee_add)
    public TextView newsAddressAddresseeAdd;

    @BindView(R.id.news_address_addressee_name)
    public EditText newsAddressAddresseeName;

    @BindView(R.id.news_address_addressee_phone)
    public EditText newsAddressAddresseePhone;

    @BindView(R.id.news_address_addressee_detailed)
    public EditText newsAddressAddresseeDetailed;

    @BindView(R.id.new_address_cb)
    public CheckBox newAddressCb;

    /**
     * 省市区弹出框依赖的数据
     */
    volatile List<Province> provinces;

    /**
     * Set only by RegionSelectListener, and null until the user picks a region; refreshOnResume
     * treats a null province or city as missing for a new address. area may be null after a pick.
     */
    Province province = null;
    City city = null;
    Area area = null;

    /**
     * Opens the form with no consignee, so it creates a new address. No from_where extra is set,
     * so fromWhere becomes 1 and no id is returned to the caller.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, NewsAddressActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Passes the Consignee as a Serializable extra, and initData reads it back under the same key
     * to switch to edit mode.
     */
    public static void startForEdit(Activity activity, Consignee consignee) {
        Intent intent = new Intent(activity, NewsAddressActivity.class);
        intent.putExtra("consignee", consignee);
        activity.startActivity(intent);
    }

    @Override
    protected String getPageName() {
        return "UserAdressCreate";
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_news_address;
    }

    @Override
    protected void initViews() {

    }


    /**
     * 用于判断是修改地址还是增加地址
     */
    Consignee consignee;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // null after start() and non-null after startForEdit(); every later choice between adding
        // and editing depends on this field.
        consignee = (Consignee) getIntent().getSerializableExtra("consignee");
        if (consignee != null) {
            setTitle(R.string.news_address_update_tv);
        } else {
            setTitle(R.string.news_address_tv);
        }
        setRightText(R.string.news_address_preservation);
        setRightColor(R.color.common_green);

        // Runs after consignee is read, because it fills the form only when editing.
        onInviteClick();
        UIUtils.setupEditText(newsAddressAddresseeDetailed);
    }

    private void onInviteClick() {
        if (consignee != null) {
            onTimeOut();
        }

        // Provinces load off the main thread. Until the load finishes, provinces is null and taps
        // on the region field do nothing.
        new Thread(new ProvincesLoadTask(this)).start();


        // Defaults to 1; only a caller that passes 0 gets the new consignee_id back as a result.
        fromWhere = getIntent().getIntExtra("from_where", 1);

        // Sends the stored data version (0 if none) and country "CN" with this activity as the
        // listener, so the reply reaches onSuccess as an AddRessBean.
        AddressCenter.updateAddPcaRegion(this,
                PreferencesUtils.getLong(this, dataVersionKey, 0L),
                "CN",
                this);
    }

    @OnClick(R.id.news_address_addressee_add)
    public void onClickMode(View view) {
        switch (view.getId()) {
            case R.id.news_address_addressee_add:
                // The keyboard is hidden before the picker opens at the bottom of the container.
                hideKeyboard();
                if (provinces != null)
                    new AddressSelectPopupWindow(this,
                            provinces,
                            new RegionSelectListener(this)).showAtLocation(getContainerLayout(), Gravity.BOTTOM, 0, 0);
                break;
        }
    }

    /**
     * Requires non-null province and city, as they are right after a pick. With no area, or an
     * area with an empty name, the text is "P-C"; otherwise it is "P-C-A".
     */
    final void updateAddressText() {
        if (area == null || TextUtils.isEmpty(area.getName())) {
            newsAddressAddresseeAdd.setText(province.getName() + "-" +
                    city.getName());
        } else {
            newsAddressAddresseeAdd.setText(province.getName() + "-" +
                    city.getName() + "-" +
                    area.getName());
        }
    }

    @Override
    protected void loadData() {
        finish();
    }

    @Override
    protected void refreshOnResume() {
        // Checks run in this order and stop at the first failure, each with its own toast: empty
        // name, empty phone, phone rejected by Utils.isMobileNumber, no region for a new address,
        // empty detail, no network. For example, a filled name with an empty phone shows only the
        // phone toast and sends nothing. Inputs are trimmed, so spaces alone count as empty.
        String name = newsAddressAddresseeName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showShortToast(R.string.news_address_addressee_name_toast);
        } else {
            String phone = newsAddressAddresseePhone.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                showShortToast(R.string.news_address_addressee_phone_toast);
            } else if (!Utils.isMobileNumber(phone)) {
                showShortToast(R.string.news_address_addressee_error_phone);
            } else if (consignee == null && (province == null ||
                    city == null)) {
                showShortToast(R.string.news_address_addressee_add_toast);
            } else {
                String detailed = newsAddressAddresseeDetailed.getText().toString().trim();
                if (TextUtils.isEmpty(detailed)) {
                    showShortToast(R.string.news_address_addressee_detailed_toast);
                } else {
                    if (NetworkUtils.isNetworkAvailable(this)) {
                        // The loading dialog stays until a listener callback clears it.
                        showLoadingWithFlag(LoadingUiType.DIALOGTOAST, true);
                        MKConsignee mkConsignee = new MKConsignee();
                        if (consignee != null) {
                            // Edit requests carry the existing uid and user id, so the request
                            // names the record being changed.
                            mkConsignee.setConsignee_uid(consignee.getConsignee_uid());
                            mkConsignee.setUser_id(consignee.getUser_id());

                            mkConsignee.setProvince_code(consignee.getProvince_code());
                            mkConsignee.setCity_code(consignee.getCity_code());
                            mkConsignee.setArea_code(consignee.getArea_code());
                        } else {
                            // Codes become strings by concatenation. With no area, the area code
                            // is left unset on the request.
                            mkConsignee.setProvince_code("" + province.getCode());
                            mkConsignee.setCity_code("" + city.getCode());
                            if (area != null) {
                                mkConsignee.setArea_code("" + area.getCode());
                            }
                        }
                        mkConsignee.setAddress(detailed);
                        mkConsignee.setMobile(phone);
                        mkConsignee.setConsignee(name);

                        if (newAddressCb.isChecked()) {
                            mkConsignee.setIs_default(true);
                        } else {
                            mkConsignee.setIs_default(false);
                        }

                        // Update results go to UpdateAddressListener. Only add results reach this
                        // class's onSuccess.
                        if (consignee != null) {
                            ConsigneeCenter.updateConsignee(mkConsignee,
                                    new UpdateAddressListener(this));
                        } else {
                            ConsigneeCenter.addConsignee(mkConsignee, this);
                        }
                    } else {
                        showShortToast(R.string.network_error);
                    }
                }
            }
        }
    }

    @Override
    protected void reloadData() {
    }

    /**
     * Requires a non-null consignee. Writes its region names as "province-city-area" and copies
     * the name, mobile, address and default flag into the form.
     */
    public void onTimeOut() {
        newsAddressAddresseeAdd.setText(consignee.getProvince() + "-" + consignee.getCity() +
                "-" + consignee.getArea());
        newsAddressAddresseeName.setText(consignee.getConsignee());
        newsAddressAddresseePhone.setText(consignee.getMobile());
        newsAddressAddresseeDetailed.setText(consignee.getAddress());

        if (consignee.getIs_default()) {
            newAddressCb.setChecked(true);
        } else {
            newAddressCb.setChecked(false);
        }
    }

    @Override
    public void onSuccess(MKBaseObject mkBaseObject) {
        // Add replies and region-data replies both arrive here, told apart by type.
        if (mkBaseObject instanceof MKAddConsigneeResponse) {
            clearLoadingView(LoadingUiType.DIALOGTOAST);
            MKAddConsigneeResponse mkAddConsigneeResponse = (MKAddConsigneeResponse) mkBaseObject;
            // The page closes only when the reply has a non-empty consignee_uid. Otherwise the
            // dialog is cleared but the form stays open.
            if (mkAddConsigneeResponse.getData() != null &&
                    !TextUtils.isEmpty(((mkAddConsigneeResponse).getData()).getConsignee_uid())) {
                // GoodsReceiptAddressEvent(1) is posted on Bus before the page closes.
                Bus.getBus().post(new GoodsReceiptAddressEvent(1));
                if (fromWhere == 0) {
                    Intent mIntent = new Intent();
                    mIntent.putExtra("consignee_id", mkAddConsigneeResponse.getData().getConsignee_uid());
                    setResult(RESULT_OK, mIntent);
                }
                finish();
            }
        }

        //保存地区数据版本
        if (mkBaseObject instanceof AddRessBean) {
            AddRessBean addRessBean = (AddRessBean) mkBaseObject;

            // The stored version moves forward only when the reply has data, and the next
            // updateAddPcaRegion call sends it.
            if (addRessBean.getData() != null) {
                PreferencesUtils.putLong(this,
                        dataVersionKey,
                        ((AddRessBean) mkBaseObject).getData().getData_version());
            }
        }
    }

    @Override
    public void onFail(MKBaseObject mkBaseObject) {
        // Used by failed add requests and by the region update, since both were given this
        // listener. The server's message is shown as it is.
        clearLoadingView(LoadingUiType.DIALOGTOAST);
        showLongToast(mkBaseObject.getMsg());
    }

    @Override
    public void onError() {
        clearLoadingView(LoadingUiType.DIALOGTOAST);
        showShortToast(R.string.system_error_tips);
    }

    /**
     * Runs on its own thread. Any exception is printed and leaves provinces null, so the picker
     * never opens. The field is volatile so the main thread sees the list once it is written.
     */
    static class ProvincesLoadTask implements Runnable {
        final NewsAddressActivity activity;

        ProvincesLoadTask(final NewsAddressActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            try {
                activity.provinces = Utils.getProvinces(activity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Receives the picker's choice; area may be null.
     */
    static class RegionSelectListener implements AddressSelectPopupWindow.onAddressSelectListener {
        final NewsAddressActivity activity;

        RegionSelectListener(final NewsAddressActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onAddressSelected(final Province province, final City city,
                final Area area) {
            activity.province = province;
            activity.city = city;
            activity.area = area;

            // When editing, the new codes go into consignee because refreshOnResume takes the codes from
            // consignee, not from these fields. If no area is chosen, the area code is cleared.
            if (activity.consignee != null) {
                activity.consignee.setProvince_code("" + activity.province.getCode());
                activity.consignee.setCity_code("" + activity.city.getCode());
                if (activity.area != null) {
                    activity.consignee.setArea_code("" + activity.area.getCode());
                } else {
                    activity.consignee.setArea_code("");
                }
            }
            // Called last, once province and city are set, since updateAddressText needs both.
            activity.updateAddressText();
        }
    }

    /**
     * Handles replies to update requests only. Any success closes the page without looking at the
     * reply, unlike the add path, which checks for a consignee_uid.
     */
    static class UpdateAddressListener implements MKBusinessListener {
        final NewsAddressActivity activity;

        UpdateAddressListener(final NewsAddressActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(final MKBaseObject mkBaseObject) {
            activity.clearLoadingView(LoadingUiType.DIALOGTOAST);
            Bus.getBus().post(new GoodsReceiptAddressEvent(1));
            activity.finish();
        }

        @Override
        public void onFail(final MKBaseObject mkBaseObject) {
            activity.clearLoadingView(LoadingUiType.DIALOGTOAST);
            activity.showLongToast(mkBaseObject.getMsg());
        }

        @Override
        public void onError() {
            activity.clearLoadingView(LoadingUiType.DIALOGTOAST);
            activity.showShortToast(R.string.system_error_tips);
        }
    }
}
