/*
 * Collects the details for picking an order up at a seller's store: the store, a pickup date, and
 * the name and mobile of the person collecting it. In edit mode the store comes back from a store
 * list opened for a result and the date from a date picker. applyToOrder then checks the input and
 * writes a consignee, store uid and pickup time onto the order. In preview mode the same views are
 * filled from a stored order store and consignee, and no listeners are attached.
 */
package com.lorbefen.mall.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilelia.lib.business.consignee.MKConsignee;
import com.brilelia.lib.business.order.get.MKOrder;
import com.brilelia.lib.business.shop.MKStore;
import com.brilelia.lib.business.trade.settlement.MKSettlementResponse;
import com.brilelia.lib.utils.UIUtil;
import com.lorrevo.mobile.R;
import com.lorbefen.mall.activity.CartOrderActivity2;
import com.lorbefen.mall.activity.StoreListActivity;
import com.lorbefen.mall.annotation.ViewInject;
import com.lorbefen.mall.utils.NumberUtil;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * 门店提货方式推配内容
 */
public class DistributionSelfPickupFragment extends CartOrderFragment {

    /**
     * Request code for the store list; the parent mode fragment compares against it when passing
     * results on.
     */
    public static final int REQUEST_STORE = 548;

    /**
     * Edit-mode instance with no stored store or consignee.
     */
    public static DistributionSelfPickupFragment newInstance(long sellerId) {
        return newInstanceWithDetails(null, sellerId, null, false);
    }

    /**
     * justPreview picks between showing orderStore and consignee read-only and full editing;
     * sellerId limits which stores the list offers.
     */
    public static DistributionSelfPickupFragment newInstanceWithDetails(MKConsignee consignee, long sellerId, MKOrder.OrderStore orderStore, boolean justPreview) {
        Bundle args = new Bundle();
        args.putSerializable("store", orderStore);
        args.putSerializable("consignee", consignee);
        args.putBoolean("JUST_SHOW", justPreview);
        args.putLong("SELLER_ID", sellerId);
        DistributionSelfPickupFragment fragment = new DistributionSelfPickupFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @ViewInject(value = R.id.seller_shop_layout)
    private LinearLayout sellerShopLayout;
    @ViewInject(value = R.id.addSellerShop)
    private TextView addSellerShopButton;
    @ViewInject(value = R.id.sellerShopName)
    private TextView sellerShopName;
    @ViewInject(value = R.id.sellerShopPhone)
    private TextView sellerShopPhone;
    @ViewInject(value = R.id.sellerShopAddress)
    private TextView sellerShopAddress;
    @ViewInject(value = R.id.time)
    TextView pickupTimeView;
    @ViewInject(value = R.id.pickupName)
    private EditText pickupNameEdit;
    @ViewInject(value = R.id.pickupPhone)
    private EditText pickupPhoneEdit;
    long sellerId;
    /**
     * Date last chosen in the picker, fixed to 23:59:59 of that day.
     */
    GregorianCalendar pickupDate;
    /**
     * Stays null until the store list returns one, and applyToOrder refuses the order while it is
     * null.
     */
    private MKStore selectedStore;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cart_order_distribution_self_pickup;
    }

    @Override
    protected void setupViews() {
        Bundle args = getArguments();
        // The preview branch never reads SELLER_ID, so sellerId stays 0 there; it expects non-null
        // store and consignee arguments.
        boolean justPreview = args.getBoolean("JUST_SHOW");
        if (!justPreview) {
            setupListeners();
        } else {
            MKOrder.OrderStore orderStore = (MKOrder.OrderStore) args.getSerializable("store");
            MKConsignee consignee = (MKConsignee) args.getSerializable("consignee");
            showOrderStore(orderStore);
            fillConsignee(consignee);
        }
    }

    /**
     * Shows a saved consignee; the pickup code rows appear only when a code exists.
     */
    private void fillConsignee(MKConsignee c) {
        pickupNameEdit.setText(c.getConsignee());
        pickupPhoneEdit.setText(c.getMobile());
        pickupTimeView.setText(c.getPickup_time());
        String pickup_code = c.getPickup_code();
        ((TextView) rootView.findViewById(R.id.pickupCode)).setText(pickup_code);
        // TextUtils.isEmpty treats null and "" alike, so both hide the code row and its divider.
        rootView.findViewById(R.id.pickupCodeLay).setVisibility(TextUtils.isEmpty(pickup_code)?View.GONE:View.VISIBLE);
        rootView.findViewById(R.id.pickupCodeLayDivider).setVisibility(TextUtils.isEmpty(pickup_code)?View.GONE:View.VISIBLE);
    }

