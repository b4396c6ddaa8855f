/*
 * Fills fifteen view fields of a VideoActivity ViewHolder from a source. Each lookup is required
 * and is cast to the field's declared type, for example a Chronometer for timerCountC and
 * FrameLayout for bigPreviewVg. No click listeners are set here, although several of these ids,
 * such as switch_btn, hide_show_tv, handup_btn, recommended_btn and big_preview_vg, also get
 * listeners from the activity's own binding. unbind nulls the same fifteen fields through
 * clearHolder and then drops the target, so it can run only once.
 */
package com.lorrevo.mobile.activity.beautylive;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;

public class VideoActivity$ViewHolder$$ViewBinder<T extends com.lorrevo.mobile.activity.beautylive.VideoActivity.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder holds only the target. The field values live on the target itself, and
    // clearHolder resets them later.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the field, not the id, so a failure points at the holder member
    // that could not be filled.
    view = finder.findRequiredView(source, R.id.user_name_tv, "field 'userNameTv'");
    target.userNameTv = finder.castView(view, R.id.user_name_tv, "field 'userNameTv'");
    view = finder.findRequiredView(source, R.id.user_header_img, "field 'userHeaderImg'");
    target.userHeaderImg = finder.castView(view, R.id.user_header_img, "field 'userHeaderImg'");
    view = finder.findRequiredView(source, R.id.user_title_tv, "field 'userTitleTv'");
    target.userTitleTv = finder.castView(view, R.id.user_title_tv, "field 'userTitleTv'");
    view = finder.findRequiredView(source, R.id.switch_btn, "field 'switchBtn'");
    target.switchBtn = finder.castView(view, R.id.switch_btn, "field 'switchBtn'");
    view = finder.findRequiredView(source, R.id.hide_timer_tv, "field 'hideTimerTv'");
    target.hideTimerTv = finder.castView(view, R.id.hide_timer_tv, "field 'hideTimerTv'");
    view = finder.findRequiredView(source, R.id.big_preview_vg, "field 'bigPreviewVg'");
    target.bigPreviewVg = finder.castView(view, R.id.big_preview_vg, "field 'bigPreviewVg'");
    view = finder.findRequiredView(source, R.id.small_preview_relat, "field 'smallPreviewRelat'");
    target.smallPreviewRelat = finder.castView(view, R.id.small_preview_relat, "field 'smallPreviewRelat'");
    view = finder.findRequiredView(source, R.id.hide_show_tv, "field 'hideShowTv'");
    target.hideShowTv = finder.castView(view, R.id.hide_show_tv, "field 'hideShowTv'");
    view = finder.findRequiredView(source, R.id.handup_btn, "field 'handupBtn'");
    target.handupBtn = finder.castView(view, R.id.handup_btn, "field 'handupBtn'");
    // The cast requires a Chronometer here, because the activity uses this field's base and start
    // calls to measure the call time.
    view = finder.findRequiredView(source, R.id.timer_count_c, "field 'timerCountC'");
    target.timerCountC = finder.castView(view, R.id.timer_count_c, "field 'timerCountC'");
    view = finder.findRequiredView(source, R.id.recommended_btn, "field 'recommendedBtn'");
    target.recommendedBtn = finder.castView(view, R.id.recommended_btn, "field 'recommendedBtn'");
    view = finder.findRequiredView(source, R.id.recommended_count_tv, "field 'recommendedCountTv'");
    target.recommendedCountTv = finder.castView(view, R.id.recommended_count_tv, "field 'recommendedCountTv'");
    view = finder.findRequiredView(source, R.id.recommended_layout, "field 'recommendedLayout'");
    target.recommendedLayout = finder.castView(view, R.id.recommended_layout, "field 'recommendedLayout'");
    // The field name differs from the id here (bottom_content_frag becomes bottomFrag). The error
    // text follows the field name.
    view = finder.findRequiredView(source, R.id.bottom_content_frag, "field 'bottomFrag'");
    target.bottomFrag = finder.castView(view, R.id.bottom_content_frag, "field 'bottomFrag'");
    // videoRelat is the container whose height the activity animates between full screen and the
    // shrunken video.
    view = finder.findRequiredView(source, R.id.video_root_relat, "field 'videoRelat'");
    target.videoRelat = finder.castView(view, R.id.video_root_relat, "field 'videoRelat'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.lorrevo.mobile.activity.beautylive.VideoActivity.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // After the first unbind the target is null, so this guard throws on any repeat call instead
      // of clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearHolder(target);

      target = null;
    }

    /**
     * The fields are cleared in the same order they were bound, and each of the fifteen bound
     * fields is reset to null.
     */
    protected void clearHolder(T target) {
      target.userNameTv = null;
      target.userHeaderImg = null;
      target.userTitleTv = null;
      target.switchBtn = null;
      target.hideTimerTv = null;
      target.bigPreviewVg = null;
      target.smallPreviewRelat = null;
      target.hideShowTv = null;
      target.handupBtn = null;
      target.timerCountC = null;
      target.recommendedBtn = null;
      target.recommendedCountTv = null;
      target.recommendedLayout = null;
      target.bottomFrag = null;
      target.videoRelat = null;
    }
  }
}
