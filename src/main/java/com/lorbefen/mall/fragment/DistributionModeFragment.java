/*
 * Lets the buyer choose how a cart order is delivered: by courier, by the store's own delivery, or
 * by pickup at a store. Each mode is a child fragment swapped into one container. Selecting a
 * radio button replaces the child, carries the entered consignee over between the two delivery
 * modes, and asks the host activity to refresh discounts. A query for the seller's supported
 * delivery types hides the options the seller lacks. At submit, applyToOrder lets the shown child
 * fill the order and then sets a delivery id on it.
 */
package com.lorbefen.mall.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.business.consignee.MKConsignee;
import com.brilelia.lib.business.order.get.MKOrder;
import com.brilelia.lib.business.shop.MKStoreCenter;
import com.brilelia.lib.business.shop.MKStoreDeliveryTypeSupportResponse;
import com.brilelia.lib.business.trade.settlement.MKSettlementResponse;
import com.brilelia.lib.utils.AndroidUtil;
import com.lorrevo.mobile.R;
import com.lorbefen.mall.activity.CartOrderActivity2;
import com.lorbefen.mall.annotation.ViewInject;
import com.lorbefen.mall.utils.UIUtil;

/**
 * 配送方式
 */
public class DistributionModeFragment extends CartOrderFragment {

    @ViewInject(value = R.id.radio_group)
    RadioGroup radioGroup;
    FragmentManager fragmentManager;
    long sellerId;
    /**
     * Radio id of the mode shown before the latest change; a change reads it first to know which
     * child to take the consignee from.
     */
    int checkedMode;

    /**
     * One child per mode; selecting a mode again replaces its child with a fresh instance, so only
     * the child matching the checked button holds current input.
     */
    DistributionExpressFragment expressFragment;
    DistributionSelfPickupFragment selfPickupFragment;
    DistributionExpressByStoreFragment expressByStoreFragment;

    /**
     * The seller id travels in the arguments so setupViews can read it back even after the system
     * recreates the fragment.
     */
    public static DistributionModeFragment newInstance(long sellerId) {
        Bundle bundle = new Bundle();
        bundle.putLong("SELLER_ID", sellerId);
        DistributionModeFragment fragment = new DistributionModeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_distribution_mode;
    }

    @Override
    protected void setupViews() {
        ImageView topStripe = (ImageView) rootView.findViewById(R.id.top_stripe);
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.stripe);

        // Scales the decorative stripe to the full screen width before showing it.
        Bitmap bitmap2 = UIUtil.scaleToWidth(AndroidUtil.getScreenWidth(context), bitmap);
        topStripe.setImageBitmap(bitmap2);

        fragmentManager = getChildFragmentManager();
        sellerId = getArguments().getLong("SELLER_ID");

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Only the courier and store-delivery children hold an address; leaving pickup
                // keeps this null, so the next delivery child starts empty.
                MKConsignee oldConsignee = null;
                switch (checkedMode){
                    case R.id.express:
                        oldConsignee = expressFragment.getConsignee();
                        break;
                    case R.id.shopSend:
                        oldConsignee = expressByStoreFragment.getConsignee();
                        break;
                }

                FragmentTransaction ft = fragmentManager.beginTransaction();

