/*
 * Looks up the banner view in a ViewHolderBanner's layout, casts it and stores it in the holder's
 * field, then returns an unbinder that later sets that field back to null.
 */
package com.lorrevo.mobile.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.widget.ClassifyListBannerView;

public class ClassifyBrandTmsAdapter$ViewHolderBanner$$ViewBinder<T extends ClassifyBrandTmsAdapter.ViewHolderBanner> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.classifyListBannerView = finder.castView(finder.findRequiredView(source, R.id.item_fight_group_fgv, "field 'classifyListBannerView'"), R.id.item_fight_group_fgv, "field 'classifyListBannerView'");
    return unbinder;
  }

  /**
   * Kept protected and apart from bind so a subclass can supply a different unbinder for the same
   * target.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ClassifyBrandTmsAdapter.ViewHolderBanner> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * A second call throws, because the first call sets target to null after clearing the field.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.classifyListBannerView = null;
    }
  }
}
