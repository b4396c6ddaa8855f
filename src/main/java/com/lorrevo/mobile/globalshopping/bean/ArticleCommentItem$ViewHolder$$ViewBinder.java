/*
 * Butter Knife binder for a comment row holder. bind looks up six views by id in the source: the
 * portrait image and the user, reply-user, content, time and reply TextViews. It casts each one
 * into the matching holder field and returns an unbinder tied to that holder. unbind nulls all six
 * fields once, and calling it again throws.
 */
package com.lorrevo.mobile.globalshopping.bean;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.widget.WSImageView;

public class ArticleCommentItem$ViewHolder$$ViewBinder<T extends ArticleCommentItem.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent, and castView fails when the view's type does
    // not match the field. A layout change that drops or retypes one of these views therefore
    // breaks binding here.
    view = finder.findRequiredView(source, R.id.article_comment_portrait, "field 'portrait'");
    target.portrait = finder.castView(view, R.id.article_comment_portrait, "field 'portrait'");
    view = finder.findRequiredView(source, R.id.article_comment_user, "field 'user'");
    target.user = finder.castView(view, R.id.article_comment_user, "field 'user'");
    view = finder.findRequiredView(source, R.id.article_comment_reply_user, "field 'replyUser'");
    target.replyUser = finder.castView(view, R.id.article_comment_reply_user, "field 'replyUser'");
    view = finder.findRequiredView(source, R.id.article_comment_content, "field 'content'");
    target.content = finder.castView(view, R.id.article_comment_content, "field 'content'");
    view = finder.findRequiredView(source, R.id.article_comment_time, "field 'time'");
    target.time = finder.castView(view, R.id.article_comment_time, "field 'time'");
    view = finder.findRequiredView(source, R.id.article_comment_reply, "field 'reply'");
    target.reply = finder.castView(view, R.id.article_comment_reply, "field 'reply'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends ArticleCommentItem.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    /**
     * Must cover the same six fields that bind sets, so that no field keeps a view after
     * unbinding.
     */
    protected void clearFields(T target) {
      target.portrait = null;
      target.user = null;
      target.replyUser = null;
      target.content = null;
      target.time = null;
      target.reply = null;
    }
  }
}
