/*
 * Binds the photo detail screen's indicator and pager fields from the source views by id, failing
 * fast when either view is missing or of the wrong type, and returns an unbinder that later nulls
 * both fields. bind must run before the fields are read, and the unbinder may be used only once.
 */
package com.lorrevo.mobile.activity.beautylive;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brilelia.uikit.component.IndicatorView;
import com.lorrevo.mobile.R;

public class PhotoDetailActivity$$ViewBinder<T extends PhotoDetailActivity>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.mIndicatorV = finder.castView(finder.<View>findRequiredView(source, R.id.photo_iv, "field 'mIndicatorV'"), R.id.photo_iv, "field 'mIndicatorV'");
    target.mContentV = finder.castView(finder.<View>findRequiredView(source, R.id.photo_vp, "field 'mContentV'"), R.id.photo_vp, "field 'mContentV'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends PhotoDetailActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target already null and throws instead of silently succeeding.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindFields(target);
      target = null;
    }

    protected void unbindFields(T target) {
      target.mIndicatorV = null;
      target.mContentV = null;
    }
  }
}
