/*
 * Collects the checked children of a HuangouBlockNode as cart orders and opens the fragment's item
 * picker for that block. The picker also receives the block's activity uids and the sku uid of its
 * current target item. If no child is checked, a toast is shown and nothing opens.
 */
package com.lorbefen.mall.fragment;

import android.view.View;

import com.brilelia.lib.business.item.get.MKItemDiscountInfo;
import com.brilelia.lib.business.order.get.MKOrder;
import com.lorbefen.mall.utils.MKModelTransfer;
import com.lorbefen.mall.utils.UIUtil;

import java.util.ArrayList;
import java.util.List;

class ShopCartFragment$HuangouHeaderViewHolder$2 implements View.OnClickListener {
    final ShopCartFragment.HuangouHeaderViewHolder holder;

    ShopCartFragment$HuangouHeaderViewHolder$2(ShopCartFragment.HuangouHeaderViewHolder huangouHeaderViewHolder) {
        this.holder = huangouHeaderViewHolder;
    }

    @Override
    public void onClick(View view) {
        ShopCartFragment.HuangouBlockNode node = this.holder.getNode();
        List<MKItemDiscountInfo> discountInfos = ((ShopCartFragment.HuangouBlock) node.getData()).getDiscountInfoList();
        ArrayList arrayList = new ArrayList();
        MKOrder order = new MKOrder();
        // Every child is cast to NormalCartItemNode, so a child of another type would throw
        // ClassCastException.
        for (int i = 0; i < node.getChildCount(); i++) {
            ShopCartFragment.NormalCartItemNode normalCartItemNode = (ShopCartFragment.NormalCartItemNode) node.getChildAt(i);
            if (normalCartItemNode.isChecked()) {
                arrayList.add(MKModelTransfer.toCartOrder(normalCartItemNode.getData().getCartItem()));
            }
        }
        // Only the checked-item count decides this; activity uids are not collected when it is
        // zero.
        if (arrayList.size() == 0) {
            UIUtil.showToast(this.holder.fragment.getActivity(), "您未选择换购活动下的任何商品");
            return;
        }
        ArrayList arrayList2 = new ArrayList();
        // One activity uid is added per discount info, in list order; the list must be non-null
        // and each entry must have a market activity.
        for (MKItemDiscountInfo info : discountInfos) {
            arrayList2.add(new String(info.getMarket_activity().getActivity_uid()));
        }
        ShopCartFragment.HuangouTragetItemNode targetNode = node.getTargetItemNode();
        // When the block has no target item yet, null is passed in place of the sku uid.
        this.holder.fragment.showHuangouItems(arrayList, arrayList2,
                targetNode == null ? null : targetNode.getData().getItem().getItem_sku_uid(), node);
    }
}
