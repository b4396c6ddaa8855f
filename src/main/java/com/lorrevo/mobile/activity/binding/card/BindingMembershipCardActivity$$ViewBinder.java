/*
 * Puts the activity's three layout views into its fields and sends taps on the manual-input view
 * to onClickMode. It returns an unbinder that later undoes both. bind finds each required view by
 * id through the Finder and casts it to the field's type. It also stores the tapped view on the
 * unbinder, so clearFields can remove the listener later. unbind works once: it nulls target after
 * clearing, so a second call throws.
 */
package com.lorrevo.mobile.activity.binding.card;

import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;

//
// Generated ViewBinder for com.lorrevo.mobile.activity.binding.card.BindingMembershipCardActivity
//
public class BindingMembershipCardActivity$$ViewBinder<T extends BindingMembershipCardActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // The unbinder is created before any lookup so the click view can be stored on it while
        // binding.
        InnerUnbinder<T> unbinder = createUnbinder(target);

        target.mCropLayout = finder.castView(finder.findRequiredView(source, R.id.binding_membership_view, "field 'mCropLayout'"), R.id.binding_membership_view, "field 'mCropLayout'");
        target.mContainer = finder.castView(finder.findRequiredView(source, R.id.binding_membership_father, "field 'mContainer'"), R.id.binding_membership_father, "field 'mContainer'");
        target.bindingMembershipQrCode = finder.castView(finder.findRequiredView(source, R.id.binding_membership_qr_code, "field 'bindingMembershipQrCode'"), R.id.binding_membership_qr_code, "field 'bindingMembershipQrCode'");

        unbinder.manualInputView = finder.findRequiredView(source, R.id.binding_membership_content_manual_input, "method 'onClickMode'");
        // DebouncingOnClickListener filters repeated taps before doClick forwards the view to the
        // activity.
        unbinder.manualInputView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickMode(view);
            }
        });

        return unbinder;
    }

    /**
     * Protected so a binder for a subclass can return an unbinder that clears more fields.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }


    /**
     * Clears the bound views and the click listener on unbind.
     */
    protected static class InnerUnbinder<T extends BindingMembershipCardActivity> implements Unbinder {
        private T target;

        /**
         * Kept only so clearFields can detach the listener that bind installed.
         */
        View manualInputView;

        protected InnerUnbinder(T target) {
          this.target = target;
        }

        @Override public final void unbind() {
          // target doubles as the "still bound" flag; it is nulled right after clearing.
          if (target == null) throw new IllegalStateException("Bindings already cleared.");
          clearFields(target);
          target = null;
        }

        protected void clearFields(T target) {
        
        target.mCropLayout = null;
        target.mContainer = null;
        target.bindingMembershipQrCode = null;

        manualInputView.setOnClickListener(null);
        
        }
    }
}
