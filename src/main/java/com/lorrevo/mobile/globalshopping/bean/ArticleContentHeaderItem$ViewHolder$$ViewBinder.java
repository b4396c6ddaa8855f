/*
 * Butter Knife binder for the article detail header holder. bind looks up five views by id (author
 * header, photo RecyclerView, video player, commodity container and description TextView), casts
 * each into its holder field and returns an unbinder for that holder. unbind nulls the five fields
 * and refuses to run twice.
 */
package com.lorrevo.mobile.globalshopping.bean;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.globalshopping.views.ArticleHeaderView;
import com.lorrevo.mobile.globalshopping.widget.ReusableLinearLayout;
import com.lorrevo.mobile.widget.video.WSVideoPlayerView;

public class ArticleContentHeaderItem$ViewHolder$$ViewBinder<T extends ArticleContentHeaderItem.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // Each lookup fails at bind time if the layout lacks the id or holds a view of another type.
    // This is what lets the holder constructor use these fields right after binding.
    view = finder.findRequiredView(source, R.id.article_header_container, "field 'headerV'");
    target.headerV = finder.castView(view, R.id.article_header_container, "field 'headerV'");
    view = finder.findRequiredView(source, R.id.article_photos, "field 'photoListV'");
    target.photoListV = finder.castView(view, R.id.article_photos, "field 'photoListV'");
    view = finder.findRequiredView(source, R.id.article_video, "field 'videoV'");
    target.videoV = finder.castView(view, R.id.article_video, "field 'videoV'");
    view = finder.findRequiredView(source, R.id.article_commodity_container, "field 'commodityL'");
    target.commodityL = finder.castView(view, R.id.article_commodity_container, "field 'commodityL'");
    view = finder.findRequiredView(source, R.id.article_description, "field 'descriptionV'");
    target.descriptionV = finder.castView(view, R.id.article_description, "field 'descriptionV'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends ArticleContentHeaderItem.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Blocks a second unbind once the holder reference has been dropped.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.headerV = null;
      target.photoListV = null;
      target.videoV = null;
      target.commodityL = null;
      target.descriptionV = null;
    }
  }
}
