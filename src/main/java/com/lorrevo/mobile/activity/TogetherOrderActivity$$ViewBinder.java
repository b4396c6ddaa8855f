/*
 * Connects the activity's views and click handlers to a view source. `bind` looks up each required
 * view by id and casts it into the matching activity field. It sends clicks on five views through
 * debounced listeners to the activity's single `onClick`. The unbinder it returns keeps those five
 * clickable views, so `unbind` can detach their listeners and null every bound field. `unbind`
 * works once only; a second call throws.
 */
package com.lorrevo.mobile.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brilelia.uikit.component.refresh.PullToRefreshRecyclerView;
import com.lorrevo.mobile.R;

public class TogetherOrderActivity$$ViewBinder<T extends TogetherOrderActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created before any lookup so each clickable view can be recorded in it as soon as that view
    // is bound.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // `findRequiredView` fails when the id is absent from the source. The description string names
    // the field and method so that failure message points at what needed the view.
    view = finder.findRequiredView(source, R.id.rb_default, "field 'rbDefault' and method 'onClick'");
    target.rbDefault = finder.castView(view, R.id.rb_default, "field 'rbDefault'");
    unbinder.rbDefaultView = view;
    // The debouncing listener suppresses rapid repeat taps, so a double tap reaches `onClick`
    // once; the activity decides what to do from the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_below_high, "field 'rbBelowHigh' and method 'onClick'");
    target.rbBelowHigh = finder.castView(view, R.id.rb_below_high, "field 'rbBelowHigh'");
    unbinder.rbBelowHighView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_high_below, "field 'rbHighBelow' and method 'onClick'");
    target.rbHighBelow = finder.castView(view, R.id.rb_high_below, "field 'rbHighBelow'");
    unbinder.rbHighBelowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.gvClassify = finder.castView(finder.findRequiredView(source, R.id.gv_classify, "field 'gvClassify'"), R.id.gv_classify, "field 'gvClassify'");
    target.rgClassifyProduct = finder.castView(finder.findRequiredView(source, R.id.rg_classify_product, "field 'rgClassifyProduct'"), R.id.rg_classify_product, "field 'rgClassifyProduct'");
    // Stored as a plain View, so no cast step is needed.
    target.viewClassifyProduct = finder.findRequiredView(source, R.id.view_classify_product, "field 'viewClassifyProduct'");
    target.ivClassifyGobackTop = finder.castView(finder.findRequiredView(source, R.id.iv_classify_goback_top, "field 'ivClassifyGobackTop'"), R.id.iv_classify_goback_top, "field 'ivClassifyGobackTop'");
    target.shoppingCartNum = finder.castView(finder.findRequiredView(source, R.id.shopping_cart_num, "field 'shoppingCartNum'"), R.id.shopping_cart_num, "field 'shoppingCartNum'");
    target.togetherTitleTv = finder.castView(finder.findRequiredView(source, R.id.together_title_tv, "field 'togetherTitleTv'"), R.id.together_title_tv, "field 'togetherTitleTv'");
    // The title bar and cart icon have no activity field. They are kept only in the unbinder so
    // their listeners can be removed later.
    view = finder.findRequiredView(source, R.id.title_bar_left, "method 'onClick'");
    unbinder.titleBarLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_product_detail_car, "method 'onClick'");
    unbinder.cartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target plus each view that got a click listener, since the activity keeps no field
   * for two of them.
   */
  protected static class InnerUnbinder<T extends TogetherOrderActivity> implements Unbinder {
    private T target;

    View rbDefaultView;

    View rbBelowHighView;

    View rbHighBelowView;

    View titleBarLeftView;

    View cartView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks bindings as already cleared, which makes repeated unbinding an error
      // rather than a silent no-op.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }

    /**
     * Removes the listeners from all five clickable views and nulls all nine bound fields, so the
     * views no longer call back into the activity.
     */
    protected void unbindViews(T target) {
      rbDefaultView.setOnClickListener(null);
      target.rbDefault = null;
      rbBelowHighView.setOnClickListener(null);
      target.rbBelowHigh = null;
      rbHighBelowView.setOnClickListener(null);
      target.rbHighBelow = null;
      target.gvClassify = null;
      target.rgClassifyProduct = null;
      target.viewClassifyProduct = null;
      target.ivClassifyGobackTop = null;
      target.shoppingCartNum = null;
      target.togetherTitleTv = null;
      titleBarLeftView.setOnClickListener(null);
      cartView.setOnClickListener(null);
    }
  }
}
