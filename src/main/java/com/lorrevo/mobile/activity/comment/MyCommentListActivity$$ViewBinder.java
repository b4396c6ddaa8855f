/*
 * Wires MyCommentListActivity's views. bind finds the recycler view and the top button in the
 * source and stores them in the target's fields. It attaches a debounced click listener to the
 * button that calls gotoTop. The returned unbinder remembers the button so that unbind can detach
 * that listener and null both fields. unbind works only once: it clears its target reference
 * afterwards, so a second call throws IllegalStateException.
 */
package com.lorrevo.mobile.activity.comment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;

/**
 * Finds and injects {@code @BindView} fields.
 *
 * 我的评论
 *
 */
public class MyCommentListActivity$$ViewBinder<T extends MyCommentListActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    ((MyCommentListActivity) target).orderRecyclerView = finder.castView(view = finder.findRequiredView(source, R.id.order_recyclerview, "field 'orderRecyclerView'"), R.id.order_recyclerview, "field 'orderRecyclerView'");
    ((MyCommentListActivity) target).ivTop = finder.castView(view = finder.findRequiredView(source, R.id.iv_top, "field 'ivTop' and method 'gotoTop'"), R.id.iv_top, "field 'ivTop'");
    // Kept on the unbinder so unbindViews can remove the click listener from the button without
    // going through the target's ivTop field, which it nulls right after.
    unbinder.ivTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.gotoTop();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends MyCommentListActivity> implements Unbinder {
    private T target;

    View ivTopView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      this.target = null;
    }

    protected void unbindViews(T target) {
      target.orderRecyclerView = null;

      ivTopView.setOnClickListener(null);
      target.ivTop = null;
    }
  }
}
