/*
 * Binds and clears the scroll field of a CommodityDetailFragment. bind looks up the view with the
 * commodity details container id in the given source, casts it into target.scroll and returns an
 * unbinder holding the target. unbind nulls the field and drops the target, so it can run only
 * once.
 */
package com.lorrevo.mobile.business.shortcut;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.widget.ControlableScrollView;

public class CommodityDetailFragment$$ViewBinder<T extends CommodityDetailFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with an exception naming field 'scroll' when the layout lacks this
    // id, so the field is never left silently null.
    view = finder.findRequiredView(source, R.id.commodity_details_container, "field 'scroll'");
    target.scroll = finder.castView(view, R.id.commodity_details_container, "field 'scroll'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends CommodityDetailFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, because the first one cleared target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    protected void clearViews(T target) {
      target.scroll = null;
    }
  }
}
