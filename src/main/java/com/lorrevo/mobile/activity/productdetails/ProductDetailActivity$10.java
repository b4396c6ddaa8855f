/*
 * Handles the buy path of the SKU selector dialog. onAddCart closes the dialog and builds an order
 * item from the chosen SKU, quantity and radix. It then opens settlement, attaching a one-item
 * activity bean when the product's first item group has activity type 1. The other callbacks only
 * dismiss the dialog or do nothing. Every path through onAddCart reads activity.goods, so the
 * product must already be loaded.
 */
package com.lorrevo.mobile.activity.productdetails;

import android.app.Dialog;

import com.lorrevo.mobile.activity.settlement.SettlementActivity;
import com.lorrevo.mobile.data.bean.goods.GoodsGroups;
import com.lorrevo.mobile.data.bean.settlement.ActivityBean;
import com.lorrevo.mobile.data.bean.settlement.OrderItemBean;
import com.lorrevo.mobile.utils.Utils;
import com.lorrevo.mobile.widget.GoodsSkuSelectorDialog;

import java.util.ArrayList;

class ProductDetailActivity$10 implements GoodsSkuSelectorDialog.OnAddCartListener {
  final ProductDetailActivity activity;

  ProductDetailActivity$10(ProductDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onAddCart(final Dialog dialog, final String itemId, final String itemUid, final String skuId, final String radix, final int number, final String baUserId, final String skuUid, final int type, final int productType, final String productImgUrl, final long cashbackAmount, final long afterDiscountPrice) {
    // The dialog is closed first, so it is gone whichever settlement screen opens next.
    dialog.dismiss();

    OrderItemBean orderItem = new OrderItemBean();
    orderItem.setNumber(number);
    orderItem.setItem_uid(itemUid);
    // The SKU key joins both ids with an underscore: skuUid "a9" and skuId "12" give "a9_12".
    orderItem.setSku_uid(skuUid + "_" + skuId);
    orderItem.setRadix(radix);
    orderItem.setBa_user_id(baUserId);
    // The product type is stored as text, so 2 becomes "2".
    orderItem.setItem_type(productType + "");
    // Goods in a group of activity type 1 go to settlement together with that activity
    if (Utils.isNotEmptyList(this.activity.goods.getItem().getItem_groups()) && Utils.isNotNull(this.activity.goods.getItem().getItem_groups().get(0)) && ((GoodsGroups)this.activity.goods.getItem().getItem_groups().get(0)).getActivity_type() == 1) {
      ActivityBean activityBean = new ActivityBean();
      activityBean.setId(((GoodsGroups)this.activity.goods.getItem().getItem_groups().get(0)).getActivity_id());
      activityBean.setType(((GoodsGroups)this.activity.goods.getItem().getItem_groups().get(0)).getActivity_type());
      ActivityBean.ProductItem productItem = new ActivityBean.ProductItem();
      // The activity item needs numeric ids, so itemId and skuId are parsed to long and radix to
      // int; a non-numeric string throws NumberFormatException here.
      productItem.setItem_id(Long.parseLong(itemId));
      productItem.setNum(number);
      productItem.setRadix(Integer.parseInt(radix));
      productItem.setSku_id(Long.parseLong(skuId));
      // The activity bean always carries exactly this one product entry.
      ArrayList<ActivityBean.ProductItem> list = new ArrayList<>();
      list.add(productItem);
      activityBean.setItems(list);
      SettlementActivity.startWithActivity(this.activity, orderItem, activityBean);
    } else {
      // Without a type-1 group, settlement gets only the order item.
      SettlementActivity.start(this.activity, orderItem);
    }
  }

  @Override
  public void onAddCartSuccess(Dialog dialog) {
  }

  @Override
  public void onCancel() {
  }

  @Override
  public void onQuickBuy(Dialog dialog) {
    // Quick buy from this listener only closes the dialog.
    dialog.dismiss();
  }
}
