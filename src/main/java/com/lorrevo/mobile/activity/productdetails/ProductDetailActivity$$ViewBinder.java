/*
 * Connects the views of the product detail screen to fields of a ProductDetailActivity and routes
 * taps on ten of them to the activity's single onClick method. bind looks up each view by resource
 * id in the given source, casts it to the field's declared type and assigns it. It throws at once
 * if a required view is absent or of the wrong type. Each view that gets a click listener is also
 * stored in an InnerUnbinder, which bind returns. Calling unbind on that object later removes
 * those listeners and sets every bound field back to null, and it may be called only once.
 */
package com.lorrevo.mobile.activity.productdetails;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.widget.BannerViewImg;
import com.lorrevo.mobile.widget.CommentItemLayout;
import com.lorrevo.mobile.widget.GradationScrollView;
import com.lorrevo.mobile.widget.ListViewForScrollView;
import com.lorrevo.mobile.widget.VertialProgressBar;
import com.lorrevo.mobile.widget.WSImageView;
import com.lorrevo.mobile.widget.LorrevoWebView;

/**
 * Generic over T so a subclass of ProductDetailActivity can be bound with the same code. Only
 * fields declared on ProductDetailActivity are assigned, so each field here must exist on the
 * activity with a type the looked-up view can be cast to.
 */
