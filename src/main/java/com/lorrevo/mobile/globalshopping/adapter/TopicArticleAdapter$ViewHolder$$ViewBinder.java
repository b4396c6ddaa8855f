/*
 * Looks up the article content text and its expander view by id in a source and assigns them to a
 * TopicArticleAdapter.ViewHolder. It returns an Unbinder that sets both fields back to null once.
 */
package com.lorrevo.mobile.globalshopping.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.widget.ExpandableTextView;

public class TopicArticleAdapter$ViewHolder$$ViewBinder<T extends TopicArticleAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each lookup fails when its id is absent and names the field in the error. castView converts
    // to the declared type: ExpandableTextView for contentV and TextView for expander.
    view = finder.findRequiredView(source, R.id.article_content, "field 'contentV'");
    target.contentV = finder.castView(view, R.id.article_content, "field 'contentV'");
    view = finder.findRequiredView(source, R.id.article_content_expander, "field 'expander'");
    target.expander = finder.castView(view, R.id.article_content_expander, "field 'expander'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends TopicArticleAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, because the first one clears the target reference.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
      clearBindings(this.target);
      this.target = null;
    }

    protected void clearBindings(T target) {
      target.contentV = null;
      target.expander = null;
    }
  }
}
