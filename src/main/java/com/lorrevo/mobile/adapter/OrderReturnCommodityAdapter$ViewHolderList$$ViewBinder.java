/*
 * Binds the six views of a returnable-goods row holder and returns an unbinder that clears them
 * again. These are a nested specification list, a product image and four text views. Each view is
 * found by resource ID in the source through the Finder, cast to the declared type of its field
 * and stored on the target. The returned InnerUnbinder keeps the target until unbind nulls the
 * same six fields, and a second unbind throws.
 */
package com.lorrevo.mobile.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.widget.WSImageView;

public class OrderReturnCommodityAdapter$ViewHolderList$$ViewBinder<T extends OrderReturnCommodityAdapter.ViewHolderList> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // castView casts to the field's type, which here is RecyclerView, so the layout element under
    // this ID must be a RecyclerView.
    view = finder.findRequiredView(source, R.id.order_item_commodity_specifications, "field 'orderItemCommoditySpecifications'");
    target.orderItemCommoditySpecifications = finder.castView(view, R.id.order_item_commodity_specifications, "field 'orderItemCommoditySpecifications'");
    // The image field is a WSImageView, so the view under this ID must be that widget class or a
    // subclass of it, or the cast fails.
    view = finder.findRequiredView(source, R.id.order_item_commodity_image, "field 'orderItemCommodityImage'");
    target.orderItemCommodityImage = finder.castView(view, R.id.order_item_commodity_image, "field 'orderItemCommodityImage'");
    view = finder.findRequiredView(source, R.id.order_item_commodity_title, "field 'orderItemCommodityTitle'");
    target.orderItemCommodityTitle = finder.castView(view, R.id.order_item_commodity_title, "field 'orderItemCommodityTitle'");
    view = finder.findRequiredView(source, R.id.order_item_commodity_number, "field 'orderItemCommodityNumber'");
    target.orderItemCommodityNumber = finder.castView(view, R.id.order_item_commodity_number, "field 'orderItemCommodityNumber'");
    view = finder.findRequiredView(source, R.id.order_item_commodity_price, "field 'orderItemCommodityPrice'");
    target.orderItemCommodityPrice = finder.castView(view, R.id.order_item_commodity_price, "field 'orderItemCommodityPrice'");
    view = finder.findRequiredView(source, R.id.order_item_application_return, "field 'orderItemApplicationReturn'");
    target.orderItemApplicationReturn = finder.castView(view, R.id.order_item_application_return, "field 'orderItemApplicationReturn'");
    // The unbinder was created before any lookup, but it is returned only when all six views are
    // found and cast.
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends OrderReturnCommodityAdapter.ViewHolderList> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Clearing a second time is treated as misuse and throws, rather than being ignored.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    /**
     * This must cover every field bind assigns; if a field is missing here, the holder keeps that
     * view alive after unbind.
     */
    protected void clearFields(T target) {
      target.orderItemCommoditySpecifications = null;
      target.orderItemCommodityImage = null;
      target.orderItemCommodityTitle = null;
      target.orderItemCommodityNumber = null;
      target.orderItemCommodityPrice = null;
      target.orderItemApplicationReturn = null;
    }
  }
}
