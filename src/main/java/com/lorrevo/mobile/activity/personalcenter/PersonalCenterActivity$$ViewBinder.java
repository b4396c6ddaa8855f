/*
 * Binds the personal center's views to the activity's fields and routes each tappable entry to the
 * activity's onClickMode. bind looks up every view with findRequiredView, assigns the typed
 * fields, and for each clickable view also keeps a reference in the unbinder and attaches a
 * DebouncingOnClickListener that calls onClickMode with the tapped view. unbind later nulls every
 * field and removes every one of those listeners through the kept references. pcShareGift is the
 * one view that is both a field and a click target.
 */
package com.lorrevo.mobile.activity.personalcenter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;

/**
 * Binds the personal center's badges, header, scene images and title bar, and sends the taps of
 * every entry its @OnClick names to onClickMode. Every id is required, so a missing view fails
 * binding.
 */
public class PersonalCenterActivity$$ViewBinder<T extends PersonalCenterActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // One local is reused for each lookup, since a view's reference only matters until it is cast,
    // stored or given its listener.
    View view;
    // The field name is spelled pcPserImage, and the same spelling appears in the error text and
    // in unbindViews.
    view = finder.findRequiredView(source, R.id.pc_user_image, "field 'pcPserImage'");
    target.pcPserImage = finder.castView(view, R.id.pc_user_image, "field 'pcPserImage'");
    // The order, cart, message and coupon badges come first; each castView checks the view against
    // its field's declared type.
    view = finder.findRequiredView(source, R.id.order_pending_payment_num, "field 'orderPendingPaymentNum'");
    target.orderPendingPaymentNum = finder.castView(view, R.id.order_pending_payment_num, "field 'orderPendingPaymentNum'");
    view = finder.findRequiredView(source, R.id.order_waiting_for_delivery_num, "field 'orderWaitingForDeliveryNum'");
    target.orderWaitingForDeliveryNum = finder.castView(view, R.id.order_waiting_for_delivery_num, "field 'orderWaitingForDeliveryNum'");
    view = finder.findRequiredView(source, R.id.order_goods_receipt_num, "field 'orderGoodsReceiptNum'");
    target.orderGoodsReceiptNum = finder.castView(view, R.id.order_goods_receipt_num, "field 'orderGoodsReceiptNum'");
    view = finder.findRequiredView(source, R.id.order_evaluate_num, "field 'orderEvaluateNum'");
    target.orderEvaluateNum = finder.castView(view, R.id.order_evaluate_num, "field 'orderEvaluateNum'");
    view = finder.findRequiredView(source, R.id.order_return_goods_num, "field 'orderReturnGoodsNum'");
    target.orderReturnGoodsNum = finder.castView(view, R.id.order_return_goods_num, "field 'orderReturnGoodsNum'");
    view = finder.findRequiredView(source, R.id.order_group_purchase_num, "field 'orderGroupPurchaseNum'");
    target.orderGroupPurchaseNum = finder.castView(view, R.id.order_group_purchase_num, "field 'orderGroupPurchaseNum'");
    view = finder.findRequiredView(source, R.id.shopping_cart_num, "field 'shoppingCartNum'");
    target.shoppingCartNum = finder.castView(view, R.id.shopping_cart_num, "field 'shoppingCartNum'");
    view = finder.findRequiredView(source, R.id.pc_information_num, "field 'pcInformationNum'");
    target.pcInformationNum = finder.castView(view, R.id.pc_information_num, "field 'pcInformationNum'");
    view = finder.findRequiredView(source, R.id.pc_coupon_num, "field 'pcCouponNum'");
    target.pcCouponNum = finder.castView(view, R.id.pc_coupon_num, "field 'pcCouponNum'");
    // The scroll view, header layouts and title bar are bound here so the activity can read their
    // size and position.
    view = finder.findRequiredView(source, R.id.personal_center_scrollview, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.personal_center_scrollview, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.top_rl, "field 'topRl'");
    target.topRl = finder.castView(view, R.id.top_rl, "field 'topRl'");
    view = finder.findRequiredView(source, R.id.pc_rl, "field 'pcRl'");
    target.pcRl = finder.castView(view, R.id.pc_rl, "field 'pcRl'");
    view = finder.findRequiredView(source, R.id.top_title_bar, "field 'topTitleBar'");
    target.topTitleBar = finder.castView(view, R.id.top_title_bar, "field 'topTitleBar'");
    view = finder.findRequiredView(source, R.id.pc_username, "field 'pcUsername'");
    target.pcUsername = finder.castView(view, R.id.pc_username, "field 'pcUsername'");
    view = finder.findRequiredView(source, R.id.pc_gender_img, "field 'pcGenderImg'");
    target.pcGenderImg = finder.castView(view, R.id.pc_gender_img, "field 'pcGenderImg'");
    // The error text names both the field and the method, because this view serves both.
    view = finder.findRequiredView(source, R.id.pc_share_gift, "field 'pcShareGift' and method 'onClickMode'");
    target.pcShareGift = finder.castView(view, R.id.pc_share_gift, "field 'pcShareGift'");
    // The unbinder keeps its own copy of the view because the target's field is nulled before
    // listeners are removed in unbindViews.
    unbinder.pcShareGift = view;
    // butterknife's DebouncingOnClickListener drops a tap that arrives before an earlier tap's
    // re-enable, posted to the main thread, has run, so a quick double tap opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMode(p0);
      }
    });
    // The day scene image and four cloud images are bound as plain fields with no listeners.
    view = finder.findRequiredView(source, R.id.pc_day_head_bg, "field 'pcDayHeadBg'");
    target.pcDayHeadBg = finder.castView(view, R.id.pc_day_head_bg, "field 'pcDayHeadBg'");
    view = finder.findRequiredView(source, R.id.pc_flaky_clouds_one, "field 'pcFlakyCloudsOne'");
    target.pcFlakyCloudsOne = finder.castView(view, R.id.pc_flaky_clouds_one, "field 'pcFlakyCloudsOne'");
    view = finder.findRequiredView(source, R.id.pc_flaky_clouds_two, "field 'pcFlakyCloudsTwo'");
    target.pcFlakyCloudsTwo = finder.castView(view, R.id.pc_flaky_clouds_two, "field 'pcFlakyCloudsTwo'");
    view = finder.findRequiredView(source, R.id.pc_flaky_clouds_three, "field 'pcFlakyCloudsThree'");
    target.pcFlakyCloudsThree = finder.castView(view, R.id.pc_flaky_clouds_three, "field 'pcFlakyCloudsThree'");
    view = finder.findRequiredView(source, R.id.pc_flaky_clouds_four, "field 'pcFlakyCloudsFour'");
    target.pcFlakyCloudsFour = finder.castView(view, R.id.pc_flaky_clouds_four, "field 'pcFlakyCloudsFour'");
    // The night clouds are bound in the order two, one, four, three; each lookup is independent,
    // so the order has no effect.
    view = finder.findRequiredView(source, R.id.pc_night_flaky_clouds_two, "field 'pcNightFlakyCloudsTwo'");
    target.pcNightFlakyCloudsTwo = finder.castView(view, R.id.pc_night_flaky_clouds_two, "field 'pcNightFlakyCloudsTwo'");
    view = finder.findRequiredView(source, R.id.pc_night_flaky_clouds_one, "field 'pcNightFlakyCloudsOne'");
    target.pcNightFlakyCloudsOne = finder.castView(view, R.id.pc_night_flaky_clouds_one, "field 'pcNightFlakyCloudsOne'");
    view = finder.findRequiredView(source, R.id.pc_night_flaky_clouds_four, "field 'pcNightFlakyCloudsFour'");
    target.pcNightFlakyCloudsFour = finder.castView(view, R.id.pc_night_flaky_clouds_four, "field 'pcNightFlakyCloudsFour'");
    view = finder.findRequiredView(source, R.id.pc_night_flaky_clouds_three, "field 'pcNightFlakyCloudsThree'");
    target.pcNightFlakyCloudsThree = finder.castView(view, R.id.pc_night_flaky_clouds_three, "field 'pcNightFlakyCloudsThree'");
    // Eight star images complete the night scene and, like the clouds, get no listener.
    view = finder.findRequiredView(source, R.id.pc_night_stars_one, "field 'pcNightStarsOne'");
    target.pcNightStarsOne = finder.castView(view, R.id.pc_night_stars_one, "field 'pcNightStarsOne'");
    view = finder.findRequiredView(source, R.id.pc_night_stars_two, "field 'pcNightStarsTwo'");
    target.pcNightStarsTwo = finder.castView(view, R.id.pc_night_stars_two, "field 'pcNightStarsTwo'");
    view = finder.findRequiredView(source, R.id.pc_night_stars_three, "field 'pcNightStarsThree'");
    target.pcNightStarsThree = finder.castView(view, R.id.pc_night_stars_three, "field 'pcNightStarsThree'");
    view = finder.findRequiredView(source, R.id.pc_night_stars_four, "field 'pcNightStarsFour'");
    target.pcNightStarsFour = finder.castView(view, R.id.pc_night_stars_four, "field 'pcNightStarsFour'");
    view = finder.findRequiredView(source, R.id.pc_night_stars_five, "field 'pcNightStarsFive'");
    target.pcNightStarsFive = finder.castView(view, R.id.pc_night_stars_five, "field 'pcNightStarsFive'");
    view = finder.findRequiredView(source, R.id.pc_night_stars_six, "field 'pcNightStarsSix'");
    target.pcNightStarsSix = finder.castView(view, R.id.pc_night_stars_six, "field 'pcNightStarsSix'");
    view = finder.findRequiredView(source, R.id.pc_night_stars_seven, "field 'pcNightStarsSeven'");
    target.pcNightStarsSeven = finder.castView(view, R.id.pc_night_stars_seven, "field 'pcNightStarsSeven'");
    view = finder.findRequiredView(source, R.id.pc_night_stars_eight, "field 'pcNightStarsEight'");
    target.pcNightStarsEight = finder.castView(view, R.id.pc_night_stars_eight, "field 'pcNightStarsEight'");
    // From here on each view is only a click target: the activity has no field for it, so the
    // unbinder's reference is the only one kept.
    view = finder.findRequiredView(source, R.id.pc_user_data_rl, "method 'onClickMode'");
    unbinder.pcUserDataRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMode(p0);
      }
    });
    // The all-orders row and the order-state rows below all lead into onClickMode with their own
    // view ids.
    view = finder.findRequiredView(source, R.id.all_order_rl, "method 'onClickMode'");
    unbinder.allOrderRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMode(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.order_pending_payment_layout, "method 'onClickMode'");
    unbinder.orderPendingPaymentLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMode(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.order_waiting_for_delivery_layout, "method 'onClickMode'");
    unbinder.orderWaitingForDeliveryLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMode(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.order_goods_receipt_layout, "method 'onClickMode'");
    unbinder.orderGoodsReceiptLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMode(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.order_group_purchase_layout, "method 'onClickMode'");
    unbinder.orderGroupPurchaseLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMode(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.order_return_goods_layout, "method 'onClickMode'");
    unbinder.orderReturnGoodsLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMode(p0);
      }
    });
    // Like the order rows, the cart, message and coupon entries are click targets, while their
    // badges were bound as fields above.
    view = finder.findRequiredView(source, R.id.shopping_cart_layout, "method 'onClickMode'");
    unbinder.shoppingCartLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMode(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pc_information_relative, "method 'onClickMode'");
    unbinder.pcInformationRelative = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMode(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pc_coupon, "method 'onClickMode'");
    unbinder.pcCoupon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMode(p0);
      }
    });
    // The settings entry goes through onClickMode like every other row.
    view = finder.findRequiredView(source, R.id.pc_setting_lorrevo, "method 'onClickMode'");
    unbinder.pcSettingLorrevo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMode(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pc_share_lorrevo, "method 'onClickMode'");
    unbinder.pcShareLorrevo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMode(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pc_my_evaluate, "method 'onClickMode'");
    unbinder.pcMyEvaluate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMode(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pc_my_group_purchase, "method 'onClickMode'");
    unbinder.pcMyGroupPurchase = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMode(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pc_receipt_address, "method 'onClickMode'");
    unbinder.pcReceiptAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMode(p0);
      }
    });
    // Every service and information row below follows the same pattern: required lookup, unbinder
    // reference, debouncing listener.
    view = finder.findRequiredView(source, R.id.pc_customer_service, "method 'onClickMode'");
    unbinder.pcCustomerService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMode(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pc_membership_card, "method 'onClickMode'");
    unbinder.pcMembershipCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMode(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pc_activity_center, "method 'onClickMode'");
    unbinder.pcActivityCenter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMode(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pc_wechat, "method 'onClickMode'");
    unbinder.pcWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMode(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pc_proposal_feedback, "method 'onClickMode'");
    unbinder.pcProposalFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMode(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pc_about_lorrevo, "method 'onClickMode'");
    unbinder.pcAboutLorrevo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMode(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pc_service_agreement, "method 'onClickMode'");
    unbinder.pcServiceAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMode(p0);
      }
    });
    // The evaluate row is bound after the agreement row, apart from the other order rows; order of
    // binding does not affect behaviour.
    view = finder.findRequiredView(source, R.id.order_evaluate_layout, "method 'onClickMode'");
    unbinder.orderEvaluateLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMode(p0);
      }
    });
    // The back control uses the same onClickMode as the entries.
    view = finder.findRequiredView(source, R.id.personal_centent_back, "method 'onClickMode'");
    unbinder.personalCententBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMode(p0);
      }
    });
    // The caller keeps this unbinder to release the views; calling unbind on it is the only way
    // the listeners set here are removed.
    return unbinder;
  }

  /**
   * Protected so a subclass binder can return its own InnerUnbinder subclass, for instance with
   * more views to release.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Keeps each tapped view so unbind can detach its listener.
   */
  protected static class InnerUnbinder<T extends PersonalCenterActivity> implements Unbinder {
    /**
     * Set once from bind and cleared by unbind, which also marks the unbinder as spent.
     */
    private T target;

    /**
     * One field for each view that received a click listener in bind, each used only by
     * unbindViews to remove it.
     */
    View pcShareGift;

    View pcUserDataRl;

    View allOrderRl;

    View orderPendingPaymentLayout;

    View orderWaitingForDeliveryLayout;

    View orderGoodsReceiptLayout;

    View orderGroupPurchaseLayout;

    View orderReturnGoodsLayout;

    View shoppingCartLayout;

    View pcInformationRelative;

    View pcCoupon;

    View pcSettingLorrevo;

    View pcShareLorrevo;

    View pcMyEvaluate;

    View pcMyGroupPurchase;

    View pcReceiptAddress;

    View pcCustomerService;

    View pcMembershipCard;

    View pcActivityCenter;

    View pcWechat;

    View pcProposalFeedback;

    View pcAboutLorrevo;

    View pcServiceAgreement;

    View orderEvaluateLayout;

    View personalCententBack;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbind works once; a second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Views are released before the target reference is dropped, since unbindViews needs the
      // target to null its fields.
      unbindViews(target);
      target = null;
    }

    /**
     * Runs in two steps: first the activity's fields are nulled, then every stored click target
     * loses its listener, so no later tap reaches onClickMode.
     */
    protected void unbindViews(T target) {
      target.pcPserImage = null;
      target.orderPendingPaymentNum = null;
      target.orderWaitingForDeliveryNum = null;
      target.orderGoodsReceiptNum = null;
      target.orderEvaluateNum = null;
      target.orderReturnGoodsNum = null;
      target.orderGroupPurchaseNum = null;
      target.shoppingCartNum = null;
      target.pcInformationNum = null;
      target.pcCouponNum = null;
      target.scrollView = null;
      target.topRl = null;
      target.pcRl = null;
      target.topTitleBar = null;
      target.pcUsername = null;
      target.pcGenderImg = null;
      // Nulling this field does not affect the listener removal below, which uses the unbinder's
      // own copy of the view.
      target.pcShareGift = null;
      target.pcDayHeadBg = null;
      target.pcFlakyCloudsOne = null;
      target.pcFlakyCloudsTwo = null;
      target.pcFlakyCloudsThree = null;
      target.pcFlakyCloudsFour = null;
      target.pcNightFlakyCloudsTwo = null;
      target.pcNightFlakyCloudsOne = null;
      target.pcNightFlakyCloudsFour = null;
      target.pcNightFlakyCloudsThree = null;
      target.pcNightStarsOne = null;
      target.pcNightStarsTwo = null;
      target.pcNightStarsThree = null;
      target.pcNightStarsFour = null;
      target.pcNightStarsFive = null;
      target.pcNightStarsSix = null;
      target.pcNightStarsSeven = null;
      target.pcNightStarsEight = null;

      // Each listener set in bind is removed here, using the references stored next to each
      // setOnClickListener call.
      pcShareGift.setOnClickListener(null);
      pcUserDataRl.setOnClickListener(null);
      allOrderRl.setOnClickListener(null);
      orderPendingPaymentLayout.setOnClickListener(null);
      orderWaitingForDeliveryLayout.setOnClickListener(null);
      orderGoodsReceiptLayout.setOnClickListener(null);
      orderGroupPurchaseLayout.setOnClickListener(null);
      orderReturnGoodsLayout.setOnClickListener(null);
      shoppingCartLayout.setOnClickListener(null);
      pcInformationRelative.setOnClickListener(null);
      pcCoupon.setOnClickListener(null);
      pcSettingLorrevo.setOnClickListener(null);
      pcShareLorrevo.setOnClickListener(null);
      pcMyEvaluate.setOnClickListener(null);
      pcMyGroupPurchase.setOnClickListener(null);
      pcReceiptAddress.setOnClickListener(null);
      pcCustomerService.setOnClickListener(null);
      pcMembershipCard.setOnClickListener(null);
      pcActivityCenter.setOnClickListener(null);
      pcWechat.setOnClickListener(null);
      pcProposalFeedback.setOnClickListener(null);
      pcAboutLorrevo.setOnClickListener(null);
      pcServiceAgreement.setOnClickListener(null);
      orderEvaluateLayout.setOnClickListener(null);
      // Last of the stored click targets.
      personalCententBack.setOnClickListener(null);
    }
  }
}
