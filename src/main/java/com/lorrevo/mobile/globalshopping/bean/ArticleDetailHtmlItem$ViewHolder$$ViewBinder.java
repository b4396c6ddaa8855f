/*
 * Binds the six views of an ArticleDetailHtmlItem row to the holder's fields, and returns an
 * Unbinder that later sets those fields back to null. For each field, bind looks up the view id in
 * source through the Finder, casts the view to the field's type and assigns it. The InnerUnbinder
 * keeps the holder until unbind clears every field and drops its reference. After that, unbind may
 * not run again for the same bind.
 */
package com.lorrevo.mobile.globalshopping.bean;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.widget.WSImageView;
import com.lorrevo.mobile.widget.flowlayout.TagFlowLayout;

public class ArticleDetailHtmlItem$ViewHolder$$ViewBinder<T extends ArticleDetailHtmlItem.ViewHolder> implements ViewBinder<T> {
  /**
   * Each findRequiredView call is paired with castView on the same id. The quoted string names the
   * field in the error raised when the view is missing or has the wrong type.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup and holds the target, so it can null the same
    // fields later.
    Unbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.article_cover_img, "field 'coverV'");
    target.coverV = finder.castView(view, R.id.article_cover_img, "field 'coverV'");
    view = finder.findRequiredView(source, R.id.article_title_txv, "field 'titleV'");
    target.titleV = finder.castView(view, R.id.article_title_txv, "field 'titleV'");
    view = finder.findRequiredView(source, R.id.article_avatar_imv, "field 'avatarV'");
    target.avatarV = finder.castView(view, R.id.article_avatar_imv, "field 'avatarV'");
    view = finder.findRequiredView(source, R.id.article_name_txv, "field 'nameV'");
    target.nameV = finder.castView(view, R.id.article_name_txv, "field 'nameV'");
    view = finder.findRequiredView(source, R.id.article_content_txv, "field 'contentV'");
    target.contentV = finder.castView(view, R.id.article_content_txv, "field 'contentV'");
    view = finder.findRequiredView(source, R.id.article_tags_container, "field 'tagsV'");
    target.tagsV = finder.castView(view, R.id.article_tags_container, "field 'tagsV'");
    return unbinder;
  }

  /**
   * This is an overridable hook, so a subclass binder can return an unbinder that also clears its
   * own fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ArticleDetailHtmlItem.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * A second call finds target already null and throws, so each bind allows exactly one unbind.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    /**
     * This must null every field that bind assigns; a field assigned in bind but left out here
     * keeps its view after unbind.
     */
    protected void clearFields(T target) {
      target.coverV = null;
      target.titleV = null;
      target.avatarV = null;
      target.nameV = null;
      target.contentV = null;
      target.tagsV = null;
    }
  }
}
