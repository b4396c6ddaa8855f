/*
 * Looks up the five views of a recommended-goods row holder by resource id and assigns them to the
 * holder's fields. It returns an Unbinder that later sets the same fields back to null. bind
 * creates the unbinder first, then finds each required view through the Finder and casts it to the
 * field's declared type. The unbinder keeps a reference to the holder until unbind is called, and
 * can clear the fields only once.
 */
package com.lorrevo.mobile.adapter.beautylive;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;

/**
 * 推荐商品列表视图绑定
 *
 */
public class BARecommendedGoodsAdapter$BARecommendedGoodsHolder$$ViewBinder<T extends BARecommendedGoodsAdapter.BARecommendedGoodsHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // contentLl is declared as a plain View, so the found view is assigned directly with no
    // castView step.
    view = finder.findRequiredView(source, R.id.goods_content_ll, "field 'contentLl'");
    target.contentLl = view;
    view = finder.findRequiredView(source, R.id.goods_img, "field 'goodsImg'");
    target.goodsImg = finder.castView(view, R.id.goods_img, "field 'goodsImg'");
    view = finder.findRequiredView(source, R.id.add_cart_btn, "field 'addCartBtn'");
    target.addCartBtn = finder.castView(view, R.id.add_cart_btn, "field 'addCartBtn'");
    view = finder.findRequiredView(source, R.id.goods_price_tv, "field 'goodsPriceTv'");
    target.goodsPriceTv = finder.castView(view, R.id.goods_price_tv, "field 'goodsPriceTv'");
    view = finder.findRequiredView(source, R.id.goods_name_tv, "field 'goodsNameTv'");
    target.goodsNameTv = finder.castView(view, R.id.goods_name_tv, "field 'goodsNameTv'");
    return unbinder;
  }

  /**
   * Creates the unbinder before any lookup, so it already holds the target when bind returns it.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends BARecommendedGoodsAdapter.BARecommendedGoodsHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran, so a second call fails here instead of silently
      // clearing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    /**
     * Clears exactly the fields that bind assigned, so the holder stops referencing the row's
     * views.
     */
    protected void clearFields(T target) {
      target.contentLl = null;
      target.goodsImg = null;
      target.addCartBtn = null;
      target.goodsPriceTv = null;
      target.goodsNameTv = null;
    }
  }
}
