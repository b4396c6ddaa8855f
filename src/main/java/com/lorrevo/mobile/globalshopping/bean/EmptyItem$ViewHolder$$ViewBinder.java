/*
 * Binds the single TextView of an EmptyItem row and returns an Unbinder that nulls it again. bind
 * finds the empty_content view in source through the Finder and casts it to the field's type.
 * Unbind clears the field once and throws on any later call.
 */
package com.lorrevo.mobile.globalshopping.bean;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;

public class EmptyItem$ViewHolder$$ViewBinder<T extends EmptyItem.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    Unbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.empty_content, "field 'contentV'");
    target.contentV = finder.castView(view, R.id.empty_content, "field 'contentV'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends EmptyItem.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * The null check makes the unbinder usable once, since the target is cleared right after the
     * fields.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.contentV = null;
    }
  }
}
