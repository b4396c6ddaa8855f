/*
 * Creates a new delivery address, or edits one passed in the launch intent, and sends it to the
 * consignee service. A passed consignee seeds addressComponent and poiInfo, which supply the
 * region and coordinates on save. A map screen started for result replaces both when the user
 * picks a location. One text watcher enables the save button only while all four fields have text,
 * and onClick checks the trimmed values before saveConsignee adds or updates the record,
 * optionally followed by a set-default call. The saving flag blocks a second save while a request
 * is pending, and the title bar's right action opens a delete confirmation for existing addresses.
 */
package com.lorbefen.mall.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.business.consignee.MKAddConsigneeResponse;
import com.brilelia.lib.business.consignee.MKConsignee;
import com.brilelia.lib.business.consignee.MKConsigneeCenter;
import com.lorrevo.mobile.R;
import com.lorbefen.mall.custom.TitleBar;
import com.lorbefen.mall.listeners.BaseTextWatcher;
import com.lorbefen.mall.utils.UIUtil;

import java.util.HashMap;
import java.util.Map;

public class AddressEditActivity2 extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * Intent extra key for the consignee passed in; returnConsignee hands the saved consignee back
     * under the same literal key.
     */
    private static final String EXTRA_CONSIGNEE = "consignee";

    /**
     * Request code for the map picker; onActivityResult acts only on this code together with
     * RESULT_OK.
     */
    private static final int REQUEST_PICK_ADDRESS = 1;

    private TitleBar titleBar;

    TextView provinceText;
    EditText nameInput;
    EditText phoneInput;
    EditText addressInput;
    TextView saveButton;
    TextView defaultSwitch;
    Dialog deleteDialog;

    /**
     * True from the start of saveConsignee until a final callback of its request chain runs;
     * onClick skips saveConsignee while it is set.
     */
    boolean saving;

    /**
     * Filled by bindConsignee from the edited consignee under the keys province_code, city_code,
     * area_code and street_code.
     */
    private Map<String, String> regionCodes = new HashMap<>();

    MKConsignee consignee = null;

    /**
     * Province, city, district and street sent on save, taken from the passed consignee or from
     * the map result. saveConsignee reads it without a null check, so it must be set before a save
     * runs.
     */
    private ReverseGeoCodeResult.AddressComponent addressComponent;

    /**
     * Its location supplies latitude and longitude on save, and the map's start point when
     * creating an address.
     */
    PoiInfo poiInfo;

    private String defaultFlag = "0";

    public static void launch(Context context, MKConsignee consignee) {
        Intent intent = new Intent(context, AddressEditActivity2.class);
        intent.putExtra(EXTRA_CONSIGNEE, consignee);
        context.startActivity(intent);
    }

    /**
     * Only a successful add, with or without a successful set-default, returns RESULT_OK with the
     * saved consignee; edits, a failed set-default and back presses finish without setting a
     * result.
     */
    public static void launch(Activity activity, MKConsignee consignee, int requestCode) {
        Intent intent = new Intent(activity, AddressEditActivity2.class);
        intent.putExtra(EXTRA_CONSIGNEE, consignee);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Same as the activity variant, but the result is delivered to the fragment's
     * onActivityResult.
     */
    public static void launch(Fragment fragment, MKConsignee consignee, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), AddressEditActivity2.class);
        intent.putExtra(EXTRA_CONSIGNEE, consignee);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_edit_2);

        // A null extra means create mode. Otherwise the stored region names and coordinates are
        // copied into addressComponent and poiInfo, so the address can be saved without reopening
        // the map.
        consignee = (MKConsignee) getIntent().getSerializableExtra(EXTRA_CONSIGNEE);
        if (null != consignee) {
            if (null == addressComponent) {
                addressComponent = new ReverseGeoCodeResult.AddressComponent();
                addressComponent.province = consignee.getProvince();
                addressComponent.city = consignee.getCity();
                addressComponent.district = consignee.getArea();
                addressComponent.street = consignee.getTown();
            }
            if (null == poiInfo) {
                poiInfo = new PoiInfo();
                poiInfo.location = new LatLng(consignee.getLatitude(), consignee.getLongitude());
            }
        }

        // Views must be found before listeners attach. bindConsignee then sets text after the
        // watchers are registered, so loading an existing address runs the watcher and enables
        // save.
        findViews();
        setListeners();
        bindConsignee();
    }

    private void findViews() {
        provinceText = (TextView) findViewById(R.id.address_manage_province_text);
        titleBar = (TitleBar) findViewById(R.id.title_address_edit);
        addressInput = (EditText) findViewById(R.id.address_manage_address);
        nameInput = (EditText) findViewById(R.id.address_manage_people_text);
        phoneInput = (EditText) findViewById(R.id.address_manage_phone_text);
        saveButton = (TextView) findViewById(R.id.save);
        defaultSwitch = (TextView) findViewById(R.id.default_address_switch);
        // Built here so the dialog exists before setListeners wires the title bar's right action
        // to show it.
        createDeleteDialog();

        nameInput.requestFocus();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (REQUEST_PICK_ADDRESS == requestCode && RESULT_OK == resultCode) {
            addressComponent = data.getParcelableExtra("address");
            poiInfo = data.getParcelableExtra("poi");

            // Shows the pick as province-city-district-street joined with dashes; this text change
            // also runs the save watcher.
            this.provinceText.setText(addressComponent.province + "-" + addressComponent.city + "-" + addressComponent.district + "-" + addressComponent.street);
            this.addressInput.setText(poiInfo.address);
        }
    }

    private void setListeners() {
        provinceText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For an existing address the map opens at its stored coordinates even after a new
                // pick. For a new address with nothing picked yet, the "ll" extra is null.
                Intent mapIntent = new Intent(AddressEditActivity2.this, AddressMapActivity.class);
                // Start the map at the saved location when editing, else at the last picked point
                mapIntent.putExtra("ll",
                        null == consignee ? (null != poiInfo && null != poiInfo.location) ? poiInfo.location : null
                                : new LatLng(consignee.getLatitude(), consignee.getLongitude()));
                startActivityForResult(mapIntent, REQUEST_PICK_ADDRESS);
            }
        });

        // setCompoundDrawables draws with the drawable's current bounds, so they are set once
        // here. The same drawable then moves between the left slot (unselected) and the right slot
        // (selected).
        final Drawable drawable = getResources().getDrawable(R.drawable.unselect);
        if (null != drawable)
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        findViewById(R.id.default_address_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // saveConsignee reads this selected state to decide whether to send a set-default
                // request.
                defaultSwitch.setSelected(!defaultSwitch.isSelected());
                defaultSwitch.setCompoundDrawables(defaultSwitch.isSelected() ? null : drawable, null, defaultSwitch.isSelected() ? drawable : null, null);
            }
        });

        titleBar.setOnRightClickListener(new TitleBar.OnRightClickListener() {
            @Override
            public void onRightClick() {
                // Only reachable for an existing address, because bindConsignee removes this
                // listener in create mode.
                deleteDialog.show();
            }
        });

        // Enables the save button only while every required field has text
        BaseTextWatcher watcher = new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Tests raw, untrimmed text, so whitespace-only fields still enable the button;
                // onClick's trimmed checks then reject them.
                if (!TextUtils.isEmpty(nameInput.getText())
                        && !TextUtils.isEmpty(phoneInput.getText())
                        && !TextUtils.isEmpty(provinceText.getText())
                        && !TextUtils.isEmpty(addressInput.getText())) {
                    saveButton.setOnClickListener(AddressEditActivity2.this);
                    saveButton.setBackgroundResource(R.drawable.shape_ring_full_red);
                } else {
                    // When any field is empty the click listener is removed and the background
                    // turns gray.
                    saveButton.setClickable(false);
                    saveButton.setOnClickListener(null);
                    saveButton.setBackgroundResource(R.drawable.shape_full_gray);
                }
            }
        };

        // One watcher on all four views, so a change in any field re-evaluates all of them.
        nameInput.addTextChangedListener(watcher);
        phoneInput.addTextChangedListener(watcher);
        provinceText.addTextChangedListener(watcher);
        addressInput.addTextChangedListener(watcher);
    }

    @Override
    public void onClick(View v) {
        // Only the save view is routed here, and only while the watcher has attached this activity
        // as its listener.
        switch (v.getId()) {
            case R.id.save:
                // Checks run in the order name, phone, region, detail, and the first empty trimmed
                // field shows its own toast and stops the save.
                if (TextUtils.isEmpty(nameInput.getText().toString().trim())) {
                    UIUtil.showToast(AddressEditActivity2.this, "收货人姓名不能为空");
                } else if (TextUtils.isEmpty(phoneInput.getText().toString().trim())) {
                    UIUtil.showToast(AddressEditActivity2.this, "手机号不能为空");
                } else if (TextUtils.isEmpty(provinceText.getText().toString().trim())) {
                    UIUtil.showToast(AddressEditActivity2.this, "省市区地址不能为空");
                } else if (TextUtils.isEmpty(addressInput.getText().toString().trim())) {
                    UIUtil.showToast(AddressEditActivity2.this, "详细地址不能为空");
                } else {
                    if (!saving)
                        saveConsignee();
                }
                break;
        }
    }

    /**
     * In edit mode it fills the form and sets the edit title. The region text shows only
     * province-city-area, while a map pick also appends the street. In create mode it clears the
     * right-hand title text and removes its listener, so delete cannot be reached.
     */
    private void bindConsignee() {
        if (consignee != null) {
            nameInput.setText(consignee.getConsignee());
            regionCodes.put("province_code", consignee.getProvince_code());
            regionCodes.put("city_code", consignee.getCity_code());
            regionCodes.put("area_code", consignee.getArea_code());
            regionCodes.put("street_code", consignee.getTown_code());
            provinceText.setText(consignee.getProvince() + "-" + consignee.getCity() + "-" + consignee.getArea());
            addressInput.setText(consignee.getAddress());
            phoneInput.setText(consignee.getMobile());
            titleBar.setTitle("编辑地址");

            // An address that is already default hides the toggle, so the default cannot be unset
            // here and the toggle stays unselected.
            if (consignee.getIs_default()) {
                findViewById(R.id.default_address_layout).setVisibility(View.GONE);
            }
        } else {
            titleBar.setTitle("新建地址");
            titleBar.setRightText("");
            titleBar.setOnRightClickListener(null);
        }
    }

    /**
     * The null check builds the dialog once. Cancel only closes it. Confirm deletes the current
     * consignee by uid and finishes on success. On failure it closes and shows the server message,
     * and on a network error it shows the error string while staying open.
     */
    private void createDeleteDialog() {
        if (null == deleteDialog) {
            deleteDialog = new Dialog(this, R.style.dialog_loaing);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_choose, null);
            ((TextView) view.findViewById(R.id.pay_type_label)).setText("确定要删除吗？");
            deleteDialog.setContentView(view);
            deleteDialog.setCancelable(true);
            deleteDialog.setCanceledOnTouchOutside(true);
            Button btn_cancel = (Button) deleteDialog.findViewById(R.id.method_one);
            Button btn_sure = (Button) deleteDialog.findViewById(R.id.method_two);
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    deleteDialog.cancel();
                }
            });
            btn_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The delete API takes an array of uids; here it holds the single uid of the
                    // edited consignee.
                    MKConsigneeCenter.deleteConsignee(new String[]{consignee.getConsignee_uid()}, new MKBusinessListener() {
                        @Override
                        public void onSuccess(MKBaseObject rsp) {
                            deleteDialog.dismiss();
                            finish();
                        }

                        @Override
                        public void onFail(MKBaseObject rsp) {
                            deleteDialog.dismiss();
                            UIUtil.showToast(AddressEditActivity2.this, rsp.getMsg());
                        }

                        @Override
                        public void onError() {
                            UIUtil.showToast(AddressEditActivity2.this, getString(R.string.http_error));
                        }
                    });
                }
            });
        }
    }

    /**
     * Loading is shown and saving set before any request. Each final callback hides loading and
     * clears saving, except the edit path's set-default callbacks, which only clear saving,
     * because loading was already hidden.
     */
    private void saveConsignee() {
        saving = true;
        showLoading(false);

        final MKConsignee request = new MKConsignee();

        // Only an edit carries a uid; a new address gets its uid from the add response.
        if (null != consignee) {
            request.setConsignee_uid(consignee.getConsignee_uid());
        }
        request.setConsignee(nameInput.getText().toString().trim());
        // Region names and coordinates come from addressComponent and poiInfo, not from the
        // displayed region text.
        request.setProvince(addressComponent.province);
        request.setCity(addressComponent.city);
        request.setArea(addressComponent.district);
        request.setTown(addressComponent.street);
        request.setLatitude(poiInfo.location.latitude);
        request.setLongitude(poiInfo.location.longitude);
        request.setAddress(addressInput.getText().toString().trim());
        request.setMobile(phoneInput.getText().toString().trim());

        // Create mode: add the address, then optionally make it the default in a second request.
        if (consignee == null) {
            MKConsigneeCenter.addConsigneeWithLL(request, new MKBusinessListener() {
                @Override
                public void onSuccess(final MKBaseObject rsp) {
                    hideLoading();
                    saving = false;
                    final MKAddConsigneeResponse response = ((MKAddConsigneeResponse) rsp);
                    // The new uid is written onto the request so the set-default call and the
                    // consignee returned to the caller refer to the new record.
                    request.setConsignee_uid(response.getData().getConsignee_uid());
                    // With the toggle selected, loading is shown again for the set-default call.
                    // Success returns the consignee with RESULT_OK; failure or error finishes
                    // without a result, though the address has already been added.
                    if (defaultSwitch.isSelected()) {
                        showLoading(false);
                        saving = true;
                        MKConsigneeCenter.setDefaultConsignee(response.getData().getConsignee_uid(), new MKBusinessListener() {
                            @Override
                            public void onSuccess(MKBaseObject mkBaseObject) {
                                hideLoading();
                                saving = false;
                                returnConsignee(request);
                                UIUtil.showToast(AddressEditActivity2.this, "新建地址成功");
                            }

                            @Override
                            public void onFail(MKBaseObject mkBaseObject) {
                                hideLoading();
                                saving = false;
                                finish();
                            }

                            @Override
                            public void onError() {
                                hideLoading();
                                saving = false;
                                finish();
                            }
                        });
                    } else {
                        UIUtil.showToast(AddressEditActivity2.this, "新建地址成功");
                        returnConsignee(request);
                    }
                }

                @Override
                public void onFail(MKBaseObject rsp) {
                    hideLoading();
                    saving = false;
                    UIUtil.showToast(AddressEditActivity2.this, rsp.getMsg());
                }

                @Override
                public void onError() {
                    hideLoading();
                    saving = false;
                    UIUtil.showToast(AddressEditActivity2.this, getString(R.string.http_error));
                }
            });
        } else {
            // Edit mode: update the address, and only if it was not already default and the toggle
            // is selected, send set-default. Every outcome of that second call finishes the
            // screen.
            MKConsigneeCenter.updateConsigneeByLL(request, new MKBusinessListener() {
                @Override
                public void onSuccess(MKBaseObject rsp) {
                    hideLoading();
                    if (!consignee.getIs_default() && defaultSwitch.isSelected()) {
                        saving = true;
                        MKConsigneeCenter.setDefaultConsignee(consignee.getConsignee_uid(), new MKBusinessListener() {
                            @Override
                            public void onSuccess(MKBaseObject mkBaseObject) {
                                saving = false;
                                finish();
                            }

                            @Override
                            public void onFail(MKBaseObject mkBaseObject) {
                                saving = false;
                                finish();
                            }

                            @Override
                            public void onError() {
                                saving = false;
                                finish();
                            }
                        });
                    } else {
                        finish();
                        saving = false;
                    }
                }

                @Override
                public void onFail(MKBaseObject rsp) {
                    hideLoading();
                    saving = false;
                    UIUtil.showToast(AddressEditActivity2.this, rsp.getMsg());
                }

                @Override
                public void onError() {
                    hideLoading();
                    saving = false;
                    UIUtil.showToast(AddressEditActivity2.this, getString(R.string.http_error));
                }
            });
        }
    }

    /**
     * Finishes with RESULT_OK and the consignee under "consignee"; only the add path calls this.
     */
    private void returnConsignee(MKConsignee consignee) {
        Intent intent = new Intent();
        intent.putExtra("consignee", consignee);
        setResult(RESULT_OK, intent);
        finish();
    }
}
