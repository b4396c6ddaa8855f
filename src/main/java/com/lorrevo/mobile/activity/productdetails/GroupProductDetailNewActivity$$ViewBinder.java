/*
 * Binds GroupProductDetailNewActivity's view fields and click handlers to an inflated layout, and
 * can undo that binding later. bind looks up each view id in source through the Finder, casts the
 * view to the target field's type and stores it. Seven clickable views also get a debouncing
 * listener that passes the tap to target.onClick. bind creates an InnerUnbinder before any lookup,
 * records those seven views in it and returns it. That returned object is the caller's only handle
 * for detaching the listeners and nulling the fields, and it allows a single unbind.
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
 * The type parameter accepts GroupProductDetailNewActivity or any subclass. A subclass keeps these
 * bindings and can extend InnerUnbinder through createUnbinder to clear its own extra fields.
 */
public class GroupProductDetailNewActivity$$ViewBinder<T extends GroupProductDetailNewActivity> implements ViewBinder<T>
{
    /**
     * Fills every bound field of target from views found under source. The steps run in file
     * order, so a missing id stops binding at that view and leaves the later fields unset. The
     * listeners capture target as a final local, which is why target is declared final.
     */
    @Override
    public Unbinder bind ( Finder finder, final T target, Object source )
    {
        // The unbinder exists before any view is looked up, so each clickable view can be stored
        // in it as soon as it is found.
        InnerUnbinder<T> unbinder = createUnbinder( target );
        // findRequiredView fails when the id is absent from source, and the quoted description
        // names the field in that error. castView then casts the found view to the declared type
        // of the field being assigned, which here is TextView.
        target.tvProductDescription = finder.castView( finder.findRequiredView( source, R.id.tv_product_description, "field \'tvProductDescription\'" ), R.id.tv_product_description, "field \'tvProductDescription\'" );
        target.tvProductName = finder.castView( finder.findRequiredView( source, R.id.tv_product_name, "field \'tvProductName\'" ), R.id.tv_product_name, "field \'tvProductName\'" );
        target.tvPriceNow = finder.castView( finder.findRequiredView( source, R.id.tv_price_now, "field \'tvPriceNow\'" ), R.id.tv_price_now, "field \'tvPriceNow\'" );
        target.tvProductEditorIntroduce = finder.castView( finder.findRequiredView( source, R.id.tv_product_editor_introduce, "field \'tvProductEditorIntroduce\'" ), R.id.tv_product_editor_introduce, "field \'tvProductEditorIntroduce\'" );
        target.pbProgressbar1 = finder.castView( finder.findRequiredView( source, R.id.pb_progressbar1, "field \'pbProgressbar1\'" ), R.id.pb_progressbar1, "field \'pbProgressbar1\'" );
        target.tvProgress20 = finder.castView( finder.findRequiredView( source, R.id.tv_progress_20, "field \'tvProgress20\'" ), R.id.tv_progress_20, "field \'tvProgress20\'" );
        target.pbProgressbar2 = finder.castView( finder.findRequiredView( source, R.id.pb_progressbar2, "field \'pbProgressbar2\'" ), R.id.pb_progressbar2, "field \'pbProgressbar2\'" );
        target.tvProgress25 = finder.castView( finder.findRequiredView( source, R.id.tv_progress_25, "field \'tvProgress25\'" ), R.id.tv_progress_25, "field \'tvProgress25\'" );
        target.pbProgressbar3 = finder.castView( finder.findRequiredView( source, R.id.pb_progressbar3, "field \'pbProgressbar3\'" ), R.id.pb_progressbar3, "field \'pbProgressbar3\'" );
        target.tvProgress30 = finder.castView( finder.findRequiredView( source, R.id.tv_progress_30, "field \'tvProgress30\'" ), R.id.tv_progress_30, "field \'tvProgress30\'" );
        target.pbProgressbar4 = finder.castView( finder.findRequiredView( source, R.id.pb_progressbar4, "field \'pbProgressbar4\'" ), R.id.pb_progressbar4, "field \'pbProgressbar4\'" );
        target.tvProgress39 = finder.castView( finder.findRequiredView( source, R.id.tv_progress_39, "field \'tvProgress39\'" ), R.id.tv_progress_39, "field \'tvProgress39\'" );
        target.pbProgressbar5 = finder.castView( finder.findRequiredView( source, R.id.pb_progressbar5, "field \'pbProgressbar5\'" ), R.id.pb_progressbar5, "field \'pbProgressbar5\'" );
        target.tvProgress40 = finder.castView( finder.findRequiredView( source, R.id.tv_progress_40, "field \'tvProgress40\'" ), R.id.tv_progress_40, "field \'tvProgress40\'" );
        // The five vertical bars use the app's own VertialProgressBar widget, so the cast target
        // is that class rather than ProgressBar.
        target.pbVerProgressbar1 = finder.castView( finder.findRequiredView( source, R.id.pb_ver_progressbar1, "field \'pbVerProgressbar1\'" ), R.id.pb_ver_progressbar1, "field \'pbVerProgressbar1\'" );
        target.pbVerProgressbar2 = finder.castView( finder.findRequiredView( source, R.id.pb_ver_progressbar2, "field \'pbVerProgressbar2\'" ), R.id.pb_ver_progressbar2, "field \'pbVerProgressbar2\'" );
        target.pbVerProgressbar3 = finder.castView( finder.findRequiredView( source, R.id.pb_ver_progressbar3, "field \'pbVerProgressbar3\'" ), R.id.pb_ver_progressbar3, "field \'pbVerProgressbar3\'" );
        target.pbVerProgressbar4 = finder.castView( finder.findRequiredView( source, R.id.pb_ver_progressbar4, "field \'pbVerProgressbar4\'" ), R.id.pb_ver_progressbar4, "field \'pbVerProgressbar4\'" );
        target.pbVerProgressbar5 = finder.castView( finder.findRequiredView( source, R.id.pb_ver_progressbar5, "field \'pbVerProgressbar5\'" ), R.id.pb_ver_progressbar5, "field \'pbVerProgressbar5\'" );
        target.rcProduct = finder.castView( finder.findRequiredView( source, R.id.rc_product, "field \'rcProduct\'" ), R.id.rc_product, "field \'rcProduct\'" );
        target.tvPriceOld = finder.castView( finder.findRequiredView( source, R.id.tv_price_old, "field \'tvPriceOld\'" ), R.id.tv_price_old, "field \'tvPriceOld\'" );
        target.tvPriceVip = finder.castView( finder.findRequiredView( source, R.id.tv_price_vip, "field \'tvPriceVip\'" ), R.id.tv_price_vip, "field \'tvPriceVip\'" );
        // The banner field is typed BannerViewImg. If the layout id holds any other view class,
        // the cast fails.
        target.vpProductDetailBanner = finder.castView( finder.findRequiredView( source, R.id.vp_product_detail_banner, "field \'vpProductDetailBanner\'" ), R.id.vp_product_detail_banner, "field \'vpProductDetailBanner\'" );
        // One lookup serves both the field and the click handler, which is why the description
        // names the field and the method onClick together.
        View view = finder.findRequiredView( source, R.id.btn_buy, "field \'tvProductDetailBuy\' and method \'onClick\'" );
        target.tvProductDetailBuy = finder.castView( view, R.id.btn_buy, "field \'tvProductDetailBuy\'" );
        // The unbinder keeps its own reference to this view so that unbindViews can remove the
        // listener even after the activity field has been set to null.
        unbinder.buyView = (view);
        (( View ) view).setOnClickListener( new DebouncingOnClickListener() {
                @Override
                public void doClick( View v )
                {
                    // The activity's onClick switches on v.getId(), so the same forwarding body
                    // serves all seven views.
                    target.onClick( v );
                }
            } );
        // The add-to-cart button follows the same pattern as buy: one lookup, field assignment, a
        // stored reference in the unbinder and a forwarding listener.
        View view1 = finder.findRequiredView( source, R.id.btn_add_cart, "field \'tvProductDetailCast\' and method \'onClick\'" );
        target.tvProductDetailCast = finder.castView( view1, R.id.btn_add_cart, "field \'tvProductDetailCast\'" );
        unbinder.addCartView = (view1);
        (( View ) view1).setOnClickListener( new DebouncingOnClickListener() {
                @Override
                public void doClick( View v )
                {
                    target.onClick( v );
                }
            } );
        target.titleBarLeftDefault = finder.castView( finder.findRequiredView( source, R.id.title_bar_left_default, "field \'titleBarLeftDefault\'" ), R.id.title_bar_left_default, "field \'titleBarLeftDefault\'" );
        target.titleBarLeft = finder.castView( finder.findRequiredView( source, R.id.title_bar_left, "field \'titleBarLeft\'" ), R.id.title_bar_left, "field \'titleBarLeft\'" );
        target.llContainer = finder.castView( finder.findRequiredView( source, R.id.ll_container, "field \'llContainer\'" ), R.id.ll_container, "field \'llContainer\'" );
        target.ptrsProductDetail = finder.castView( finder.findRequiredView( source, R.id.ptrs_product_detail, "field \'ptrsProductDetail\'" ), R.id.ptrs_product_detail, "field \'ptrsProductDetail\'" );
        target.tvPbver1 = finder.castView( finder.findRequiredView( source, R.id.tv_pbver_1, "field \'tvPbver1\'" ), R.id.tv_pbver_1, "field \'tvPbver1\'" );
        target.tvPbver2 = finder.castView( finder.findRequiredView( source, R.id.tv_pbver_2, "field \'tvPbver2\'" ), R.id.tv_pbver_2, "field \'tvPbver2\'" );
        target.tvPbver3 = finder.castView( finder.findRequiredView( source, R.id.tv_pbver_3, "field \'tvPbver3\'" ), R.id.tv_pbver_3, "field \'tvPbver3\'" );
        target.tvPbver4 = finder.castView( finder.findRequiredView( source, R.id.tv_pbver_4, "field \'tvPbver4\'" ), R.id.tv_pbver_4, "field \'tvPbver4\'" );
        target.tvPbver5 = finder.castView( finder.findRequiredView( source, R.id.tv_pbver_5, "field \'tvPbver5\'" ), R.id.tv_pbver_5, "field \'tvPbver5\'" );
        target.ivProductDetailBrand = finder.castView( finder.findRequiredView( source, R.id.iv_product_detail_brand, "field \'ivProductDetailBrand\'" ), R.id.iv_product_detail_brand, "field \'ivProductDetailBrand\'" );
        target.tvProductDetailBrandName = finder.castView( finder.findRequiredView( source, R.id.tv_product_detail_brand_name, "field \'tvProductDetailBrandName\'" ), R.id.tv_product_detail_brand_name, "field \'tvProductDetailBrandName\'" );
        target.tvProductDetailBrandDesc = finder.castView( finder.findRequiredView( source, R.id.tv_product_detail_brand_desc, "field \'tvProductDetailBrandDesc\'" ), R.id.tv_product_detail_brand_desc, "field \'tvProductDetailBrandDesc\'" );
        target.llBottom = finder.castView( finder.findRequiredView( source, R.id.ll_bottom, "field \'llBottom\'" ), R.id.ll_bottom, "field \'llBottom\'" );
        target.emptyIcon = finder.castView( finder.findRequiredView( source, R.id.empty_icon, "field \'emptyIcon\'" ), R.id.empty_icon, "field \'emptyIcon\'" );
        target.emptyContent = finder.castView( finder.findRequiredView( source, R.id.empty_content, "field \'emptyContent\'" ), R.id.empty_content, "field \'emptyContent\'" );
        // Taps on the reload button in the empty-state area reach onClick, which calls
        // loadGoodsDetail again.
        View view2 = finder.findRequiredView( source, R.id.btu_product_reload, "field \'btuReload\' and method \'onClick\'" );
        target.btuReload = finder.castView( view2, R.id.btu_product_reload, "field \'btuReload\'" );
        unbinder.reloadView = (view2);
        (( View ) view2).setOnClickListener( new DebouncingOnClickListener() {
                @Override
                public void doClick( View v )
                {
                    target.onClick( v );
                }
            } );
        target.rlEmpty = finder.castView( finder.findRequiredView( source, R.id.rl_empty, "field \'rlEmpty\'" ), R.id.rl_empty, "field \'rlEmpty\'" );
        target.ivProductDetailSoldout = finder.castView( finder.findRequiredView( source, R.id.iv_product_detail_soldout, "field \'ivProductDetailSoldout\'" ), R.id.iv_product_detail_soldout, "field \'ivProductDetailSoldout\'" );
        target.llTopic = finder.castView( finder.findRequiredView( source, R.id.ll_topic, "field \'llTopic\'" ), R.id.ll_topic, "field \'llTopic\'" );
        target.wbGroup = finder.castView( finder.findRequiredView( source, R.id.wb_group, "field \'wbGroup\'" ), R.id.wb_group, "field \'wbGroup\'" );
        target.llEditorIntroduce = finder.castView( finder.findRequiredView( source, R.id.ll_editor_introduce, "field \'llEditorIntroduce\'" ), R.id.ll_editor_introduce, "field \'llEditorIntroduce\'" );
        target.llList = finder.castView( finder.findRequiredView( source, R.id.ll_list, "field \'llList\'" ), R.id.ll_list, "field \'llList\'" );
        target.llBrand = finder.castView( finder.findRequiredView( source, R.id.ll_brand, "field \'llBrand\'" ), R.id.ll_brand, "field \'llBrand\'" );
        target.llProperty = finder.castView( finder.findRequiredView( source, R.id.ll_property, "field \'llProperty\'" ), R.id.ll_property, "field \'llProperty\'" );
        target.tvProductSaleOut = finder.castView( finder.findRequiredView( source, R.id.tv_product_sale_out, "field \'tvProductSaleOut\'" ), R.id.tv_product_sale_out, "field \'tvProductSaleOut\'" );
        // The back-to-top image is hidden or shown by the activity's scroll listener, but its
        // click handler is attached here regardless of visibility.
        View view3 = finder.findRequiredView( source, R.id.iv_goback_top, "field \'ivGobackTop\' and method \'onClick\'" );
        target.ivGobackTop = finder.castView( view3, R.id.iv_goback_top, "field \'ivGobackTop\'" );
        unbinder.gobackTopView = (view3);
        (( View ) view3).setOnClickListener( new DebouncingOnClickListener() {
                @Override
                public void doClick( View v )
                {
                    target.onClick( v );
                }
            } );
        target.llGroupPlayRule = finder.castView( finder.findRequiredView( source, R.id.ll_group_play_rule, "field \'llGroupPlayRule\'" ), R.id.ll_group_play_rule, "field \'llGroupPlayRule\'" );
        target.llGroupFriend = finder.castView( finder.findRequiredView( source, R.id.ll_group_friend, "field \'llGroupFriend\'" ), R.id.ll_group_friend, "field \'llGroupFriend\'" );
        target.ivActive = finder.castView( finder.findRequiredView( source, R.id.iv_active, "field \'ivActive\'" ), R.id.iv_active, "field \'ivActive\'" );
        target.tvMiaosha = finder.castView( finder.findRequiredView( source, R.id.tv_miaosha, "field \'tvMiaosha\'" ), R.id.tv_miaosha, "field \'tvMiaosha\'" );
        target.tvActiveStatus = finder.castView( finder.findRequiredView( source, R.id.tv_active_status, "field \'tvActiveStatus\'" ), R.id.tv_active_status, "field \'tvActiveStatus\'" );
        target.tvRestTime = finder.castView( finder.findRequiredView( source, R.id.tv_rest_time, "field \'tvRestTime\'" ), R.id.tv_rest_time, "field \'tvRestTime\'" );
        target.tvRestName = finder.castView( finder.findRequiredView( source, R.id.tv_rest_name, "field \'tvRestName\'" ), R.id.tv_rest_name, "field \'tvRestName\'" );
        target.rlMiaoSha = finder.castView( finder.findRequiredView( source, R.id.rl_miaosha, "field \'rlMiaoSha\'" ), R.id.rl_miaosha, "field \'rlMiaoSha\'" );
        target.civDanmu = finder.castView( finder.findRequiredView( source, R.id.civ_danmu, "field \'civDanmu\'" ), R.id.civ_danmu, "field \'civDanmu\'" );
        target.tvDanmu = finder.castView( finder.findRequiredView( source, R.id.tv_danmu, "field \'tvDanmu\'" ), R.id.tv_danmu, "field \'tvDanmu\'" );
        target.llDanmu = finder.castView( finder.findRequiredView( source, R.id.ll_danmu, "field \'llDanmu\'" ), R.id.ll_danmu, "field \'llDanmu\'" );
        target.lvActivite = finder.castView( finder.findRequiredView( source, R.id.lv_activite, "field \'lvActivite\'" ), R.id.lv_activite, "field \'lvActivite\'" );
        target.tvUnnormalProduct = finder.castView( finder.findRequiredView( source, R.id.tv_unnormal_product, "field \'tvUnnormalProduct\'" ), R.id.tv_unnormal_product, "field \'tvUnnormalProduct\'" );
        // llComment is declared as a plain View, so the found view is assigned without a castView
        // step.
        target.llComment = finder.findRequiredView( source, R.id.ll_comment, "field \'llComment\'" );
        target.layoutComment = finder.castView( finder.findRequiredView( source, R.id.layout_comment, "field \'layoutComment\'" ), R.id.layout_comment, "field \'layoutComment\'" );
        target.ivGroupBanner = finder.castView( finder.findRequiredView( source, R.id.iv_group_banner, "field \'ivGroupBanner\'" ), R.id.iv_group_banner, "field \'ivGroupBanner\'" );
        target.tvGroupFriendName1 = finder.castView( finder.findRequiredView( source, R.id.tv_group_friend_name1, "field \'tvGroupFriendName1\'" ), R.id.tv_group_friend_name1, "field \'tvGroupFriendName1\'" );
        target.tvGroupFriendNum1 = finder.castView( finder.findRequiredView( source, R.id.tv_group_friend_num1, "field \'tvGroupFriendNum1\'" ), R.id.tv_group_friend_num1, "field \'tvGroupFriendNum1\'" );
        target.tvGroupFriendTime1 = finder.castView( finder.findRequiredView( source, R.id.tv_group_friend_time1, "field \'tvGroupFriendTime1\'" ), R.id.tv_group_friend_time1, "field \'tvGroupFriendTime1\'" );
        target.ivGroupFriendHead1 = finder.castView( finder.findRequiredView( source, R.id.iv_group_friend_head1, "field \'ivGroupFriendHead1\'" ), R.id.iv_group_friend_head1, "field \'ivGroupFriendHead1\'" );
        target.rlGroupFriend1 = finder.castView( finder.findRequiredView( source, R.id.rl_group_friend1, "field \'rlGroupFriend1\'" ), R.id.rl_group_friend1, "field \'rlGroupFriend1\'" );
        target.tvGroupFriendName2 = finder.castView( finder.findRequiredView( source, R.id.tv_group_friend_name2, "field \'tvGroupFriendName2\'" ), R.id.tv_group_friend_name2, "field \'tvGroupFriendName2\'" );
        target.tvGroupFriendNum2 = finder.castView( finder.findRequiredView( source, R.id.tv_group_friend_num2, "field \'tvGroupFriendNum2\'" ), R.id.tv_group_friend_num2, "field \'tvGroupFriendNum2\'" );
        target.tvGroupFriendTime2 = finder.castView( finder.findRequiredView( source, R.id.tv_group_friend_time2, "field \'tvGroupFriendTime2\'" ), R.id.tv_group_friend_time2, "field \'tvGroupFriendTime2\'" );
        target.ivGroupFriendHead2 = finder.castView( finder.findRequiredView( source, R.id.iv_group_friend_head2, "field \'ivGroupFriendHead2\'" ), R.id.iv_group_friend_head2, "field \'ivGroupFriendHead2\'" );
        target.rlGroupFriend2 = finder.castView( finder.findRequiredView( source, R.id.rl_group_friend2, "field \'rlGroupFriend2\'" ), R.id.rl_group_friend2, "field \'rlGroupFriend2\'" );
        // These last three ids have no field in the activity. The stored unbinder reference is the
        // only one kept, and unbindViews uses it to clear the listener.
        unbinder.groupPlayRuleMoreView = finder.findRequiredView( source, R.id.ll_group_play_rule_more, "method \'onClick\'" );
        (( View ) unbinder.groupPlayRuleMoreView).setOnClickListener( new DebouncingOnClickListener() {
                @Override
                public void doClick( View v )
                {
                    target.onClick( v );
                }
            } );
        // The first join-group image. The activity uses its tap to buy into the first suggested
        // group.
        unbinder.groupFriendInView = finder.findRequiredView( source, R.id.iv_group_fridend_in, "method \'onClick\'" );
        (( View ) unbinder.groupFriendInView).setOnClickListener( new DebouncingOnClickListener() {
                @Override
                public void doClick( View v )
                {
                    target.onClick( v );
                }
            } );
        // The second join-group image works the same way as the first but picks index 1 of the
        // suggested group list.
        unbinder.groupFriendIn2View = finder.findRequiredView( source, R.id.iv_group_fridend_in2, "method \'onClick\'" );
        (( View ) unbinder.groupFriendIn2View).setOnClickListener( new DebouncingOnClickListener() {
                @Override
                public void doClick( View v )
                {
                    target.onClick( v );
                }
            } );
        // The views are bound and the listeners attached at this point. Without the returned
        // unbinder, the listeners and field references cannot be released through this class.
        return unbinder;
    }

