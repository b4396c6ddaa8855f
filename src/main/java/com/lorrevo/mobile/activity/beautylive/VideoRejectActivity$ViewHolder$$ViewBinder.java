/*
 * Binds the ViewHolder's fields to views found in the source. bind fetches each required view by
 * id, casts it to the field's declared type and stores it on the target. It returns an unbinder
 * that later sets all thirteen fields back to null. The unbinder keeps only the target, so unbind
 * touches nothing but the holder's fields and leaves the views and their listeners in place.
 */
package com.lorrevo.mobile.activity.beautylive;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;
import com.lorrevo.utils.ui.widget.RoundedImageView;

public class VideoRejectActivity$ViewHolder$$ViewBinder<T extends com.lorrevo.mobile.activity.beautylive.VideoRejectActivity.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each lookup throws when its id is missing and names the field in the message. Binding stops
    // at that point, and fields assigned before the failure stay set.
    view = finder.findRequiredView(source, R.id.calling_video_bg, "field 'callingVideoBg'");
    // castView converts to the field's type by inference. If the view for this id is of another
    // class, it raises an error that names the field.
    target.callingVideoBg = finder.castView(view, R.id.calling_video_bg, "field 'callingVideoBg'");
    view = finder.findRequiredView(source, R.id.left_img, "field 'leftImg'");
    target.leftImg = finder.castView(view, R.id.left_img, "field 'leftImg'");
    view = finder.findRequiredView(source, R.id.left_name_tv, "field 'leftNameTv'");
    target.leftNameTv = finder.castView(view, R.id.left_name_tv, "field 'leftNameTv'");
    view = finder.findRequiredView(source, R.id.left_title_tv, "field 'leftTitleTv'");
    target.leftTitleTv = finder.castView(view, R.id.left_title_tv, "field 'leftTitleTv'");
    view = finder.findRequiredView(source, R.id.left_service_tv, "field 'leftServiceTv'");
    target.leftServiceTv = finder.castView(view, R.id.left_service_tv, "field 'leftServiceTv'");
    view = finder.findRequiredView(source, R.id.left_check_btn, "field 'leftCheckBtn'");
    target.leftCheckBtn = finder.castView(view, R.id.left_check_btn, "field 'leftCheckBtn'");
    view = finder.findRequiredView(source, R.id.right_img, "field 'rightImg'");
    target.rightImg = finder.castView(view, R.id.right_img, "field 'rightImg'");
    view = finder.findRequiredView(source, R.id.right_name_tv, "field 'rightNameTv'");
    target.rightNameTv = finder.castView(view, R.id.right_name_tv, "field 'rightNameTv'");
    view = finder.findRequiredView(source, R.id.right_title_tv, "field 'rightTitleTv'");
    target.rightTitleTv = finder.castView(view, R.id.right_title_tv, "field 'rightTitleTv'");
    view = finder.findRequiredView(source, R.id.right_service_tv, "field 'rightServiceTv'");
    target.rightServiceTv = finder.castView(view, R.id.right_service_tv, "field 'rightServiceTv'");
    view = finder.findRequiredView(source, R.id.right_check_btn, "field 'rightCheckBtn'");
    target.rightCheckBtn = finder.castView(view, R.id.right_check_btn, "field 'rightCheckBtn'");
    view = finder.findRequiredView(source, R.id.video_cancel_btn, "field 'videoCancelBtn'");
    target.videoCancelBtn = finder.castView(view, R.id.video_cancel_btn, "field 'videoCancelBtn'");
    // The id recommended_ll fills the field contentLl. That field is a plain View, so the found
    // view is stored without a cast.
    view = finder.findRequiredView(source, R.id.recommended_ll, "field 'contentLl'");
    target.contentLl = view;
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.lorrevo.mobile.activity.beautylive.VideoRejectActivity.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after clearing, so calling unbind twice throws instead of clearing again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    /**
     * This clears the same thirteen fields that bind assigns. A field added to bind needs a
     * matching null here, or the holder keeps a reference to its view.
     */
    protected void clearFields(T target) {
      target.callingVideoBg = null;
      target.leftImg = null;
      target.leftNameTv = null;
      target.leftTitleTv = null;
      target.leftServiceTv = null;
      target.leftCheckBtn = null;
      target.rightImg = null;
      target.rightNameTv = null;
      target.rightTitleTv = null;
      target.rightServiceTv = null;
      target.rightCheckBtn = null;
      target.videoCancelBtn = null;
      target.contentLl = null;
    }
  }
}
