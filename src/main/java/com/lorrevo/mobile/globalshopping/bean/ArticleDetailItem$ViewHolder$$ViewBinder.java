/*
 * Binds the content text and its expander label of an ArticleDetailItem row into the holder, and
 * returns an Unbinder that nulls both fields again. bind resolves each id in source through the
 * Finder and casts the view to the field's type. Unbind works once, then throws because its target
 * reference has been cleared.
 */
package com.lorrevo.mobile.globalshopping.bean;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.widget.ExpandableTextView;

public class ArticleDetailItem$ViewHolder$$ViewBinder<T extends ArticleDetailItem.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    Unbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.article_content, "field 'contentV'");
    target.contentV = finder.castView(view, R.id.article_content, "field 'contentV'");
    view = finder.findRequiredView(source, R.id.article_content_expander, "field 'expander'");
    target.expander = finder.castView(view, R.id.article_content_expander, "field 'expander'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ArticleDetailItem.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    /**
     * This clears exactly the two fields that bind sets.
     */
    protected void clearFields(T target) {
      target.contentV = null;
      target.expander = null;
    }
  }
}