    /**
     * Overridable factory so that a binder for a subclass can return its own InnerUnbinder
     * subclass with a wider unbindViews.
     */
    protected InnerUnbinder<T> createUnbinder( T target )
    {
        return new InnerUnbinder<>( target );
    }

    /**
     * Holds the bound target plus the seven clickable views, so that unbinding can remove their
     * listeners as well as clear the fields.
     */
    protected static class InnerUnbinder<T extends GroupProductDetailNewActivity> implements Unbinder
    {
        /**
         * Non-null from construction until unbind completes. Its null value afterwards marks the
         * bindings as cleared.
         */
        private T target;

        /**
         * This view and the three after it match activity fields. Keeping a separate copy lets the
         * listener be removed independently of the field.
         */
        View buyView;

        View addCartView;

        View reloadView;

        View gobackTopView;

        /**
         * These three views have no activity field at all, so these references are the only way
         * back to them.
         */
        View groupPlayRuleMoreView;

        View groupFriendInView;

        View groupFriendIn2View;

        protected InnerUnbinder( T target )
        {
            this.target = target;
        }

        /**
         * A second unbind on the same object throws IllegalStateException, because the first call
         * leaves target null. The method is final so subclasses change only what unbindViews
         * clears, not this once-only check.
         */
        @Override
        public final void unbind()
        {
            if ( target == null )
            {
                throw new IllegalStateException( "Bindings already cleared." );
            }
            // The fields must be cleared while target is still set. Reversing these two steps
            // would make unbindViews receive null and fail on its first assignment.
            unbindViews( target );

            target = null;
        }

