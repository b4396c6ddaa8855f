/*
 * Fills each view field of an OrderListAdapter.ViewHolderList by looking up its id in the given
 * source through ButterKnife's Finder, and returns an Unbinder that later sets the same fields
 * back to null. bind assigns fifteen fields and clearViews nulls the same fifteen, so adding or
 * removing a view means changing both lists. The InnerUnbinder holds the target only until unbind.
 * After that the target is null, so a second unbind throws instead of running again.
 */
package com.lorrevo.mobile.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;

public class OrderListAdapter$ViewHolderList$$ViewBinder<T extends OrderListAdapter.ViewHolderList>
    implements ViewBinder<T> {

  @Override
  public Unbinder bind(Finder finder, T target, Object source)
  {
    // The unbinder is made before any lookup but returned only after every field is set. A
    // required id missing from source makes findRequiredView throw, so the caller never gets an
    // unbinder for a half-bound holder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.itemOrder = finder.castView(finder.<View>findRequiredView(source, R.id.item_order, "field 'itemOrder'"), R.id.item_order, "field 'itemOrder'");
    target.orderState = finder.castView(finder.<View>findRequiredView(source, R.id.order_state, "field 'orderState'"), R.id.order_state, "field 'orderState'");
    target.orderItemCannel = finder.castView(finder.<View>findRequiredView(source, R.id.order_item_cannel, "field 'orderItemCannel'"), R.id.order_item_cannel, "field 'orderItemCannel'");
    target.orderItemConfirm = finder.castView(finder.<View>findRequiredView(source, R.id.order_item_confirm, "field 'orderItemConfirm'"), R.id.order_item_confirm, "field 'orderItemConfirm'");
    target.orderLorrevoGroupTv = finder.castView(finder.<View>findRequiredView(source, R.id.order_lorrevo_group_tv, "field 'orderLorrevoGroupTv'"), R.id.order_lorrevo_group_tv, "field 'orderLorrevoGroupTv'");
    // orderGrayDashDivider is declared as a plain View, so it is stored straight from
    // findRequiredView. Every other field goes through castView, which checks the found view
    // against the field's declared type.
    target.orderGrayDashDivider = finder.<View>findRequiredView(source, R.id.order_gray_dash_divider, "field 'orderGrayDashDivider'");
    target.orderNumber = finder.castView(finder.<View>findRequiredView(source, R.id.order_number, "field 'orderNumber'"), R.id.order_number, "field 'orderNumber'");
    target.orderTotalComNumber = finder.castView(finder.<View>findRequiredView(source, R.id.order_total_com_number, "field 'orderTotalComNumber'"), R.id.order_total_com_number, "field 'orderTotalComNumber'");
    target.orderTotalPrice = finder.castView(finder.<View>findRequiredView(source, R.id.order_total_price, "field 'orderTotalPrice'"), R.id.order_total_price, "field 'orderTotalPrice'");
    target.orderTotalComNumberTv = finder.castView(finder.<View>findRequiredView(source, R.id.order_total_com_number_tv, "field 'orderTotalComNumberTv'"), R.id.order_total_com_number_tv, "field 'orderTotalComNumberTv'");
    target.orderItemCommodity = finder.castView(finder.<View>findRequiredView(source, R.id.order_item_commodity, "field 'orderItemCommodity'"), R.id.order_item_commodity, "field 'orderItemCommodity'");
    target.orderNumberTv = finder.castView(finder.<View>findRequiredView(source, R.id.order_number_tv, "field 'orderNumberTv'"), R.id.order_number_tv, "field 'orderNumberTv'");
    target.orderWarehouseName = finder.castView(finder.<View>findRequiredView(source, R.id.order_warehouse_name, "field 'orderWarehouseName'"), R.id.order_warehouse_name, "field 'orderWarehouseName'");
    target.orderItemBuyAgain = finder.castView(finder.<View>findRequiredView(source, R.id.order_item_buy_again, "field 'orderItemBuyAgain'"), R.id.order_item_buy_again, "field 'orderItemBuyAgain'");
    target.orderTradeTypeIv = finder.castView(finder.<View>findRequiredView(source, R.id.order_trade_type_iv, "field 'orderTradeTypeIv'"), R.id.order_trade_type_iv, "field 'orderTradeTypeIv'");
    return unbinder;
  }

  /**
   * Protected so a subclass can return its own InnerUnbinder, whose protected clearViews could
   * then clear extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) { return new InnerUnbinder<>(target); }

  protected static class InnerUnbinder<T extends OrderListAdapter.ViewHolderList> implements Unbinder
  {
    /**
     * Set by the constructor and nulled by unbind; a null value means the bindings are already
     * cleared.
     */
    private T target;

    protected InnerUnbinder(T target) { this.target = target; }

    @Override
    public final void unbind()
    {
      // Checks whether unbind already ran, since the first call left target null. Calling unbind
      // twice throws rather than passing null to clearViews.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(this.target);
      this.target = null;
    }

    /**
     * Must list the same fields bind assigns. A field left out here keeps its view after unbind.
     */
    protected void clearViews(T target)
    {
      target.itemOrder = null;
      target.orderState = null;
      target.orderItemCannel = null;
      target.orderItemConfirm = null;
      target.orderLorrevoGroupTv = null;
      target.orderGrayDashDivider = null;
      target.orderNumber = null;
      target.orderTotalComNumber = null;
      target.orderTotalPrice = null;
      target.orderTotalComNumberTv = null;
      target.orderItemCommodity = null;
      target.orderNumberTv = null;
      target.orderWarehouseName = null;
      target.orderItemBuyAgain = null;
      target.orderTradeTypeIv = null;
    }
  }
}
