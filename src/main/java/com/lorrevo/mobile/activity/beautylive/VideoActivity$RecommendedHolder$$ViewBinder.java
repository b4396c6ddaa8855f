/*
 * Fills the five view fields of a RecommendedHolder from a source view. Each id is looked up as
 * required and then cast to the field's declared type, so binding fails at once on a missing or
 * wrongly typed view instead of leaving a null field. No listeners are attached here. The returned
 * unbinder keeps only the target. Its unbind nulls all five fields through clearHolder and then
 * forgets the target, so a second unbind throws IllegalStateException.
 */
package com.lorrevo.mobile.activity.beautylive;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;

public class VideoActivity$RecommendedHolder$$ViewBinder<T extends com.lorrevo.mobile.activity.beautylive.VideoActivity.RecommendedHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any field is set and holds nothing but the target.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.recommended_goods_layout, "field 'recommendedGoodsLayout'");
    // castView checks the found view against the field's type, here a RelativeLayout, and reports
    // the field name from the description string if it does not match.
    target.recommendedGoodsLayout = finder.castView(view, R.id.recommended_goods_layout, "field 'recommendedGoodsLayout'");
    view = finder.findRequiredView(source, R.id.recommended_goods_img, "field 'recommendedGoodsImg'");
    target.recommendedGoodsImg = finder.castView(view, R.id.recommended_goods_img, "field 'recommendedGoodsImg'");
    view = finder.findRequiredView(source, R.id.recommended_goods_price_tv, "field 'recommendedGoodsPriceTv'");
    target.recommendedGoodsPriceTv = finder.castView(view, R.id.recommended_goods_price_tv, "field 'recommendedGoodsPriceTv'");
    view = finder.findRequiredView(source, R.id.recommended_goods_name_tv, "field 'recommendedGoodsNameTv'");
    target.recommendedGoodsNameTv = finder.castView(view, R.id.recommended_goods_name_tv, "field 'recommendedGoodsNameTv'");
    view = finder.findRequiredView(source, R.id.recommended_close_btn, "field 'recommendedCloseBtn'");
    target.recommendedCloseBtn = finder.castView(view, R.id.recommended_close_btn, "field 'recommendedCloseBtn'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.lorrevo.mobile.activity.beautylive.VideoActivity.RecommendedHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is set to null after clearing, so this guard rejects a repeated unbind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearHolder(target);

      target = null;
    }

    /**
     * Every field set in bind is nulled here, so the holder no longer keeps any view alive after
     * unbind.
     */
    protected void clearHolder(T target) {
      target.recommendedGoodsLayout = null;
      target.recommendedGoodsImg = null;
      target.recommendedGoodsPriceTv = null;
      target.recommendedGoodsNameTv = null;
      target.recommendedCloseBtn = null;
    }
  }
}
