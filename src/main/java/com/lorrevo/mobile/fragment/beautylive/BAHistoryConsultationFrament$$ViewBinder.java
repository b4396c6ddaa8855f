/*
 * Binds and clears the fragment's pull-to-refresh list view by id. bind looks up content_rv in the
 * given source, which fails with an exception naming mContentRv if the view is absent. It casts
 * the view into the field and returns an unbinder; unbind nulls the field and throws if called a
 * second time.
 */
package com.lorrevo.mobile.fragment.beautylive;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brilelia.uikit.component.refresh.PullToRefreshRecyclerView;
import com.lorrevo.mobile.R;

public class BAHistoryConsultationFrament$$ViewBinder<T extends BAHistoryConsultationFrament> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.content_rv, "field 'mContentRv'");
    target.mContentRv = finder.castView(view, R.id.content_rv, "field 'mContentRv'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends BAHistoryConsultationFrament> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      // Clearing the target is what makes a repeated unbind hit the IllegalStateException above.
      target = null;
    }

    protected void clearFields(T target) {
      target.mContentRv = null;
    }
  }
}
