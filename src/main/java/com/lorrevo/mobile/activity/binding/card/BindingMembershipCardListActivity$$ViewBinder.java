/*
 * Looks up every view the membership card list screen uses by its id, casts it to the type of the
 * matching public field on the activity, and stores it there. The six clickable ids also get a
 * debounced click listener that forwards the tapped view to onClickMode. bind returns an
 * InnerUnbinder that keeps those six views, so unbind can detach their listeners and null every
 * field it set. findRequiredView fails on any id the inflated layout lacks, so the layout must
 * contain all of them. Each unbinder can be unbound once, and a second call throws.
 */
package com.lorrevo.mobile.activity.binding.card;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.widget.WSImageView;

public class BindingMembershipCardListActivity$$ViewBinder<T extends BindingMembershipCardListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so that each clickable view can be stored on it as soon as its
    // listener is attached, which is what unbindViews later relies on.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // Reused for every view that needs both a field and a listener, so the very instance that is
    // cast into the field is the one stored on the unbinder and given the listener.
    View view;
    target.bindingMembershipCommon = finder.castView(finder.findRequiredView(source, R.id.binding_membership_common, "field \'bindingMembershipCommon\'"), R.id.binding_membership_common, "field \'bindingMembershipCommon\'");
    target.bindingMembershipCommonIntegral = finder.castView(finder.findRequiredView(source, R.id.binding_membership_common_integral, "field \'bindingMembershipCommonIntegral\'"), R.id.binding_membership_common_integral, "field \'bindingMembershipCommonIntegral\'");
    target.bdcResultNumber = finder.castView(finder.findRequiredView(source, R.id.bdc_result_number, "field \'bdcResultNumber\'"), R.id.bdc_result_number, "field \'bdcResultNumber\'");
    // The description names both the field and the method, so a missing-id failure reports every
    // use of this view.
    view = finder.findRequiredView(source, R.id.binding_membership_activation_rl, "field \'bindingMembershipActivationRl\' and method \'onClickMode\'");
    target.bindingMembershipActivationRl = finder.castView(view, R.id.binding_membership_activation_rl, "field \'bindingMembershipActivationRl\'");
    unbinder.activationRlView = view;
    // The debouncing listener drops a click that arrives while an earlier debounced click is still
    // being handled, and only then calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMode(p0);
      }
    });
    target.bindingMembershipOtherCard = finder.castView(finder.findRequiredView(source, R.id.binding_membership_other_card, "field \'bindingMembershipOtherCard\'"), R.id.binding_membership_other_card, "field \'bindingMembershipOtherCard\'");
    target.bindingMembershipRv = finder.castView(finder.findRequiredView(source, R.id.binding_membership_rv, "field \'bindingMembershipRv\'"), R.id.binding_membership_rv, "field \'bindingMembershipRv\'");
    // Add-card, buy-card and the common row follow the same pattern as the activation row, and all
    // of them end in the single onClickMode dispatcher.
    view = finder.findRequiredView(source, R.id.binding_membership_add_card, "field \'bindingMembershipAddCard\' and method \'onClickMode\'");
    target.bindingMembershipAddCard = finder.castView(view, R.id.binding_membership_add_card, "field \'bindingMembershipAddCard\'");
    unbinder.addCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMode(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.binding_membership_buy_card, "field \'bindingMembershipBuyCard\' and method \'onClickMode\'");
    target.bindingMembershipBuyCard = finder.castView(view, R.id.binding_membership_buy_card, "field \'bindingMembershipBuyCard\'");
    unbinder.buyCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMode(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.binding_membership_common_rl, "field \'bindingMembershipCommonRl\' and method \'onClickMode\'");
    target.bindingMembershipCommonRl = finder.castView(view, R.id.binding_membership_common_rl, "field \'bindingMembershipCommonRl\'");
    unbinder.commonRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMode(p0);
      }
    });
    target.bingdingMembershipNotRl = finder.castView(finder.findRequiredView(source, R.id.bingding_membership_not_rl, "field \'bingdingMembershipNotRl\'"), R.id.bingding_membership_not_rl, "field \'bingdingMembershipNotRl\'");
    target.bindingMembershipLl = finder.castView(finder.findRequiredView(source, R.id.binding_membership_ll, "field \'bindingMembershipLl\'"), R.id.binding_membership_ll, "field \'bindingMembershipLl\'");
    // The two purchase buttons have no field on the activity, so they are bound only for the click
    // handler and the unbinder holds the only reference kept here.
    view = finder.findRequiredView(source, R.id.not_binding_membership_purchase_btn, "method \'onClickMode\'");
    unbinder.purchaseBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMode(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.not_binding_membership_purchase_add_btn, "method \'onClickMode\'");
    unbinder.purchaseAddBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMode(p0);
      }
    });
    return unbinder;
  }
  
  /**
   * Protected, so a subclass binder can supply its own unbinder type while reusing bind unchanged.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target until it is unbound. The view fields are package-private so that bind, in the
   * outer class, can fill them.
   */
  protected static class InnerUnbinder<T extends BindingMembershipCardListActivity> implements Unbinder {
    private T target;

    View activationRlView;

    View addCardView;

    View buyCardView;

    View commonRlView;

    View purchaseBtnView;

    View purchaseAddBtnView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is set to null after the first unbind, so a repeated call fails loudly instead of
      // touching fields that are already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }

    /**
     * Walks the views in the order bind set them up. For a clickable view the listener is removed
     * before the field is nulled, and the two purchase buttons only lose their listeners because
     * no field exists for them.
     */
    protected void unbindViews(T target) {
      target.bindingMembershipCommon = null;
      target.bindingMembershipCommonIntegral = null;
      target.bdcResultNumber = null;
      activationRlView.setOnClickListener(null);
      target.bindingMembershipActivationRl = null;
      target.bindingMembershipOtherCard = null;
      target.bindingMembershipRv = null;
      addCardView.setOnClickListener(null);
      target.bindingMembershipAddCard = null;
      buyCardView.setOnClickListener(null);
      target.bindingMembershipBuyCard = null;
      commonRlView.setOnClickListener(null);
      target.bindingMembershipCommonRl = null;
      target.bingdingMembershipNotRl = null;
      target.bindingMembershipLl = null;
      purchaseBtnView.setOnClickListener(null);
      purchaseAddBtnView.setOnClickListener(null);
    }
  }
}
