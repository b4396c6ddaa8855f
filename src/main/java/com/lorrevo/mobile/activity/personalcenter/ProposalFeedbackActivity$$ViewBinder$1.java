package com.lorrevo.mobile.activity.personalcenter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards close-button taps to onClickMode. The debouncing base ignores a second tap in the same
 * burst.
 */
class ProposalFeedbackActivity$$ViewBinder$1 extends DebouncingOnClickListener {
  final ProposalFeedbackActivity$$ViewBinder binder;

  final ProposalFeedbackActivity activity;

  ProposalFeedbackActivity$$ViewBinder$1(ProposalFeedbackActivity$$ViewBinder binder,
      ProposalFeedbackActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClickMode();
  }
}
