/*
 * Wires the not-logged-in screen's views to its activity and later removes that wiring. bind finds
 * the video surface and the voice checkbox and stores them in the activity's fields. It then gives
 * the checkbox and the login, register and back views click listeners that each forward to
 * onClickMode. The unbinder keeps those four clickable views so unbind can remove their listeners
 * and null both fields. If any of the five views is missing from the layout, bind fails with a
 * message naming its field or method.
 */
package com.lorrevo.mobile.activity;

import android.view.SurfaceView;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;

public class NotLoggedActivity$$ViewBinder<T extends NotLoggedActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.castView(finder.findRequiredView(source, R.id.not_logged_video_view, "field 'videoView'"), R.id.not_logged_video_view, "field 'videoView'");
    target.videoView = (SurfaceView) view;
    // The checkbox is both a bound field and a click source, so it is looked up once and used for
    // both.
    view = finder.findRequiredView(source, R.id.video_play_voice_cb, "field 'videoPlayVoiceCb' and method 'onClickMode'");
    target.videoPlayVoiceCb = finder.castView(view, R.id.video_play_voice_cb, "field 'videoPlayVoiceCb'");
    unbinder.voiceCheckView = view;
    ((View) view).setOnClickListener(new VoiceCheckClickListener(this, target));
    // The login, register and back views are kept only in the unbinder and not on the activity,
    // because the activity needs just their clicks.
    view = finder.findRequiredView(source, R.id.not_logged_login, "method 'onClickMode'");
    unbinder.loginView = view;
    ((View) view).setOnClickListener(new LoginClickListener(this, target));
    view = finder.findRequiredView(source, R.id.not_logged_register, "method 'onClickMode'");
    unbinder.registerView = view;
    ((View) view).setOnClickListener(new RegisterClickListener(this, target));
    view = finder.findRequiredView(source, R.id.not_logged_back, "method 'onClickMode'");
    unbinder.backView = view;
    ((View) view).setOnClickListener(new BackClickListener(this, target));
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends NotLoggedActivity> implements Unbinder {
    private T target;

    View voiceCheckView;

    View loginView;

    View registerView;

    View backView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding twice throws, because target is cleared after the first call, which already
      // removed the listeners.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }

    protected void unbindViews(T target) {
      target.videoView = null;
      voiceCheckView.setOnClickListener(null);
      target.videoPlayVoiceCb = null;
      loginView.setOnClickListener(null);
      registerView.setOnClickListener(null);
      backView.setOnClickListener(null);
    }
  }

  /**
   * Forwards a click on the voice checkbox to onClickMode; being a DebouncingOnClickListener, it
   * drops repeat clicks that arrive in quick succession.
   */
  static class VoiceCheckClickListener extends DebouncingOnClickListener {
    final NotLoggedActivity$$ViewBinder binder;

    final NotLoggedActivity target;

    VoiceCheckClickListener(NotLoggedActivity$$ViewBinder binder,
        NotLoggedActivity target) {
      this.binder = binder;
      this.target = target;
    }

    @Override
    public void doClick(View view) {
      target.onClickMode(view);
    }
  }

  /**
   * Same forwarding as VoiceCheckClickListener, for the login view.
   */
  static class LoginClickListener extends DebouncingOnClickListener {
    final NotLoggedActivity$$ViewBinder binder;

    final NotLoggedActivity target;

    LoginClickListener(NotLoggedActivity$$ViewBinder binder,
        NotLoggedActivity target) {
      this.binder = binder;
      this.target = target;
    }

    @Override
    public void doClick(View view) {
      target.onClickMode(view);
    }
  }

  /**
   * Same forwarding as VoiceCheckClickListener, for the register view.
   */
  static class RegisterClickListener extends DebouncingOnClickListener {
    final NotLoggedActivity$$ViewBinder binder;

    final NotLoggedActivity target;

    RegisterClickListener(NotLoggedActivity$$ViewBinder binder,
        NotLoggedActivity target) {
      this.binder = binder;
      this.target = target;
    }

    @Override
    public void doClick(View view) {
      target.onClickMode(view);
    }
  }

  /**
   * Same forwarding as VoiceCheckClickListener, for the back view.
   */
  static class BackClickListener extends DebouncingOnClickListener {
    final NotLoggedActivity$$ViewBinder binder;

    final NotLoggedActivity target;

    BackClickListener(NotLoggedActivity$$ViewBinder binder,
        NotLoggedActivity target) {
      this.binder = binder;
      this.target = target;
    }

    @Override
    public void doClick(View view) {
      target.onClickMode(view);
    }
  }
}
