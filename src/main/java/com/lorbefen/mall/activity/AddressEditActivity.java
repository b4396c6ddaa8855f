/*
 * Lets the user create a delivery address or edit an existing one, and delete it when editing. The
 * consignee passed in the launch intent sets the mode: null means a new address, otherwise the
 * form is prefilled and the stored region codes are turned into names. A four-level region picker
 * (province, city, area, street) lives in a dialog. Each level's list comes from
 * MKDeliveryCenter.regionList and is reloaded when the level above changes, through the chain
 * onProvinceSelected, onCitySelected and onAreaSelected. These write names and codes into the
 * shared selectedRegion map. Saving builds a fresh MKConsignee from the form and that map, then
 * adds or updates it, optionally marks it default, and finishes.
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
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.business.consignee.MKAddConsigneeResponse;
import com.brilelia.lib.business.consignee.MKConsignee;
import com.brilelia.lib.business.consignee.MKConsigneeCenter;
import com.brilelia.lib.business.delivery.MKDeliveryCenter;
import com.brilelia.lib.business.delivery.MKRegionListItem;
import com.brilelia.lib.business.delivery.MKRegionListResponse;
import com.lorrevo.mobile.R;
import com.lorbefen.mall.custom.TitleBar;
import com.lorrevo.mobile.common.wheel.widget.OnWheelScrollListener;
import com.lorrevo.mobile.common.wheel.widget.WheelView;
import com.lorbefen.mall.custom.wheel.adapters.ArrayWheelAdapter;
import com.lorbefen.mall.utils.UIUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 地址编辑
 *
 */
