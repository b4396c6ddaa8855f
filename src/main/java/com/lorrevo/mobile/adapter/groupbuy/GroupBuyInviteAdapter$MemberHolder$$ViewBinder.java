/*
 * Finds the five views of a MemberHolder by id in the source, casts each to its field type and
 * stores it, then returns an unbinder that nulls the same five fields. Each lookup carries the
 * field name for the error raised when the view is missing. unbind may be called only once.
 */
package com.lorrevo.mobile.adapter.groupbuy;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;

    public class GroupBuyInviteAdapter$MemberHolder$$ViewBinder<T extends GroupBuyInviteAdapter.MemberHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // Created first so it holds the target whose fields clearFields will later reset.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.owner_sign_tv, "field 'ownerSignTv'");
    target.ownerSignTv = finder.castView(view, R.id.owner_sign_tv, "field 'ownerSignTv'");
    view = finder.findRequiredView(source, R.id.member_img, "field 'memberImg'");
    target.memberImg = finder.castView(view, R.id.member_img, "field 'memberImg'");
    view = finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.name_tv, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.time_tv, "field 'timeTv'");
    target.timeTv = finder.castView(view, R.id.time_tv, "field 'timeTv'");
    view = finder.findRequiredView(source, R.id.status_tv, "field 'statusTv'");
    target.statusTv = finder.castView(view, R.id.status_tv, "field 'statusTv'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends GroupBuyInviteAdapter.MemberHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target is nulled after clearing, so a repeated unbind reaches this check and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    /**
     * Mirrors the assignments in bind field for field, so keep both lists in step.
     */
    protected void clearFields(T target) {
      target.ownerSignTv = null;
      target.memberImg = null;
      target.nameTv = null;
      target.timeTv = null;
      target.statusTv = null;
    }
  }
}
