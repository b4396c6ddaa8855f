/*
 * Binds four views from the dialog's layout to the public fields of a QCSDialogLoading and returns
 * an unbinder that clears them again. bind looks up each view by resource id on the given source
 * through the Finder, casts it to the field's type and assigns it. The returned InnerUnbinder
 * keeps the target until unbind is called, and unbind may be called only once.
 */
package com.lorrevo.mobile.common.request.loadingmanager;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;

public class QCSDialogLoading$$ViewBinder<T extends com.lorrevo.mobile.common.request.loadingmanager
        .QCSDialogLoading> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // Going through the overridable createUnbinder lets a subclass return its own
        // InnerUnbinder whose releaseViews clears more fields.
        QCSDialogLoading$$ViewBinder.InnerUnbinder<T> unbinder = this.createUnbinder(target);
        // The first string labels the required lookup and the second labels the cast, so Finder
        // can name the field if the view is absent or has the wrong type.
        target.loadingDialogFlOne = finder.castView(finder.findRequiredView(source, R.id.loading_dialog_fl_one,
                "field 'loadingDialogFlOne'"), R.id.loading_dialog_fl_one, "field 'loadingDialogFlOne'");
        target.loadingDialogFlTwo = finder.castView(finder.findRequiredView(source, R.id.loading_dialog_fl_two,
                "field 'loadingDialogFlTwo'"), R.id.loading_dialog_fl_two, "field 'loadingDialogFlTwo'");
        target.imLoadingOne = finder.castView(finder.findRequiredView(source, R.id.im_loading_one, "field " +
                "'imLoadingOne'"), R.id.im_loading_one, "field 'imLoadingOne'");
        target.imLoadingTwo = finder.castView(finder.findRequiredView(source, R.id.im_loading_two, "field " +
                "'imLoadingTwo'"), R.id.im_loading_two, "field 'imLoadingTwo'");
        return unbinder;
    }

    protected QCSDialogLoading$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
        return new QCSDialogLoading$$ViewBinder.InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends com.lorrevo.mobile.common.request.loadingmanager
            .QCSDialogLoading> implements Unbinder {
        /**
         * Non-null from construction until the first unbind; null afterwards marks the bindings as
         * already released.
         */
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second unbind fails loudly instead of silently clearing an already-cleared target.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.releaseViews(this.target);
                this.target = null;
            }
        }

        /**
         * Clears the same four fields that bind sets, so a field added to bind must also be nulled
         * here.
         */
        protected void releaseViews(T target) {
            target.loadingDialogFlOne = null;
            target.loadingDialogFlTwo = null;
            target.imLoadingOne = null;
            target.imLoadingTwo = null;
        }
    }
}
