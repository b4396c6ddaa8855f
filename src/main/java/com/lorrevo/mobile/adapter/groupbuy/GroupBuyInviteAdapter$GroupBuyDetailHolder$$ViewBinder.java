/*
 * Wires each view field of a GroupBuyDetailHolder to the view with the matching id in the source,
 * then returns an unbinder that nulls those same fields. For every field, bind finds the view with
 * findRequiredView and casts it with castView. Each call passes a description naming the field,
 * which appears in the error raised when the id is absent or the view has the wrong type. The
 * unbinder keeps the holder until unbind, which may run only once; a second call throws
 * IllegalStateException.
 */
package com.lorrevo.mobile.adapter.groupbuy;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;

    public class GroupBuyInviteAdapter$GroupBuyDetailHolder$$ViewBinder<T extends GroupBuyInviteAdapter.GroupBuyDetailHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup and keeps the target so that unbind can later
    // clear the same fields.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.goods_img, "field 'goodsImg'");
    target.goodsImg = finder.castView(view, R.id.goods_img, "field 'goodsImg'");
    view = finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.name_tv, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.price_tv, "field 'priceTv'");
    target.priceTv = finder.castView(view, R.id.price_tv, "field 'priceTv'");
    view = finder.findRequiredView(source, R.id.status_img, "field 'statusImg'");
    target.statusImg = finder.castView(view, R.id.status_img, "field 'statusImg'");
    view = finder.findRequiredView(source, R.id.group_group_leak_tv, "field 'groupLeakTv'");
    target.groupLeakTv = finder.castView(view, R.id.group_group_leak_tv, "field 'groupLeakTv'");
    view = finder.findRequiredView(source, R.id.group_buy_leak_preview_tv, "field 'groupLeakPreTv'");
    target.groupLeakPreTv = finder.castView(view, R.id.group_buy_leak_preview_tv, "field 'groupLeakPreTv'");
    view = finder.findRequiredView(source, R.id.group_buy_leak_next_tv, "field 'groupLeakNextTv'");
    target.groupLeakNextTv = finder.castView(view, R.id.group_buy_leak_next_tv, "field 'groupLeakNextTv'");
    view = finder.findRequiredView(source, R.id.group_buy_member_fg, "field 'memberFgl'");
    target.memberFgl = finder.castView(view, R.id.group_buy_member_fg, "field 'memberFgl'");
    view = finder.findRequiredView(source, R.id.group_buy_left_time_tv, "field 'mTimerTv'");
    target.mTimerTv = finder.castView(view, R.id.group_buy_left_time_tv, "field 'mTimerTv'");
    return unbinder;
  }

  /**
   * Protected so a subclass can supply its own InnerUnbinder, for example one whose clearFields
   * also nulls fields the subclass adds.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends GroupBuyInviteAdapter.GroupBuyDetailHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A null target means the bindings were already cleared, so a second unbind fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    /**
     * Must null every field that bind assigns; a field added to bind but not here keeps its view
     * after unbind.
     */
    protected void clearFields(T target) {
      target.goodsImg = null;
      target.nameTv = null;
      target.priceTv = null;
      target.statusImg = null;
      target.groupLeakTv = null;
      target.groupLeakPreTv = null;
      target.groupLeakNextTv = null;
      target.memberFgl = null;
      target.mTimerTv = null;
    }
  }
}
