/*
 * Wires each view field of a StoreDetailActivity to the view with the matching layout id and
 * attaches the ll_tel click handler, then hands back an unbinder that undoes both. bind looks up
 * every id through the Finder, casts the result into the activity's package-visible fields, and
 * keeps the ll_tel view so its listener can later be removed. The returned InnerUnbinder holds the
 * target until unbind, which nulls every field bound here and clears that one listener; unbind
 * works once per bind.
 */
package com.lorrevo.mobile.activity.store;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.baidu.mapapi.map.MapView;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.widget.TitleBar;

public class StoreDetailActivity$$ViewBinder<T extends StoreDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so the ll_tel view can be recorded on it during binding;
    // createUnbinder is protected so a subclass binder can return its own InnerUnbinder subtype.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails rather than returning null when the id is absent from the layout, so
    // every field is non-null once bind returns; the quoted string only names the field in that
    // error message.
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = finder.castView(view, R.id.img, "field 'img'");
    view = finder.findRequiredView(source, R.id.tv_store_address, "field 'tvStoreAddress'");
    target.tvStoreAddress = finder.castView(view, R.id.tv_store_address, "field 'tvStoreAddress'");
    view = finder.findRequiredView(source, R.id.tv_store_worktime, "field 'tvStoreWorktime'");
    target.tvStoreWorktime = finder.castView(view, R.id.tv_store_worktime, "field 'tvStoreWorktime'");
    view = finder.findRequiredView(source, R.id.tv_store_tel, "field 'tvStoreTel'");
    target.tvStoreTel = finder.castView(view, R.id.tv_store_tel, "field 'tvStoreTel'");
    view = finder.findRequiredView(source, R.id.lv_store_detail, "field 'lvStoreDetail'");
    target.lvStoreDetail = finder.castView(view, R.id.lv_store_detail, "field 'lvStoreDetail'");
    view = finder.findRequiredView(source, R.id.bmapView, "field 'bmapView'");
    target.bmapView = finder.castView(view, R.id.bmapView, "field 'bmapView'");
    view = finder.findRequiredView(source, R.id.ptrs_store_detail, "field 'ptrsStoreDetail'");
    target.ptrsStoreDetail = finder.castView(view, R.id.ptrs_store_detail, "field 'ptrsStoreDetail'");
    view = finder.findRequiredView(source, R.id.first_ll, "field 'firstLl'");
    target.firstLl = finder.castView(view, R.id.first_ll, "field 'firstLl'");
    view = finder.findRequiredView(source, R.id.title_store_detail, "field 'titleStoreDetail'");
    target.titleStoreDetail = finder.castView(view, R.id.title_store_detail, "field 'titleStoreDetail'");
    view = finder.findRequiredView(source, R.id.tv_store_name, "field 'tvStoreName'");
    target.tvStoreName = finder.castView(view, R.id.tv_store_name, "field 'tvStoreName'");
    view = finder.findRequiredView(source, R.id.tv_store_detail_distance, "field 'tvStoreDetailDistance'");
    target.tvStoreDetailDistance = finder.castView(view, R.id.tv_store_detail_distance, "field 'tvStoreDetailDistance'");
    view = finder.findRequiredView(source, R.id.ll_store_detail_container, "field 'llStoreDetailContainer'");
    target.llStoreDetailContainer = finder.castView(view, R.id.ll_store_detail_container, "field 'llStoreDetailContainer'");
    view = finder.findRequiredView(source, R.id.rl_empty, "field 'rlEmpty'");
    target.rlEmpty = finder.castView(view, R.id.rl_empty, "field 'rlEmpty'");
    view = finder.findRequiredView(source, R.id.ll_store_active, "field 'llStoreActive'");
    target.llStoreActive = finder.castView(view, R.id.ll_store_active, "field 'llStoreActive'");
    view = finder.findRequiredView(source, R.id.btu_map_zoom, "field 'btuMapZoom'");
    target.btuMapZoom = finder.castView(view, R.id.btu_map_zoom, "field 'btuMapZoom'");
    view = finder.findRequiredView(source, R.id.btu_map_zoom_jain, "field 'btuMapZoomJain'");
    target.btuMapZoomJain = finder.castView(view, R.id.btu_map_zoom_jain, "field 'btuMapZoomJain'");
    view = finder.findRequiredView(source, R.id.ll_address, "field 'llAddress'");
    target.llAddress = finder.castView(view, R.id.ll_address, "field 'llAddress'");
    view = finder.findRequiredView(source, R.id.ll_service_time, "field 'llServiceTime'");
    target.llServiceTime = finder.castView(view, R.id.ll_service_time, "field 'llServiceTime'");
    // ll_tel is both a bound field and a click target, which is why this lookup's description also
    // mentions the onClick method.
    view = finder.findRequiredView(source, R.id.ll_tel, "field 'llTel' and method 'onClick'");
    target.llTel = finder.castView(view, R.id.ll_tel, "field 'llTel'");
    // Only this view gets a listener, so it is the single view the unbinder must detach in
    // clearViews.
    unbinder.boundView = view;
    // The debouncing wrapper drops taps that arrive too soon after one it has just delivered, so
    // quick repeated taps collapse into one call; each accepted click reaches the activity's
    // onClick with the tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the bound activity until unbind; the target reference doubles as the already-unbound
   * flag.
   */
  protected static class InnerUnbinder<T extends StoreDetailActivity> implements Unbinder {
    private T target;

    View boundView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target null and throws, so each bind pairs with exactly one unbind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      clearViews(target);

      // Releases the activity and marks this unbinder as spent.
      this.target = null;
    }

    /**
     * Nulls exactly the fields assigned in bind; keep both lists in step when a bound view is
     * added or removed.
     */
    protected void clearViews(T target) {
      target.img = null;
      target.tvStoreAddress = null;
      target.tvStoreWorktime = null;
      target.tvStoreTel = null;
      target.lvStoreDetail = null;
      target.bmapView = null;
      target.ptrsStoreDetail = null;
      target.firstLl = null;
      target.titleStoreDetail = null;
      target.tvStoreName = null;
      target.tvStoreDetailDistance = null;
      target.llStoreDetailContainer = null;
      target.rlEmpty = null;
      target.llStoreActive = null;
      target.btuMapZoom = null;
      target.btuMapZoomJain = null;
      target.llAddress = null;
      target.llServiceTime = null;
      target.llTel = null;

      // Detaches the debounced listener so the ll_tel view no longer calls into the activity after
      // unbinding.
      boundView.setOnClickListener(null);
    }
  }
}
