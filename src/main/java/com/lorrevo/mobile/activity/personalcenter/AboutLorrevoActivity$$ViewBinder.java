/*
 * Connects an AboutLorrevoActivity to its inflated layout. bind finds the video surface, the sound
 * check box, the indicator row and the text pager by id, and casts each one into the activity's
 * public fields. It routes clicks on the check box and on the back button to the activity's
 * onClickMode. The returned unbinder keeps both clickable views so that one later unbind call can
 * null the fields and detach the listeners.
 */
package com.lorrevo.mobile.activity.personalcenter;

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

public class AboutLorrevoActivity$$ViewBinder<T extends AboutLorrevoActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    target.videoView = finder.castView(finder.findRequiredView(source, R.id.video_view, "field 'videoView'"), R.id.video_view, "field 'videoView'");
    // This description names both the field and the click method, so if this id is absent the
    // failure mentions both bindings that depend on it.
    view = finder.findRequiredView(source, R.id.video_play_voice_cb, "field 'videoPlayVoiceCb' and method 'onClickMode'");
    target.videoPlayVoiceCb = finder.castView(view, R.id.video_play_voice_cb, "field 'videoPlayVoiceCb'");
    // Kept on the unbinder so its listener can be removed directly, apart from the activity's
    // field for the same view.
    unbinder.voiceCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMode(p0);
      }
    });
    target.videoViewGroup = finder.castView(finder.findRequiredView(source, R.id.video_view_group, "field 'videoViewGroup'"), R.id.video_view_group, "field 'videoViewGroup'");
    target.videoPlayViewPager = finder.castView(finder.findRequiredView(source, R.id.video_play_view_pager, "field 'videoPlayViewPager'"), R.id.video_play_view_pager, "field 'videoPlayViewPager'");
    view = finder.findRequiredView(source, R.id.about_lorrevo_back, "method 'onClickMode'");
    // The back button is bound only for clicks and has no field on the activity, so this reference
    // is the unbinder's only handle on it.
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMode(p0);
      }
    });
    return unbinder;
  }

  /**
   * Subclasses may override this to supply their own unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends AboutLorrevoActivity> implements Unbinder {
    private T target;

    View voiceCheckView;
    View backView;
    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
        // A second call throws, because the first call clears the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      this.target = null;
    }

    protected void unbindViews(T target) {
      target.videoView = null;
      voiceCheckView.setOnClickListener(null);
      target.videoPlayVoiceCb = null;
      target.videoViewGroup = null;
      target.videoPlayViewPager = null;backView.setOnClickListener(null);
    }
  }
}
