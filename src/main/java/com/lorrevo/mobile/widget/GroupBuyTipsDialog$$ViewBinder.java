/*
 * Looks up each view that GroupBuyTipsDialog marks with @BindView, casts it to the field's type
 * and stores it on the dialog, then returns an Unbinder that nulls the same nine fields. bind
 * needs the dialog's content view to be in place, which is why the dialog calls ButterKnife.bind
 * right after setContentView.
 */
package com.lorrevo.mobile.widget;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;

public class GroupBuyTipsDialog$$ViewBinder<T extends com.lorrevo.mobile.widget.GroupBuyTipsDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder only keeps the target reference, so creating it before the lookups is harmless;
    // it is returned unchanged once every field is set.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView throws instead of returning null when the id is absent from the layout, and
    // the quoted field name goes into that error message.
    target.userNameTv = finder.castView(finder.findRequiredView(source, R.id.user_name_tv, "field 'userNameTv'"), R.id.user_name_tv, "field 'userNameTv'");
    target.goodsImage = finder.castView(finder.findRequiredView(source, R.id.goods_img, "field 'goodsImage'"), R.id.goods_img, "field 'goodsImage'");
    target.goodsNameTv = finder.castView(finder.findRequiredView(source, R.id.goods_name_tv, "field 'goodsNameTv'"), R.id.goods_name_tv, "field 'goodsNameTv'");
    target.goodsPriceTv = finder.castView(finder.findRequiredView(source, R.id.goods_price_tv, "field 'goodsPriceTv'"), R.id.goods_price_tv, "field 'goodsPriceTv'");
    target.leftBtn = finder.castView(finder.findRequiredView(source, R.id.left_btn, "field 'leftBtn'"), R.id.left_btn, "field 'leftBtn'");
    target.rightBtn = finder.castView(finder.findRequiredView(source, R.id.right_btn, "field 'rightBtn'"), R.id.right_btn, "field 'rightBtn'");
    target.userHeaderImg = finder.castView(finder.findRequiredView(source, R.id.user_header_img, "field 'userHeaderImg'"), R.id.user_header_img, "field 'userHeaderImg'");
    target.statusTv = finder.castView(finder.findRequiredView(source, R.id.group_buy_status_tv, "field 'statusTv'"), R.id.group_buy_status_tv, "field 'statusTv'");
    target.inviteDescTv = finder.castView(finder.findRequiredView(source, R.id.invite_desc_tv, "field 'inviteDescTv'"), R.id.invite_desc_tv, "field 'inviteDescTv'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.lorrevo.mobile.widget.GroupBuyTipsDialog> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target already null and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    /**
     * Must clear exactly the fields that bind assigns; a view added to one list needs adding to
     * the other.
     */
    protected void clearViews(T target) {
      target.userNameTv = null;
      target.goodsImage = null;
      target.goodsNameTv = null;
      target.goodsPriceTv = null;
      target.leftBtn = null;
      target.rightBtn = null;
      target.userHeaderImg = null;
      target.statusTv = null;
      target.inviteDescTv = null;
    }
  }
}
