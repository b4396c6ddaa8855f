/*
 * Base for the checkout sections: each subclass names its layout, wires its views, shows data from
 * a settlement response and writes its part into an order. onCreateView inflates the layout and
 * fills the @ViewInject fields before calling setupViews, so subclasses can use those fields
 * there. context is set in onAttach.
 */
package com.lorbefen.mall.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brilelia.lib.business.order.get.MKOrder;
import com.brilelia.lib.business.trade.settlement.MKSettlementResponse;
import com.lorbefen.mall.utils.InjectUtils;

@SuppressWarnings("unused")
public abstract class CartOrderFragment extends BaseFragment {
    protected View rootView;
    protected Context context;

    /**
     * Thrown by applyToOrder to stop building an order; position stays 0 unless the two-argument
     * constructor is used.
     */
    public static class AddOrderIllegalArgumentException extends Exception {

        private int position;
        public AddOrderIllegalArgumentException(String s) {
            super(s);
        }

        public AddOrderIllegalArgumentException(String s, int position) {
            this(s);
            this.position = position;
        }

        public int getPosition() {
            return position;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), null);
        InjectUtils.injectViews(this, rootView);
        setupViews();
        return rootView;
    }

    protected abstract void setupViews();

    public abstract MKOrder applyToOrder(MKOrder originOrder) throws AddOrderIllegalArgumentException;

    /**
     * Default for sections that do not change the amount due.
     */
    public long getPayAmount() {
        return 0;
    }

    public abstract void showSettlement(MKSettlementResponse settlement);

    protected abstract int getLayoutId();
}
