/*
 * Binds the return-goods tab fragment's view pager and tab strip, and routes clicks on the
 * customer-service view to the fragment's onClickMode. All three views are required, so the lookup
 * fails if any id is missing from the layout. The returned InnerUnbinder keeps the clicked view so
 * that unbind can both null the two fields and detach the listener, which holds the fragment.
 */
package com.lorrevo.mobile.fragment.order;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;

public class OrderReturnGoodsTabFragment$$ViewBinder<T extends OrderReturnGoodsTabFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.fragment_viewpager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.fragment_viewpager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.tabs, "field 'mPagerSlidingTabStrip'");
    target.mPagerSlidingTabStrip = finder.castView(view, R.id.tabs, "field 'mPagerSlidingTabStrip'");
    // The lookup message names the method, so a missing view is reported against onClickMode.
    view = finder.findRequiredView(source, R.id.order_rg_customer_service, "method 'onClickMode'");
    unbinder.customerServiceView = view;
    // The listener receives this binder and the fragment; only the fragment is used when a click
    // arrives.
    view.setOnClickListener(new CustomerServiceClickListener(this, target));
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends OrderReturnGoodsTabFragment> implements Unbinder {
    private T target;

    /**
     * Kept only so unbindFields can remove the listener again after the fragment's fields are
     * nulled.
     */
    View customerServiceView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Works once per bind: the target is nulled after clearing, so a second call throws.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindFields(target);
      target = null;
    }

    protected void unbindFields(T target) {
      target.mViewPager = null;
      target.mPagerSlidingTabStrip = null;

      // Removing the listener drops the last link from the view back to the fragment.
      customerServiceView.setOnClickListener(null);
    }
  }

  /**
   * As a DebouncingOnClickListener, a second click that comes in before the first has been handled
   * is ignored, so the chat screen is not opened twice.
   */
  static class CustomerServiceClickListener extends DebouncingOnClickListener {
    final OrderReturnGoodsTabFragment fragment;
    final OrderReturnGoodsTabFragment$$ViewBinder binder;
    CustomerServiceClickListener(OrderReturnGoodsTabFragment$$ViewBinder binder, OrderReturnGoodsTabFragment fragment) {
      this.binder = binder;
      this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
      fragment.onClickMode();
    }

  }
}
