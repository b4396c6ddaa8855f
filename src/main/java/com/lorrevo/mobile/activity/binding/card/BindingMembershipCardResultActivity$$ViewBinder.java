/*
 * Connects BindingMembershipCardResultActivity to its layout through ButterKnife's Finder. bind
 * looks up every id with findRequiredView, which requires each one to be present, and casts the
 * result to the target field's type. It sets a DebouncingOnClickListener that calls onClickMode on
 * four views. Those four views are stored in the InnerUnbinder returned by bind, so that
 * clearBindings can later remove their listeners and set the target's fields to null. A single
 * unbind ends the binding, and a second one throws.
 */
package com.lorrevo.mobile.activity.binding.card;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;

/**
 * Fills the six view fields of the activity and routes clicks on the unbind button, the activate
 * and set-common texts and tv_change to onClickMode.
 */
public class BindingMembershipCardResultActivity$$ViewBinder<T extends BindingMembershipCardResultActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so that each clickable view can be recorded in it as it is
    // bound.
    InnerUnbinder<T> innerUnbinder = createUnbinder(target);
    View view;
    // The string argument names the field and is used only in the error text when the view is
    // missing or has the wrong type.
    target.bdcResultNumber = finder.castView(finder.<View>findRequiredView(source, R.id.bdc_result_number, "field 'bdcResultNumber'"), R.id.bdc_result_number, "field 'bdcResultNumber'");
    target.bindingMembershipCode = finder.castView(finder.<View>findRequiredView(source, R.id.binding_membership_code, "field 'bindingMembershipCode'"), R.id.binding_membership_code, "field 'bindingMembershipCode'");
    target.bMembershipCardNumber = finder.castView(finder.<View>findRequiredView(source, R.id.b_membership_card_number, "field 'bMembershipCardNumber'"), R.id.b_membership_card_number, "field 'bMembershipCardNumber'");
    target.ivCardIcon = finder.castView(finder.<View>findRequiredView(source, R.id.b_membership_card_icon, "field 'ivCardIcon'"), R.id.b_membership_card_icon, "field 'ivCardIcon'");
    // One view serves both as a field and as a click target, so the message names both, and the
    // same view is recorded for unbinding.
    view = finder.<View>findRequiredView(source, R.id.binding_membership_act_tv, "field 'bindingMembershipActTv' and method 'onClickMode'");
    target.bindingMembershipActTv = finder.castView(view, R.id.binding_membership_act_tv, "field 'bindingMembershipActTv'");
    innerUnbinder.bindingMembershipActTvView = view;
    // ButterKnife's DebouncingOnClickListener drops repeat clicks that arrive in quick succession,
    // so onClickMode is not run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMode(v);
      }
    });
    view = finder.<View>findRequiredView(source, R.id.binding_membership_set_common_tv, "field 'bindingMembershipSetCommonTv' and method 'onClickMode'");
    target.bindingMembershipSetCommonTv = finder.castView(view, R.id.binding_membership_set_common_tv, "field 'bindingMembershipSetCommonTv'");
    innerUnbinder.bindingMembershipSetCommonTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMode(v);
      }
    });
    // tv_change has no field on the target and only gets the click listener. Its view is kept
    // solely so the listener can be removed.
    view = finder.<View>findRequiredView(source, R.id.tv_change, "method 'onClickMode'");
    innerUnbinder.tvChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMode(v);
      }
    });
    view = finder.<View>findRequiredView(source, R.id.binding_bdc_result_unbound, "method 'onClickMode'");
    innerUnbinder.bindingBdcResultUnboundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMode(v);
      }
    });
    return innerUnbinder;
  }

  /**
   * This is a protected hook, so a binder for a subclass of the activity can supply its own
   * unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends BindingMembershipCardResultActivity> implements Unbinder {
    /**
     * Set to null by unbind, which also serves as the marker that bindings are already cleared.
     */
    private T target;

    View bindingMembershipActTvView;

    View bindingMembershipSetCommonTvView;

    View tvChangeView;

    View bindingBdcResultUnboundView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call throws instead of clearing fields on an activity that is already unbound.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearBindings(target);
      target = null;
    }

    /**
     * Removing the listeners stops the views from keeping the activity reachable through their
     * click handlers, and the field assignments drop the view references.
     */
    protected void clearBindings(T target) {
      target.bdcResultNumber = null;
      target.bindingMembershipCode = null;
      target.bMembershipCardNumber = null;
      target.ivCardIcon = null;
      bindingMembershipActTvView.setOnClickListener(null);
      target.bindingMembershipActTv = null;
      bindingMembershipSetCommonTvView.setOnClickListener(null);
      target.bindingMembershipSetCommonTv = null;
      // tv_change and the unbind button have only listeners to remove, because there are no fields
      // for them.
      tvChangeView.setOnClickListener(null);
      bindingBdcResultUnboundView.setOnClickListener(null);
    }
  }
}
