/*
 * Binds OrderDetailsActivity's view fields to the views of its content and later undoes that
 * binding. bind looks up every view by id through the Finder, casts it to the field's declared
 * type and stores it on the target. Five clickable views also get a listener that forwards to the
 * target's onClickMode. Those five views are kept on the InnerUnbinder that bind returns, so
 * unbind can detach their listeners and null the target's fields. bind must run after the views
 * exist, and each unbinder can be unbound once.
 */
package com.lorrevo.mobile.activity.order;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.widget.CountDownTextView;

/**
 * T is bounded by OrderDetailsActivity so the same binder serves that activity and any subclass of
 * it, reading and writing the public fields directly on the target.
 */
public class OrderDetailsActivity$$ViewBinder<T extends OrderDetailsActivity> implements ViewBinder<T> {
  /**
   * Each lookup passes a description string that the Finder puts into the exception it throws when
   * a required view is absent or of the wrong type, so a missing id fails here at bind time rather
   * than later as a null field.
   */
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so the clickable views can be recorded on it as they are
    // found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.orderStateImg = finder.castView(finder.findRequiredView(source, R.id.order_state_img, "field 'orderStateImg'"), R.id.order_state_img, "field 'orderStateImg'");
    target.orderStateText = finder.castView(finder.findRequiredView(source, R.id.order_state_text, "field 'orderStateText'"), R.id.order_state_text, "field 'orderStateText'");
    target.orderDetailsNumber = finder.castView(finder.findRequiredView(source, R.id.order_details_number, "field 'orderDetailsNumber'"), R.id.order_details_number, "field 'orderDetailsNumber'");
    target.orderDetailsTime = finder.castView(finder.findRequiredView(source, R.id.order_details_time, "field 'orderDetailsTime'"), R.id.order_details_time, "field 'orderDetailsTime'");
    target.orderDetailsName = finder.castView(finder.findRequiredView(source, R.id.order_details_name, "field 'orderDetailsName'"), R.id.order_details_name, "field 'orderDetailsName'");
    target.orderDetailsPhone = finder.castView(finder.findRequiredView(source, R.id.order_details_phone, "field 'orderDetailsPhone'"), R.id.order_details_phone, "field 'orderDetailsPhone'");
    target.orderDetailsAddress = finder.castView(finder.findRequiredView(source, R.id.order_details_address, "field 'orderDetailsAddress'"), R.id.order_details_address, "field 'orderDetailsAddress'");
    target.orderItemCommodity = finder.castView(finder.findRequiredView(source, R.id.order_item_commodity, "field 'orderItemCommodity'"), R.id.order_item_commodity, "field 'orderItemCommodity'");
    target.orderDetailsPriceInvoiceType = finder.castView(finder.findRequiredView(source, R.id.order_details_price_invoice_type, "field 'orderDetailsPriceInvoiceType'"), R.id.order_details_price_invoice_type, "field 'orderDetailsPriceInvoiceType'");
    target.orderDetailsPriceInvoiceRise = finder.castView(finder.findRequiredView(source, R.id.order_details_price_invoice_rise, "field 'orderDetailsPriceInvoiceRise'"), R.id.order_details_price_invoice_rise, "field 'orderDetailsPriceInvoiceRise'");
    // A clickable view is looked up once into a local, so the same instance is cast into the
    // field, recorded on the unbinder and given the listener.
    View view = finder.findRequiredView(source, R.id.order_details_delete_order, "field 'orderLeftBtn' and method 'onClickMode'");
    target.orderLeftBtn = finder.castView(view, R.id.order_details_delete_order, "field 'orderLeftBtn'");
    // Recording the view lets unbindViews remove its listener even though the target's field is
    // nulled in the same pass.
    unbinder.leftButton = view;
    // DebouncingOnClickListener ignores a click that follows another before the main thread
    // re-enables clicks, so a quick double tap reaches onClickMode once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view routes to the single onClickMode, which tells the buttons apart by
        // view id.
        target.onClickMode(p0);
      }
    });
    // The local is reused for each clickable view; the previous one is already stored on the
    // unbinder, so overwriting it loses nothing.
    view = finder.findRequiredView(source, R.id.order_details_common_btn, "field 'orderRightBtn' and method 'onClickMode'");
    target.orderRightBtn = finder.castView(view, R.id.order_details_common_btn, "field 'orderRightBtn'");
    unbinder.rightButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMode(p0);
      }
    });
    target.orderDetailsPriceInvoiceRl = finder.castView(finder.findRequiredView(source, R.id.order_details_price_invoice_rl, "field 'orderDetailsPriceInvoiceRl'"), R.id.order_details_price_invoice_rl, "field 'orderDetailsPriceInvoiceRl'");
    target.orderDetailsBottomLayout = finder.castView(finder.findRequiredView(source, R.id.order_details_bottom_layout, "field 'orderDetailsBottomLayout'"), R.id.order_details_bottom_layout, "field 'orderDetailsBottomLayout'");
    target.groupPurchaseWIcon = finder.castView(finder.findRequiredView(source, R.id.group_purchase_w_icon, "field 'groupPurchaseWIcon'"), R.id.group_purchase_w_icon, "field 'groupPurchaseWIcon'");
    target.orderDetailsPaymentMethod = finder.castView(finder.findRequiredView(source, R.id.order_details_payment_method, "field 'orderDetailsPaymentMethod'"), R.id.order_details_payment_method, "field 'orderDetailsPaymentMethod'");
    target.orderDetailsPaymentMethodRl = finder.castView(finder.findRequiredView(source, R.id.order_details_payment_method_rl, "field 'orderDetailsPaymentMethodRl'"), R.id.order_details_payment_method_rl, "field 'orderDetailsPaymentMethodRl'");
    target.orderMembershipCardIntegral = finder.castView(finder.findRequiredView(source, R.id.order_membership_card_integral, "field 'orderMembershipCardIntegral'"), R.id.order_membership_card_integral, "field 'orderMembershipCardIntegral'");
    target.orderMembershipCardRl = finder.castView(finder.findRequiredView(source, R.id.order_membership_card_rl, "field 'orderMembershipCardRl'"), R.id.order_membership_card_rl, "field 'orderMembershipCardRl'");
    target.orderDetailsOrderIntegral = finder.castView(finder.findRequiredView(source, R.id.order_details_order_integral, "field 'orderDetailsOrderIntegral'"), R.id.order_details_order_integral, "field 'orderDetailsOrderIntegral'");
    // Fields declared as plain View need no cast, so the found view is assigned directly.
    target.orderMembershipCardTwoLint = finder.findRequiredView(source, R.id.order_membership_card_two_lint, "field 'orderMembershipCardTwoLint'");
    target.orderDetailsOrderIntegralTv = finder.castView(finder.findRequiredView(source, R.id.order_details_order_integral_tv, "field 'orderDetailsOrderIntegralTv'"), R.id.order_details_order_integral_tv, "field 'orderDetailsOrderIntegralTv'");
    target.orderMembershipCardIntegralTv = finder.castView(finder.findRequiredView(source, R.id.order_membership_card_integral_tv, "field 'orderMembershipCardIntegralTv'"), R.id.order_membership_card_integral_tv, "field 'orderMembershipCardIntegralTv'");
    target.orderItemPriceList = finder.castView(finder.findRequiredView(source, R.id.order_item_price_list, "field 'orderItemPriceList'"), R.id.order_item_price_list, "field 'orderItemPriceList'");
    target.orderDetailsOrderIntegralPrompt = finder.castView(finder.findRequiredView(source, R.id.order_details_order_integral_prompt, "field 'orderDetailsOrderIntegralPrompt'"), R.id.order_details_order_integral_prompt, "field 'orderDetailsOrderIntegralPrompt'");
    target.orderDetailsLogisticsRl = finder.castView(finder.findRequiredView(source, R.id.order_details_logistics_rl, "field 'orderDetailsLogisticsRl'"), R.id.order_details_logistics_rl, "field 'orderDetailsLogisticsRl'");
    target.orderDetailsLogistics = finder.castView(finder.findRequiredView(source, R.id.order_details_logistics, "field 'orderDetailsLogistics'"), R.id.order_details_logistics, "field 'orderDetailsLogistics'");
    target.orderDetailsRemarksRl = finder.castView(finder.findRequiredView(source, R.id.order_details_remarks_rl, "field 'orderDetailsRemarksRl'"), R.id.order_details_remarks_rl, "field 'orderDetailsRemarksRl'");
    target.orderDetailsRemarks = finder.castView(finder.findRequiredView(source, R.id.order_details_remarks, "field 'orderDetailsRemarks'"), R.id.order_details_remarks, "field 'orderDetailsRemarks'");
    target.orderDetailsLine = finder.findRequiredView(source, R.id.order_details_line, "field 'orderDetailsLine'");
    view = finder.findRequiredView(source, R.id.order_details_buy_again, "field 'orderDetailsBuyAgain' and method 'onClickMode'");
    target.orderDetailsBuyAgain = finder.castView(view, R.id.order_details_buy_again, "field 'orderDetailsBuyAgain'");
    unbinder.buyAgainButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMode(p0);
      }
    });
    target.orderDetailsLogisticsDesc = finder.castView(finder.findRequiredView(source, R.id.order_details_logistics_desc, "field 'orderDetailsLogisticsDesc'"), R.id.order_details_logistics_desc, "field 'orderDetailsLogisticsDesc'");
    target.orderDetailsTaxpayerIdentificationNumber = finder.castView(finder.findRequiredView(source, R.id.order_details_taxpayer_identification_number, "field 'orderDetailsTaxpayerIdentificationNumber'"), R.id.order_details_taxpayer_identification_number, "field 'orderDetailsTaxpayerIdentificationNumber'");
    target.orderDetailsTaxpayerIdentificationNumberTv = finder.castView(finder.findRequiredView(source, R.id.order_details_taxpayer_identification_number_tv, "field 'orderDetailsTaxpayerIdentificationNumberTv'"), R.id.order_details_taxpayer_identification_number_tv, "field 'orderDetailsTaxpayerIdentificationNumberTv'");
    // The customer service and number copy views have no field on the activity; they are found
    // only to attach the listener and are kept solely on the unbinder.
    view = finder.findRequiredView(source, R.id.pc_customer_service_tv, "method 'onClickMode'");
    unbinder.customerServiceButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMode(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.order_details_number_copy, "method 'onClickMode'");
    unbinder.numberCopyButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMode(p0);
      }
    });
    // The caller must keep this unbinder to release the bindings later.
    return unbinder;
  }

  /**
   * Protected so a binder for a subclass can return its own InnerUnbinder subclass that clears
   * extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * Holds the target and the five clickable views between bind and unbind; the view fields have
   * package access so bind can set them directly.
   */
  protected static class InnerUnbinder<T extends OrderDetailsActivity> implements Unbinder {
    /**
     * Nulled by unbind, which also makes it the marker that the bindings have been cleared.
     */
    private T target;

    View leftButton;

    View rightButton;

    View buyAgainButton;

    View customerServiceButton;

    View numberCopyButton;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * A second call finds target null and throws, so each result of bind can be unbound only once.
     */
    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      // Dropping the reference keeps the unbinder from holding on to the activity after its views
      // are released.
      target = null;
    }

    /**
     * Removes listeners from the recorded views and nulls the matching fields. The recorded views
     * are never null here, because bind's lookups throw instead of returning null. A subclass can
     * override this to clear more, calling it to keep the base fields cleared.
     */
    protected void unbindViews(T target) {
      target.orderStateImg = null;
      target.orderStateText = null;
      target.orderDetailsNumber = null;
      target.orderDetailsTime = null;
      target.orderDetailsName = null;
      target.orderDetailsPhone = null;
      target.orderDetailsAddress = null;
      target.orderItemCommodity = null;
      target.orderDetailsPriceInvoiceType = null;
      target.orderDetailsPriceInvoiceRise = null;
      leftButton.setOnClickListener(null);
      target.orderLeftBtn = null;
      rightButton.setOnClickListener(null);
      target.orderRightBtn = null;
      target.orderDetailsPriceInvoiceRl = null;
      target.orderDetailsBottomLayout = null;
      target.groupPurchaseWIcon = null;
      target.orderDetailsPaymentMethod = null;
      target.orderDetailsPaymentMethodRl = null;
      target.orderMembershipCardIntegral = null;
      target.orderMembershipCardRl = null;
      target.orderDetailsOrderIntegral = null;
      target.orderMembershipCardTwoLint = null;
      target.orderDetailsOrderIntegralTv = null;
      target.orderMembershipCardIntegralTv = null;
      target.orderItemPriceList = null;
      target.orderDetailsOrderIntegralPrompt = null;
      target.orderDetailsLogisticsRl = null;
      target.orderDetailsLogistics = null;
      target.orderDetailsRemarksRl = null;
      target.orderDetailsRemarks = null;
      target.orderDetailsLine = null;
      buyAgainButton.setOnClickListener(null);
      target.orderDetailsBuyAgain = null;
      target.orderDetailsLogisticsDesc = null;
      target.orderDetailsTaxpayerIdentificationNumber = null;
      target.orderDetailsTaxpayerIdentificationNumberTv = null;
      // These two views have no activity field, so only their listeners are removed.
      customerServiceButton.setOnClickListener(null);
      numberCopyButton.setOnClickListener(null);
    }
  }
}
