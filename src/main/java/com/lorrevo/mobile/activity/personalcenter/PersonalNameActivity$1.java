package com.lorrevo.mobile.activity.personalcenter;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

/**
 * Runs on the Timer thread, not the main thread. It asks the input method to show the keyboard for
 * the name field.
 */
class PersonalNameActivity$1 extends TimerTask {
  final PersonalNameActivity activity;

  PersonalNameActivity$1(final PersonalNameActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    ((InputMethodManager) activity.edtPersionalName.getContext().getSystemService(
        Context.INPUT_METHOD_SERVICE)).showSoftInput(
        activity.edtPersionalName, 0);
  }
}
