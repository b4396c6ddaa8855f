/*
 * Binds the eight view fields of a TMSHomeFragment from a layout source and returns an Unbinder
 * that sets them back to null. bind looks up each id with Finder.findRequiredView and passes it
 * through castView where the field is narrower than View. InnerUnbinder holds the target until
 * unbind is called once.
 */
package com.lorrevo.mobile.fragment.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brilelia.uikit.component.refresh.PullToRefreshRecyclerView;
import com.lorrevo.mobile.R;

public class TMSHomeFragment$$ViewBinder<T extends TMSHomeFragment> implements ViewBinder<T> {
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder is created before any lookup, but it is only returned once every required
        // view has been found and assigned.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        target.mContentRv = finder.castView(finder.findRequiredView(source, R.id.content_rv, "field 'mContentRv'"), R.id.content_rv, "field 'mContentRv'");
        target.mUpBtn = finder.findRequiredView(source, R.id.up_btn, "field 'mUpBtn'");
        target.mEmptyView = finder.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
        target.mMenuLayout = finder.castView(finder.findRequiredView(source, R.id.rotate_layout, "field 'mMenuLayout'"), R.id.rotate_layout, "field 'mMenuLayout'");
        target.mHeaderView = finder.findRequiredView(source, R.id.main_top_layout, "field 'mHeaderView'");
        target.mDividerV = finder.findRequiredView(source, R.id.top_divider, "field 'mDividerV'");
        target.mCartIconV = finder.castView(finder.findRequiredView(source, R.id.cart_tv, "field 'mCartIconV'"), R.id.cart_tv, "field 'mCartIconV'");
        target.mPersonIv = finder.castView(finder.findRequiredView(source, R.id.person_iv, "field 'mPersonIv'"), R.id.person_iv, "field 'mPersonIv'");
        return unbinder;
    }

    /**
     * Protected hook so a subclass binder can return its own InnerUnbinder, for example one whose
     * clearFields also clears extra fields.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends TMSHomeFragment> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        public final void unbind() {
            // The target reference doubles as the bound flag, so a second unbind throws instead of
            // clearing the fields twice.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            clearFields(this.target);
            // Dropping the reference stops the unbinder from keeping the fragment alive after
            // unbinding.
            this.target = null;
        }

        protected void clearFields(T target) {
            target.mContentRv = null;
            target.mUpBtn = null;
            target.mEmptyView = null;
            target.mMenuLayout = null;
            target.mHeaderView = null;
            target.mDividerV = null;
            target.mCartIconV = null;
            target.mPersonIv = null;
        }
    }
}
