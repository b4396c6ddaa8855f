/*
 * Connects the view fields of QuickAskNetVideoActivity to the views of a layout through
 * Butterknife. bind looks up each id in source, casts the view to the field's type and stores it
 * on the target, then returns an unbinder that holds the target. Calling unbind sets the same
 * seven fields to null and drops the target, so a second call throws.
 */
package com.lorrevo.mobile.activity.quickask;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;

public class QuickAskNetVideoActivity$$ViewBinder<T extends QuickAskNetVideoActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent; the quoted field name only describes that
    // failure.
    view = finder.findRequiredView(source, R.id.holder_frame, "field 'mHolderFrame'");
    target.mHolderFrame = finder.castView(view, R.id.holder_frame, "field 'mHolderFrame'");
    view = finder.findRequiredView(source, R.id.net_video_v, "field 'mVideoV'");
    target.mVideoV = finder.castView(view, R.id.net_video_v, "field 'mVideoV'");
    view = finder.findRequiredView(source, R.id.title_tb, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.title_tb, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.duration_tv, "field 'mDurationTv'");
    target.mDurationTv = finder.castView(view, R.id.duration_tv, "field 'mDurationTv'");
    view = finder.findRequiredView(source, R.id.buffer_pb, "field 'mBufferPb'");
    target.mBufferPb = finder.castView(view, R.id.buffer_pb, "field 'mBufferPb'");
    view = finder.findRequiredView(source, R.id.play_pb, "field 'mDurationPb'");
    target.mDurationPb = finder.castView(view, R.id.play_pb, "field 'mDurationPb'");
    view = finder.findRequiredView(source, R.id.loading_img, "field 'mLoadingImg'");
    target.mLoadingImg = finder.castView(view, R.id.loading_img, "field 'mLoadingImg'");
    return unbinder;
  }

  /**
   * This is a separate protected factory, so a subclass binder can return its own InnerUnbinder
   * subclass.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends QuickAskNetVideoActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Setting target to null after clearing is what lets a repeated unbind be detected here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    protected void clearViews(T target) {
      target.mHolderFrame = null;
      target.mVideoV = null;
      target.mTitleBar = null;
      target.mDurationTv = null;
      target.mBufferPb = null;
      target.mDurationPb = null;
      target.mLoadingImg = null;
    }
  }
}
