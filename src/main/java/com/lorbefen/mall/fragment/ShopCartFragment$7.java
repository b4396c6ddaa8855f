/*
 * Opens the delete dialog when at least one NormalCartItemNode is edit-checked and shows a toast
 * otherwise. The scan stops at the first match.
 */
package com.lorbefen.mall.fragment;

import android.view.View;

import com.lorbefen.mall.utils.UIUtil;

class ShopCartFragment$7 implements View.OnClickListener {
    final ShopCartFragment fragment;

    ShopCartFragment$7(ShopCartFragment shopCartFragment) {
        this.fragment = shopCartFragment;
    }

    @Override
    public void onClick(View view) {
        int i = 0;
        while (i < this.fragment.nodeList.getCount()) {
            ShopCartFragment.BaseNode node = (ShopCartFragment.BaseNode) this.fragment.nodeList.getItem(i);
            // Nodes of other types are ignored here even when edit-checked.
            if ((node instanceof ShopCartFragment.NormalCartItemNode) && node.isEditChecked()) {
                this.fragment.deleteDialog.show();
                return;
            }
            i++;
        }
        UIUtil.showToast(this.fragment.getActivity(), "您还没有选择需要删除的商品哦");
    }
}
