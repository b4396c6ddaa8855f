/*
 * Manages the delivery-address block of the order confirmation screen and hands the chosen address
 * to the order. setupViews takes the address from the arguments or, when none is given, loads the
 * user's address list and picks one; once an address or its absence is settled, notifyActivity
 * asks a CartOrderActivity2 host for settlement. Unless JUST_SHOW is set, taps open address
 * creation or address management, and a chosen address comes back through onActivityResult with
 * request code 0. showAddressLayout is where subclasses load seller data through loadSellerInfo,
 * and applyToOrder checks the address when the order is built.
 */
package com.lorbefen.mall.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.business.consignee.MKConsignee;
import com.brilelia.lib.business.consignee.MKConsigneeCenter;
import com.brilelia.lib.business.consignee.MKConsigneeListResponse;
import com.brilelia.lib.business.order.get.MKOrder;
import com.brilelia.lib.business.trade.settlement.MKSettlementResponse;
import com.brilelia.lib.business.user.MKUserCenter;
import com.lorrevo.mobile.R;
import com.lorbefen.mall.activity.AddressManageActivity;
import com.lorbefen.mall.activity.CartOrderActivity2;
import com.lorbefen.mall.annotation.ViewInject;
import com.lorbefen.mall.db.UnitDbUtil;
import com.lorbefen.mall.factory.IntentFactory;

public class DistributionExpressFragment extends CartOrderFragment {
    private static final String IS_VIRTUAL_KEY = "IS_VIRTUAL";

    @ViewInject(R.id.address_layout)
    protected RelativeLayout addressLayout;
    @ViewInject(R.id.null_address)
    protected TextView nullAddressText;
    @ViewInject(R.id.default_cart_contact)
    protected TextView defaultContactText;
    @ViewInject(R.id.default_cart_area)
    protected TextView defaultAreaText;
    @ViewInject(R.id.default_cart_address)
    protected TextView defaultAddressText;

    /**
     * Current address; null means none is chosen, which applyToOrder rejects.
     */
    protected MKConsignee consignee;
    protected boolean justShow;
    protected boolean isVirtual;
    /**
     * Read from SELLER_ID; 0 when that argument was not set.
     */
    protected long sellerId;

    public static DistributionExpressFragment newInstance(MKConsignee consignee) {
        return newInstanceWithFlags(consignee, false, false);
    }

    /**
     * @param justShow  只显示，不允许点击修改地址
     * @param isVirtual 是否为虚拟商品
     */
    public static DistributionExpressFragment newInstanceWithFlags(MKConsignee consignee, boolean justShow, boolean isVirtual) {
        Bundle args = new Bundle();
        args.putSerializable("consignee", consignee);
        args.putBoolean("JUST_SHOW", justShow);
        args.putBoolean(IS_VIRTUAL_KEY, isVirtual);
        DistributionExpressFragment fragment = new DistributionExpressFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void setupViews() {
        consignee = (MKConsignee) getArguments().getSerializable("consignee");
        // Missing keys read back as 0 or false, so newInstance yields an editable, non-virtual
        // block with seller 0.
        sellerId = getArguments().getLong("SELLER_ID");
        justShow = getArguments().getBoolean("JUST_SHOW");
        isVirtual = getArguments().getBoolean(IS_VIRTUAL_KEY);
        // In read-only mode no listeners are bound, so tapping the address does nothing.
        if (!justShow) {
            bindClickListeners();
        }
        if (consignee == null) {
            loadConsigneeList();
        } else {
            fillAddress();
            showAddressLayout();
            notifyActivity(consignee);
        }
    }

    private void bindClickListeners() {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The empty-address prompt opens a new-address screen; a filled address opens
                // management with the current consignee.
                if (view.equals(nullAddressText)) {
                    openAddressSelect();
                }
                if (view.equals(addressLayout)) {
                    openAddressManage();
                }
            }
        };

