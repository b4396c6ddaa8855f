/*
 * Binds four views into a VideoPlaybdActivity's fields and routes clicks on the mute checkbox and
 * the enter button to onClickMode. Both click handlers are DebouncingOnClickListeners. The
 * unbinder keeps its own references to those two clickable views, so it can remove their listeners
 * while it nulls the activity fields. Calling unbind a second time throws.
 */
package com.lorrevo.mobile.activity;

import android.support.v4.view.ViewPager;
import android.view.SurfaceView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;

public class VideoPlaybdActivity$$ViewBinder<T extends VideoPlaybdActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.video_view, "field 'videoView'");
    target.videoView = finder.castView(view, R.id.video_view, "field 'videoView'");
    // The description names both the field and the method, so one missing view reports both
    // bindings.
    view = finder.findRequiredView(source, R.id.video_play_voice_cb, "field 'videoPlayVoiceCb' and method 'onClickMode'");
    target.videoPlayVoiceCb = finder.castView(view, R.id.video_play_voice_cb, "field 'videoPlayVoiceCb'");
    // Kept in the unbinder because unbindViews nulls target.videoPlayVoiceCb, yet still has to
    // reach this view to remove its listener.
    unbinder.voiceView = view;
    // ButterKnife's debouncing listener drops further clicks until the main thread re-enables it,
    // so a fast double tap calls onClickMode once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMode(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.video_view_group, "field 'videoViewGroup'");
    target.videoViewGroup = finder.castView(view, R.id.video_view_group, "field 'videoViewGroup'");
    view = finder.findRequiredView(source, R.id.video_play_view_pager, "field 'videoPlayViewPager'");
    target.videoPlayViewPager = finder.castView(view, R.id.video_play_view_pager, "field 'videoPlayViewPager'");
    // Bound for its click only, with no activity field. startView is therefore the only handle to
    // it for unbinding.
    view = finder.findRequiredView(source, R.id.video_play_get_into_start, "method 'onClickMode'");
    unbinder.startView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMode(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends VideoPlaybdActivity> implements Unbinder {
    private T target;

    /**
     * Both are set in bind and dereferenced in unbindViews, so this unbinder must come from bind
     * before unbind is called.
     */
    View voiceView;

    View startView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.videoView = null;
      voiceView.setOnClickListener(null);
      target.videoPlayVoiceCb = null;
      target.videoViewGroup = null;
      target.videoPlayViewPager = null;
      startView.setOnClickListener(null);
    }
  }
}
