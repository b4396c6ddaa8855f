/*
 * ButterKnife binding for GroupBuyActivity. bind finds five required views by id in source, casts
 * each to its field type, assigns it to the target, and returns an unbinder. That unbinder later
 * sets the same five fields to null. The activity's view fields are only usable after bind, and
 * unbind may run only once.
 */
package com.lorrevo.mobile.activity.groupbuy;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brilelia.uikit.component.refresh.PullToRefreshScrollView;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.widget.BannerView;

public class GroupBuyActivity$$ViewBinder<T extends GroupBuyActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The unbinder is created first so it keeps a reference to the target whose fields are set
        // below.
        InnerUnbinder<T> viewBinding = createUnbinder(target);
        // findRequiredView throws if the id is missing from source, and castView throws if the
        // view has the wrong type. In both cases the quoted field description is used in the error
        // message.
        target.bvpGroupBuy = (BannerView) finder.castView((View) finder.findRequiredView(source, R.id.bvp_group_buy, "field 'bvpGroupBuy'"), R.id.bvp_group_buy, "field 'bvpGroupBuy'");
        target.ivStoreSale = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_store_sale, "field 'ivStoreSale'"), R.id.iv_store_sale, "field 'ivStoreSale'");
        target.rvGroupBuy = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_group_buy, "field 'rvGroupBuy'"), R.id.rv_group_buy, "field 'rvGroupBuy'");
        target.ptrsvActivityGroup = (PullToRefreshScrollView) finder.castView((View) finder.findRequiredView(source, R.id.ptrsv_activity_group, "field 'ptrsvActivityGroup'"), R.id.ptrsv_activity_group, "field 'ptrsvActivityGroup'");
        target.rvGroupGroup = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_group_group, "field 'rvGroupGroup'"), R.id.rv_group_group, "field 'rvGroupGroup'");
        return viewBinding;
    }

    /**
     * This is a protected hook, so a subclass binder can return its own unbinder that clears extra
     * fields.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends GroupBuyActivity> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second call finds the target already cleared and throws instead of clearing
            // nothing silently.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            unbindViews(this.target);
            this.target = null;
        }

        /**
         * This must null exactly the fields that bind assigns, so adding a bound field means
         * adding it here as well.
         */
        protected void unbindViews(T target) {
            target.bvpGroupBuy = null;
            target.ivStoreSale = null;
            target.rvGroupBuy = null;
            target.ptrsvActivityGroup = null;
            target.rvGroupGroup = null;
        }
    }
}
