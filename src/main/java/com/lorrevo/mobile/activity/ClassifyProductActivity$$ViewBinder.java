/*
 * Binds the views of the product list screen onto a ClassifyProductActivity and returns an
 * Unbinder that later nulls them. bind looks up each view by id in the source, casts it to the
 * field's type and assigns it. It also wires the title's left button to the activity's onClick
 * through a debouncing listener. The returned InnerUnbinder keeps that button so unbind can detach
 * the listener, and unbind may run only once per bind.
 */
package com.lorrevo.mobile.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brilelia.uikit.component.refresh.PullToRefreshRecyclerView;
import com.lorrevo.mobile.R;

public class ClassifyProductActivity$$ViewBinder<T extends ClassifyProductActivity>
    implements ViewBinder<T> {
  /**
   * Each description string names the field or method, so a missing view can be reported by name.
   * subEmptyLayout is typed View, so it needs no cast.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    target.classifyProductRecyclerview = finder.castView(view = finder.findRequiredView(source, R.id.classify_product_recyclerview, "field 'classifyProductRecyclerview'"), R.id.classify_product_recyclerview, "field 'classifyProductRecyclerview'");
    target.mProductListHeader = finder.castView(view = finder.findRequiredView(source, R.id.product_list_header, "field 'mProductListHeader'"), R.id.product_list_header, "field 'mProductListHeader'");
    target.ivClassifyGobackTop = finder.castView(view = finder.findRequiredView(source, R.id.iv_classify_goback_top, "field 'ivClassifyGobackTop'"), R.id.iv_classify_goback_top, "field 'ivClassifyGobackTop'");
    target.subEmptyLayout = finder.findRequiredView(source, R.id.empty_layout, "field 'subEmptyLayout'");
    view = finder.findRequiredView(source, R.id.title_left_tv, "field 'mLeftBtn' and method 'onClick'");
    target.mLeftBtn = view;
    // Kept on the unbinder because clearFields must remove this listener after the target's own
    // field has been nulled.
    unbinder.leftButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTitleTv = finder.castView(view = finder.findRequiredView(source, R.id.title_center_tv, "field 'mTitleTv'"), R.id.title_center_tv, "field 'mTitleTv'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ClassifyProductActivity> implements Unbinder {
    View leftButton;

    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second call throws, because target is nulled below after the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.classifyProductRecyclerview = null;
      target.mProductListHeader = null;
      target.ivClassifyGobackTop = null;
      target.subEmptyLayout = null;
      target.mLeftBtn = null;
      target.mTitleTv = null;
      leftButton.setOnClickListener(null);
    }
  }
}
