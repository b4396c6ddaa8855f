/*
 * Wires the product detail activity's view fields and click handlers to the views in a layout, and
 * later undoes that wiring. bind looks up each id in source, casts the view to the field's type
 * and stores it on the target. Seven of the views also get a debouncing click listener that
 * forwards to the target's single onClick method. Those seven views are recorded on an
 * InnerUnbinder, which bind returns. Calling its unbind once nulls every field bind set and
 * removes the listeners. bind must run before any bound field is read, and unbind works only once
 * per bind.
 */
package com.lorrevo.mobile.activity.productdetails;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;

/**
 * Bounded by ProductDetailNewActivity, so the same binder fills the fields declared there when the
 * target is a subclass instance.
 */
public class ProductDetailNewActivity$$ViewBinder<T extends ProductDetailNewActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so each clickable view can be recorded on it as
    // soon as its listener is attached.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // Reused for each view that gets a click listener. Such a view is needed three times: for the
    // target field, for the unbinder and for setOnClickListener.
    View view;
    // findRequiredView throws if source has no view with this id, and castView throws if the view
    // is not of the field's type; the quoted text names the field in that error. Fields are set
    // one after another, so a failure part way leaves the earlier fields assigned and returns no
    // unbinder.
    target.tvProductDescription = finder.castView(finder.findRequiredView(source, R.id.tv_product_description, "field 'tvProductDescription'"), R.id.tv_product_description, "field 'tvProductDescription'");
    target.tvProductName = finder.castView(finder.findRequiredView(source, R.id.tv_product_name, "field 'tvProductName'"), R.id.tv_product_name, "field 'tvProductName'");
    target.tvPriceNow = finder.castView(finder.findRequiredView(source, R.id.tv_price_now, "field 'tvPriceNow'"), R.id.tv_price_now, "field 'tvPriceNow'");
    target.tvProductEditorIntroduce = finder.castView(finder.findRequiredView(source, R.id.tv_product_editor_introduce, "field 'tvProductEditorIntroduce'"), R.id.tv_product_editor_introduce, "field 'tvProductEditorIntroduce'");
    target.pbProgressbar1 = finder.castView(finder.findRequiredView(source, R.id.pb_progressbar1, "field 'pbProgressbar1'"), R.id.pb_progressbar1, "field 'pbProgressbar1'");
    target.tvProgress20 = finder.castView(finder.findRequiredView(source, R.id.tv_progress_20, "field 'tvProgress20'"), R.id.tv_progress_20, "field 'tvProgress20'");
    target.pbProgressbar2 = finder.castView(finder.findRequiredView(source, R.id.pb_progressbar2, "field 'pbProgressbar2'"), R.id.pb_progressbar2, "field 'pbProgressbar2'");
    target.tvProgress25 = finder.castView(finder.findRequiredView(source, R.id.tv_progress_25, "field 'tvProgress25'"), R.id.tv_progress_25, "field 'tvProgress25'");
    target.pbProgressbar3 = finder.castView(finder.findRequiredView(source, R.id.pb_progressbar3, "field 'pbProgressbar3'"), R.id.pb_progressbar3, "field 'pbProgressbar3'");
    target.tvProgress30 = finder.castView(finder.findRequiredView(source, R.id.tv_progress_30, "field 'tvProgress30'"), R.id.tv_progress_30, "field 'tvProgress30'");
    target.pbProgressbar4 = finder.castView(finder.findRequiredView(source, R.id.pb_progressbar4, "field 'pbProgressbar4'"), R.id.pb_progressbar4, "field 'pbProgressbar4'");
    target.tvProgress39 = finder.castView(finder.findRequiredView(source, R.id.tv_progress_39, "field 'tvProgress39'"), R.id.tv_progress_39, "field 'tvProgress39'");
    target.pbProgressbar5 = finder.castView(finder.findRequiredView(source, R.id.pb_progressbar5, "field 'pbProgressbar5'"), R.id.pb_progressbar5, "field 'pbProgressbar5'");
    target.tvProgress40 = finder.castView(finder.findRequiredView(source, R.id.tv_progress_40, "field 'tvProgress40'"), R.id.tv_progress_40, "field 'tvProgress40'");
    target.pbVerProgressbar1 = finder.castView(finder.findRequiredView(source, R.id.pb_ver_progressbar1, "field 'pbVerProgressbar1'"), R.id.pb_ver_progressbar1, "field 'pbVerProgressbar1'");
    target.pbVerProgressbar2 = finder.castView(finder.findRequiredView(source, R.id.pb_ver_progressbar2, "field 'pbVerProgressbar2'"), R.id.pb_ver_progressbar2, "field 'pbVerProgressbar2'");
    target.pbVerProgressbar3 = finder.castView(finder.findRequiredView(source, R.id.pb_ver_progressbar3, "field 'pbVerProgressbar3'"), R.id.pb_ver_progressbar3, "field 'pbVerProgressbar3'");
    target.pbVerProgressbar4 = finder.castView(finder.findRequiredView(source, R.id.pb_ver_progressbar4, "field 'pbVerProgressbar4'"), R.id.pb_ver_progressbar4, "field 'pbVerProgressbar4'");
    target.pbVerProgressbar5 = finder.castView(finder.findRequiredView(source, R.id.pb_ver_progressbar5, "field 'pbVerProgressbar5'"), R.id.pb_ver_progressbar5, "field 'pbVerProgressbar5'");
    target.rcProduct = finder.castView(finder.findRequiredView(source, R.id.rc_product, "field 'rcProduct'"), R.id.rc_product, "field 'rcProduct'");
    target.tvPriceOld = finder.castView(finder.findRequiredView(source, R.id.tv_price_old, "field 'tvPriceOld'"), R.id.tv_price_old, "field 'tvPriceOld'");
    target.tvPriceVip = finder.castView(finder.findRequiredView(source, R.id.tv_price_vip, "field 'tvPriceVip'"), R.id.tv_price_vip, "field 'tvPriceVip'");
    target.vpProductDetailBanner = finder.castView(finder.findRequiredView(source, R.id.vp_product_detail_banner, "field 'vpProductDetailBanner'"), R.id.vp_product_detail_banner, "field 'vpProductDetailBanner'");
    // For a view that also carries a click method, the error text names both the field and
    // onClick, so a missing id reports both bindings at once.
    view = finder.findRequiredView(source, R.id.btn_buy, "field 'tvProductDetailBuy' and method 'onClick'");
    target.tvProductDetailBuy = finder.castView(view, R.id.btn_buy, "field 'tvProductDetailBuy'");
    // Recorded on the unbinder so unbindViews can detach this listener without going through the
    // target's field, which it also nulls.
    unbinder.buyView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread, so very rapid repeat taps do not each reach onClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          // Every listener here calls the same target.onClick and passes the clicked view, so that
          // handler can tell which of the seven views fired.
          target.onClick(clicked);
        }
      });
    // The add-to-cart button is stored in a field named tvProductDetailCast; the field name and id
    // differ, so trace it by R.id.btn_add_cart.
    view = finder.findRequiredView(source, R.id.btn_add_cart, "field 'tvProductDetailCast' and method 'onClick'");
    target.tvProductDetailCast = finder.castView(view, R.id.btn_add_cart, "field 'tvProductDetailCast'");
    unbinder.addCartView = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
    // The title bar's default left view is bound with no listener; only title_bar_left, just
    // below, receives clicks.
    target.titleBarLeftDefault = finder.castView(finder.findRequiredView(source, R.id.title_bar_left_default, "field 'titleBarLeftDefault'"), R.id.title_bar_left_default, "field 'titleBarLeftDefault'");
    view = finder.findRequiredView(source, R.id.title_bar_left, "field 'titleBarLeft' and method 'onClick'");
    target.titleBarLeft = finder.castView(view, R.id.title_bar_left, "field 'titleBarLeft'");
    unbinder.titleBarLeftView = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
    target.ptrsProductDetail = finder.castView(finder.findRequiredView(source, R.id.ptrs_product_detail, "field 'ptrsProductDetail'"), R.id.ptrs_product_detail, "field 'ptrsProductDetail'");
    target.tvPbver1 = finder.castView(finder.findRequiredView(source, R.id.tv_pbver_1, "field 'tvPbver1'"), R.id.tv_pbver_1, "field 'tvPbver1'");
    target.tvPbver2 = finder.castView(finder.findRequiredView(source, R.id.tv_pbver_2, "field 'tvPbver2'"), R.id.tv_pbver_2, "field 'tvPbver2'");
    target.tvPbver3 = finder.castView(finder.findRequiredView(source, R.id.tv_pbver_3, "field 'tvPbver3'"), R.id.tv_pbver_3, "field 'tvPbver3'");
    target.tvPbver4 = finder.castView(finder.findRequiredView(source, R.id.tv_pbver_4, "field 'tvPbver4'"), R.id.tv_pbver_4, "field 'tvPbver4'");
    target.tvPbver5 = finder.castView(finder.findRequiredView(source, R.id.tv_pbver_5, "field 'tvPbver5'"), R.id.tv_pbver_5, "field 'tvPbver5'");
    target.ivProductDetailBrand = finder.castView(finder.findRequiredView(source, R.id.iv_product_detail_brand, "field 'ivProductDetailBrand'"), R.id.iv_product_detail_brand, "field 'ivProductDetailBrand'");
    target.tvProductDetailBrandName = finder.castView(finder.findRequiredView(source, R.id.tv_product_detail_brand_name, "field 'tvProductDetailBrandName'"), R.id.tv_product_detail_brand_name, "field 'tvProductDetailBrandName'");
    target.tvProductDetailBrandDesc = finder.castView(finder.findRequiredView(source, R.id.tv_product_detail_brand_desc, "field 'tvProductDetailBrandDesc'"), R.id.tv_product_detail_brand_desc, "field 'tvProductDetailBrandDesc'");
    target.llBottom = finder.castView(finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'"), R.id.ll_bottom, "field 'llBottom'");
    target.emptyIcon = finder.castView(finder.findRequiredView(source, R.id.empty_icon, "field 'emptyIcon'"), R.id.empty_icon, "field 'emptyIcon'");
    target.emptyContent = finder.castView(finder.findRequiredView(source, R.id.empty_content, "field 'emptyContent'"), R.id.empty_content, "field 'emptyContent'");
    view = finder.findRequiredView(source, R.id.btu_product_reload, "field 'btuReload' and method 'onClick'");
    target.btuReload = finder.castView(view, R.id.btu_product_reload, "field 'btuReload'");
    unbinder.reloadView = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
    target.rlEmpty = finder.castView(finder.findRequiredView(source, R.id.rl_empty, "field 'rlEmpty'"), R.id.rl_empty, "field 'rlEmpty'");
    target.ivProductDetailSoldout = finder.castView(finder.findRequiredView(source, R.id.iv_product_detail_soldout, "field 'ivProductDetailSoldout'"), R.id.iv_product_detail_soldout, "field 'ivProductDetailSoldout'");
    target.llTopic = finder.castView(finder.findRequiredView(source, R.id.ll_topic, "field 'llTopic'"), R.id.ll_topic, "field 'llTopic'");
    target.wbGroup = finder.castView(finder.findRequiredView(source, R.id.wb_group, "field 'wbGroup'"), R.id.wb_group, "field 'wbGroup'");
    target.llEditorIntroduce = finder.castView(finder.findRequiredView(source, R.id.ll_editor_introduce, "field 'llEditorIntroduce'"), R.id.ll_editor_introduce, "field 'llEditorIntroduce'");
    target.llList = finder.castView(finder.findRequiredView(source, R.id.ll_list, "field 'llList'"), R.id.ll_list, "field 'llList'");
    target.llBrand = finder.castView(finder.findRequiredView(source, R.id.ll_brand, "field 'llBrand'"), R.id.ll_brand, "field 'llBrand'");
    target.llProperty = finder.castView(finder.findRequiredView(source, R.id.ll_property, "field 'llProperty'"), R.id.ll_property, "field 'llProperty'");
    target.tvProductSaleOut = finder.castView(finder.findRequiredView(source, R.id.tv_product_sale_out, "field 'tvProductSaleOut'"), R.id.tv_product_sale_out, "field 'tvProductSaleOut'");
    // The subscribe view follows the same pattern as buy and add-to-cart: field, unbinder record,
    // then listener.
    view = finder.findRequiredView(source, R.id.tv_subscribe, "field 'tvSubscribe' and method 'onClick'");
    target.tvSubscribe = finder.castView(view, R.id.tv_subscribe, "field 'tvSubscribe'");
    unbinder.subscribeView = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
    // ivGobackTop's visibility is toggled by the scroll listener in ProductDetailNewActivity$1.
    // bind must have run before scrolling starts, or that listener reads a null field.
    view = finder.findRequiredView(source, R.id.iv_goback_top, "field 'ivGobackTop' and method 'onClick'");
    target.ivGobackTop = finder.castView(view, R.id.iv_goback_top, "field 'ivGobackTop'");
    unbinder.gobackTopView = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
    target.llGroupPlayRule = finder.castView(finder.findRequiredView(source, R.id.ll_group_play_rule, "field 'llGroupPlayRule'"), R.id.ll_group_play_rule, "field 'llGroupPlayRule'");
    target.llGroupFriend = finder.castView(finder.findRequiredView(source, R.id.ll_group_friend, "field 'llGroupFriend'"), R.id.ll_group_friend, "field 'llGroupFriend'");
    target.ivActive = finder.castView(finder.findRequiredView(source, R.id.iv_active, "field 'ivActive'"), R.id.iv_active, "field 'ivActive'");
    target.tvMiaosha = finder.castView(finder.findRequiredView(source, R.id.tv_miaosha, "field 'tvMiaosha'"), R.id.tv_miaosha, "field 'tvMiaosha'");
    target.tvActiveStatus = finder.castView(finder.findRequiredView(source, R.id.tv_active_status, "field 'tvActiveStatus'"), R.id.tv_active_status, "field 'tvActiveStatus'");
    target.tvRestTime = finder.castView(finder.findRequiredView(source, R.id.tv_rest_time, "field 'tvRestTime'"), R.id.tv_rest_time, "field 'tvRestTime'");
    target.tvRestName = finder.castView(finder.findRequiredView(source, R.id.tv_rest_name, "field 'tvRestName'"), R.id.tv_rest_name, "field 'tvRestName'");
    target.rlMiaoSha = finder.castView(finder.findRequiredView(source, R.id.rl_miaosha, "field 'rlMiaoSha'"), R.id.rl_miaosha, "field 'rlMiaoSha'");
    target.civDanmu = finder.castView(finder.findRequiredView(source, R.id.civ_danmu, "field 'civDanmu'"), R.id.civ_danmu, "field 'civDanmu'");
    target.tvDanmu = finder.castView(finder.findRequiredView(source, R.id.tv_danmu, "field 'tvDanmu'"), R.id.tv_danmu, "field 'tvDanmu'");
    target.llDanmu = finder.castView(finder.findRequiredView(source, R.id.ll_danmu, "field 'llDanmu'"), R.id.ll_danmu, "field 'llDanmu'");
    target.lvActivite = finder.castView(finder.findRequiredView(source, R.id.lv_activite, "field 'lvActivite'"), R.id.lv_activite, "field 'lvActivite'");
    target.lvGift = finder.castView(finder.findRequiredView(source, R.id.lv_gift, "field 'lvGift'"), R.id.lv_gift, "field 'lvGift'");
    target.tvUnnormalProduct = finder.castView(finder.findRequiredView(source, R.id.tv_unnormal_product, "field 'tvUnnormalProduct'"), R.id.tv_unnormal_product, "field 'tvUnnormalProduct'");
    // This is the only binding without castView, so llComment receives the found View as it is and
    // no type check is made.
    target.llComment = finder.findRequiredView(source, R.id.ll_comment, "field 'llComment'");
    target.layoutComment = finder.castView(finder.findRequiredView(source, R.id.layout_comment, "field 'layoutComment'"), R.id.layout_comment, "field 'layoutComment'");
    target.tflTag = finder.castView(finder.findRequiredView(source, R.id.tfl_tag, "field 'tflTag'"), R.id.tfl_tag, "field 'tflTag'");
    target.llDelivery = finder.castView(finder.findRequiredView(source, R.id.ll_delivery, "field 'llDelivery'"), R.id.ll_delivery, "field 'llDelivery'");
    target.vsSuggestion = finder.castView(finder.findRequiredView(source, R.id.vs_suggestion, "field 'vsSuggestion'"), R.id.vs_suggestion, "field 'vsSuggestion'");
    // This view has no target field and its error text mentions only the method. The unbinder
    // reference is the only place the view is kept.
    view = finder.findRequiredView(source, R.id.btn_all_comment, "method 'onClick'");
    unbinder.allCommentView = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
    // The returned unbinder is the caller's only handle for releasing these bindings. Without it,
    // the fields and listeners stay set.
    return unbinder;
  }

  /**
   * Overridable factory: a subclass binder can return its own InnerUnbinder subclass whose
   * unbindViews also clears the fields it binds. It runs before any view lookup, so it cannot rely
   * on the views.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target and the seven clickable views between bind and unbind. The target reference
   * also serves as the still-bound flag.
   */
  protected static class InnerUnbinder<T extends ProductDetailNewActivity> implements Unbinder {
    /**
     * Non-null while bound. unbind sets it to null, and that makes a second unbind fail.
     */
    private T target;

    /**
     * Package-private so bind can assign these view fields directly. After a bind that completes,
     * each is set once.
     */
    View buyView;

    View addCartView;

    View titleBarLeftView;

    View reloadView;

    View subscribeView;

    View gobackTopView;

    View allCommentView;

    /**
     * Takes the target that bind is filling; no views are recorded on the unbinder yet at this
     * point.
     */
    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final so subclasses cannot bypass the single-use check; they change the cleanup by
     * overriding unbindViews.
     */
    @Override
    public final void unbind() {
      // A second call throws IllegalStateException instead of running unbindViews on a null
      // target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      // Cleared only after unbindViews returns. If unbindViews throws, target stays set and a
      // later unbind call tries the cleanup again.
      target = null;
    }

    /**
     * Receives the target as a parameter rather than reading the field. It walks the fields in the
     * same order bind set them, detaching each recorded listener next to the field for that view.
     */
    protected void unbindViews(T target) {
      target.tvProductDescription = null;
      target.tvProductName = null;
      target.tvPriceNow = null;
      target.tvProductEditorIntroduce = null;
      target.pbProgressbar1 = null;
      target.tvProgress20 = null;
      target.pbProgressbar2 = null;
      target.tvProgress25 = null;
      target.pbProgressbar3 = null;
      target.tvProgress30 = null;
      target.pbProgressbar4 = null;
      target.tvProgress39 = null;
      target.pbProgressbar5 = null;
      target.tvProgress40 = null;
      target.pbVerProgressbar1 = null;
      target.pbVerProgressbar2 = null;
      target.pbVerProgressbar3 = null;
      target.pbVerProgressbar4 = null;
      target.pbVerProgressbar5 = null;
      target.rcProduct = null;
      target.tvPriceOld = null;
      target.tvPriceVip = null;
      target.vpProductDetailBanner = null;
      // Removing the listener drops the anonymous listener that captured target, so the buy view
      // no longer refers to the activity.
      buyView.setOnClickListener(null);
      target.tvProductDetailBuy = null;
      addCartView.setOnClickListener(null);
      target.tvProductDetailCast = null;
      target.titleBarLeftDefault = null;
      titleBarLeftView.setOnClickListener(null);
      target.titleBarLeft = null;
      target.ptrsProductDetail = null;
      target.tvPbver1 = null;
      target.tvPbver2 = null;
      target.tvPbver3 = null;
      target.tvPbver4 = null;
      target.tvPbver5 = null;
      target.ivProductDetailBrand = null;
      target.tvProductDetailBrandName = null;
      target.tvProductDetailBrandDesc = null;
      target.llBottom = null;
      target.emptyIcon = null;
      target.emptyContent = null;
      reloadView.setOnClickListener(null);
      target.btuReload = null;
      target.rlEmpty = null;
      target.ivProductDetailSoldout = null;
      target.llTopic = null;
      target.wbGroup = null;
      target.llEditorIntroduce = null;
      target.llList = null;
      target.llBrand = null;
      target.llProperty = null;
      target.tvProductSaleOut = null;
      subscribeView.setOnClickListener(null);
      target.tvSubscribe = null;
      gobackTopView.setOnClickListener(null);
      target.ivGobackTop = null;
      target.llGroupPlayRule = null;
      target.llGroupFriend = null;
      target.ivActive = null;
      target.tvMiaosha = null;
      target.tvActiveStatus = null;
      target.tvRestTime = null;
      target.tvRestName = null;
      target.rlMiaoSha = null;
      target.civDanmu = null;
      target.tvDanmu = null;
      target.llDanmu = null;
      target.lvActivite = null;
      target.lvGift = null;
      target.tvUnnormalProduct = null;
      target.llComment = null;
      target.layoutComment = null;
      target.tflTag = null;
      target.llDelivery = null;
      target.vsSuggestion = null;
      // With all seven listeners detached, no click can reach target.onClick after unbind; this
      // matters because the target's view fields are now null.
      allCommentView.setOnClickListener(null);
    }
  }
}
