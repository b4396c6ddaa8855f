/*
 * Binds the four text views of a price-detail row holder and returns an unbinder that later clears
 * them. bind looks up each view by resource ID in the source through the Finder, casts it to the
 * field's type and stores it on the target. The Unbinder it returns keeps the target until unbind
 * nulls those same four fields. An unbinder can be used only once, because a second unbind throws.
 */
package com.lorrevo.mobile.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;

public class OrderPriceDetailAdapter$ViewHolderList$$ViewBinder<T extends OrderPriceDetailAdapter.ViewHolderList> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // The quoted field name is only a description for the error raised when the ID is missing from
    // the source or the view has the wrong type.
    view = finder.findRequiredView(source, R.id.item_price_detail_title, "field 'itemPriceDetailTitle'");
    target.itemPriceDetailTitle = finder.castView(view, R.id.item_price_detail_title, "field 'itemPriceDetailTitle'");
    view = finder.findRequiredView(source, R.id.item_price_detail_symbol, "field 'itemPriceDetailSymbol'");
    target.itemPriceDetailSymbol = finder.castView(view, R.id.item_price_detail_symbol, "field 'itemPriceDetailSymbol'");
    view = finder.findRequiredView(source, R.id.item_price_detail_price, "field 'itemPriceDetailPrice'");
    target.itemPriceDetailPrice = finder.castView(view, R.id.item_price_detail_price, "field 'itemPriceDetailPrice'");
    view = finder.findRequiredView(source, R.id.item_price_detail_discount_con, "field 'itemPriceDetailDiscountCon'");
    target.itemPriceDetailDiscountCon = finder.castView(view, R.id.item_price_detail_discount_con, "field 'itemPriceDetailDiscountCon'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends OrderPriceDetailAdapter.ViewHolderList> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A null target marks an unbinder that has already run, so a repeated call fails loudly
      // instead of doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    /**
     * This must list exactly the fields bind assigns, so that after unbind the holder keeps no
     * references to its views.
     */
    protected void clearFields(T target) {
      target.itemPriceDetailTitle = null;
      target.itemPriceDetailSymbol = null;
      target.itemPriceDetailPrice = null;
      target.itemPriceDetailDiscountCon = null;
    }
  }
}
