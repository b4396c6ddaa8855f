/*
 * Wires the product comment list fragment to its views. bind looks up the recycler view and the
 * top button in source, stores them in the target's fields, and makes a click on the button call
 * gotoTop. The returned unbinder reverses all of this. bind has to run before unbind, and unbind
 * works only once per binding.
 */
package com.lorrevo.mobile.fragment.comment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;

/**
 * Finds and injects the {@code @BindView} fields and the {@code @OnClick} method of the product
 * review list (BaseFragment binds it on the root that holds activity_my_comment_list).
 */
public class ProductCommentListFragment$$ViewBinder<T extends ProductCommentListFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    target.orderRecyclerView = finder.castView(finder.findRequiredView(source, R.id.order_recyclerview, "field 'orderRecyclerView'"), R.id.order_recyclerview, "field 'orderRecyclerView'");
    target.ivTop = finder.castView(view = finder.findRequiredView(source, R.id.iv_top, "field 'ivTop' and method 'gotoTop'"), R.id.iv_top, "field 'ivTop'");
    // The found view is kept here so unbind can detach its listener through this reference rather
    // than through the target's field.
    unbinder.ivTopView = view;
    // DebouncingOnClickListener drops clicks that arrive before the main thread catches up, so a
    // quick double tap runs gotoTop once.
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

  protected static class InnerUnbinder<T extends ProductCommentListFragment> implements Unbinder {
    private T target;

    View ivTopView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.orderRecyclerView = null;
      ivTopView.setOnClickListener(null);
      target.ivTop = null;
      target = null;
    }
  }
}
