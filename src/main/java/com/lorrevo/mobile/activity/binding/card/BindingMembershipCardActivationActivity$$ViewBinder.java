/*
 * Wires the membership card activation screen: it looks up each annotated view by id, casts it
 * into the matching activity field, and routes clicks on five views through debounced listeners to
 * the activity's single onClickMode handler. The returned unbinder keeps its own references to
 * those five clickable views so it can detach their listeners after the activity fields are
 * nulled. Every lookup is required, so a layout lacking any id fails during bind.
 */
package com.lorrevo.mobile.activity.binding.card;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;

public class BindingMembershipCardActivationActivity$$ViewBinder<T extends BindingMembershipCardActivationActivity>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // Reused for each view that needs both a field and a click listener, so the same object can be
    // cast into the field and stored in the unbinder.
    View view;
    target.bindingMembershipCNumber = finder.castView(finder.<View>findRequiredView(source, R.id.binding_membership_c_number, "field 'bindingMembershipCNumber'"), R.id.binding_membership_c_number, "field 'bindingMembershipCNumber'");
    target.bindingMembershipNameTv = finder.castView(finder.<View>findRequiredView(source, R.id.binding_membership_name_tv, "field 'bindingMembershipNameTv'"), R.id.binding_membership_name_tv, "field 'bindingMembershipNameTv'");
    target.bindingMembershipPhoneTv = finder.castView(finder.<View>findRequiredView(source, R.id.binding_membership_phone_tv, "field 'bindingMembershipPhoneTv'"), R.id.binding_membership_phone_tv, "field 'bindingMembershipPhoneTv'");
    view = finder.<View>findRequiredView(source, R.id.binding_membership_sex_tv, "field 'bindingMembershipSexTv' and method 'onClickMode'");
    target.bindingMembershipSexTv = finder.castView(view, R.id.binding_membership_sex_tv, "field 'bindingMembershipSexTv'");
    // The raw view is kept on the unbinder because the listener must be removed from it later,
    // independent of the activity field.
    unbinder.sexView = view;
    // ButterKnife's debouncing listener ignores further clicks until its reset runs on the main
    // thread, so a quick double tap reaches onClickMode once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMode(p0);
      }
    });
    view = finder.<View>findRequiredView(source, R.id.binding_membership_birthday_tv, "field 'bindingMembershipBirthdayTv' and method 'onClickMode'");
    target.bindingMembershipBirthdayTv = finder.castView(view, R.id.binding_membership_birthday_tv, "field 'bindingMembershipBirthdayTv'");
    unbinder.birthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMode(p0);
      }
    });
    target.bindingMembershipRuleCb = finder.castView(finder.<View>findRequiredView(source, R.id.binding_membership_rule_cb, "field 'bindingMembershipRuleCb'"), R.id.binding_membership_rule_cb, "field 'bindingMembershipRuleCb'");
    view = finder.<View>findRequiredView(source, R.id.binding_membership_rule_t_tv, "field 'bindingMembershipRuleTTv' and method 'onClickMode'");
    target.bindingMembershipRuleTTv = finder.castView(view, R.id.binding_membership_rule_t_tv, "field 'bindingMembershipRuleTTv'");
    unbinder.ruleTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMode(p0);
      }
    });
    // The activate button and the privacy link have no field. They are looked up only to attach
    // the click handler, and the unbinder holds the only reference.
    view = finder.<View>findRequiredView(source, R.id.binding_membership_act_btn, "method 'onClickMode'");
    unbinder.actButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMode(p0);
      }
    });
    view = finder.<View>findRequiredView(source, R.id.binding_membership_privacy_policy_tv, "method 'onClickMode'");
    unbinder.privacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMode(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends BindingMembershipCardActivationActivity> implements Unbinder {
    private T target;

    View sexView;

    View birthdayView;

    View ruleTextView;

    View actButton;

    View privacyPolicyView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Clearing twice throws, so callers must unbind exactly once per bind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindFields(target);
      target = null;
    }

    /**
     * Listeners are cleared through the views held here, which drops the anonymous listeners' hold
     * on the activity. The checkbox and text inputs had no listener and are only nulled.
     */
    protected void unbindFields(T target) {
      target.bindingMembershipCNumber = null;
      target.bindingMembershipNameTv = null;
      target.bindingMembershipPhoneTv = null;
      sexView.setOnClickListener(null);
      target.bindingMembershipSexTv = null;
      birthdayView.setOnClickListener(null);
      target.bindingMembershipBirthdayTv = null;
      target.bindingMembershipRuleCb = null;
      ruleTextView.setOnClickListener(null);
      target.bindingMembershipRuleTTv = null;
      actButton.setOnClickListener(null);
      privacyPolicyView.setOnClickListener(null);
    }
  }
}
