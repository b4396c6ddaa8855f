/*
 * Fills the eight view fields of a ClassifyCommodityListAdapter.ViewHolderList from its item
 * layout and returns an unbinder that sets the same eight fields back to null. bind looks up each
 * id as a required view and casts it to the field's declared type, one statement per field, and
 * unbind may run only once.
 */
package com.lorrevo.mobile.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.widget.GradientTextView;
import com.lorrevo.mobile.widget.ProductReductionView;
import com.lorrevo.mobile.widget.WSImageView;

public class ClassifyCommodityListAdapter$ViewHolderList$$ViewBinder<T extends ClassifyCommodityListAdapter.ViewHolderList> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // Each lookup passes the field name as a description, which is used to name the field when the
    // lookup or the cast fails.
    target.itemClassifyCommoditLl = finder.castView(finder.findRequiredView(source, R.id.item_classify_commodit_ll, "field 'itemClassifyCommoditLl'"), R.id.item_classify_commodit_ll, "field 'itemClassifyCommoditLl'");
    target.itemClassifyCommoditImage = finder.castView(finder.findRequiredView(source, R.id.item_classify_commodit_image, "field 'itemClassifyCommoditImage'"), R.id.item_classify_commodit_image, "field 'itemClassifyCommoditImage'");
    target.itemClassifyCommoditCornerImage = finder.castView(finder.findRequiredView(source, R.id.item_classify_commodit_corner_image, "field 'itemClassifyCommoditCornerImage'"), R.id.item_classify_commodit_corner_image, "field 'itemClassifyCommoditCornerImage'");
    target.itemClassifyCommoditName = finder.castView(finder.findRequiredView(source, R.id.item_classify_commodit_name, "field 'itemClassifyCommoditName'"), R.id.item_classify_commodit_name, "field 'itemClassifyCommoditName'");
    target.itemClassifyCommoditDes = finder.castView(finder.findRequiredView(source, R.id.item_classify_commodit_des, "field 'itemClassifyCommoditDes'"), R.id.item_classify_commodit_des, "field 'itemClassifyCommoditDes'");
    target.itemClassifyCommoditPrice = finder.castView(finder.findRequiredView(source, R.id.item_classify_commodit_price, "field 'itemClassifyCommoditPrice'"), R.id.item_classify_commodit_price, "field 'itemClassifyCommoditPrice'");
    // productReduction and gtvTradeType are package-private in the holder, which this class can
    // assign because it shares the adapter's package.
    target.productReduction = finder.castView(finder.findRequiredView(source, R.id.product_reduction, "field 'productReduction'"), R.id.product_reduction, "field 'productReduction'");
    target.gtvTradeType = finder.castView(finder.findRequiredView(source, R.id.gtv_trade_type, "field 'gtvTradeType'"), R.id.gtv_trade_type, "field 'gtvTradeType'");
    return unbinder;
  }

  /**
   * Kept separate and protected so a subclass can hand back its own unbinder for the same target.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ClassifyCommodityListAdapter.ViewHolderList> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Throws IllegalStateException on a second call, since target is nulled after the first
     * clearing.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    /**
     * Must list the same fields as bind; a field set in bind but missing here would keep its view
     * referenced after unbind.
     */
    protected void clearFields(T target) {
      target.itemClassifyCommoditLl = null;
      target.itemClassifyCommoditImage = null;
      target.itemClassifyCommoditCornerImage = null;
      target.itemClassifyCommoditName = null;
      target.itemClassifyCommoditDes = null;
      target.itemClassifyCommoditPrice = null;
      target.productReduction = null;
      target.gtvTradeType = null;
    }
  }
}
