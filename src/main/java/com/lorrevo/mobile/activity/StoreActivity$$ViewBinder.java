/*
 * Binds StoreActivity's layout views into its fields and clears them again. bind finds each view
 * id in source through the Finder, casts it to the field's type and stores it on the target, then
 * returns an unbinder that holds that target. Calling unbind on it nulls the same fields. A
 * required id that cannot be found stops binding with the Finder's error message, which names the
 * field.
 */
package com.lorrevo.mobile.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brilelia.uikit.component.refresh.PullToRefreshScrollView;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.widget.BannerView;
import com.lorrevo.mobile.widget.ListViewForScrollView;
import com.lorrevo.mobile.widget.TitleBar;
import com.lorrevo.mobile.widget.WSImageView;

/**
 * T extends StoreActivity, so this binder and its unbinder work for StoreActivity and for any
 * subclass of it.
 */
public class StoreActivity$$ViewBinder<T extends StoreActivity> implements ViewBinder<T> {
  /**
   * Every assignment needs its id to be present in source; the string argument only names the
   * field in the failure message.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.titleStore = finder.castView(finder.findRequiredView(source, R.id.title_store, "field 'titleStore'"), R.id.title_store, "field 'titleStore'");
    target.tvLorrevoActive = finder.castView(finder.findRequiredView(source, R.id.tv_lorrevo_active, "field 'tvLorrevoActive'"), R.id.tv_lorrevo_active, "field 'tvLorrevoActive'");
    target.lvStoreActivite = finder.castView(finder.findRequiredView(source, R.id.lv_store_activite, "field 'lvStoreActivite'"), R.id.lv_store_activite, "field 'lvStoreActivite'");
    target.lvStoreStore = finder.castView(finder.findRequiredView(source, R.id.lv_store_store, "field 'lvStoreStore'"), R.id.lv_store_store, "field 'lvStoreStore'");
    target.ptrsStore = finder.castView(finder.findRequiredView(source, R.id.ptrs_store, "field 'ptrsStore'"), R.id.ptrs_store, "field 'ptrsStore'");
    target.bvStoreBanner = finder.castView(finder.findRequiredView(source, R.id.bv_store_banner, "field 'bvStoreBanner'"), R.id.bv_store_banner, "field 'bvStoreBanner'");
    target.llStoreContainer = finder.castView(finder.findRequiredView(source, R.id.ll_store_container, "field 'llStoreContainer'"), R.id.ll_store_container, "field 'llStoreContainer'");
    target.rlEmpty = finder.castView(finder.findRequiredView(source, R.id.rl_empty, "field 'rlEmpty'"), R.id.rl_empty, "field 'rlEmpty'");
    target.llUnopenGps = finder.castView(finder.findRequiredView(source, R.id.ll_unopen_gps, "field 'llUnopenGps'"), R.id.ll_unopen_gps, "field 'llUnopenGps'");
    target.emptyIcon = finder.castView(finder.findRequiredView(source, R.id.empty_icon, "field 'emptyIcon'"), R.id.empty_icon, "field 'emptyIcon'");
    target.emptyContent = finder.castView(finder.findRequiredView(source, R.id.empty_content, "field 'emptyContent'"), R.id.empty_content, "field 'emptyContent'");
    target.goHome = finder.castView(finder.findRequiredView(source, R.id.go_home, "field 'goHome'"), R.id.go_home, "field 'goHome'");
    target.ivBanner = finder.castView(finder.findRequiredView(source, R.id.iv_banner, "field 'ivBanner'"), R.id.iv_banner, "field 'ivBanner'");
    // viewTop is stored as a plain View, so it needs no cast step.
    target.viewTop = finder.findRequiredView(source, R.id.view_top, "field 'viewTop'");
    target.tvBottom = finder.castView(finder.findRequiredView(source, R.id.tv_bottom, "field 'tvBottom'"), R.id.tv_bottom, "field 'tvBottom'");
    return unbinder;
  }

  /**
   * Protected so a subclass can supply its own InnerUnbinder; this one clears exactly the fields
   * bound above.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends StoreActivity> implements Unbinder {
    /**
     * Non-null until unbind runs; null afterwards marks the bindings as cleared.
     */
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call to unbind fails here instead of touching the fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      // Dropping the reference means this unbinder no longer keeps the activity reachable.
      target = null;
    }

    /**
     * Must null the same fields that bind assigns, so a field added to bind needs a matching line
     * here.
     */
    protected void unbindViews(T target) {
      target.titleStore = null;
      target.tvLorrevoActive = null;
      target.lvStoreActivite = null;
      target.lvStoreStore = null;
      target.ptrsStore = null;
      target.bvStoreBanner = null;
      target.llStoreContainer = null;
      target.rlEmpty = null;
      target.llUnopenGps = null;
      target.emptyIcon = null;
      target.emptyContent = null;
      target.goHome = null;
      target.ivBanner = null;
      target.viewTop = null;
      target.tvBottom = null;
    }
  }
}
