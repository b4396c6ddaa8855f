/*
 * Finds the eight views that GuideProgressView marks with @BindView inside the given source and
 * stores them on the view, then returns an Unbinder that nulls the same fields. The view binds
 * itself in init right after inflating its layout, so every one of these ids must exist in that
 * layout.
 */
package com.lorrevo.mobile.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;

public class GuideProgressView$$ViewBinder<T extends com.lorrevo.mobile.widget.GuideProgressView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView throws when the id is missing, and castView then converts the result to the
    // field's type; the quoted field name is used in their error messages.
    target.tvText1 = finder.castView(finder.findRequiredView(source, R.id.tv_text1, "field 'tvText1'"), R.id.tv_text1, "field 'tvText1'");
    target.tvText2 = finder.castView(finder.findRequiredView(source, R.id.tv_text2, "field 'tvText2'"), R.id.tv_text2, "field 'tvText2'");
    target.tvText3 = finder.castView(finder.findRequiredView(source, R.id.tv_text3, "field 'tvText3'"), R.id.tv_text3, "field 'tvText3'");
    target.tvIndex1 = finder.castView(finder.findRequiredView(source, R.id.tv_index1, "field 'tvIndex1'"), R.id.tv_index1, "field 'tvIndex1'");
    target.tvIndex2 = finder.castView(finder.findRequiredView(source, R.id.tv_index2, "field 'tvIndex2'"), R.id.tv_index2, "field 'tvIndex2'");
    target.tvIndex3 = finder.castView(finder.findRequiredView(source, R.id.tv_index3, "field 'tvIndex3'"), R.id.tv_index3, "field 'tvIndex3'");
    // These two fields are plain View, so no cast is needed.
    target.viewLine1 = finder.findRequiredView(source, R.id.view_line_1, "field 'viewLine1'");
    target.viewLine2 = finder.findRequiredView(source, R.id.view_line_2, "field 'viewLine2'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.lorrevo.mobile.widget.GuideProgressView> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding twice throws, because target is nulled just below.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    /**
     * Must clear the same fields that bind sets, so a new binding needs a matching line here.
     */
    protected void clearViews(T target) {
      target.tvText1 = null;
      target.tvText2 = null;
      target.tvText3 = null;
      target.tvIndex1 = null;
      target.tvIndex2 = null;
      target.tvIndex3 = null;
      target.viewLine1 = null;
      target.viewLine2 = null;
    }
  }
}
