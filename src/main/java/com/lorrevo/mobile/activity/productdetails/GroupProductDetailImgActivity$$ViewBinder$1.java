package com.lorrevo.mobile.activity.productdetails;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class GroupProductDetailImgActivity$$ViewBinder$1 extends DebouncingOnClickListener
{
  
  final GroupProductDetailImgActivity$$ViewBinder binder;
  final GroupProductDetailImgActivity target;
  
  GroupProductDetailImgActivity$$ViewBinder$1(GroupProductDetailImgActivity$$ViewBinder viewBinder, GroupProductDetailImgActivity activity)
  {
    super();
    binder = viewBinder;
    target = activity;
  }

  @Override
  public void doClick(View view)
  {
    // Forwards the click to the activity's handler. The debouncing base class drops rapid repeat
    // clicks before this runs.
    target.onClick(view);
  }
}