public class AddressEditActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Value placed under the "address_type" extra of each result intent this activity sets after
     * adding an address.
     */
    public static final String WHEEL_SELECTED_TYPE = "WHEEL_SELECTED";

    /**
     * Shows the chosen region as "province-city-area-street", filled by the picker's OK button or
     * by the prefill lookups; its text is one of the four fields that decide whether saving is
     * enabled.
     */
    TextView provinceText;
    TextView saveButton;
    EditText addressEdit, nameEdit, phoneEdit;
    /**
     * Its selected state is the "make default" choice read when saving; the row's click handler
     * flips it.
     */
    TextView defaultAddressSwitch;
    private TitleBar titleBar;
    /**
     * Picker state shared across callbacks, keyed "province", "province_code", "city",
     * "city_code", "area", "area_code", "street" and "street_code". fillForm seeds the codes, the
     * wheel callbacks overwrite names and codes, and saveConsignee reads the codes plus the
     * province, city and area names.
     */
    Map<String, String> selectedRegion = new HashMap<String, String>();

    /**
     * Extra key used both to receive the consignee to edit and to return the consignee created
     * here.
     */
    private static final String CONSIGNEE_EXTRA = "consignee";

    Dialog deleteDialog, provinceDialog;
    /**
     * The four wheels inside provinceDialog; they exist only after the province list has loaded.
     */
    WheelView provinceWheel, cityWheel, areaWheel, streetWheel;
    /**
     * Each array backs the wheel of the same level, and toNameArray keeps order, so a wheel index
     * is also an index into its array; streetItems carries a placeholder entry at index 0.
     */
    MKRegionListItem[] provinceItems, cityItems, areaItems, streetItems;
    /**
     * Names resolved from the edited consignee's codes in loadRegions; the region text is set only
     * once all four are non-empty, by whichever lookup returns last.
     */
    String provinceName, cityName, areaName, streetName;
    Button okButton, cancelButton;

    /**
     * One listener serves all four wheels and reloads a level only when a scroll ends on a
     * different index.
     */
    MyWheelScrollingListener wheelListener;
    /**
     * Consignee being edited, read from the intent, or null for a new address; it decides the
     * title, whether delete is offered, add versus update, and the initial wheel selection.
     */
    MKConsignee consignee = null;

    /**
     * 国家编码
     */
    private String countryCode = "0";

    /**
     * Opens the editor without waiting for a result; pass null to create a new address.
     */
    public static void start(final Context context, final MKConsignee consignee) {
        Intent intent = new Intent(context, AddressEditActivity.class);
        intent.putExtra(CONSIGNEE_EXTRA, consignee);
        context.startActivity(intent);
    }

    /**
     * Starts for a result, so the caller receives the RESULT_OK intent set after adding an
     * address; update and delete finish without setting a result.
     */
    public static void start(final Activity activity, final MKConsignee consignee, final int requestCode) {
        Intent intent = new Intent(activity, AddressEditActivity.class);
        intent.putExtra(CONSIGNEE_EXTRA, consignee);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Same as the Activity variant, but the result is delivered to the fragment.
     */
    public static
    void start(final Fragment fragment, final MKConsignee consignee, final int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), AddressEditActivity.class);
        intent.putExtra(CONSIGNEE_EXTRA, consignee);
        fragment.startActivityForResult(intent, requestCode);

    }

    /**
     * The order matters: consignee must be read before initViews, because loadRegions uses it to
     * request the stored region lists. fillForm runs after bindListeners so that, for a new
     * address, it can remove the delete listener bindListeners installed.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_edit);
        consignee = (MKConsignee) getIntent().getSerializableExtra(CONSIGNEE_EXTRA);
        initViews();
        bindListeners();
        fillForm();
    }

    /**
     * Starts the asynchronous region loading; the picker dialog exists only once the first region
     * list arrives.
     */
    private void initViews() {
        wheelListener = new MyWheelScrollingListener();
        provinceText = (TextView) findViewById(R.id.address_manage_province_text);
        titleBar = (TitleBar) findViewById(R.id.title_address_edit);
        addressEdit = (EditText) findViewById(R.id.address_manage_address);
        nameEdit = (EditText) findViewById(R.id.address_manage_people_text);
        phoneEdit = (EditText) findViewById(R.id.address_manage_phone_text);
        saveButton = (TextView) findViewById(R.id.save);
        defaultAddressSwitch = (TextView)findViewById(R.id.default_address_switch);
        // loadRegions reads consignee, which onCreate has already set.
        loadRegions();
        initDeleteDialog();
        // Puts the cursor in the name field when the screen opens.
        nameEdit.requestFocus();
    }

    private void bindListeners() {
        provinceText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // provinceDialog is created in loadRegions' success callback, so before that, or
                // if that request fails, tapping the region text does nothing.
                if (provinceDialog != null) {
                    provinceDialog.show();
                }
            }
        });
        // setCompoundDrawables draws with whatever bounds the drawable already has, so the bounds
        // are set here from its minimum size once and reused on every toggle.
        final Drawable drawable = getResources().getDrawable(R.drawable.unselect);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        findViewById(R.id.default_address_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the default choice; saveConsignee reads this selected state.
                defaultAddressSwitch.setSelected(!defaultAddressSwitch.isSelected());
                // The same drawable is moved rather than swapped: unselected puts it on the left,
                // selected puts it on the right. For example, the first tap makes the state
                // selected and the drawable moves to the right side.
                defaultAddressSwitch.setCompoundDrawables(defaultAddressSwitch.isSelected() ? null : drawable,null, defaultAddressSwitch.isSelected()?drawable:null,null);
            }
        });

        // Opens the delete confirmation; for a new address fillForm replaces this listener with
        // null, so there is nothing to delete.
        titleBar.setOnRightClickListener(new TitleBar.OnRightClickListener() {
            @Override
            public void onRightClick() {
                deleteDialog.show();
            }
        });

        // Each of the four watchers applies the same rule: save is active only when name, phone,
        // region text and address are all non-empty. For example, clearing the phone field gives
        // saveButton a null listener and a gray background.
        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Uses the raw text, so whitespace-only input turns the button red; onClick trims
                // and rejects that case.
                if (!TextUtils.isEmpty(nameEdit.getText())
                        && !TextUtils.isEmpty(phoneEdit.getText())
                        && !TextUtils.isEmpty(provinceText.getText())
                        && !TextUtils.isEmpty(addressEdit.getText())) {
                    // setOnClickListener also makes the view clickable again, undoing the
                    // setClickable(false) from the else branch.
                    saveButton.setOnClickListener(AddressEditActivity.this);
                    saveButton
                            .setBackgroundResource(R.drawable.shape_ring_full_red);
                } else {
                    // Removing the listener is what actually stops clicks from reaching onClick.
                    saveButton.setClickable(false);
                    saveButton.setOnClickListener(null);
                    saveButton
                            .setBackgroundResource(R.drawable.shape_full_gray);
                }
            }
        });
        // Same enable rule, triggered by phone edits.
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(nameEdit.getText())
                        && !TextUtils.isEmpty(phoneEdit.getText())
                        && !TextUtils.isEmpty(provinceText.getText())
                        && !TextUtils.isEmpty(addressEdit.getText())) {
                    saveButton.setOnClickListener(AddressEditActivity.this);
                    saveButton
                            .setBackgroundResource(R.drawable.shape_ring_full_red);
                } else {
                    saveButton.setClickable(false);
                    saveButton.setOnClickListener(null);
                    saveButton
                            .setBackgroundResource(R.drawable.shape_full_gray);
                }
            }
        });

        // Same enable rule; the region text changes only by code (picker OK or the prefill
        // lookups), and those setText calls fire this watcher too.
        provinceText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(nameEdit.getText())
                        && !TextUtils.isEmpty(phoneEdit.getText())
                        && !TextUtils.isEmpty(provinceText.getText())
                        && !TextUtils.isEmpty(addressEdit.getText())) {
                    saveButton.setOnClickListener(AddressEditActivity.this);
                    saveButton
                            .setBackgroundResource(R.drawable.shape_ring_full_red);
                } else {
                    saveButton.setClickable(false);
                    saveButton.setOnClickListener(null);
                    saveButton
                            .setBackgroundResource(R.drawable.shape_full_gray);
                }
            }
        });

        // Same enable rule, triggered by address edits.
        addressEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(nameEdit.getText())
                        && !TextUtils.isEmpty(phoneEdit.getText())
                        && !TextUtils.isEmpty(provinceText.getText())
                        && !TextUtils.isEmpty(addressEdit.getText())) {
                    saveButton.setOnClickListener(AddressEditActivity.this);
                    saveButton
                            .setBackgroundResource(R.drawable.shape_ring_full_red);
                } else {
                    saveButton.setClickable(false);
                    saveButton.setOnClickListener(null);
                    saveButton
                            .setBackgroundResource(R.drawable.shape_full_gray);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the save button is registered with this listener, and only while all four fields
        // are non-empty.
        switch (v.getId()) {
            case R.id.save:
                // Fields are checked in order on trimmed text; the first empty one shows a toast
                // and breaks out without saving.
                if (TextUtils.isEmpty(nameEdit.getText().toString().trim())) {
                    UIUtil.showToast(this, "收货人姓名不能为空");
                    break;
                }
                if (TextUtils.isEmpty(phoneEdit.getText().toString().trim())) {
                    UIUtil.showToast(this, "手机号不能为空");
                    break;
                }
                if (TextUtils.isEmpty(provinceText.getText().toString().trim())) {
                    UIUtil.showToast(this, "省市区地址不能为空");
                    break;
                }
                if (TextUtils.isEmpty(addressEdit.getText().toString().trim())) {
                    UIUtil.showToast(this, "详细地址不能为空");
                    break;
                }
                // All four trimmed fields are non-empty at this point.
                saveConsignee();
                break;
        }
    }

    /**
     * Prefills the form when editing; otherwise sets the title for a new address.
     */
    private void fillForm() {
        if (consignee != null) {
            nameEdit.setText(consignee.getConsignee());
            // Only codes are seeded; the names are written later by the wheel chain, and the
            // region text comes from loadRegions' lookups.
            selectedRegion.put("province_code", consignee.getProvince_code());
            selectedRegion.put("city_code", consignee.getCity_code());
            selectedRegion.put("area_code", consignee.getArea_code());
            // The town code is stored under "street_code", the key saveConsignee reads back with
            // setTown_code.
            selectedRegion.put("street_code", consignee.getTown_code());
            addressEdit.setText(consignee.getAddress());
            phoneEdit.setText(consignee.getMobile());
            titleBar.setTitle("编辑地址");
            // For an address that is already default, the toggle row is hidden, so the switch
            // stays unselected and saving never sends a default request for it.
            if(consignee.getIs_default()){
                findViewById(R.id.default_address_layout).setVisibility(View.GONE);
            }
        } else {
            // New-address mode: clearing the right text and its listener removes the delete action
            // from the title bar.
            titleBar.setTitle("新建地址");
            titleBar.setRightText("");
            titleBar.setOnRightClickListener(null);
        }
    }

    /**
     * Builds the delete dialog only once; confirming deletes the record by the edited consignee's
     * uid.
     */
    private void initDeleteDialog() {
        if (deleteDialog == null) {
            deleteDialog = new Dialog(this, R.style.dialog_loaing);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_choose, null);
            ((TextView) view.findViewById(R.id.pay_type_label)).setText("确定要删除吗？");
            deleteDialog.setContentView(view);
            deleteDialog.setCancelable(true);
            deleteDialog.setCanceledOnTouchOutside(true);
            // method_one acts as the cancel button and method_two as the confirm button.
            Button cancelDeleteButton = (Button) deleteDialog.findViewById(R.id.method_one);
            Button confirmDeleteButton = (Button) deleteDialog.findViewById(R.id.method_two);
            cancelDeleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteDialog.cancel();
                }
            });
            confirmDeleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // On failure the dialog closes and the server's message is shown. A network
                    // error shows a toast.
                    MKConsigneeCenter.deleteConsignee(new String[]{consignee.getConsignee_uid()}, new MKBusinessListener() {
                        // Success finishes without setting a result.
                        @Override
                        public void onSuccess(MKBaseObject result) {
                            deleteDialog.dismiss();
                            finish();
                        }

                        @Override
                        public void onFail(MKBaseObject result) {
                            deleteDialog.dismiss();
                            UIUtil.showToast(AddressEditActivity.this, result.getMsg());
                        }

                        @Override
                        public void onError() {
                            // On a network error the toast is shown and the dialog stays open.
                            UIUtil.showToast(AddressEditActivity.this, getString(R.string.http_error));
                        }
                    });
                }
            });
        }
    }

    /**
     * Builds the request object from the trimmed form fields and selectedRegion, then chooses add
     * or update depending on whether an existing consignee was passed in.
     */
    private void saveConsignee() {
        // This local shadows the field; this.consignee is the original being edited. Fields not
        // set below are not carried over from the original.
        final MKConsignee consignee = new MKConsignee();
        if (null != this.consignee) {
            // Carrying the uid over is what lets updateConsignee target the existing record.
            consignee.setConsignee_uid(this.consignee.getConsignee_uid());
        }

        consignee.setConsignee(nameEdit.getText().toString().trim());
        // countryCode is a field initialised to "0" and not reassigned in this class.
        consignee.setCountry_code(countryCode);
        consignee.setProvince_code(selectedRegion.get("province_code"));
        // Names come from the wheel callbacks, so they are filled only once the picker chain has
        // run.
        consignee.setProvince(selectedRegion.get("province"));
        consignee.setCity_code(selectedRegion.get("city_code"));
        consignee.setCity(selectedRegion.get("city"));
        consignee.setArea_code(selectedRegion.get("area_code"));
        consignee.setArea(selectedRegion.get("area"));
        // "street_code" is "" when the street placeholder is chosen.
        consignee.setTown_code(selectedRegion.get("street_code"));
        consignee.setAddress(addressEdit.getText().toString().trim());
        consignee.setMobile(phoneEdit.getText().toString().trim());

        // A null original means add; otherwise the code takes the update path.
        if (this.consignee == null) {
            MKConsigneeCenter.addConsignee(consignee, new MKBusinessListener() {
                @Override
                public void onSuccess(MKBaseObject result) {
                    // The add response's data carries the uid the server assigned; it is copied
                    // into the returned consignee.
                    final MKAddConsigneeResponse response = (MKAddConsigneeResponse) result;
                    // The result is set before making the new address default, so the caller
                    // receives it even if that call fails.
                    if(defaultAddressSwitch.isSelected()){
                        Intent resultIntent = new Intent();
                        consignee.setConsignee_uid(response.getData().getConsignee_uid());
                        resultIntent.putExtra(CONSIGNEE_EXTRA, consignee);
                        resultIntent.putExtra("address_type",WHEEL_SELECTED_TYPE);
                        setResult(Activity.RESULT_OK, resultIntent);
                        // All three outcomes finish the activity; only success shows the toast and
                        // sets the same result again.
                        MKConsigneeCenter.setDefaultConsignee(response.getData().getConsignee_uid(), new MKBusinessListener() {
                            @Override
                            public void onSuccess(MKBaseObject result) {
                                Intent intent = new Intent();
                                consignee.setConsignee_uid(response.getData().getConsignee_uid());
                                intent.putExtra(CONSIGNEE_EXTRA, consignee);
                                intent.putExtra("address_type",WHEEL_SELECTED_TYPE);
                                setResult(Activity.RESULT_OK, intent);
                                finish();
                                UIUtil.showToast(AddressEditActivity.this, "新建地址成功");
                            }

                            @Override
                            public void onFail(MKBaseObject result) {
                                finish();
                            }

                            @Override
                            public void onError() {
                                finish();
                            }
                        });
                    }else{
                        // Not making the address default: the result is set and the activity
                        // closes right away.
                        UIUtil.showToast(AddressEditActivity.this, "新建地址成功");
                        // This intent is only handed to setResult; its component is not started
                        // here.
                        Intent intent = new Intent(AddressEditActivity.this,CartOrderActivity2.class);
                        consignee.setConsignee_uid(response.getData().getConsignee_uid());
                        intent.putExtra(CONSIGNEE_EXTRA, consignee);
                        intent.putExtra("address_type",WHEEL_SELECTED_TYPE);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                }

                // On a business failure nothing is shown and the activity stays open.
                @Override
                public void onFail(MKBaseObject result) {
                }

                @Override
                public void onError() {
                    // Network error: toast, and the form stays open for another attempt.
                    UIUtil.showToast(AddressEditActivity.this, getString(R.string.http_error));
                }
            });
        } else {
            // Update path; no result intent is set on any of its outcomes.
            MKConsigneeCenter.updateConsignee(consignee, new MKBusinessListener() {
                @Override
                public void onSuccess(MKBaseObject result) {
                    // A default request is sent only when the original was not default and the
                    // switch is selected; it uses the original's uid. Each outcome of that request
                    // finishes the activity.
                    if(!AddressEditActivity.this.consignee.getIs_default() && defaultAddressSwitch.isSelected()){
                        MKConsigneeCenter.setDefaultConsignee(AddressEditActivity.this.consignee.getConsignee_uid(), new MKBusinessListener() {
                            @Override
                            public void onSuccess(MKBaseObject result) {
                                finish();
                            }

                            @Override
                            public void onFail(MKBaseObject result) {
                                finish();
                            }

                            @Override
                            public void onError() {
                                finish();
                            }
                        });
                    }else{
                        // No default change is needed, so the activity finishes directly.
                        finish();
                    }

                }

                @Override
                public void onFail(MKBaseObject result) {
                }

                @Override
                public void onError() {
                    UIUtil.showToast(AddressEditActivity.this, getString(R.string.http_error));
                }
            });
        }
    }

    /**
     * Sends up to four regionList requests at once: "CN" for the province list, plus, when
     * editing, the stored province, city and area codes to look up the city, area and street
     * names. Responses may arrive in any order, so each callback records its name and assembles
     * the region text only when all four names are present. The province callback also builds the
     * picker dialog.
     */
    private void loadRegions() {
        // The children of "CN" become provinceItems, the list behind the province wheel.
        MKDeliveryCenter.regionList("CN", new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject result) {
                MKRegionListResponse response = (MKRegionListResponse) result;
                provinceItems = response.getData().getRegion_list();
                // The guard keeps the dialog and wheels from being built more than once.
                if (provinceDialog == null) {
                    provinceDialog = new Dialog(AddressEditActivity.this, R.style.dialog_loaing);
                    View view = LayoutInflater.from(AddressEditActivity.this).inflate(R.layout.dialog_province_choose, null);
                    provinceDialog.setContentView(view);
                    provinceDialog.setCancelable(true);
                    provinceDialog.setCanceledOnTouchOutside(true);
                    provinceWheel = (WheelView) provinceDialog.findViewById(R.id.id_province);
                    cityWheel = (WheelView) provinceDialog.findViewById(R.id.id_city);
                    areaWheel = (WheelView) provinceDialog.findViewById(R.id.id_area);
                    streetWheel = (WheelView) provinceDialog.findViewById(R.id.id_street);
                    okButton = (Button) provinceDialog.findViewById(R.id.btn_ok);
                    cancelButton = (Button) provinceDialog.findViewById(R.id.btn_cancel);
                    // 设置省份
                    provinceWheel.setViewAdapter(new ArrayWheelAdapter<String>(
                            AddressEditActivity.this, toNameArray(provinceItems)));
                    // Stays 0, the first province, when creating or when no code matches.
                    int selectedIndex = 0;
                    if (consignee != null && provinceItems != null) {
                        for (int i = 0, length = provinceItems.length; i < length; i++) {
                            MKRegionListItem item = provinceItems[i];
                            // Compares against the consignee's stored province code; the matching
                            // name feeds the prefill text.
                            if (item.getCode().equals(consignee.getProvince_code())) {
                                selectedIndex = i;
                                provinceName = item.getName();
                            }
                        }
                    }
                    // Only the province name is set at this point; the text appears here only if
                    // the other three lookups already returned.
                    if (!TextUtils.isEmpty(provinceName) && !TextUtils.isEmpty(cityName) && !TextUtils.isEmpty(areaName) && !TextUtils.isEmpty(streetName)) {
                        provinceText.setText(provinceName + "-" + cityName + "-" + areaName + "-" + streetName);
                    }
                    // Setting the index first matters because onProvinceSelected reads the current
                    // item. It then chains city, area and street loading, and the codes fillForm
                    // seeded steer each level back to the stored choice.
                    provinceWheel.setCurrentItem(selectedIndex);
                    onProvinceSelected();
                    // 添加change事件
                    provinceWheel.addScrollingListener(wheelListener);
                    cityWheel.addScrollingListener(wheelListener);
                    areaWheel.addScrollingListener(wheelListener);
                    streetWheel.addScrollingListener(wheelListener);

                    // Each wheel shows five rows.
                    provinceWheel.setVisibleItems(5);
                    cityWheel.setVisibleItems(5);
                    areaWheel.setVisibleItems(5);
                    streetWheel.setVisibleItems(5);

                    okButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Builds the text from names already in selectedRegion. For example,
                            // when a city has no areas, onCitySelected stores "" for area and
                            // street, giving "Province-City--".
                            StringBuffer sb = new StringBuffer();
                            sb.append(selectedRegion.get("province")).append("-" + selectedRegion.get("city")).append("-" + selectedRegion.get("area")).append("-" + selectedRegion.get("street"));
                            provinceText.setText(sb.toString());
                            // Wheel changes were written to selectedRegion as they happened;
                            // cancel only closes the dialog and leaves provinceText as it was.
                            provinceDialog.cancel();
                        }
                    });
                    cancelButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            provinceDialog.cancel();
                        }
                    });
                }
            }

            @Override
            public void onFail(MKBaseObject result) {
            }

            @Override
            public void onError() {
            }
        });


        // Edit mode only: resolves names for the stored city, area and town codes so the region
        // text can be shown without opening the picker.
        if (consignee != null) {
            // The children of the stored province code are its cities, searched for the stored
            // city code.
            MKDeliveryCenter.regionList(consignee.getProvince_code(), new MKBusinessListener() {
                @Override
                public void onSuccess(MKBaseObject result) {
                    MKRegionListResponse regionListResponse = (MKRegionListResponse) result;
                    // This also replaces the field that the city wheel chain uses.
                    cityItems = regionListResponse.getData().getRegion_list();
                    if (cityItems != null) {
                        for (MKRegionListItem item : cityItems) {
                            if (item.getCode().equals(consignee.getCity_code())) {
                                cityName = item.getName();
                            }
                        }
                    }
                    if (!TextUtils.isEmpty(provinceName) && !TextUtils.isEmpty(cityName) && !TextUtils.isEmpty(areaName) && !TextUtils.isEmpty(streetName)) {
                        provinceText.setText(provinceName + "-" + cityName + "-" + areaName + "-" + streetName);
                    }
                }

                @Override
                public void onFail(MKBaseObject result) {

                }

                @Override
                public void onError() {

                }
            });

            // The children of the stored city code are its areas.
            MKDeliveryCenter.regionList(consignee.getCity_code(), new MKBusinessListener() {
                @Override
                public void onSuccess(MKBaseObject result) {
                    MKRegionListResponse regionListResponse = (MKRegionListResponse) result;
                    areaItems = regionListResponse.getData().getRegion_list();
                    if (areaItems != null) {
                        for (MKRegionListItem item : areaItems) {
                            if (item.getCode().equals(consignee.getArea_code())) {
                                areaName = item.getName();
                            }
                        }
                    }
                    if (!TextUtils.isEmpty(provinceName) && !TextUtils.isEmpty(cityName) && !TextUtils.isEmpty(areaName) && !TextUtils.isEmpty(streetName)) {
                        provinceText.setText(provinceName + "-" + cityName + "-" + areaName + "-" + streetName);
                    }
                }

                @Override
                public void onFail(MKBaseObject result) {

                }

                @Override
                public void onError() {

                }
            });
            // The children of the stored area code are its streets.
            MKDeliveryCenter.regionList(consignee.getArea_code(), new MKBusinessListener() {
                @Override
                public void onSuccess(MKBaseObject result) {
                    MKRegionListResponse regionListResponse = (MKRegionListResponse) result;
                    // This local shadows the streetItems field and is used only to find the name.
                    MKRegionListItem[] streetItems = regionListResponse.getData().getRegion_list();
                    // The placeholder name is set before the search, so an unmatched or empty town
                    // code still yields a non-empty street name and lets the full text be
                    // assembled.
                    streetName="我不清楚";
                    if (streetItems != null) {
                        for (MKRegionListItem item : streetItems) {
                            if (item.getCode().equals(consignee.getTown_code())) {
                                streetName = item.getName();
                            }
                        }
                    }
                    if (!TextUtils.isEmpty(provinceName) && !TextUtils.isEmpty(cityName) && !TextUtils.isEmpty(areaName) && !TextUtils.isEmpty(streetName)) {
                        provinceText.setText(provinceName + "-" + cityName + "-" + areaName + "-" + streetName);
                    }
                }

                @Override
                public void onFail(MKBaseObject result) {

                }

                @Override
                public void onError() {

                }
            });

        }
    }

    /**
     * Updates the city wheel
     */
    final void onProvinceSelected() {
        // Records the province at the wheel's current index, then fetches its cities;
        // provinceItems must already be loaded.
        MKRegionListItem item = provinceItems[provinceWheel.getCurrentItem()];
        selectedRegion.put("province", item.getName());
        selectedRegion.put("province_code", item.getCode());

        MKDeliveryCenter.regionList(item.getCode(), new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject result) {
                MKRegionListResponse response = (MKRegionListResponse) result;
                cityItems = response.getData().getRegion_list();
                cityWheel.setViewAdapter(new ArrayWheelAdapter<String>(AddressEditActivity.this, toNameArray(cityItems)));

                int selectedIndex = 0;
                // Prefers the city code already in selectedRegion (seeded by fillForm or left by
                // an earlier pick), then the consignee's city code; with no match the index stays
                // 0. After the user moves to another province the old code is not in the new list,
                // so the first city is chosen.
                if (!TextUtils.isEmpty(selectedRegion.get("city_code"))) {
                    for (int i = 0; i < cityItems.length; i++) {
                        if (cityItems[i].getCode().equals(selectedRegion.get("city_code"))) {
                            selectedIndex = i;
                        }
                    }
                } else {
                    if(consignee!=null){
                        for (int i = 0; i < cityItems.length; i++) {
                            if (cityItems[i].getCode().equals(consignee.getCity_code())) {
                                selectedIndex = i;
                            }
                        }
                    }

                }

                cityWheel.setCurrentItem(selectedIndex);
                // Continues the chain down to the area level.
                onCitySelected();
            }

            @Override
            public void onFail(MKBaseObject result) {
                // With no city list, the lower wheels lose their adapters as well.
                cityWheel.setViewAdapter(null);
                areaWheel.setViewAdapter(null);
                streetWheel.setViewAdapter(null);
            }

            @Override
            public void onError() {
                cityWheel.setViewAdapter(null);
                areaWheel.setViewAdapter(null);
                streetWheel.setViewAdapter(null);
            }
        });
    }

    /**
     * Updates the area wheel
     */
    final void onCitySelected() {
        // Records the city at the current index, then fetches its areas.
        MKRegionListItem item = cityItems[cityWheel.getCurrentItem()];
        selectedRegion.put("city", item.getName());
        selectedRegion.put("city_code", item.getCode());

        MKDeliveryCenter.regionList(item.getCode(), new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject result) {
                MKRegionListResponse response = (MKRegionListResponse) result;
                areaItems = response.getData().getRegion_list();
                // An empty or null area list leaves the wheel without an adapter and clears the
                // area and street entries, since onAreaSelected returns before touching
                // selectedRegion.
                if(areaItems == null || areaItems.length == 0) {
                    areaWheel.setViewAdapter(null);
                    selectedRegion.put("area", "");
                    selectedRegion.put("area_code", "");
                    selectedRegion.put("street", "");
                    selectedRegion.put("street_code", "");
                } else {
                    areaWheel.setViewAdapter(new ArrayWheelAdapter<String>(AddressEditActivity.this, toNameArray(areaItems)));
                }


                int selectedIndex = 0;
                // areaItems may still be null here because the empty-list branch above falls
                // through.
                if (areaItems != null && !TextUtils.isEmpty(selectedRegion.get("area_code"))) {
                    for (int i = 0; i < areaItems.length; i++) {
                        if (areaItems[i].getCode().equals(selectedRegion.get("area_code"))) {
                            selectedIndex = i;
                        }
                    }
                } else {
                    if(consignee!=null && areaItems != null){
                        for (int i = 0; i < areaItems.length; i++) {
                            if (areaItems[i].getCode().equals(consignee.getArea_code())) {
                                selectedIndex = i;
                            }
                        }
                    }

                }

                areaWheel.setCurrentItem(selectedIndex);
                // With an empty area list, onAreaSelected returns at its guard before reading the
                // wheel.
                onAreaSelected();
            }

            @Override
            public void onFail(MKBaseObject result) {
                areaWheel.setViewAdapter(null);
                streetWheel.setViewAdapter(null);
            }

            @Override
            public void onError() {
                areaWheel.setViewAdapter(null);
                streetWheel.setViewAdapter(null);
            }
        });
    }

    /**
     * Records the area at the current index, then fetches its streets and selects one; no further
     * level follows.
     */
    final void onAreaSelected() {

        // Guard for a city without areas; the street wheel is emptied and selectedRegion keeps the
        // cleared values set in onCitySelected.
        if(areaItems == null || areaItems.length == 0) {
            streetWheel.setViewAdapter(null);
            return;
        }

        MKRegionListItem item = areaItems[areaWheel.getCurrentItem()];
        selectedRegion.put("area", item.getName());
        selectedRegion.put("area_code", item.getCode());

        MKDeliveryCenter.regionList(item.getCode(), new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject result) {
                MKRegionListResponse response = (MKRegionListResponse) result;
                MKRegionListItem[] street_list = response.getData().getRegion_list();
                // The placeholder item with an empty code is prepended in both branches, so
                // streetItems[0] is the placeholder and real streets start at index 1.
                MKRegionListItem[] defaultArray = new MKRegionListItem[1];
                MKRegionListItem def = new MKRegionListItem();
                def.setId(0);
                def.setCode("");
                def.setName("我不清楚");
                defaultArray[0] = def;
                if(street_list == null || street_list.length <= 0){
                    streetItems = defaultArray;
                    streetWheel.setViewAdapter(new ArrayWheelAdapter<String>(AddressEditActivity.this, toNameArray(streetItems)));
                } else {
                    // For example, 3 streets from the server give an array of length 4: the
                    // placeholder at 0 and the streets at 1 to 3.
                    streetItems = new MKRegionListItem[street_list.length + 1];
                    System.arraycopy(defaultArray, 0, streetItems, 0, 1);
                    System.arraycopy(street_list, 0, streetItems, 1, street_list.length);
                    streetWheel.setViewAdapter(new ArrayWheelAdapter<String>(AddressEditActivity.this, toNameArray(streetItems)));
                }
                // The street entries are reset to the placeholder before matching, so a level
                // change does not keep a street from the previous area.
                selectedRegion.put("street","我不清楚");
                selectedRegion.put("street_code","");

                // Since "street_code" was just cleared, the index comes from the consignee's town
                // code when editing, and otherwise stays at 0, the placeholder.
                int selectedIndex = 0;
                if (!TextUtils.isEmpty(selectedRegion.get("street_code"))) {
                        for (int i = 0; i < streetItems.length; i++) {
                            MKRegionListItem streetItem = streetItems[i];
                            if (streetItem.getCode().equals(selectedRegion.get("street_code"))) {
                                selectedRegion.put("street",streetItem.getName());
                                selectedRegion.put("street_code", streetItem.getCode());
                                selectedIndex = i;
                            }
                        }

                } else {
                    if(consignee!=null){
                        for (int i = 0; i < streetItems.length; i++) {
                            MKRegionListItem streetItem = streetItems[i];
                            if (streetItem.getCode().equals(consignee.getTown_code())) {
                                selectedRegion.put("street",streetItem.getName());
                                selectedRegion.put("street_code",streetItem.getCode());
                                selectedIndex = i;
                            }
                        }
                    }

                }
                // Only the index is set; a street scroll later writes the name and code through
                // the wheel listener.
                streetWheel.setCurrentItem(selectedIndex);
            }

            @Override
            public void onFail(MKBaseObject result) {
                // On failure the street wheel is emptied while the area choice stays recorded.
                streetWheel.setViewAdapter(null);
            }

            @Override
            public void onError() {
                streetWheel.setViewAdapter(null);
            }
        });
    }


    /**
     * Only delegates to Activity.finish.
     */
    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Maps items to names in the same order, so wheel index i is item i; returns null for a null
     * or empty array, and the wheel adapter receives that null.
     */
    private String[] toNameArray(MKRegionListItem []itemArray) {
        String nameList[] = null;
        if(itemArray != null && itemArray.length > 0) {
            int length = itemArray.length;
            nameList = new String[length];
            for(int i = 0;i < length;i++) {
                MKRegionListItem item = itemArray[i];
                nameList[i] = item.getName();
            }
        }
        return nameList;
    }

    /**
     * 地区切换监听
     * @see OnWheelScrollListener
     *
     */
    class MyWheelScrollingListener implements OnWheelScrollListener {

        /**
         * Indices captured when a scroll starts, one per wheel, compared when the scroll ends.
         */
        private int lastProvinceIndex;
        private int lastCityIndex;
        private int lastAreaIndex;
        private int lastStreetIndex;

        private MyWheelScrollingListener() {
        }

        @Override
        public void onScrollingStarted(WheelView wheel) {
            // Each wheel saves its own index, so scrolls on different wheels do not overwrite each
            // other's starting point.
            if (wheel == provinceWheel) {
                lastProvinceIndex = provinceWheel.getCurrentItem();
            } else if (wheel == cityWheel) {
                lastCityIndex = cityWheel.getCurrentItem();
            } else if (wheel == areaWheel) {
                lastAreaIndex = areaWheel.getCurrentItem();
            } else if (wheel == streetWheel) {
                lastStreetIndex = streetWheel.getCurrentItem();
            }
        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            if (wheel == provinceWheel) {
                // Reloads only when the index changed, so a scroll that lands back on the same row
                // causes no network requests.
                if (lastProvinceIndex != provinceWheel.getCurrentItem()) {
                    onProvinceSelected();
                }
            } else if (wheel == cityWheel) {
                if (lastCityIndex != cityWheel.getCurrentItem()) {
                    onCitySelected();

                }
            } else if (wheel == areaWheel) {
                if (lastAreaIndex != areaWheel.getCurrentItem()) {
                    onAreaSelected();
                }
            } else if (wheel == streetWheel) {
                if (lastStreetIndex != streetWheel.getCurrentItem()) {
                    // Streets have no lower level, so the name and code are written directly;
                    // picking index 0 stores the placeholder name and an empty code.
                    selectedRegion.put("street",streetItems[streetWheel.getCurrentItem()].getName());
                    selectedRegion.put("street_code", streetItems[streetWheel.getCurrentItem()].getCode());
                }
            }
        }
    }
}
