/*
 * Looks up the nine views of a beautician list row by resource id and assigns them to the row's
 * ViewHolder fields. It returns an Unbinder that nulls those fields again. bind creates the
 * unbinder first, then finds each required view through the Finder and casts it to the field's
 * declared type, which here includes a rating bar, a grid layout and a ViewGroup. The unbinder
 * holds the target until unbind is called, clears every field it assigned, and then refuses a
 * second call.
 */
package com.lorrevo.mobile.adapter.beautylive;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.widget.QCSRatingBar;
import com.lorrevo.utils.ui.widget.FixGridLayout;

/**
 * 美容师列表视图缓存
 */
public class BeautyLiveListAdapter$ViewHolder$$ViewBinder<T extends BeautyLiveListAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before the lookups, so it already refers to the target when bind
    // returns it.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.header_img, "field 'headerImg'");
    target.headerImg = finder.castView(view, R.id.header_img, "field 'headerImg'");
    view = finder.findRequiredView(source, R.id.status_tv, "field 'statusTv'");
    target.statusTv = finder.castView(view, R.id.status_tv, "field 'statusTv'");
    view = finder.findRequiredView(source, R.id.ba_name_tv, "field 'baNameTv'");
    target.baNameTv = finder.castView(view, R.id.ba_name_tv, "field 'baNameTv'");
    view = finder.findRequiredView(source, R.id.ba_desc_tv, "field 'baDescTv'");
    target.baDescTv = finder.castView(view, R.id.ba_desc_tv, "field 'baDescTv'");
    view = finder.findRequiredView(source, R.id.ba_score_tv, "field 'baScoreTv'");
    target.baScoreTv = finder.castView(view, R.id.ba_score_tv, "field 'baScoreTv'");
    view = finder.findRequiredView(source, R.id.service_count_tv, "field 'serviceCountTv'");
    target.serviceCountTv = finder.castView(view, R.id.service_count_tv, "field 'serviceCountTv'");
    view = finder.findRequiredView(source, R.id.star_bar, "field 'starBar'");
    target.starBar = finder.castView(view, R.id.star_bar, "field 'starBar'");
    view = finder.findRequiredView(source, R.id.ba_skill_ftl, "field 'baSkillFtl'");
    target.baSkillFtl = finder.castView(view, R.id.ba_skill_ftl, "field 'baSkillFtl'");
    // The row's root container, ba_item_ll, is bound to the field rootLl. That field's name does
    // not match the id, so changing either side means updating the string here as well.
    view = finder.findRequiredView(source, R.id.ba_item_ll, "field 'rootLl'");
    target.rootLl = finder.castView(view, R.id.ba_item_ll, "field 'rootLl'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the ViewHolder between bind and unbind. Setting the reference to null marks that the
   * bindings have been cleared.
   */
  protected static class InnerUnbinder<T extends BeautyLiveListAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means the fields were already cleared, so a repeated unbind throws instead
      // of doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    /**
     * Sets to null the same nine fields that bind assigned, in the same order.
     */
    protected void clearFields(T target) {
      target.headerImg = null;
      target.statusTv = null;
      target.baNameTv = null;
      target.baDescTv = null;
      target.baScoreTv = null;
      target.serviceCountTv = null;
      target.starBar = null;
      target.baSkillFtl = null;
      target.rootLl = null;
    }
  }
}
