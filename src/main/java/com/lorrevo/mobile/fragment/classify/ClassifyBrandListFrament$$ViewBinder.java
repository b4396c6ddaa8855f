/*
 * Butter Knife view binder for ClassifyBrandListFrament. bind finds the RecyclerView and the
 * go-back-top ImageView in source by id and assigns them straight to the fragment's fields. It
 * returns an unbinder that later sets those same two fields to null. unbind works once; a second
 * call throws.
 */
package com.lorrevo.mobile.fragment.classify;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;

public class ClassifyBrandListFrament$$ViewBinder<T extends ClassifyBrandListFrament> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails when the id is not in the layout, and the quoted field name is used
    // in that error message. castView then casts the view to the field's type.
    target.classifyRecyclerView = finder.castView(finder.findRequiredView(source, R.id.frament_classify_recyclerview, "field 'classifyRecyclerView'"), R.id.frament_classify_recyclerview, "field 'classifyRecyclerView'");
    target.ivClassifyGobackTop = finder.castView(finder.findRequiredView(source, R.id.iv_classify_goback_top, "field 'ivClassifyGobackTop'"), R.id.iv_classify_goback_top, "field 'ivClassifyGobackTop'");
    return unbinder;
  }

  /**
   * Overridable hook, so a subclass binder can return an unbinder that releases more fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ClassifyBrandListFrament> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      // Clearing target makes any later unbind hit the check above instead of touching the
      // fragment again.
      this.target = null;
    }

    protected void releaseViews(T target) {
      target.classifyRecyclerView = null;
      target.ivClassifyGobackTop = null;
    }
  }
}
