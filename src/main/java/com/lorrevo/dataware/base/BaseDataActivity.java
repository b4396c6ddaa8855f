/*
 * Activity base that hands loading to a DataChoreographer created in setPromptable. Subclasses
 * must call setPromptable before onPostCreate, because loadData and onDestroy use choreographer
 * without a null check. After creation it loads with the loading indicator when online, or
 * installs a retry listener when offline. onDestroy cancels outstanding jobs.
 */
package com.lorrevo.dataware.base;

import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.lorrevo.dataware.network.ConnectionUtils;

public abstract class BaseDataActivity<T> extends AppCompatActivity implements IDataContext<T> {
  protected DataChoreographer<T> choreographer;
  protected IDataPromptable promptable;

  @Override protected void onPostCreate(@Nullable Bundle savedInstanceState) {
    super.onPostCreate(savedInstanceState);
    // Offline with no promptable set, nothing is loaded and no retry is offered.
    if (ConnectionUtils.isOnline(this)) {
      loadData(true);
    } else if (promptable != null) {
      showRetryPrompt();
    }
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    choreographer.cancelAll();
  }

  protected void loadData(boolean showLoading) {
    choreographer.load(showLoading);
  }

  protected void hidePrompt() {
    promptable.hide();
  }

  protected void showPrompt(@DrawableRes int res) {
    promptable.showPrompt(null, getResources().getDrawable(res), IDataPromptable.STATE_IDLE);
  }

  protected void showPrompt(String message, @DrawableRes int res, int state) {
    promptable.showPrompt(message, getResources().getDrawable(res), state);
  }

  protected void showPrompt(@StringRes int message, @DrawableRes int res, int state) {
    promptable.showPrompt(getString(message), getResources().getDrawable(res), state);
  }

  protected void showLoading() {
    promptable.showLoading();
  }

  protected void hideLoading() {
    promptable.hideLoading();
  }

  /**
   * Only installs the listener; a click reloads when online and does nothing otherwise.
   */
  protected void showRetryPrompt() {
    if (promptable != null) {
      promptable.setRetryListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          if (ConnectionUtils.isOnline(getBaseContext())) {
            loadData(true);
          }
        }
      });
    }
  }

  protected void showToast(@StringRes int message) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
  }

  protected void setPromptable(IDataPromptable promptable) {
    this.promptable = promptable;
    // Setting a new promptable replaces the choreographer, which loses the old one's tracked job
    // ids.
    this.choreographer = new DataChoreographer<>(this, promptable);
  }
}
