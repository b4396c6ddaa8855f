/*
 * Handles the reply to a delete request. On success it removes every leaf node whose edit check is
 * set, redraws the list, recomputes the check state and total, and shows the empty state once no
 * node is left. Success, failure and error all dismiss the delete dialog, and failure and error
 * leave the list as it was.
 */
package com.lorbefen.mall.fragment;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;

class ShopCartFragment$10 implements MKBusinessListener {
    final ShopCartFragment fragment;

    ShopCartFragment$10(ShopCartFragment shopCartFragment) {
        this.fragment = shopCartFragment;
    }

    @Override
    public void onSuccess(MKBaseObject object) {
        // getCount is read again on each pass because every removal shrinks the list.
        for (int i = 0; i < this.fragment.nodeList.getCount(); i++) {
            ShopCartFragment.BaseNode node = (ShopCartFragment.BaseNode) this.fragment.nodeList.getItem(i);
            if (node.isLeaf() && node.isEditChecked()) {
                node.remove();
                // the removed node's place is taken by the next one
                i--;
            }
        }
        // The redraw and the recomputes run only after all removals, so they see the final list.
        this.fragment.adapter.notifyDataSetChanged();
        this.fragment.refreshCheckState();
        this.fragment.refreshTotalPrice();
        if (this.fragment.nodeList.getCount() == 0) {
            ShopCartFragment.access$7100(this.fragment, false);
            this.fragment.stateLayout.showEmpty();
        } else {
            ShopCartFragment.access$7100(this.fragment, true);
        }
        // The dialog is dismissed last on success, after the list and totals are updated.
        this.fragment.deleteDialog.dismiss();
    }

    @Override
    public void onFail(MKBaseObject object) {
        this.fragment.deleteDialog.dismiss();
    }

    @Override
    public void onError() {
        this.fragment.deleteDialog.dismiss();
    }
}
