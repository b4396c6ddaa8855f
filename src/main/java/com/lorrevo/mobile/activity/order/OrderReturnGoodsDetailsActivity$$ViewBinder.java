/*
 * Connects OrderReturnGoodsDetailsActivity to its layout: bind looks up eleven required views by
 * id in the source, casts each to its field's type and stores it on the activity. It also routes
 * clicks on the submit button to onClickMode through a debouncing listener. It returns an unbinder
 * that keeps the activity and the submit view, so a later unbind can null the same fields and
 * detach the listener.
 */
package com.lorrevo.mobile.activity.order;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.widget.AddAndSubView;
import com.lorrevo.mobile.widget.ExpressionEditText;
import com.lorrevo.mobile.widget.WSImageView;

public class OrderReturnGoodsDetailsActivity$$ViewBinder<T extends OrderReturnGoodsDetailsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is made first because the submit view found below is stored on it, which lets
    // clearBindings reach that view again to remove its listener.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails with the quoted description if the id is absent from the source, so
    // every field listed here must exist in the inflated layout.
    target.returnGoodsDetailsSubview = finder.castView(finder.findRequiredView(source, R.id.return_goods_details_subview, "field 'returnGoodsDetailsSubview'"), R.id.return_goods_details_subview, "field 'returnGoodsDetailsSubview'");
    target.orderItemCommodityImage = finder.castView(finder.findRequiredView(source, R.id.order_item_commodity_image, "field 'orderItemCommodityImage'"), R.id.order_item_commodity_image, "field 'orderItemCommodityImage'");
    target.orderItemCommodityTitle = finder.castView(finder.findRequiredView(source, R.id.order_item_commodity_title, "field 'orderItemCommodityTitle'"), R.id.order_item_commodity_title, "field 'orderItemCommodityTitle'");
    target.orderItemCommoditySpecifications = finder.castView(finder.findRequiredView(source, R.id.order_item_commodity_specifications, "field 'orderItemCommoditySpecifications'"), R.id.order_item_commodity_specifications, "field 'orderItemCommoditySpecifications'");
    target.orderItemCommodityPrice = finder.castView(finder.findRequiredView(source, R.id.order_item_commodity_price, "field 'orderItemCommodityPrice'"), R.id.order_item_commodity_price, "field 'orderItemCommodityPrice'");
    target.orderItemCommodityNumber = finder.castView(finder.findRequiredView(source, R.id.order_item_commodity_number, "field 'orderItemCommodityNumber'"), R.id.order_item_commodity_number, "field 'orderItemCommodityNumber'");
    target.returnGoodsCommodityRg = finder.castView(finder.findRequiredView(source, R.id.return_goods_commodity_rg, "field 'returnGoodsCommodityRg'"), R.id.return_goods_commodity_rg, "field 'returnGoodsCommodityRg'");
    target.returnGoodsCommodityDesc = finder.castView(finder.findRequiredView(source, R.id.return_goods_commodity_desc, "field 'returnGoodsCommodityDesc'"), R.id.return_goods_commodity_desc, "field 'returnGoodsCommodityDesc'");
    target.returnGoodsDetailsNumber = finder.castView(finder.findRequiredView(source, R.id.return_goods_details_number, "field 'returnGoodsDetailsNumber'"), R.id.return_goods_details_number, "field 'returnGoodsDetailsNumber'");
    target.returnGoodsDetailsExNumber = finder.castView(finder.findRequiredView(source, R.id.return_goods_details_ex_number, "field 'returnGoodsDetailsExNumber'"), R.id.return_goods_details_ex_number, "field 'returnGoodsDetailsExNumber'");
    target.returnGoodsPicList = finder.castView(finder.findRequiredView(source, R.id.return_goods_detail_pic_list, "field 'returnGoodsPicList'"), R.id.return_goods_detail_pic_list, "field 'returnGoodsPicList'");
    // Kept on the unbinder rather than on the activity, since the activity has no field for the
    // submit button.
    unbinder.clickView = finder.findRequiredView(source, R.id.return_goods_details_submit, "method 'onClickMode'");
    // DebouncingOnClickListener drops clicks that follow one another too quickly, so a double tap
    // does not start two uploads or submissions.
    unbinder.clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickMode(view);
      }
    });
    return unbinder;
  }

  /**
   * Subclasses can override this to return their own InnerUnbinder that clears more bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends OrderReturnGoodsDetailsActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks the bindings as already cleared.
     */
    private T boundActivity;

    View clickView;

    protected InnerUnbinder(T target) {
      boundActivity = target;
    }

    /**
     * Clearing before nulling the reference lets clearBindings still reach the target; a second
     * call throws instead of clearing twice.
     */
    @Override public final void unbind() {
      if (boundActivity == null) throw new IllegalStateException("Bindings already cleared.");
      clearBindings(boundActivity);
      boundActivity = null;
    }

    protected void clearBindings(T target) {
      target.returnGoodsDetailsSubview = null;
      target.orderItemCommodityImage = null;
      target.orderItemCommodityTitle = null;
      target.orderItemCommoditySpecifications = null;
      target.orderItemCommodityPrice = null;
      target.orderItemCommodityNumber = null;
      target.returnGoodsCommodityRg = null;
      target.returnGoodsCommodityDesc = null;
      target.returnGoodsDetailsNumber = null;
      target.returnGoodsDetailsExNumber = null;
      target.returnGoodsPicList = null;

      // clickView is set by bind, so this relies on bind having completed before unbind.
      clickView.setOnClickListener(null);
    }
  }
}
