/*
 * Offers the user delivery choices in a popup. The plain express row is always clickable; the
 * store-express and self-pickup rows are shown only when their argument flags are true. Each
 * choice dismisses the dialog and then reports an integer type to the listener; cancel only
 * dismisses.
 */
package com.lorbefen.mall.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorrevo.mobile.R;
import com.lorbefen.mall.annotation.ViewInject;
import com.lorbefen.mall.utils.InjectUtils;

public class SelectDeliveryTypeDialog extends PopupDialog{
    private static final String EXPRESS_BY_STORE_KEY = "EXPRESS_BY_STORE";
    private static final String PICKUP_KEY = "PICKUP";

    public SelectDeliveryTypeDialog() {
    }

    /**
     * Each flag decides whether its row is shown and clickable. Both are stored in the arguments
     * so that they survive re-creation through the no-argument constructor.
     */
    public static SelectDeliveryTypeDialog newInstance(boolean expressByStore, boolean pickup){
        Bundle bundle = new Bundle();
        bundle.putBoolean(EXPRESS_BY_STORE_KEY, expressByStore);
        bundle.putBoolean(PICKUP_KEY, pickup);
        SelectDeliveryTypeDialog dialog = new SelectDeliveryTypeDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @ViewInject(value = R.id.express)
    private View expressView;
    @ViewInject(value = R.id.expressByStore)
    private View expressByStoreView;
    @ViewInject(value = R.id.pickupSelf)
    private View pickupSelfView;
    @ViewInject(value = R.id.cancel)
    private View cancelView;

    /**
     * Optional; when it is null, a choice only closes the popup.
     */
    Listener listener;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view returned by the superclass is not used; the layout inflated below becomes the
        // content.
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.popup_select_delivery_type, container, false);
        // Injection has to come before initListeners, which dereferences the injected views.
        InjectUtils.injectViews(this, rootView);
        initListeners();
        return rootView;
    }
    // Type codes: 1 = express, 3 = express by store, 2 = pickup by self
    public void initListeners(){
        expressView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each handler dismisses first and then reports its code, so the listener runs
                // after the dismissal has been requested.
                SelectDeliveryTypeDialog.this.dismiss();
                if(listener != null)
                {
                    listener.onTypeSelected(1);
                }
            }
        });
        // Reads the arguments without a null check, so creation through newInstance is assumed. A
        // key that is absent reads as false, which hides the row.
        if(getArguments().getBoolean(EXPRESS_BY_STORE_KEY)){
            expressByStoreView.setVisibility(View.VISIBLE);
            expressByStoreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SelectDeliveryTypeDialog.this.dismiss();
                    if(listener != null)
                    {
                        listener.onTypeSelected(3);
                    }
                }
            });
        }else{
            // A hidden row never receives a click listener.
            expressByStoreView.setVisibility(View.GONE);
        }
        if(getArguments().getBoolean(PICKUP_KEY)){
            pickupSelfView.setVisibility(View.VISIBLE);
            pickupSelfView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SelectDeliveryTypeDialog.this.dismiss();
                    if(listener != null)
                    {
                        listener.onTypeSelected(2);
                    }
                }
            });
        }else{
            pickupSelfView.setVisibility(View.GONE);
        }

        // Cancel reports nothing to the listener.
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectDeliveryTypeDialog.this.dismiss();
            }
        });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * The type codes come from the clicked row, as listed above initListeners.
     */
    public interface Listener{
        void onTypeSelected(int type);
    }
}
