/*
 * Address block of the settlement screen. It inflates its own layout into the container, fetches
 * the user's consignee list, and shows either the chosen address or an add-address prompt.
 * requestConsigneeList puts the default entry, or failing that the first entry, into consignee.
 * refreshAddress then switches between the two layouts and copies the consignee uid onto the
 * SettlementActivity. Whichever callback fires (success, fail or error), it ends with
 * refreshAddress and notifyAddressLoaded. Clicks are passed to OnAddressManagerListener for adding
 * or editing, and setConsignee lets the host push a new address in.
 */
package com.lorrevo.mobile.activity.settlement;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.business.consignee.MKConsignee;
import com.brilelia.lib.business.consignee.MKConsigneeCenter;
import com.brilelia.lib.business.consignee.MKConsigneeListResponse;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.utils.Utils;

public class SettlementAdressView extends SettlementBaseView implements View.OnClickListener{

    private View addAddressLayout;
    private ImageView iconIv;
    private TextView iconTips;

    private View addressSelectedLayout;//地址信息初始加载的view
    private TextView consigneeTv,phoneTv,addressTv;
    private ImageView editAddressIv;//编辑地址的图标
    /**
     * The address currently shown. While it is null, the add-address layout is displayed instead
     * of the filled one.
     */
    MKConsignee consignee;//收货人相关信息

    /**
     * Callbacks to the host: add an address, edit the one with the given uid, and learn that the
     * list request has finished.
     */
    public interface OnAddressManagerListener{
        void onAddAddress();
        void onEditAddress(String consigneeUid);
        void onAddressLoaded();
    }
    private OnAddressManagerListener addressManagerListener;

    public SettlementAdressView(Context context, ViewGroup group) {
        super(context, group);
    }

    public void setAddressManagerListener(OnAddressManagerListener addressManagerListener){
        this.addressManagerListener = addressManagerListener;
    }

    /**
     * Must run before any refresh or click, because refreshAddress and onClick use the views found
     * here.
     */
    @Override
    public void initView() {
        View view = View.inflate(context, R.layout.settlement_address, null);
        container.addView(view);

        iconIv = (ImageView)view.findViewById(R.id.icon_iv);
        iconTips = (TextView)view.findViewById(R.id.icon_tips);
        addressSelectedLayout = view.findViewById(R.id.address_selected_layout);
        consigneeTv = (TextView)view.findViewById(R.id.consignee_tv);
        phoneTv = (TextView)view.findViewById(R.id.phone_tv);
        addressTv = (TextView)view.findViewById(R.id.address_tv);
        editAddressIv = (ImageView)view.findViewById(R.id.edit_addess_iv);
        addAddressLayout = view.findViewById(R.id.add_address_layout);


        addAddressLayout.setOnClickListener(this);
        iconIv.setOnClickListener(this);
        editAddressIv.setOnClickListener(this);
        addressSelectedLayout.setOnClickListener(this);
    }

    public void requestConsigneeList() {
        MKConsigneeCenter.getConsigneeList(new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject mkBaseObject) {
                MKConsigneeListResponse response = (MKConsigneeListResponse)mkBaseObject;
                //此处判断是否当前有默认地址,若是有用默认地址,若是没有用数组中第一个地址
                if (response.getData()!=null&&response.getData().getConsignee_list()!=null&&response.getData().getConsignee_list().length>0){
                    for (MKConsignee mkConsignee:response.getData().getConsignee_list()){
                        if (mkConsignee.getIs_default()){
                            consignee = mkConsignee;
                        }
                    }
                    if(null == consignee){
                        consignee = response.getData().getConsignee_list()[0];
                    }
                }

                refreshAddress();
                notifyAddressLoaded();
            }

            @Override
            public void onFail(MKBaseObject mkBaseObject) {
                // Fail and error keep whatever consignee is already held. They still switch the
                // layouts and notify the listener.
                refreshAddress();
                notifyAddressLoaded();
            }

            @Override
            public void onError() {
                refreshAddress();
                notifyAddressLoaded();
            }
        });
    }

    final void notifyAddressLoaded(){
        // Skips the callback when no listener has been set.
        if(Utils.isNotNull(addressManagerListener)){
            addressManagerListener.onAddressLoaded();
        }
    }

    @Override
    public void refreshView() {

    }

    final void refreshAddress(){
        // With a consignee, the filled layout replaces the add prompt. The address line joins
        // province, city, area and street with no separator, so "P", "C", "A" and "S" show as
        // "PCAS".
        if(Utils.isNotNull(consignee)){
            addAddressLayout.setVisibility(View.GONE);
            addressSelectedLayout.setVisibility(View.VISIBLE);

            consigneeTv.setText(consignee.getConsignee());
            phoneTv.setText(consignee.getMobile());
            // The uid is then written onto SettlementActivity through a cast of context, so this
            // view has to be created with that activity or the cast throws.
            addressTv.setText(consignee.getProvince()+consignee.getCity()+consignee.getArea()+consignee.getAddress());

            ((SettlementActivity)context).consigneeUid = consignee.getConsignee_uid();
        }else{
            addressSelectedLayout.setVisibility(View.GONE);
            addAddressLayout.setVisibility(View.VISIBLE);
        }
    }

    public void setConsignee(MKConsignee consignee) {
        // Replaces the shown address and redraws straight away, without a new list request.
        this.consignee = consignee;
        refreshAddress();
    }

    public MKConsignee getConsignee(){
        return consignee;
    }

    @Override
    public void clearData() {

    }

    @Override
    public void onClick(View view) {
        // The add layout and its icon share one action, and the filled layout and the edit icon
        // share the other. Edit passes the uid of the consignee currently shown.
        switch (view.getId()){
            case R.id.add_address_layout:
            case R.id.icon_iv://添加地址按钮以及该图标的点击事件在这里
                //点击跳转到地址管理的页面,监听返回是否有地址
               addressManagerListener.onAddAddress();
                break;
            case R.id.address_selected_layout://初始加载地址信息显示的view
            case R.id.edit_addess_iv:  //编辑小图标按钮的点击事件在这里
                //编辑地址信息,跳入到编辑地址信息的页面
                addressManagerListener.onEditAddress(consignee.getConsignee_uid());
                break;

        }
    }
}
