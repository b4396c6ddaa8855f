/*
 * Connects PersonCenterFrament to its layout. bind looks up 31 required views in source and casts
 * each into a field of the target. It then walks CLICK_IDS and gives each of those 20 views a
 * debounced listener that forwards to onClickMode. The InnerUnbinder, made first, records each
 * click view by index, so unbind can remove exactly the listeners bind set before nulling the 31
 * fields. bind has to run before unbind, and unbind works only once per binding.
 */
package com.lorrevo.mobile.fragment.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;

/**
 * Binds PersonCenterFrament's view fields and sends the clicks of the views its @OnClick names
 * by number to onClickMode. The unbinder removes the listeners and clears the fields.
 */
public class PersonCenterFrament$$ViewBinder<T extends PersonCenterFrament> implements ViewBinder<T> {

  /** The ids of PersonCenterFrament's @OnClick, in its order. */
  static final int[] CLICK_IDS = {
      2131624641, 2131624658, 2131624660, 2131624661, 2131624662, 2131624668, 2131624644,
      2131624650, 2131624646, 2131624648, 2131624675, 2131624676, 2131624654, 2131624663,
      2131624670, 2131624671, 2131624672, 2131624624, 2131624656, 2131624664
  };

  /**
   * target is final because each anonymous listener below captures it; the listeners keep calling
   * onClickMode on this fragment until unbind detaches them.
   */
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so that clickViews, sized from CLICK_IDS, is ready
    // to be filled slot by slot in the loop.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails if source lacks the id, and castView fails if the view is not of the
    // field's type; in either error the string names the field.
    target.topRl = finder.castView(finder.findRequiredView(source, R.id.top_rl, "field 'topRl'"), R.id.top_rl, "field 'topRl'");
    target.topTitleBar = finder.castView(finder.findRequiredView(source, R.id.top_title_bar, "field 'topTitleBar'"), R.id.top_title_bar, "field 'topTitleBar'");
    target.pcRl = finder.castView(finder.findRequiredView(source, R.id.pc_rl, "field 'pcRl'"), R.id.pc_rl, "field 'pcRl'");
    target.scrollView = finder.castView(finder.findRequiredView(source, R.id.personal_center_scrollview, "field 'scrollView'"), R.id.personal_center_scrollview, "field 'scrollView'");
    target.pcPserImage = finder.castView(finder.findRequiredView(source, R.id.pc_user_image, "field 'pcPserImage'"), R.id.pc_user_image, "field 'pcPserImage'");
    target.pcGenderImg = finder.castView(finder.findRequiredView(source, R.id.pc_gender_img, "field 'pcGenderImg'"), R.id.pc_gender_img, "field 'pcGenderImg'");
    target.pcInformationNum = finder.castView(finder.findRequiredView(source, R.id.pc_information_num, "field 'pcInformationNum'"), R.id.pc_information_num, "field 'pcInformationNum'");
    target.pcUsername = finder.castView(finder.findRequiredView(source, R.id.pc_username, "field 'pcUsername'"), R.id.pc_username, "field 'pcUsername'");
    target.orderPendingPaymentNum = finder.castView(finder.findRequiredView(source, R.id.order_pending_payment_num, "field 'orderPendingPaymentNum'"), R.id.order_pending_payment_num, "field 'orderPendingPaymentNum'");
    target.orderWaitingForDeliveryNum = finder.castView(finder.findRequiredView(source, R.id.order_waiting_for_delivery_num, "field 'orderWaitingForDeliveryNum'"), R.id.order_waiting_for_delivery_num, "field 'orderWaitingForDeliveryNum'");
    target.orderGoodsReceiptNum = finder.castView(finder.findRequiredView(source, R.id.order_goods_receipt_num, "field 'orderGoodsReceiptNum'"), R.id.order_goods_receipt_num, "field 'orderGoodsReceiptNum'");
    target.orderGroupPurchaseNum = finder.castView(finder.findRequiredView(source, R.id.order_group_purchase_num, "field 'orderGroupPurchaseNum'"), R.id.order_group_purchase_num, "field 'orderGroupPurchaseNum'");
    target.orderReturnGoodsNum = finder.castView(finder.findRequiredView(source, R.id.order_return_goods_num, "field 'orderReturnGoodsNum'"), R.id.order_return_goods_num, "field 'orderReturnGoodsNum'");
    target.shoppingCartNum = finder.castView(finder.findRequiredView(source, R.id.shopping_cart_num, "field 'shoppingCartNum'"), R.id.shopping_cart_num, "field 'shoppingCartNum'");
    // The day background, clouds and stars are bound like the rest, and each field set here has
    // its own null assignment in unbind.
    target.pcDayHeadBg = finder.castView(finder.findRequiredView(source, R.id.pc_day_head_bg, "field 'pcDayHeadBg'"), R.id.pc_day_head_bg, "field 'pcDayHeadBg'");
    target.pcFlakyCloudsOne = finder.castView(finder.findRequiredView(source, R.id.pc_flaky_clouds_one, "field 'pcFlakyCloudsOne'"), R.id.pc_flaky_clouds_one, "field 'pcFlakyCloudsOne'");
    target.pcFlakyCloudsTwo = finder.castView(finder.findRequiredView(source, R.id.pc_flaky_clouds_two, "field 'pcFlakyCloudsTwo'"), R.id.pc_flaky_clouds_two, "field 'pcFlakyCloudsTwo'");
    target.pcFlakyCloudsThree = finder.castView(finder.findRequiredView(source, R.id.pc_flaky_clouds_three, "field 'pcFlakyCloudsThree'"), R.id.pc_flaky_clouds_three, "field 'pcFlakyCloudsThree'");
    target.pcFlakyCloudsFour = finder.castView(finder.findRequiredView(source, R.id.pc_flaky_clouds_four, "field 'pcFlakyCloudsFour'"), R.id.pc_flaky_clouds_four, "field 'pcFlakyCloudsFour'");
    target.pcNightFlakyCloudsOne = finder.castView(finder.findRequiredView(source, R.id.pc_night_flaky_clouds_one, "field 'pcNightFlakyCloudsOne'"), R.id.pc_night_flaky_clouds_one, "field 'pcNightFlakyCloudsOne'");
    target.pcNightFlakyCloudsTwo = finder.castView(finder.findRequiredView(source, R.id.pc_night_flaky_clouds_two, "field 'pcNightFlakyCloudsTwo'"), R.id.pc_night_flaky_clouds_two, "field 'pcNightFlakyCloudsTwo'");
    target.pcNightFlakyCloudsThree = finder.castView(finder.findRequiredView(source, R.id.pc_night_flaky_clouds_three, "field 'pcNightFlakyCloudsThree'"), R.id.pc_night_flaky_clouds_three, "field 'pcNightFlakyCloudsThree'");
    target.pcNightFlakyCloudsFour = finder.castView(finder.findRequiredView(source, R.id.pc_night_flaky_clouds_four, "field 'pcNightFlakyCloudsFour'"), R.id.pc_night_flaky_clouds_four, "field 'pcNightFlakyCloudsFour'");
    target.pcNightStarsOne = finder.castView(finder.findRequiredView(source, R.id.pc_night_stars_one, "field 'pcNightStarsOne'"), R.id.pc_night_stars_one, "field 'pcNightStarsOne'");
    target.pcNightStarsTwo = finder.castView(finder.findRequiredView(source, R.id.pc_night_stars_two, "field 'pcNightStarsTwo'"), R.id.pc_night_stars_two, "field 'pcNightStarsTwo'");
    target.pcNightStarsThree = finder.castView(finder.findRequiredView(source, R.id.pc_night_stars_three, "field 'pcNightStarsThree'"), R.id.pc_night_stars_three, "field 'pcNightStarsThree'");
    target.pcNightStarsFour = finder.castView(finder.findRequiredView(source, R.id.pc_night_stars_four, "field 'pcNightStarsFour'"), R.id.pc_night_stars_four, "field 'pcNightStarsFour'");
    target.pcNightStarsFive = finder.castView(finder.findRequiredView(source, R.id.pc_night_stars_five, "field 'pcNightStarsFive'"), R.id.pc_night_stars_five, "field 'pcNightStarsFive'");
    target.pcNightStarsSix = finder.castView(finder.findRequiredView(source, R.id.pc_night_stars_six, "field 'pcNightStarsSix'"), R.id.pc_night_stars_six, "field 'pcNightStarsSix'");
    target.pcNightStarsSeven = finder.castView(finder.findRequiredView(source, R.id.pc_night_stars_seven, "field 'pcNightStarsSeven'"), R.id.pc_night_stars_seven, "field 'pcNightStarsSeven'");
    target.pcNightStarsEight = finder.castView(finder.findRequiredView(source, R.id.pc_night_stars_eight, "field 'pcNightStarsEight'"), R.id.pc_night_stars_eight, "field 'pcNightStarsEight'");
    // Index i ties CLICK_IDS[i] to clickViews[i]: with 20 ids, i runs from 0 to 19, and the view
    // found for the first id lands in slot 0.
    for (int i = 0; i < CLICK_IDS.length; i++) {
      // These views are required too: an id in CLICK_IDS that is missing from source stops binding
      // here, after the fields above have already been set.
      View view = finder.findRequiredView(source, CLICK_IDS[i], "method 'onClickMode'");
      // The view is stored before its listener is set so unbind reaches every view that gets one.
      // If an id appeared twice, both slots would hold the same view and the second listener would
      // replace the first.
      unbinder.clickViews[i] = view;
      // DebouncingOnClickListener ignores clicks that follow one another before the main thread
      // catches up, so a quick double tap runs onClickMode once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // All 20 views share this handler; onClickMode receives the clicked view, which is the
          // only value that tells them apart.
          target.onClickMode(p0);
        }
      });
    }
    // The unbinder is returned so the caller can undo this binding later with unbind.
    return unbinder;
  }

  /**
   * Protected hook: a subclass binder can return its own InnerUnbinder subtype, which bind then
   * fills in the same way.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target and the click views between bind and unbind; a null target marks a binding
   * that is already cleared.
   */
  protected static class InnerUnbinder<T extends PersonCenterFrament> implements Unbinder {
    private T target;

    /**
     * The array is sized from CLICK_IDS so each id has exactly one slot; adding an id grows the
     * array with it.
     */
    final View[] clickViews = new View[CLICK_IDS.length];

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Listeners are removed first, while the views are still reachable through clickViews, so no
      // click can reach the fragment after its fields turn null.
      for (View view : clickViews) {
        view.setOnClickListener(null);
      }
      // Clears each of the 31 fields bind set, so the fragment holds no view references once its
      // layout is gone.
      target.topRl = null;
      target.topTitleBar = null;
      target.pcRl = null;
      target.scrollView = null;
      target.pcPserImage = null;
      target.pcGenderImg = null;
      target.pcInformationNum = null;
      target.pcUsername = null;
      target.orderPendingPaymentNum = null;
      target.orderWaitingForDeliveryNum = null;
      target.orderGoodsReceiptNum = null;
      target.orderGroupPurchaseNum = null;
      target.orderReturnGoodsNum = null;
      target.shoppingCartNum = null;
      target.pcDayHeadBg = null;
      target.pcFlakyCloudsOne = null;
      target.pcFlakyCloudsTwo = null;
      target.pcFlakyCloudsThree = null;
      target.pcFlakyCloudsFour = null;
      target.pcNightFlakyCloudsOne = null;
      target.pcNightFlakyCloudsTwo = null;
      target.pcNightFlakyCloudsThree = null;
      target.pcNightFlakyCloudsFour = null;
      target.pcNightStarsOne = null;
      target.pcNightStarsTwo = null;
      target.pcNightStarsThree = null;
      target.pcNightStarsFour = null;
      target.pcNightStarsFive = null;
      target.pcNightStarsSix = null;
      target.pcNightStarsSeven = null;
      target.pcNightStarsEight = null;
      // Dropping the target here is what makes a second unbind throw, and it lets the fragment be
      // collected independently of this unbinder.
      target = null;
    }
  }
}
