/*
 * Binds the coupon activity's layout views into its fields and wires a debounced click on the
 * current-store row. It returns an unbinder that later nulls those same fields. bind looks up each
 * required view in the source, casts it to the field's type and stores it on the target. The store
 * row's view is also kept in the unbinder so its listener can be removed later. unbind may run
 * only once: it clears the fields, drops that listener and forgets the target.
 */
package com.lorrevo.mobile.activity.scanner;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.widget.GradationScrollView;
import com.lorrevo.mobile.widget.ListViewForScrollView;
import com.lorrevo.mobile.widget.WSImageView;

public class ScannerStoreCouponActivity$$ViewBinder<T extends ScannerStoreCouponActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created before any lookup so the store row view can be recorded on it during binding.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView throws if the id is absent from the source, and castView checks the view
    // against the field type; the quoted text names the field in those error messages.
    target.ivProductImg = finder.castView(finder.findRequiredView(source, R.id.iv_product_img, "field 'ivProductImg'"), R.id.iv_product_img, "field 'ivProductImg'");
    target.tvProductName = finder.castView(finder.findRequiredView(source, R.id.tv_product_name, "field 'tvProductName'"), R.id.tv_product_name, "field 'tvProductName'");
    target.tvDesc = finder.castView(finder.findRequiredView(source, R.id.tv_desc, "field 'tvDesc'"), R.id.tv_desc, "field 'tvDesc'");
    target.tvStoreName = finder.castView(finder.findRequiredView(source, R.id.tv_store_name, "field 'tvStoreName'"), R.id.tv_store_name, "field 'tvStoreName'");
    target.tvStoreAddress = finder.castView(finder.findRequiredView(source, R.id.tv_store_address, "field 'tvStoreAddress'"), R.id.tv_store_address, "field 'tvStoreAddress'");
    target.lvStoreActive = finder.castView(finder.findRequiredView(source, R.id.lv_store_active, "field 'lvStoreActive'"), R.id.lv_store_active, "field 'lvStoreActive'");
    View view;
    view = finder.findRequiredView(source, R.id.ll_now_store, "field 'llNowStore' and method 'onClick'");
    target.llNowStore = finder.castView(view, R.id.ll_now_store, "field 'llNowStore'");
    // Kept so clearFields can detach this listener later; this row is the one view here that gets
    // a listener.
    unbinder.clickTarget = view;
    // The debouncing listener drops a click that arrives right after another, so fast repeat taps
    // reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
    });
    target.llProductInfo = finder.castView(finder.findRequiredView(source, R.id.ll_product_info, "field 'llProductInfo'"), R.id.ll_product_info, "field 'llProductInfo'");
    target.lvNearbyStore = finder.castView(finder.findRequiredView(source, R.id.lv_nearby_store, "field 'lvNearbyStore'"), R.id.lv_nearby_store, "field 'lvNearbyStore'");
    target.svContent = finder.castView(finder.findRequiredView(source, R.id.sv_content, "field 'svContent'"), R.id.sv_content, "field 'svContent'");
    target.tvNearStore = finder.castView(finder.findRequiredView(source, R.id.tv_near_store, "field 'tvNearStore'"), R.id.tv_near_store, "field 'tvNearStore'");
    target.ivSanjiao = finder.castView(finder.findRequiredView(source, R.id.iv_sanjiao, "field 'ivSanjiao'"), R.id.iv_sanjiao, "field 'ivSanjiao'");
    // Stored as a plain View, so no cast is needed.
    target.viewTop = finder.findRequiredView(source, R.id.view_top, "field 'viewTop'");
    return unbinder;
  }

  /**
   * Overridable hook; bind records the click view on whatever unbinder this returns.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ScannerStoreCouponActivity> implements Unbinder {
    private T target;

    View clickTarget;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call fails at once instead of touching the activity again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      this.target = null;
    }

    protected void clearFields(T target) {
      target.ivProductImg = null;
      target.tvProductName = null;
      target.tvDesc = null;
      target.tvStoreName = null;
      target.tvStoreAddress = null;
      target.lvStoreActive = null;

      // Removes the listener set in bind, whose anonymous class holds the target; clickTarget is
      // assigned in every bind, so it is non-null here.
      clickTarget.setOnClickListener(null);
      target.llNowStore = null;
      target.llProductInfo = null;
      target.lvNearbyStore = null;
      target.svContent = null;
      target.tvNearStore = null;
      target.ivSanjiao = null;
      target.viewTop = null;
    }
  }
}
