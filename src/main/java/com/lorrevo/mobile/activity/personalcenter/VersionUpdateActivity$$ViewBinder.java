/*
 * Binds the version-update screen's version label and update button into the activity, and makes
 * the button call the activity's onClickMode through a debouncing listener. The returned unbinder
 * remembers the button so unbind can null both fields and remove the listener; calling unbind a
 * second time throws IllegalStateException.
 */
package com.lorrevo.mobile.activity.personalcenter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;

public class VersionUpdateActivity$$ViewBinder<T extends VersionUpdateActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.version_update_number, "field 'versionUpdateNumber'");
    target.versionUpdateNumber = finder.castView(view, R.id.version_update_number, "field 'versionUpdateNumber'");
    // One lookup serves both the field and the click binding, so a missing id fails here with a
    // description naming both.
    view = finder.findRequiredView(source, R.id.version_update_btn, "field 'versionUpdateBtn' and method 'onClickMode'");
    target.versionUpdateBtn = finder.castView(view, R.id.version_update_btn, "field 'versionUpdateBtn'");
    // Stored so clearFields can detach the listener after the field has been nulled.
    unbinder.updateButton = view;
    view.setOnClickListener(new UpdateClickListener(this, target));
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends VersionUpdateActivity> implements Unbinder {
    private T target;

    View updateButton;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The null target left by a first unbind makes any repeat fail here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.versionUpdateNumber = null;
      target.versionUpdateBtn = null;

      // Removing the listener drops the button's path back to the activity through
      // UpdateClickListener.
      updateButton.setOnClickListener(null);
    }
  }

  /**
   * Forwards debounced clicks on the update button to onClickMode, which starts a download once a
   * newer version is known.
   */
  static class UpdateClickListener extends DebouncingOnClickListener {
    final VersionUpdateActivity$$ViewBinder binder;

    final VersionUpdateActivity activity;

    UpdateClickListener(VersionUpdateActivity$$ViewBinder binder,
        VersionUpdateActivity activity) {
      this.binder = binder;
      this.activity = activity;
    }

    @Override
    public void doClick(View view) {
      activity.onClickMode();
    }
  }
}
