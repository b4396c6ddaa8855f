/*
 * Puts the activity's container layout and image banner into its fields and sends taps on the
 * container to its onClick, using ButterKnife's Finder to look the views up in the given source.
 * bind fills both fields and returns an InnerUnbinder that holds the container view. A later
 * unbind uses it to detach the listener and clear both fields, and it may run only once per bind.
 */
package com.lorrevo.mobile.activity.productdetails;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.widget.BannerViewImgB;

public class ProductDetailImgActivity$$ViewBinder<T extends ProductDetailImgActivity> implements ViewBinder<T>
{

    @Override
    public Unbinder bind(final Finder finder, final T target, final Object source) {
        // Created first so it can keep the container view and remove that view's listener later.
        final InnerUnbinder<T> viewBinding = this.createUnbinder(target);
        View view;
        // findRequiredView fails on a missing id instead of returning null; the description string
        // names the field and method for that error message.
        view = finder.findRequiredView(source, R.id.ll_product_detail_container, "field 'llProductDetailContainer' and method 'onClick'");
        target.llProductDetailContainer = finder.castView(view, R.id.ll_product_detail_container, "field 'llProductDetailContainer'");
        // Only the container is kept, since it is the only view given a listener.
        viewBinding.view = view;
        // A debouncing listener, so extra taps posted together with the first are dropped before
        // they reach the activity.
        view.setOnClickListener(new ContainerClickListener(this, target));
        target.bvbImg = finder.castView(finder.findRequiredView(source, R.id.bvb_img, "field 'bvbImg'"), R.id.bvb_img, "field 'bvbImg'");
        return viewBinding;
    }
    
    /**
     * Overridable hook that lets a subclass supply its own unbinder.
     */
    protected InnerUnbinder<T> createUnbinder(final T target) {
        return new InnerUnbinder<T>(target);
    }
    
    protected static class InnerUnbinder<T extends ProductDetailImgActivity> implements Unbinder
    {
        View view;
        private T target;
        
        protected InnerUnbinder(final T target) {
            this.target = target;
        }
        
        @Override
        public final void unbind() {
            // A null target marks a finished unbind, so a second call throws instead of touching
            // fields that are already cleared.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            this.unbindViews(this.target);
            this.target = null;
        }
        
        protected void unbindViews(final T target) {
            // Clears the listener so the view no longer references the activity.
            this.view.setOnClickListener(null);
            target.llProductDetailContainer = null;
            target.bvbImg = null;
        }
    }

    static class ContainerClickListener extends DebouncingOnClickListener {
        final ProductDetailImgActivity$$ViewBinder binder;

        final ProductDetailImgActivity target;

        ContainerClickListener(final ProductDetailImgActivity$$ViewBinder binder, final ProductDetailImgActivity target) {
            super();
            this.binder = binder;
            this.target = target;
        }

        @Override
        public void doClick(final View view) {
            // Hands the tap to the activity's onClick, which closes the screen.
            this.target.onClick();
        }
    }
}
