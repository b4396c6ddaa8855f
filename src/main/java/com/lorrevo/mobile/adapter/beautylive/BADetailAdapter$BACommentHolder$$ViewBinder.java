/*
 * Butter Knife view binder for the comment row holder. bind looks up each annotated view by id in
 * the source and assigns it, cast as needed, to the holder's fields, then returns an unbinder.
 * That unbinder sets the same fields to null.
 */
package com.lorrevo.mobile.adapter.beautylive;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.widget.QCSRatingBar;

public class BADetailAdapter$BACommentHolder$$ViewBinder<T extends BADetailAdapter.BACommentHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent from the layout, so every one of these views
    // must exist in it.
    view = finder.findRequiredView(source, R.id.ba_comments_divider_v, "field 'dividerV'");
    target.dividerV = view;
    view = finder.findRequiredView(source, R.id.comment_tv, "field 'commentTv'");
    // castView converts the found view to the field's declared type; the description string names
    // the field in the error it raises.
    target.commentTv = finder.castView(view, R.id.comment_tv, "field 'commentTv'");
    view = finder.findRequiredView(source, R.id.star_bar, "field 'starBar'");
    target.starBar = finder.castView(view, R.id.star_bar, "field 'starBar'");
    view = finder.findRequiredView(source, R.id.comment_name_tv, "field 'commentNameTv'");
    target.commentNameTv = finder.castView(view, R.id.comment_name_tv, "field 'commentNameTv'");
    return unbinder;
  }

  /**
   * Protected so that a subclass can supply its own unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends BADetailAdapter.BACommentHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind call throws, because target is set to null after the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      this.target = null;
    }

    protected void clearFields(T target) {
      target.dividerV = null;
      target.commentTv = null;
      target.starBar = null;
      target.commentNameTv = null;
    }
  }
}
