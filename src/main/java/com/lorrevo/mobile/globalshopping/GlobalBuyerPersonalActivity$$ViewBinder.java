/*
 * Butter Knife binding for the personal page. bind looks up the required back-button view by id,
 * casts it and stores it in the activity's backImv field, then returns an unbinder. That unbinder
 * clears the field once, and a second unbind throws. createUnbinder and unbindViews are protected
 * so a subclass binder can add its own views.
 */
package com.lorrevo.mobile.globalshopping;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;

public class GlobalBuyerPersonalActivity$$ViewBinder<T extends GlobalBuyerPersonalActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView throws when the layout has no view with this id, and the quoted field name
    // is used in that error message.
    target.backImv = finder.castView(finder.findRequiredView(source, R.id.buyer_personal_back, "field 'backImv'"), R.id.buyer_personal_back, "field 'backImv'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends GlobalBuyerPersonalActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }

    protected void unbindViews(T target) {
      target.backImv = null;
    }
  }
}
