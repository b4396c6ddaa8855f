package com.lorrevo.mobile.fragment.home;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Listener for activity_title_center_layout. The debouncing base drops clicks that follow too
 * closely, then forwards to onClickMode.
 */
class ClassifyFrament$$ViewBinder$2 extends DebouncingOnClickListener {
  final ClassifyFrament$$ViewBinder binder;

  final ClassifyFrament target;

  ClassifyFrament$$ViewBinder$2(ClassifyFrament$$ViewBinder binder, ClassifyFrament target) {
    this.binder = binder;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    this.target.onClickMode(view);
  }
}
