/*
 * Connects SettlementCouponActivity to its layout through ButterKnife. bind stores the activation
 * code field in the activity and routes clicks on the activation button to onModeClick. The
 * returned unbinder nulls the field and removes that click listener. unbind may run only once.
 */
package com.lorrevo.mobile.activity.settlement;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.widget.InputEditText;

public class SettlementCouponActivity$$ViewBinder<T extends SettlementCouponActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.activationConpEt = finder.castView(finder.findRequiredView(source, R.id.activation_conp_et, "field 'activationConpEt'"), R.id.activation_conp_et, "field 'activationConpEt'");
    // Kept on the unbinder so that unbindFields can detach the listener later.
    unbinder.clickView = finder.findRequiredView(source, R.id.activation_conp_btn, "method 'onModeClick'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not call
    // onModeClick twice.
    unbinder.clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onModeClick(view);
      }
    });
    return unbinder;
  }

  /** Creates the unbinder for the target. Override to implement custom uninding strategies. */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends SettlementCouponActivity> implements Unbinder {
    private T target;

    View clickView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The first unbind nulls target, so any later call fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindFields(target);
      this.target = null;
    }

    /** Override to implement custom unbindes strategies. */
    protected void unbindFields(T target) {
      target.activationConpEt = null;
      clickView.setOnClickListener(null);
    }
  }
}
