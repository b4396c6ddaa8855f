/*
 * Butter Knife binder for the comment header holder's only TextView. bind looks up that view by id
 * in the source, casts it into the holder's contentV field and returns an unbinder that keeps the
 * holder. A later unbind nulls the field and drops the holder, so a second call throws.
 */
package com.lorrevo.mobile.globalshopping.bean;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;

public class ArticleCommentHeaderItem$CommentHeaderViewHolder$$ViewBinder<T extends ArticleCommentHeaderItem.CommentHeaderViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.comment_header_content, "field 'contentV'");
    target.contentV = finder.castView(view, R.id.comment_header_content, "field 'contentV'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends ArticleCommentHeaderItem.CommentHeaderViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The null check makes unbind one-shot, and the holder reference is cleared only after its
      // fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.contentV = null;
    }
  }
}
