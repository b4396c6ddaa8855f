/*
 * Binds the feedback screen's count label and text box from its view hierarchy into the activity's
 * public fields, and hooks the close control so that a click calls the activity's onClickMode.
 * bind looks up each view by id, casts it, stores it, and returns an unbinder that remembers the
 * close control. A later unbind nulls both fields and removes the click listener, and calling
 * unbind a second time throws.
 */
package com.lorrevo.mobile.activity.personalcenter;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;

public class ProposalFeedbackActivity$$ViewBinder<T extends ProposalFeedbackActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so the close view can be recorded on it as soon as it is
    // found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with an error quoting the description string when this id is not in
    // the inflated layout, so a layout without this view breaks binding at once rather than later.
    view = finder.findRequiredView(source, R.id.proposal_feedback_ex_number, "field 'proposalFeedbackExNumber'");
    target.proposalFeedbackExNumber = finder.castView(view, R.id.proposal_feedback_ex_number, "field 'proposalFeedbackExNumber'");
    view = finder.findRequiredView(source, R.id.proposal_feedback_et, "field 'proposalFeedbackEt'");
    target.proposalFeedbackEt = finder.castView(view, R.id.proposal_feedback_et, "field 'proposalFeedbackEt'");
    view = finder.findRequiredView(source, R.id.proposal_feedback_close, "method 'onClickMode'");
    unbinder.closeButton = view;
    // The debouncing listener filters rapid repeated taps before forwarding the click to the
    // activity.
    view.setOnClickListener(new CloseClickListener(this, target));
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ProposalFeedbackActivity> implements Unbinder {
    private T target;

    View closeButton;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding twice counts as misuse; the null target left by the first call is what triggers
      // this.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.proposalFeedbackExNumber = null;
      target.proposalFeedbackEt = null;

      // Detaching the listener removes the view's path back to the activity through
      // CloseClickListener.
      closeButton.setOnClickListener(null);
    }
  }

  /**
   * Forwards a debounced click on the close control to onClickMode, which empties the feedback
   * text.
   */
  static class CloseClickListener extends DebouncingOnClickListener {
    final ProposalFeedbackActivity$$ViewBinder binder;

    final ProposalFeedbackActivity activity;

    CloseClickListener(ProposalFeedbackActivity$$ViewBinder binder,
        ProposalFeedbackActivity activity) {
      this.binder = binder;
      this.activity = activity;
    }

    @Override
    public void doClick(View view) {
      activity.onClickMode();
    }
  }
}
