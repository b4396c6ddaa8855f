/*
 * Common base for the settlement page's sub-views: each subclass builds its views into the given
 * container in initView and redraws them from settlementInfo in updateView.
 */
package com.lorrevo.mobile.activity.settlement;

import android.content.Context;
import android.view.ViewGroup;

import com.lorrevo.mobile.data.bean.settlement.SettlementResponse;
import com.lorrevo.mobile.utils.ICleanable;
import com.lorrevo.mobile.utils.Utils;

/**
 *
 * 结算页子view父类
 */

public abstract class SettlementBaseView implements ICleanable{

    protected Context context;

    protected ViewGroup container;

    protected OnSubViewClickListener clickListener;

    protected SettlementResponse.SettlementInfo settlementInfo;

    public abstract void initView();

    public abstract void updateView();

    public SettlementBaseView(Context context, ViewGroup container) {
        this.context = context;
        this.container = container;
        // initView runs inside this constructor, before subclass field initializers. A subclass
        // must not give initial values to fields set in initView, or those values overwrite what
        // initView stored.
        initView();
    }

    /**
     * Returns null unless the context is a SettlementActivity.
     */
    protected SettlementActivity getSettlementActivity(Context context) {
        if(Utils.isNotNull(context)
                && context instanceof  SettlementActivity) {
            return  (SettlementActivity) context;
        } else {
            return null;
        }
    }

    protected void setClickListener(OnSubViewClickListener clickListener) {
        this.clickListener = clickListener;
    }

    protected void setSettlementInfo(SettlementResponse.SettlementInfo settlementInfo) {
        this.settlementInfo = settlementInfo;
    }
}
