/*
 * Attaches the five views of a BAHistoryHolder: bind looks up each required view by id in source,
 * casts it to the field's type and assigns it on target. It then returns an unbinder that later
 * nulls those same five fields. The ids and fields here must match the @BindView declarations in
 * TopicBAHistoryAdapter.
 */
package com.lorrevo.mobile.adapter.topic;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;

public class TopicBAHistoryAdapter$BAHistoryHolder$$ViewBinder<T extends TopicBAHistoryAdapter.BAHistoryHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails if the id is missing from source, and the quoted field name goes into
    // that error message.
    view = finder.findRequiredView(source, R.id.photo_img, "field 'photoImg'");
    target.photoImg = finder.castView(view, R.id.photo_img, "field 'photoImg'");
    view = finder.findRequiredView(source, R.id.header_img, "field 'headerImg'");
    target.headerImg = finder.castView(view, R.id.header_img, "field 'headerImg'");
    view = finder.findRequiredView(source, R.id.status_tv, "field 'statusTv'");
    target.statusTv = finder.castView(view, R.id.status_tv, "field 'statusTv'");
    view = finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.name_tv, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.level_tv, "field 'levelTv'");
    target.levelTv = finder.castView(view, R.id.level_tv, "field 'levelTv'");
    return unbinder;
  }

  /**
   * Protected hook so that a subclass can supply its own unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends TopicBAHistoryAdapter.BAHistoryHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind throws, because target is set to null after the first clear.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      this.target = null;
    }

    protected void clearFields(T target) {
      target.photoImg = null;
      target.headerImg = null;
      target.statusTv = null;
      target.nameTv = null;
      target.levelTv = null;
    }
  }
}