            switch (checkedId){
                case R.id.express:
                    ft.replace(R.id.fragmentContainer, expressFragment = DistributionExpressFragment.newInstance(oldConsignee));
                    break;
                case R.id.shopSend:
                    ft.replace(R.id.fragmentContainer, expressByStoreFragment = DistributionExpressByStoreFragment.newInstanceWithSellerId(oldConsignee, sellerId));
                    break;
                case R.id.pickupSelf:
                    ft.replace(R.id.fragmentContainer, selfPickupFragment = DistributionSelfPickupFragment.newInstance(sellerId));
                    break;
                default:
                    break;
            }
                ft.commit();
                // Recorded after the commit so the next change reads the consignee from the child
                // just shown.
                checkedMode = checkedId;
                ((CartOrderActivity2) context).refreshDiscount();
            }
        });
        // Seeds checkedMode so the first later change pulls the consignee from the courier child.
        checkedMode = R.id.express;
        radioGroup.check(checkedMode);

        // Courier with no consignee is the starting content of the container.
        fragmentManager.beginTransaction().replace(R.id.fragmentContainer, expressFragment = DistributionExpressFragment.newInstance((MKConsignee) null)).commit();

        // Runs last, once the selector and listener exist, because the response changes their
        // visibility.
        loadDeliveryTypeSupport();
    }

    private void loadDeliveryTypeSupport() {
        MKStoreCenter.getStoreDeliveryTypeSupport(sellerId, new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject mkResponse) {
                MKStoreDeliveryTypeSupportResponse response = (MKStoreDeliveryTypeSupportResponse) mkResponse;
                MKStoreDeliveryTypeSupportResponse.Data data = response.getData();
                // With null data the buttons keep the visibility set in the layout.
                if (data != null) {
                    radioGroup.setVisibility(View.VISIBLE);
                    boolean supportDelivery = data.isSupport_delivery();
                    boolean supportPickup = data.isSupport_pick_up();
                    rootView.findViewById(R.id.shopSend).setVisibility(supportDelivery ? View.VISIBLE : View.GONE);
                    rootView.findViewById(R.id.pickupSelf).setVisibility(supportPickup ? View.VISIBLE : View.GONE);
                    // Counts the options still shown; the code here never changes the courier
                    // button, so a seller with neither store delivery nor pickup gives count 1 and
                    // the selector is hidden, leaving courier as the only mode.
                    int count = 0;
                    for (int i = 0; i < radioGroup.getChildCount(); i++) {
                        if (radioGroup.getChildAt(i).getVisibility() == View.VISIBLE) {
                            count++;
                        }
                    }
                    if (count < 2) {
                        radioGroup.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFail(MKBaseObject mkResponse) {
                // On failure or network error the selector is hidden, so the order stays on
                // whatever mode is currently checked.
                radioGroup.setVisibility(View.GONE);
                com.brilelia.lib.utils.UIUtil.toast(context, mkResponse.getMsg());
            }

            @Override
            public void onError() {
                radioGroup.setVisibility(View.GONE);
                com.brilelia.lib.utils.UIUtil.toast(context, "网络连接异常");
            }
        });
    }

    @Override
    public MKOrder applyToOrder(MKOrder order) throws AddOrderIllegalArgumentException {
        int checkedId = radioGroup.getCheckedRadioButtonId();

        // Maps the checked button to the server's delivery id: courier 1, pickup 2, store delivery
        // 3; -1 is never sent because the default case throws.
        int delivery_Id = -1;
        switch (checkedId){
            case R.id.express:
                delivery_Id = 1;
                // The child may throw its own AddOrderIllegalArgumentException first, in which
                // case the delivery id is not set.
                expressFragment.applyToOrder(order);
                break;
            case R.id.shopSend:
                delivery_Id = 3;
                expressByStoreFragment.applyToOrder(order);
                break;
            case R.id.pickupSelf:
                delivery_Id = 2;
                selfPickupFragment.applyToOrder(order);
                break;
            default:
                // Reached when no radio button is checked.
                throw new AddOrderIllegalArgumentException("请选择配送方式");

        }

        order.setDelivery_id(delivery_Id);

        return order;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Store-list results go to the pickup child whenever it exists.
        if(requestCode == DistributionSelfPickupFragment.REQUEST_STORE) {
            // 自提门店选择
            if(selfPickupFragment != null)
                selfPickupFragment.onActivityResult(requestCode,resultCode,data);
        }
        // Request code 0 goes only to the delivery child whose button is checked, so a hidden
        // child never receives it.
        if(requestCode == 0){
            if(R.id.express == radioGroup.getCheckedRadioButtonId() && expressFragment != null)
                expressFragment.onActivityResult(requestCode,resultCode,data);
            if(R.id.shopSend == radioGroup.getCheckedRadioButtonId() && expressByStoreFragment != null)
                expressByStoreFragment.onActivityResult(requestCode,resultCode,data);
        }
    }

    @Override
    public void showSettlement(MKSettlementResponse resp) {
    }

    @Override
    public long getPayAmount() {
        // The delivery step adds no amount of its own to the payment.
        return 0;
    }


}