public class ProductDetailActivity$$ViewBinder<T extends ProductDetailActivity> implements ViewBinder<T> {
  /**
   * Fills the target's view fields from source, which is whatever the Finder searches, and returns
   * an Unbinder that undoes the work. Each description string, such as "field 'tvProductName'", is
   * what ButterKnife puts in its error message when the id is missing or the view cannot be cast,
   * so it should name the field it belongs to.
   */
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so that click views can be recorded in it as they
    // are wired. If a lookup throws part way, bind never returns, and the caller gets no unbinder
    // for the fields already set.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // castView infers its result type from the field being assigned, so changing a field's
    // declared type in the activity changes the runtime check here without any edit. A layout view
    // of another class then throws instead of being assigned.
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
    target.vpProductDetailBanner = finder.castView(finder.findRequiredView(source, R.id.vp_product_detail_banner, "field 'vpProductDetailBanner'"), R.id.vp_product_detail_banner, "field 'vpProductDetailBanner'");
    // One local holds each clickable view because it is used three times: it is cast into the
    // field, recorded in the unbinder, and given the listener.
    View view;
    // This pattern repeats for each clickable view: find it, cast it into the field, store the raw
    // View in the unbinder, then attach a listener. A new click target needs all four steps plus a
    // matching line in clearViews. Otherwise clearViews would call setOnClickListener on a null
    // field and throw.
    view = finder.findRequiredView(source, R.id.tv_product_detail_buy, "field 'tvProductDetailBuy' and method 'onClick'");
    target.tvProductDetailBuy = finder.castView(view, R.id.tv_product_detail_buy, "field 'tvProductDetailBuy'");
    // Stored so clearViews can detach the listener later. Without it, the anonymous listener,
    // which captures target, would keep a path from the view back to the activity.
    unbinder.buyView = view;
    // DebouncingOnClickListener is ButterKnife's listener that drops repeat clicks arriving before
    // it re-enables itself. doClick forwards the clicked view, and every clickable view here calls
    // the same onClick, so the activity must tell them apart from v.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_product_detail_cast, "field 'tvProductDetailCast' and method 'onClick'");
    target.tvProductDetailCast = finder.castView(view, R.id.tv_product_detail_cast, "field 'tvProductDetailCast'");
    unbinder.castView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // titleBarLeftDefault is bound as a plain field with no listener, unlike titleBarLeft just
    // below. Only the latter reacts to taps through this binder.
    target.titleBarLeftDefault = finder.castView(finder.findRequiredView(source, R.id.title_bar_left_default, "field 'titleBarLeftDefault'"), R.id.title_bar_left_default, "field 'titleBarLeftDefault'");
    view = finder.findRequiredView(source, R.id.title_bar_left, "field 'titleBarLeft' and method 'onClick'");
    target.titleBarLeft = finder.castView(view, R.id.title_bar_left, "field 'titleBarLeft'");
    unbinder.titleBarLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_product_menu, "field 'ivMenu' and method 'onClick'");
    target.ivMenu = finder.castView(view, R.id.iv_product_menu, "field 'ivMenu'");
    unbinder.menuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_product_detail_car, "field 'ivProductDetailCar' and method 'onClick'");
    target.ivProductDetailCar = finder.castView(view, R.id.iv_product_detail_car, "field 'ivProductDetailCar'");
    unbinder.carView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // shoppingCartNum is both a field and a click target, so a tap on it reaches onClick with this
    // view as v, like the other clickable views.
    view = finder.findRequiredView(source, R.id.shopping_cart_num, "field 'shoppingCartNum' and method 'onClick'");
    target.shoppingCartNum = finder.castView(view, R.id.shopping_cart_num, "field 'shoppingCartNum'");
    unbinder.shoppingCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // From here the lookups are again plain fields without listeners. The order of these
    // assignments does not change the result, only which missing id is reported first when several
    // are absent.
    target.rlTop = finder.castView(finder.findRequiredView(source, R.id.rl_top, "field 'rlTop'"), R.id.rl_top, "field 'rlTop'");
    target.llContainer = finder.castView(finder.findRequiredView(source, R.id.ll_container, "field 'llContainer'"), R.id.ll_container, "field 'llContainer'");
    target.ptrsProductDetail = finder.castView(finder.findRequiredView(source, R.id.ptrs_product_detail, "field 'ptrsProductDetail'"), R.id.ptrs_product_detail, "field 'ptrsProductDetail'");
    target.tvPbver1 = finder.castView(finder.findRequiredView(source, R.id.tv_pbver_1, "field 'tvPbver1'"), R.id.tv_pbver_1, "field 'tvPbver1'");
    target.tvPbver2 = finder.castView(finder.findRequiredView(source, R.id.tv_pbver_2, "field 'tvPbver2'"), R.id.tv_pbver_2, "field 'tvPbver2'");
    target.tvPbver3 = finder.castView(finder.findRequiredView(source, R.id.tv_pbver_3, "field 'tvPbver3'"), R.id.tv_pbver_3, "field 'tvPbver3'");
    target.tvPbver4 = finder.castView(finder.findRequiredView(source, R.id.tv_pbver_4, "field 'tvPbver4'"), R.id.tv_pbver_4, "field 'tvPbver4'");
    target.tvPbver5 = finder.castView(finder.findRequiredView(source, R.id.tv_pbver_5, "field 'tvPbver5'"), R.id.tv_pbver_5, "field 'tvPbver5'");
    target.ivProductDetailBrand = finder.castView(finder.findRequiredView(source, R.id.iv_product_detail_brand, "field 'ivProductDetailBrand'"), R.id.iv_product_detail_brand, "field 'ivProductDetailBrand'");
    target.tvProductDetailBrandName = finder.castView(finder.findRequiredView(source, R.id.tv_product_detail_brand_name, "field 'tvProductDetailBrandName'"), R.id.tv_product_detail_brand_name, "field 'tvProductDetailBrandName'");
    target.tvProductDetailBrandDesc = finder.castView(finder.findRequiredView(source, R.id.tv_product_detail_brand_desc, "field 'tvProductDetailBrandDesc'"), R.id.tv_product_detail_brand_desc, "field 'tvProductDetailBrandDesc'");
    target.tv1 = finder.castView(finder.findRequiredView(source, R.id.tv1, "field 'tv1'"), R.id.tv1, "field 'tv1'");
    target.tvPriceNowTop = finder.castView(finder.findRequiredView(source, R.id.tv_price_now_top, "field 'tvPriceNowTop'"), R.id.tv_price_now_top, "field 'tvPriceNowTop'");
    target.tv2 = finder.castView(finder.findRequiredView(source, R.id.tv2, "field 'tv2'"), R.id.tv2, "field 'tv2'");
    target.tvPriceOldTop = finder.castView(finder.findRequiredView(source, R.id.tv_price_old_top, "field 'tvPriceOldTop'"), R.id.tv_price_old_top, "field 'tvPriceOldTop'");
    target.llBottom = finder.castView(finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'"), R.id.ll_bottom, "field 'llBottom'");
    target.emptyIcon = finder.castView(finder.findRequiredView(source, R.id.empty_icon, "field 'emptyIcon'"), R.id.empty_icon, "field 'emptyIcon'");
    target.emptyContent = finder.castView(finder.findRequiredView(source, R.id.empty_content, "field 'emptyContent'"), R.id.empty_content, "field 'emptyContent'");
    // The reload button uses the same shared onClick as the rest. The views bound just around it
    // get no listeners.
    view = finder.findRequiredView(source, R.id.btu_product_reload, "field 'btuReload' and method 'onClick'");
    target.btuReload = finder.castView(view, R.id.btu_product_reload, "field 'btuReload'");
    unbinder.reloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rlEmpty = finder.castView(finder.findRequiredView(source, R.id.rl_empty, "field 'rlEmpty'"), R.id.rl_empty, "field 'rlEmpty'");
    target.ivProductDetailSoldout = finder.castView(finder.findRequiredView(source, R.id.iv_product_detail_soldout, "field 'ivProductDetailSoldout'"), R.id.iv_product_detail_soldout, "field 'ivProductDetailSoldout'");
    target.llTopic = finder.castView(finder.findRequiredView(source, R.id.ll_topic, "field 'llTopic'"), R.id.ll_topic, "field 'llTopic'");
    target.wbGroup = finder.castView(finder.findRequiredView(source, R.id.wb_group, "field 'wbGroup'"), R.id.wb_group, "field 'wbGroup'");
    view = finder.findRequiredView(source, R.id.ll_product_detail_service, "field 'llProductDetailService' and method 'onClick'");
    target.llProductDetailService = finder.castView(view, R.id.ll_product_detail_service, "field 'llProductDetailService'");
    unbinder.serviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llEditorIntroduce = finder.castView(finder.findRequiredView(source, R.id.ll_editor_introduce, "field 'llEditorIntroduce'"), R.id.ll_editor_introduce, "field 'llEditorIntroduce'");
    target.llList = finder.castView(finder.findRequiredView(source, R.id.ll_list, "field 'llList'"), R.id.ll_list, "field 'llList'");
    target.llBrand = finder.castView(finder.findRequiredView(source, R.id.ll_brand, "field 'llBrand'"), R.id.ll_brand, "field 'llBrand'");
    // viewBottom is assigned straight from findRequiredView with no castView, so its field must be
    // a type a plain View can be assigned to, and any view class with this id is accepted. The
    // same holds for viewBottom1 and llComment.
    target.viewBottom = finder.findRequiredView(source, R.id.view_bottom, "field 'viewBottom'");
    target.llProperty = finder.castView(finder.findRequiredView(source, R.id.ll_property, "field 'llProperty'"), R.id.ll_property, "field 'llProperty'");
    target.tvProductSaleOut = finder.castView(finder.findRequiredView(source, R.id.tv_product_sale_out, "field 'tvProductSaleOut'"), R.id.tv_product_sale_out, "field 'tvProductSaleOut'");
    target.llProductSaleOut = finder.castView(finder.findRequiredView(source, R.id.ll_product_sale_out, "field 'llProductSaleOut'"), R.id.ll_product_sale_out, "field 'llProductSaleOut'");
    view = finder.findRequiredView(source, R.id.iv_goback_top, "field 'ivGobackTop' and method 'onClick'");
    target.ivGobackTop = finder.castView(view, R.id.iv_goback_top, "field 'ivGobackTop'");
    unbinder.gobackTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llProductDetailServiceGroup = finder.castView(finder.findRequiredView(source, R.id.ll_product_detail_service_group, "field 'llProductDetailServiceGroup'"), R.id.ll_product_detail_service_group, "field 'llProductDetailServiceGroup'");
    target.viewBottom1 = finder.findRequiredView(source, R.id.view_bottom1, "field 'viewBottom1'");
    target.tvProductDetailBuyGroup = finder.castView(finder.findRequiredView(source, R.id.tv_product_detail_buy_group, "field 'tvProductDetailBuyGroup'"), R.id.tv_product_detail_buy_group, "field 'tvProductDetailBuyGroup'");
    target.llProductDetailBuyGroup = finder.castView(finder.findRequiredView(source, R.id.ll_product_detail_buy_group, "field 'llProductDetailBuyGroup'"), R.id.ll_product_detail_buy_group, "field 'llProductDetailBuyGroup'");
    target.ivKefuOffline = finder.castView(finder.findRequiredView(source, R.id.iv_kefu_offline, "field 'ivKefuOffline'"), R.id.iv_kefu_offline, "field 'ivKefuOffline'");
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
    target.tvUnnormalProduct = finder.castView(finder.findRequiredView(source, R.id.tv_unnormal_product, "field 'tvUnnormalProduct'"), R.id.tv_unnormal_product, "field 'tvUnnormalProduct'");
    target.llComment = finder.findRequiredView(source, R.id.ll_comment, "field 'llComment'");
    target.layoutComment = finder.castView(finder.findRequiredView(source, R.id.layout_comment, "field 'layoutComment'"), R.id.layout_comment, "field 'layoutComment'");
    // This view gets a listener but no field, because the description names only the method. The
    // activity keeps no reference to it, and this code reaches it afterwards only through the
    // unbinder's allCommentView.
    view = finder.findRequiredView(source, R.id.btn_all_comment, "method 'onClick'");
    unbinder.allCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The caller must keep this object to call unbind later, since it is the one place the stored
    // click views are held.
    return unbinder;
  }

  /**
   * A hook so a subclass binder can return its own InnerUnbinder subclass, for example one that
   * overrides clearViews to clear extra fields after calling super.clearViews. The default just
   * wraps target.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Remembers the target and the ten clickable views so the bindings made by bind can be reversed
   * once.
   */
  protected static class InnerUnbinder<T extends ProductDetailActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind, and null afterwards. The null value marks the
     * bindings as already cleared.
     */
    private T target;

    /**
     * Each View field below is set by bind before it returns, and in this binder it is read only
     * by clearViews. All of them must be set, because clearViews dereferences each one without a
     * null check.
     */
    View buyView;

    View castView;

    View titleBarLeftView;

    View menuView;

    View carView;

    View shoppingCartView;

    View reloadView;

    View serviceView;

    View gobackTopView;

    /**
     * Holds the view that has a listener but no activity field, so it is the one reference this
     * code keeps to it.
     */
    View allCommentView;

    /**
     * Takes the object bind is about to fill. Passing a different activity would make unbind clear
     * that one instead.
     */
    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final, so subclasses change what is cleared through clearViews rather than the once-only
     * guard around it.
     */
    @Override
    public final void unbind() {
      // A second call throws IllegalStateException instead of doing nothing, so callers must make
      // sure unbind runs once per bind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Fields are cleared while target is still set. The reference is dropped afterwards, so the
      // guard above trips on any later call.
      clearViews(target);
      // This also releases the unbinder's hold on the activity, though the ten stored views stay
      // referenced until the unbinder itself is dropped.
      target = null;
    }

    /**
     * Walks the same set as bind: each field goes back to null and each clickable view loses its
     * listener. Listeners are removed through the stored views, not the activity fields, so this
     * still works if the activity has since reassigned those fields.
     */
    protected void clearViews(T target) {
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
      target.vpProductDetailBanner = null;
      // Passing null removes the debouncing listener and with it the listener's captured reference
      // to target. This runs before the matching field is nulled, but either order would work
      // because buyView is a separate reference.
      buyView.setOnClickListener(null);
      target.tvProductDetailBuy = null;
      castView.setOnClickListener(null);
      target.tvProductDetailCast = null;
      target.titleBarLeftDefault = null;
      titleBarLeftView.setOnClickListener(null);
      target.titleBarLeft = null;
      menuView.setOnClickListener(null);
      target.ivMenu = null;
      carView.setOnClickListener(null);
      target.ivProductDetailCar = null;
      shoppingCartView.setOnClickListener(null);
      target.shoppingCartNum = null;
      target.rlTop = null;
      target.llContainer = null;
      target.ptrsProductDetail = null;
      target.tvPbver1 = null;
      target.tvPbver2 = null;
      target.tvPbver3 = null;
      target.tvPbver4 = null;
      target.tvPbver5 = null;
      target.ivProductDetailBrand = null;
      target.tvProductDetailBrandName = null;
      target.tvProductDetailBrandDesc = null;
      target.tv1 = null;
      target.tvPriceNowTop = null;
      target.tv2 = null;
      target.tvPriceOldTop = null;
      target.llBottom = null;
      target.emptyIcon = null;
      target.emptyContent = null;
      reloadView.setOnClickListener(null);
      target.btuReload = null;
      target.rlEmpty = null;
      target.ivProductDetailSoldout = null;
      target.llTopic = null;
      target.wbGroup = null;
      serviceView.setOnClickListener(null);
      target.llProductDetailService = null;
      target.llEditorIntroduce = null;
      target.llList = null;
      target.llBrand = null;
      target.viewBottom = null;
      target.llProperty = null;
      target.tvProductSaleOut = null;
      target.llProductSaleOut = null;
      gobackTopView.setOnClickListener(null);
      target.ivGobackTop = null;
      target.llProductDetailServiceGroup = null;
      target.viewBottom1 = null;
      target.tvProductDetailBuyGroup = null;
      target.llProductDetailBuyGroup = null;
      target.ivKefuOffline = null;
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
      target.tvUnnormalProduct = null;
      target.llComment = null;
      target.layoutComment = null;
      // allCommentView has no activity field to null, so removing its listener is the only step
      // for it.
      allCommentView.setOnClickListener(null);
    }
  }
}
