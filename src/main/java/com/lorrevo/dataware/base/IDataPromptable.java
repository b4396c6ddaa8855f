/*
 * Contract for the view that shows loading, a prompt with message, icon and state, and a retry
 * listener; the STATE constants are the values passed as showPrompt's state.
 */
package com.lorrevo.dataware.base;

import android.graphics.drawable.Drawable;
import android.view.View;

public interface IDataPromptable {
  /**
   * BaseDataActivity.showPrompt(int) always passes STATE_IDLE.
   */
  public static final int STATE_IDLE = 0;
  public static final int STATE_LOADING = 1;
  public static final int STATE_ERROR = 2;
  public static final int STATE_EMPTY = 3;
  public static final int STATE_CONTENT = 4;

  void hide();

  /**
   * Show prompt view
   *
   * @param message Prompt message
   * @param icon Prompt icon
   */
  void showPrompt(String message, Drawable icon, int state);
  void showPrompt(String message, Drawable icon, int state, String btnMsg, View.OnClickListener clickListener);
  void setRetryListener(View.OnClickListener clickListener);

  void showLoading();
  void hideLoading();
}