    private void setupListeners() {
        sellerId = getArguments().getLong("SELLER_ID");
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is opened for a result, scoped to this seller, with the flag to show
                // only stores that support pickup.
                Intent intent = new Intent(context, StoreListActivity.class);
                intent.putExtra("FOR_RESULT", true);
                intent.putExtra("SELLER_ID", sellerId);
                intent.putExtra("KEY_FILTER_SUPPORT_PICK_UP", true);
                startActivityForResult(intent, REQUEST_STORE);
            }
        };
        sellerShopLayout.setOnClickListener(onClickListener);
        addSellerShopButton.setOnClickListener(onClickListener);

        pickupTimeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current moment serves both as the picker's starting date and as the lower
                // bound for a valid choice.
                final Calendar instance = Calendar.getInstance();

                DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // Using the end of the chosen day means picking today passes the check:
                        // with now at 10:00, today 23:59:59 is not before now, while any earlier
                        // day is.
                        pickupDate = new GregorianCalendar(year, monthOfYear, dayOfMonth, 23, 59, 59);
                        if (pickupDate.before(instance)) {
                            UIUtil.toast(context, "提货时间不能早于当前时间");
                            // A past day shows a toast and puts today's date back in the field.
                            pickupTimeView.setText(instance.get(Calendar.YEAR) + "年" + (instance.get(Calendar.MONTH) + 1) + "月" + instance.get(Calendar.DAY_OF_MONTH) + "日");
                        } else {
                            pickupTimeView.setText(pickupDate.get(Calendar.YEAR) + "年" + (pickupDate.get(Calendar.MONTH) + 1) + "月" + pickupDate.get(Calendar.DAY_OF_MONTH) + "日");
                        }
                    }
                };
                // Opens on today's date using the Holo light theme.
                new DatePickerDialog(context, AlertDialog.THEME_HOLO_LIGHT, listener, instance.get(Calendar.YEAR), instance.get(Calendar.MONTH), instance.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        Calendar instance = Calendar.getInstance();
        // Calendar months start at 0, so 1 is added for display (month index 0 shows as 1);
        // filling today here means the field has a value even if the picker is never opened.
        pickupTimeView.setText(instance.get(Calendar.YEAR) + "年" + (instance.get(Calendar.MONTH) + 1) + "月" + instance.get(Calendar.DAY_OF_MONTH) + "日");

        ((CartOrderActivity2) context).requestSettlement((MKConsignee) null);
    }

    void showOrderStore(MKOrder.OrderStore os){
        addSellerShopButton.setVisibility(View.GONE);
        sellerShopLayout.setVisibility(View.VISIBLE);
        // Preview reads the order's store fields, while showStore below reads the fields of an
        // MKStore from the list.
        sellerShopName.setText(os.getStore_name());
        sellerShopPhone.setText(os.getStore_mobile());
        sellerShopAddress.setText(os.getStore_address());
    }

    void showStore(MKStore store) {
        addSellerShopButton.setVisibility(View.GONE);
        sellerShopLayout.setVisibility(View.VISIBLE);
        sellerShopName.setText(store.getStore_name());
        sellerShopPhone.setText(store.getPhone());
        sellerShopAddress.setText(store.getAddress());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Ignores cancelled results and results of other requests.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_STORE) {
            // A null store puts the add button back and hides the store details.
            selectedStore = (MKStore) data.getSerializableExtra("RESULT_STORE");
            if (selectedStore != null) {
                showStore(selectedStore);
            } else {
                addSellerShopButton.setVisibility(View.VISIBLE);
                sellerShopLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public MKOrder applyToOrder(MKOrder order) throws AddOrderIllegalArgumentException {
        // Checks run in order (name, then mobile format, then store), and the first failure is
        // thrown with its message.
        String pickupName = pickupNameEdit.getText().toString();
        if (TextUtils.isEmpty(pickupName)) {
            throw new AddOrderIllegalArgumentException("请输入提货人姓名");
        }
        String pickupPhone = pickupPhoneEdit.getText().toString();
        if (!NumberUtil.isMobileNumber(pickupPhone)) {
            throw new AddOrderIllegalArgumentException("请输入正确的电话号码");
        }

        if (selectedStore == null) {
            throw new AddOrderIllegalArgumentException("请选择自提门店");
        }

        // A new consignee carrying only the name and mobile replaces any consignee on the order.
        MKConsignee consignee = new MKConsignee();
        consignee.setConsignee(pickupName);
        consignee.setMobile(pickupPhone);
        order.setConsignee(consignee);
        order.setStore_uid(selectedStore.getStore_uid());
        // The pickup time sent is the displayed text, not the pickupDate field.
        order.setPickup_time(pickupTimeView.getText().toString());

        return order;
    }

    @Override
    public void showSettlement(MKSettlementResponse resp) {
    }

}
