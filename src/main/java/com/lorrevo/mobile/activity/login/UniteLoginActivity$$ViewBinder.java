/*
 * Binds the views and click handlers of UniteLoginActivity. bind looks up each required view in
 * the source, casts it into the matching field on the target, and routes both buttons to the
 * activity's onClick through debouncing listeners. It returns an InnerUnbinder that keeps the two
 * clickable views so that unbind can later detach their listeners and null every bound field.
 */
package com.lorrevo.mobile.activity.login;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;

public class UniteLoginActivity$$ViewBinder<T extends UniteLoginActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so that each clickable view can be stored on it as soon as it
    // is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.ivBack = finder.castView(finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'"), R.id.iv_back, "field 'ivBack'");
    target.llUniteContainer = finder.castView(finder.findRequiredView(source, R.id.ll_unite_container, "field 'llUniteContainer'"), R.id.ll_unite_container, "field 'llUniteContainer'");
    target.pcUserImage = finder.castView(finder.findRequiredView(source, R.id.pc_user_image, "field 'pcUserImage'"), R.id.pc_user_image, "field 'pcUserImage'");
    target.tvWinxiName = finder.castView(finder.findRequiredView(source, R.id.tv_winxi_name, "field 'tvWinxiName'"), R.id.tv_winxi_name, "field 'tvWinxiName'");
    View view;
    // findRequiredView fails with the given description when the id is not in the source, so every
    // id bound here must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.but_unite_login, "field 'butUniteLogin' and method 'onClick'");
    target.butUniteLogin = finder.castView(view, R.id.but_unite_login, "field 'butUniteLogin'");
    unbinder.loginView = view;
    // Both buttons hand their clicks to the same target.onClick through doClick, and that method
    // tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.but_unite_unite, "field 'butUniteUnite' and method 'onClick'");
    target.butUniteUnite = finder.castView(view, R.id.but_unite_unite, "field 'butUniteUnite'");
    unbinder.uniteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    return unbinder;
  }

  /**
   * Overridable factory for the unbinder that bind returns.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends UniteLoginActivity> implements Unbinder {
    private T target;

    View loginView;

    View uniteView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, because the first one sets target to null at its end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }

    /**
     * Listeners are removed from the views stored on the unbinder, not from the target's button
     * fields, which are nulled in the same pass.
     */
    protected void unbindViews(T target) {
      target.ivBack = null;
      target.llUniteContainer = null;
      target.pcUserImage = null;
      target.tvWinxiName = null;
      loginView.setOnClickListener(null);
      target.butUniteLogin = null;
      uniteView.setOnClickListener(null);
      target.butUniteUnite = null;
    }
  }
}
