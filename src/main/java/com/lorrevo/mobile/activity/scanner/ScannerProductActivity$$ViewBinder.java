/*
 * Binds the views of a ScannerProductActivity into its annotated fields and routes four of them to
 * its onClick method. bind looks up each required view by id and casts it to the field's type
 * before assigning it to the target. For the four clickable views, it also records the view on an
 * InnerUnbinder and attaches a debouncing listener that forwards the click to the target. unbind
 * later removes those listeners and nulls every bound field. It may be called only once.
 */
package com.lorrevo.mobile.activity.scanner;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brilelia.uikit.component.refresh.PullToRefreshRecyclerView;
import com.lorrevo.mobile.R;

public class ScannerProductActivity$$ViewBinder<T extends ScannerProductActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder exists before the lookups so each clickable view can be stored on it as soon as
    // it is found.
    ScannerProductActivity$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The assignment inside the call lets one found view feed castView, which checks that the view
    // matches the field's declared type. A mismatch fails using the given description.
    target.rvScannerPruductDetail = finder.castView(view = finder.findRequiredView(source, R.id.rv_scanner_pruduct_detail, "field 'rvScannerPruductDetail'"), R.id.rv_scanner_pruduct_detail, "field 'rvScannerPruductDetail'");
    // This view serves as both a field and a click source, so it is looked up once and reused for
    // the cast, the unbinder slot and the listener.
    view = finder.findRequiredView(source, R.id.tv_buy, "field 'tvBuy' and method 'onClick'");
    target.tvBuy = finder.castView(view, R.id.tv_buy, "field 'tvBuy'");
    unbinder.buyView = view;
    view.setOnClickListener(new BuyClickListener(this, target));
    view = finder.findRequiredView(source, R.id.iv_goback_top, "field 'ivGobackTop' and method 'onClick'");
    target.ivGobackTop = finder.castView(view, R.id.iv_goback_top, "field 'ivGobackTop'");
    unbinder.goTopView = view;
    view.setOnClickListener(new GoTopClickListener(this, target));
    target.ivScannerProductBg = finder.castView(view = finder.findRequiredView(source, R.id.iv_scanner_product_bg, "field 'ivScannerProductBg'"), R.id.iv_scanner_product_bg, "field 'ivScannerProductBg'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    unbinder.backView = view;
    view.setOnClickListener(new BackClickListener(this, target));
    target.tvProductTitle = finder.castView(view = finder.findRequiredView(source, R.id.tv_product_title, "field 'tvProductTitle'"), R.id.tv_product_title, "field 'tvProductTitle'");
    view = finder.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onClick'");
    target.ivShare = finder.castView(view, R.id.iv_share, "field 'ivShare'");
    unbinder.shareView = view;
    view.setOnClickListener(new ShareClickListener(this, target));
    // viewTop is a plain View, so no cast is needed. It also gets no listener because it is not
    // among the click ids.
    target.viewTop = finder.findRequiredView(source, R.id.view_top, "field 'viewTop'");
    return unbinder;
  }

  protected ScannerProductActivity$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
    return new ScannerProductActivity$$ViewBinder.InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ScannerProductActivity> implements Unbinder {
    private T target;

    View buyView;

    View goTopView;

    View backView;

    View shareView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran, so a repeated call throws instead of touching
      // views that may be gone.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    /**
     * The target is passed in because the stored field is about to be nulled by unbind. Each
     * clickable view loses its listener, and every annotated field of the activity is set to null.
     */
    protected void clearViews(T target) {
      target.rvScannerPruductDetail = null;
      buyView.setOnClickListener(null);
      target.tvBuy = null;
      goTopView.setOnClickListener(null);
      target.ivGobackTop = null;
      target.ivScannerProductBg = null;
      backView.setOnClickListener(null);
      target.ivBack = null;
      target.tvProductTitle = null;
      shareView.setOnClickListener(null);
      target.ivShare = null;
      target.viewTop = null;
    }
  }

  /**
   * Each of the four listeners calls the same activity.onClick. The activity then picks the action
   * by view id, so these classes differ only in name.
   */
  static class BuyClickListener extends DebouncingOnClickListener {
    BuyClickListener(ScannerProductActivity$$ViewBinder binder, ScannerProductActivity activity) {
      this.binder = binder;
      this.activity = activity;
    }

    @Override
    public void doClick(View view) {
      this.activity.onClick(view);
    }

    final ScannerProductActivity$$ViewBinder binder;

    final ScannerProductActivity activity;
  }

  static class GoTopClickListener extends DebouncingOnClickListener {
    GoTopClickListener(ScannerProductActivity$$ViewBinder binder, ScannerProductActivity activity) {
      this.binder = binder;
      this.activity = activity;
    }

    @Override
    public void doClick(View view) {
      this.activity.onClick(view);
    }

    final ScannerProductActivity$$ViewBinder binder;

    final ScannerProductActivity activity;
  }

  static class BackClickListener extends DebouncingOnClickListener {
    BackClickListener(ScannerProductActivity$$ViewBinder binder, ScannerProductActivity activity) {
      this.binder = binder;
      this.activity = activity;
    }

    @Override
    public void doClick(View view) {
      this.activity.onClick(view);
    }

    final ScannerProductActivity$$ViewBinder binder;

    final ScannerProductActivity activity;
  }

  static class ShareClickListener extends DebouncingOnClickListener {
    ShareClickListener(ScannerProductActivity$$ViewBinder binder, ScannerProductActivity activity) {
      this.binder = binder;
      this.activity = activity;
    }

    @Override
    public void doClick(View view) {
      this.activity.onClick(view);
    }

    final ScannerProductActivity$$ViewBinder binder;

    final ScannerProductActivity activity;
  }
}
