/*
 * Connects the activity's footer container to its layout and later undoes that link. bind looks up
 * the view with id lv_foot, casts it and stores it in mParentView, failing with a message naming
 * that field if the view is absent; the returned unbinder sets the field back to null.
 */
package com.lorrevo.mobile.activity;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.castView(finder.findRequiredView(source, R.id.lv_foot, "field 'mParentView'"), R.id.lv_foot, "field 'mParentView'");
    target.mParentView = (ViewGroup) view;
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends MainActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws, because target is nulled after the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }

    protected void unbindViews(T target) {
      target.mParentView = null;
    }
  }
}