        nullAddressText.setOnClickListener(listener);
        addressLayout.setOnClickListener(listener);
    }


    public MKConsignee getConsignee() {
        return consignee;
    }

    protected void loadConsigneeList() {
        // When not logged in, nothing is loaded or shown and the host is not notified.
        if (MKUserCenter.isLogin()) {
            MKConsigneeCenter.getConsigneeList(new MKBusinessListener() {

                @Override
                public void onSuccess(MKBaseObject mkBaseObject) {
                    MKConsigneeListResponse response = (MKConsigneeListResponse) mkBaseObject;
                    if (response.getData() == null || response.getData().getConsignee_list().length <= 0) {
                        showNullAddress();
                    } else {
                        // The loop does not break, so if several entries are marked default the
                        // last wins; e.g. defaults at indices 1 and 3 select index 3. With no
                        // default, the first entry is used.
                        for (MKConsignee mkConsignee : response.getData().getConsignee_list()) {
                            if (mkConsignee.getIs_default()) {
                                consignee = mkConsignee;
                            }
                        }
                        if (consignee == null) {
                            consignee = response.getData().getConsignee_list()[0];
                        }
                        fillAddress();
                        showAddressLayout();
                    }
                    // Also reached after showNullAddress, in which case null is passed to the
                    // host.
                    notifyActivity(consignee);
                }

                @Override
                public void onFail(MKBaseObject mkBaseObject) {
                    showNullAddress();
                    notifyActivity(consignee);
                }

                @Override
                public void onError() {
                    showNullAddress();
                    notifyActivity(consignee);
                }
            });
        }
    }

    /**
     * Hook for subclasses, called from showAddressLayout only when not justShow; empty here.
     */
    protected void loadSellerInfo() {
    }

    final void openAddressManage() {
        Intent intent = new Intent(context, AddressManageActivity.class);
        intent.putExtra("consignee", consignee);
        // Request code 0 matches the check in onActivityResult.
        startActivityForResult(intent, 0);
    }

    protected void openAddressSelect() {
        IntentFactory.startAddressEdit(((Activity) context), null, 0);
    }

    protected void showNullAddress() {
        nullAddressText.setVisibility(View.VISIBLE);
        addressLayout.setVisibility(View.GONE);
    }

    protected void showAddressLayout() {
        nullAddressText.setVisibility(View.GONE);
        addressLayout.setVisibility(View.VISIBLE);
        // In editable mode seller data is reloaded each time the panel is shown, including after a
        // new address is picked.
        if (!justShow) loadSellerInfo();
    }

    protected void fillAddress() {
        String province = consignee.getProvince();
        String city = consignee.getCity();
        // Only area is guarded against null; e.g. province "P", city "C", area null and empty town
        // give "P-C-", and town "T" gives "P-C--T".
        String area = consignee.getArea() == null ? "" : consignee.getArea();
        String town = consignee.getTown();
        if (TextUtils.isEmpty(town)) {
            defaultAreaText.setText(province + "-" + city + "-" + area);
        } else {
            defaultAreaText.setText(province + "-" + city + "-" + area + "-" + town);
        }
        defaultAddressText.setText(consignee.getAddress());
        // Name and mobile number are separated by two spaces.
        defaultContactText.setText(consignee.getConsignee() + "  " + consignee.getMobile());
    }

    /**
     * For wheel-picked addresses the region names are looked up from the consignee's region codes
     * in the local unit database instead of its name fields.
     */
    private void fillWheelAddress() {
        String province = UnitDbUtil.getProvinceName(getActivity(), String.valueOf(consignee.getProvince_code()));
        String city = UnitDbUtil.getCityName(getActivity(), String.valueOf(consignee.getCity_code()));
        String area = UnitDbUtil.getAreaName(getActivity(), String.valueOf(consignee.getArea_code()));
        String town = UnitDbUtil.getTownName(getActivity(), String.valueOf(consignee.getTown_code()));
        if (TextUtils.isEmpty(town)) {
            defaultAreaText.setText(province + "-" + city + "-" + area);
        } else {
            defaultAreaText.setText(province + "-" + city + "-" + area + "-" + town);
        }
        defaultAddressText.setText(consignee.getAddress());
        defaultContactText.setText(consignee.getConsignee() + "  " + consignee.getMobile());
    }

    @Override
    public MKOrder applyToOrder(MKOrder order) throws AddOrderIllegalArgumentException {
        if (consignee == null) {
            throw new AddOrderIllegalArgumentException("配送方式为快递配送，但地址不存在");
        }
        order.setConsignee(consignee);
        order.setConsignee_uid(consignee.getConsignee_uid());
        return order;
    }

    @Override
    public void showSettlement(MKSettlementResponse response) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code or a cancelled result leaves the current address untouched.
        if (resultCode == Activity.RESULT_OK && requestCode == 0) {
            // The address is replaced even by null, which then shows the empty prompt and notifies
            // the host with null.
            consignee = (MKConsignee) data.getSerializableExtra("consignee");
            if (consignee != null) {
                String addressType = data.getStringExtra("address_type");
                // Only the exact type WHEEL_SELECTED takes the code-lookup path; a missing type
                // uses the consignee's own name fields.
                if (addressType != null && addressType.equals("WHEEL_SELECTED")) {
                    fillWheelAddress();
                } else {
                    fillAddress();
                }
                showAddressLayout();
            } else {
                showNullAddress();
            }
            notifyActivity(consignee);
        }
    }

    void notifyActivity(MKConsignee consignee) {
        // Only a CartOrderActivity2 host is notified; any other host gets no settlement request.
        if (context instanceof CartOrderActivity2) {
            ((CartOrderActivity2) context).requestSettlement(consignee);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cart_order_distribution_express;
    }
}
