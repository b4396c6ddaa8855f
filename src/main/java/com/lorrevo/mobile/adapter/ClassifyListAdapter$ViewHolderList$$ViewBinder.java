/*
 * Binds the image, name and row-layout fields of a ClassifyListAdapter.ViewHolderList to their
 * views by id and returns an unbinder that sets all three back to null.
 */
package com.lorrevo.mobile.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.widget.WSImageView;

public class ClassifyListAdapter$ViewHolderList$$ViewBinder<T extends ClassifyListAdapter.ViewHolderList> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // Each view is looked up as required and cast to the field's type, with the field name as the
    // description for a failed lookup.
    target.itemBusinessIv = finder.castView(finder.findRequiredView(source, R.id.item_business_iv, "field 'itemBusinessIv'"), R.id.item_business_iv, "field 'itemBusinessIv'");
    target.itemBusinessName = finder.castView(finder.findRequiredView(source, R.id.item_business_name, "field 'itemBusinessName'"), R.id.item_business_name, "field 'itemBusinessName'");
    target.itemClassifyCommodityRl = finder.castView(finder.findRequiredView(source, R.id.item_classify_commodity_rl, "field 'itemClassifyCommodityRl'"), R.id.item_classify_commodity_rl, "field 'itemClassifyCommodityRl'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ClassifyListAdapter.ViewHolderList> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * A second unbind throws IllegalStateException because target is set to null after the fields
     * are cleared.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    /**
     * Clears exactly the three fields that bind assigns, so the holder no longer references the
     * views.
     */
    protected void clearFields(T target) {
      target.itemBusinessIv = null;
      target.itemBusinessName = null;
      target.itemClassifyCommodityRl = null;
    }
  }
}
