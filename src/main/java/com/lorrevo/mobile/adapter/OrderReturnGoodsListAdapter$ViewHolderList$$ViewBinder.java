/*
 * Binds the seven views of a return-order row holder and returns an unbinder that clears them.
 * These are a nested goods list, two RelativeLayout containers and four text views. Each view is
 * found by resource ID in the source, cast through the Finder to the declared type of its field
 * and stored on the target. The returned InnerUnbinder keeps the target until unbind nulls the
 * same seven fields, and only the first unbind succeeds.
 */
package com.lorrevo.mobile.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;

public class OrderReturnGoodsListAdapter$ViewHolderList$$ViewBinder<T extends OrderReturnGoodsListAdapter.ViewHolderList> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // The goods-list field is a RecyclerView, so the view under this ID must be one or castView
    // fails.
    view = finder.findRequiredView(source, R.id.order_return_goods_item_commodity, "field 'orderReturnGoodsItemCommodity'");
    target.orderReturnGoodsItemCommodity = finder.castView(view, R.id.order_return_goods_item_commodity, "field 'orderReturnGoodsItemCommodity'");
    // This clickable number area is a RelativeLayout field, so the view with this ID must be a
    // RelativeLayout.
    view = finder.findRequiredView(source, R.id.order_return_goods_number_rl, "field 'orderReturnGoodsNumberRl'");
    target.orderReturnGoodsNumberRl = finder.castView(view, R.id.order_return_goods_number_rl, "field 'orderReturnGoodsNumberRl'");
    view = finder.findRequiredView(source, R.id.order_return_goods_state, "field 'orderReturnGoodsState'");
    target.orderReturnGoodsState = finder.castView(view, R.id.order_return_goods_state, "field 'orderReturnGoodsState'");
    view = finder.findRequiredView(source, R.id.order_return_goods_number, "field 'orderReturnGoodsNumber'");
    target.orderReturnGoodsNumber = finder.castView(view, R.id.order_return_goods_number, "field 'orderReturnGoodsNumber'");
    view = finder.findRequiredView(source, R.id.order_return_goods_details_time, "field 'orderReturnGoodsDetailsTime'");
    target.orderReturnGoodsDetailsTime = finder.castView(view, R.id.order_return_goods_details_time, "field 'orderReturnGoodsDetailsTime'");
    // The reminder container, also a RelativeLayout, is the view whose visibility the adapter
    // toggles; the tip text goes into the order_prompt_tv view bound next.
    view = finder.findRequiredView(source, R.id.order_return_remind, "field 'orderReturnRemind'");
    target.orderReturnRemind = finder.castView(view, R.id.order_return_remind, "field 'orderReturnRemind'");
    view = finder.findRequiredView(source, R.id.order_prompt_tv, "field 'orderPromptTv'");
    target.orderPromptTv = finder.castView(view, R.id.order_prompt_tv, "field 'orderPromptTv'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    // Subclasses can override this factory to return an unbinder that clears extra fields.
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends OrderReturnGoodsListAdapter.ViewHolderList> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A null target means the bindings were already cleared, so a repeated call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    /**
     * The fields are cleared in the order bind assigns them; each assigned field must appear here.
     */
    protected void clearFields(T target) {
      target.orderReturnGoodsItemCommodity = null;
      target.orderReturnGoodsNumberRl = null;
      target.orderReturnGoodsState = null;
      target.orderReturnGoodsNumber = null;
      target.orderReturnGoodsDetailsTime = null;
      target.orderReturnRemind = null;
      target.orderPromptTv = null;
    }
  }
}
