/*
 * Binds the nine view fields of a product row holder to views looked up by id in an inflated row,
 * and returns an unbinder that clears the same fields again. Each lookup requests a required view
 * and casts it to the field's declared type, so a row layout that lacks one of these ids fails at
 * bind time rather than later. The unbinder holds the holder only until unbind runs once.
 */
package com.lorrevo.mobile.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.widget.GradientTextView;
import com.lorrevo.mobile.widget.ProductReductionView;
import com.lorrevo.mobile.widget.WSImageView;

public class TogetherOrderAdapter$ViewHolderList$$ViewBinder<T extends TogetherOrderAdapter.ViewHolderList> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup, and bind returns it only after all nine fields
    // have been set.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.llItem = finder.castView(finder.findRequiredView(source, R.id.ll_item, "field 'llItem'"), R.id.ll_item, "field 'llItem'");
    target.ivPic = finder.castView(finder.findRequiredView(source, R.id.image, "field 'ivPic'"), R.id.image, "field 'ivPic'");
    target.ivIcon = finder.castView(finder.findRequiredView(source, R.id.corner_image, "field 'ivIcon'"), R.id.corner_image, "field 'ivIcon'");
    target.reductionView = finder.castView(finder.findRequiredView(source, R.id.product_reduction, "field 'reductionView'"), R.id.product_reduction, "field 'reductionView'");
    target.tvSalePoint = finder.castView(finder.findRequiredView(source, R.id.name_tv, "field 'tvSalePoint'"), R.id.name_tv, "field 'tvSalePoint'");
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.des_tv, "field 'tvTitle'"), R.id.des_tv, "field 'tvTitle'");
    target.tvPrice = finder.castView(finder.findRequiredView(source, R.id.price_tv, "field 'tvPrice'"), R.id.price_tv, "field 'tvPrice'");
    target.itemGvShoppingCart = finder.castView(finder.findRequiredView(source, R.id.item_gv_shopping_cart, "field 'itemGvShoppingCart'"), R.id.item_gv_shopping_cart, "field 'itemGvShoppingCart'");
    target.gtvTradeType = finder.castView(finder.findRequiredView(source, R.id.gtv_trade_type, "field 'gtvTradeType'"), R.id.gtv_trade_type, "field 'gtvTradeType'");
    return unbinder;
  }

  /**
   * Protected hook, so a subclass can return its own InnerUnbinder subclass that clears extra
   * fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends TogetherOrderAdapter.ViewHolderList> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind has already run. This makes unbind a one-shot call, and a
      // second call throws instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      // Dropping the reference lets the holder be collected and arms the already-cleared check
      // above.
      target = null;
    }

    /**
     * Clears exactly the fields that bind set. A subclass that overrides this should still clear
     * these nine.
     */
    protected void unbindViews(T target) {
      target.llItem = null;
      target.ivPic = null;
      target.ivIcon = null;
      target.reductionView = null;
      target.tvSalePoint = null;
      target.tvTitle = null;
      target.tvPrice = null;
      target.itemGvShoppingCart = null;
      target.gtvTradeType = null;
    }
  }
}
