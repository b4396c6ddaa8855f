/*
 * Header holder for an expanded sale set. bind shows the name of the first item in the group's
 * market activity item list, and init adds no listeners.
 */
package com.lorbefen.mall.adapter.saleset;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.brilelia.lib.business.item.get.MKItemDiscountInfo;
import com.lorrevo.mobile.R;
import com.lorbefen.mall.adapter.BaseViewHolder;
import com.lorbefen.mall.annotation.ViewInject;

public class SaleSetGroupHolder extends BaseViewHolder<MKItemDiscountInfo> {
    @ViewInject(value = R.id.saleSetNum)
    TextView numText;

    public SaleSetGroupHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    protected void init() {

    }

    @Override
    public void bind(MKItemDiscountInfo groupModel) {
        super.bind(groupModel);
        // Assumes a non-null market activity and a non-empty item list; otherwise this line
        // throws.
        numText.setText(groupModel.getMarket_activity().getItem_list().get(0).getItem_name());
    }
}