        /**
         * Sets every field that bind assigned back to null and detaches the seven click listeners.
         * Subclasses that add bindings override this and call super.
         */
        protected void unbindViews( T target )
        {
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
            // The listener is removed before the field is nulled. The anonymous listener holds
            // target, so leaving it attached would keep the activity reachable from the view.
            buyView.setOnClickListener( null );
            target.tvProductDetailBuy = null;
            addCartView.setOnClickListener( null );
            target.tvProductDetailCast = null;
            target.titleBarLeftDefault = null;
            target.titleBarLeft = null;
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
            target.llBottom = null;
            target.emptyIcon = null;
            target.emptyContent = null;
            // Detaching the reload listener means a tap after unbinding no longer reaches onClick.
            reloadView.setOnClickListener( null );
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
            // After this, a tap on the back-to-top image does nothing, even though the scroll
            // listener may still change its visibility.
            gobackTopView.setOnClickListener( null );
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
            target.tvUnnormalProduct = null;
            target.llComment = null;
            target.layoutComment = null;
            target.ivGroupBanner = null;
            target.tvGroupFriendName1 = null;
            target.tvGroupFriendNum1 = null;
            target.tvGroupFriendTime1 = null;
            target.ivGroupFriendHead1 = null;
            target.rlGroupFriend1 = null;
            target.tvGroupFriendName2 = null;
            target.tvGroupFriendNum2 = null;
            target.tvGroupFriendTime2 = null;
            target.ivGroupFriendHead2 = null;
            target.rlGroupFriend2 = null;
            // The three listener-only views have no activity field to null. Removing their
            // listeners drops the last reference each one holds to target.
            groupPlayRuleMoreView.setOnClickListener( null );
            groupFriendInView.setOnClickListener( null );
            groupFriendIn2View.setOnClickListener( null );
        }
    }
}
