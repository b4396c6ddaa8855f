/*
 * Binds the five views that OrderTrackActivity uses and clears them again. bind finds each id in
 * the source, casts it to the field's type and assigns it to the target in declaration order. The
 * returned InnerUnbinder keeps the target until its single unbind call, which nulls all five
 * fields.
 */
package com.lorrevo.mobile.activity.order;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;

public class OrderTrackActivity$$ViewBinder<T extends OrderTrackActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // The RecyclerView that shows the tracking entries. Each findRequiredView names its field, so
    // a missing id fails with that name.
    target.orderTrackList = finder.castView(finder.findRequiredView(source, R.id.order_track_list, "field 'orderTrackList'"), R.id.order_track_list, "field 'orderTrackList'");
    target.orderTrackLogisticsCompany = finder.castView(finder.findRequiredView(source, R.id.order_track_logistics_company, "field 'orderTrackLogisticsCompany'"), R.id.order_track_logistics_company, "field 'orderTrackLogisticsCompany'");
    target.orderTrackLogisticsNumber = finder.castView(finder.findRequiredView(source, R.id.order_track_logistics_number, "field 'orderTrackLogisticsNumber'"), R.id.order_track_logistics_number, "field 'orderTrackLogisticsNumber'");
    // The two label views are bound separately from their value views, so the activity can hide or
    // blank a label on its own.
    target.orderTrackLogisticsCompanyTv = finder.castView(finder.findRequiredView(source, R.id.order_track_logistics_company_tv, "field 'orderTrackLogisticsCompanyTv'"), R.id.order_track_logistics_company_tv, "field 'orderTrackLogisticsCompanyTv'");
    target.orderTrackLogisticsNumberTv = finder.castView(finder.findRequiredView(source, R.id.order_track_logistics_number_tv, "field 'orderTrackLogisticsNumberTv'"), R.id.order_track_logistics_number_tv, "field 'orderTrackLogisticsNumberTv'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Keeping the target here lets unbind reach the same activity that bind filled, and mark it
   * cleared by nulling the reference.
   */
  protected static class InnerUnbinder<T extends OrderTrackActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A repeated unbind throws instead of clearing fields a second time.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    /**
     * Nulls exactly the five fields that bind assigned, and no others.
     */
    protected void unbindViews(T target) {
      target.orderTrackList = null;
      target.orderTrackLogisticsCompany = null;
      target.orderTrackLogisticsNumber = null;
      target.orderTrackLogisticsCompanyTv = null;
      target.orderTrackLogisticsNumberTv = null;
    }
  }
}
