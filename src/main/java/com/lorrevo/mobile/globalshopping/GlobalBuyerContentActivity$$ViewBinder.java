/*
 * Butter Knife binder that looks up the required list view by its id in the given source, casts it
 * and stores it in the activity's recyclerView field. It returns an unbinder that later sets that
 * field back to null.
 */
package com.lorrevo.mobile.globalshopping;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;

// Generated code from Butter Knife. Do not modify!
@SuppressWarnings("unchecked")
public class GlobalBuyerContentActivity$$ViewBinder<T extends com.lorrevo.mobile.globalshopping.GlobalBuyerContentActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    com.lorrevo.mobile.globalshopping.GlobalBuyerContentActivity$$ViewBinder.InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.global_buyer_content_list, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.global_buyer_content_list, "field 'recyclerView'");
    return unbinder;
  }

  /**
   * Subclasses can override this to return an unbinder that clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends com.lorrevo.mobile.globalshopping.GlobalBuyerContentActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target already null and throws, so each unbinder can be released
      // only once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      this.target = null;
    }

    protected void unbindViews(T target) {
      target.recyclerView = null;
    }
  }
}
