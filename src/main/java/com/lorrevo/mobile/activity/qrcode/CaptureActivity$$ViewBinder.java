/*
 * Binds CaptureActivity's views to its fields and sends clicks from five views to the activity's
 * single onClick method, then undoes all of this on unbind. bind finds each required view in
 * source and casts it into the matching target field. For each clickable view it also keeps the
 * raw view in the returned InnerUnbinder, so the listener can be removed later. Every listener
 * forwards the clicked view to CaptureActivity.onClick, which branches on the view id. unbind may
 * be called only once; a second call throws.
 */
package com.lorrevo.mobile.activity.qrcode;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;

public class CaptureActivity$$ViewBinder<T extends CaptureActivity> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The unbinder is created first so that each view that gets a listener can be recorded on
        // it while binding proceeds; a subclass can override createUnbinder to supply its own
        // InnerUnbinder.
        InnerUnbinder<T> viewBinding = createUnbinder(target);
        View view;
        // findRequiredView throws instead of returning null when the id is missing from the
        // layout, and the quoted description becomes part of that error message.
        target.mQrLineView = finder.castView(finder.findRequiredView(source, R.id.capture_scan_line, "field 'mQrLineView'"), R.id.capture_scan_line, "field 'mQrLineView'");
        target.mCropLayout = finder.castView(finder.findRequiredView(source, R.id.capture_crop_view, "field 'mCropLayout'"), R.id.capture_crop_view, "field 'mCropLayout'");
        view = finder.findRequiredView(source, R.id.iv_close_light, "field 'ivCloseLight' and method 'onClick'");
        target.ivCloseLight = finder.castView(view, R.id.iv_close_light, "field 'ivCloseLight'");
        // The raw view is kept apart from the target field because unbindViews clears the field
        // first and still needs the view to detach its listener.
        viewBinding.closeLightView = view;
        view.setOnClickListener(new CloseLightClickListener(this, target));
        view = finder.findRequiredView(source, R.id.iv_open_light, "field 'ivOpenLight' and method 'onClick'");
        target.ivOpenLight = finder.castView(view, R.id.iv_open_light, "field 'ivOpenLight'");
        viewBinding.openLightView = view;
        view.setOnClickListener(new OpenLightClickListener(this, target));
        view = finder.findRequiredView(source, R.id.iv_location_image, "field 'ivLocationImage' and method 'onClick'");
        target.ivLocationImage = finder.castView(view, R.id.iv_location_image, "field 'ivLocationImage'");
        viewBinding.locationView = view;
        view.setOnClickListener(new LocationImageClickListener(this, target));
        target.captureContainer = finder.castView(finder.findRequiredView(source, R.id.capture_container, "field 'captureContainer'"), R.id.capture_container, "field 'captureContainer'");
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
        viewBinding.backView = view;
        view.setOnClickListener(new BackClickListener(this, target));
        target.mContainer = finder.castView(finder.findRequiredView(source, R.id.capture_containter, "field 'mContainer'"), R.id.capture_containter, "field 'mContainer'");
        // This button has a click handler but no field, so the unbinder holds the only reference
        // that can later remove its listener.
        view = finder.findRequiredView(source, R.id.capture_input_btn, "method 'onClick'");
        viewBinding.inputButton = view;
        view.setOnClickListener(new InputButtonClickListener(this, target));
        return viewBinding;
    }

    /**
     * Subclasses can override this hook to return an InnerUnbinder subclass that clears extra
     * bindings in unbindViews.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    /**
     * Holds the target until unbind runs, plus the five views that received click listeners; bind
     * fills the package-visible view fields directly.
     */
    protected static class InnerUnbinder<T extends CaptureActivity> implements Unbinder {
        View backView;
        View closeLightView;
        View inputButton;
        private T target;
        View locationView;
        View openLightView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A null target means unbind already ran, so a repeated call fails fast instead of
            // touching views that were already cleared.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            // The target is still non-null while unbindViews runs; it is dropped only afterwards,
            // which marks the unbinder as used.
            unbindViews(this.target);
            this.target = null;
        }

        /**
         * Nulls every field set by bind and removes each click listener, so the views no longer
         * hold listener objects that point back at the activity.
         */
        protected void unbindViews(T target) {
            target.mQrLineView = null;
            target.mCropLayout = null;
            this.closeLightView.setOnClickListener(null);
            target.ivCloseLight = null;
            this.openLightView.setOnClickListener(null);
            target.ivOpenLight = null;
            this.locationView.setOnClickListener(null);
            target.ivLocationImage = null;
            target.captureContainer = null;
            this.backView.setOnClickListener(null);
            target.ivBack = null;
            target.mContainer = null;
            this.inputButton.setOnClickListener(null);
        }
    }

    /**
     * As a DebouncingOnClickListener subclass, doClick runs in place of onClick; the five listener
     * classes differ only in name, and each forwards to the activity's onClick, which decides what
     * to do from the view's id.
     */
    static class CloseLightClickListener extends DebouncingOnClickListener {

        final CaptureActivity$$ViewBinder binder;
        final CaptureActivity activity;

        CloseLightClickListener(CaptureActivity$$ViewBinder binder, CaptureActivity activity) {
            this.binder = binder;
            this.activity = activity;
        }

        @Override
        public void doClick(View view) {
            activity.onClick(view);
        }

    }

    static class OpenLightClickListener extends DebouncingOnClickListener {

        final CaptureActivity$$ViewBinder binder;
        final CaptureActivity activity;

        OpenLightClickListener(CaptureActivity$$ViewBinder binder, CaptureActivity activity) {
            this.binder = binder;
            this.activity = activity;
        }

        @Override
        public void doClick(View view) {
            activity.onClick(view);
        }

    }

    static class LocationImageClickListener extends DebouncingOnClickListener {

        final CaptureActivity$$ViewBinder binder;
        final CaptureActivity activity;

        LocationImageClickListener(CaptureActivity$$ViewBinder binder, CaptureActivity activity) {
            this.binder = binder;
            this.activity = activity;
        }

        @Override
        public void doClick(View view) {
            activity.onClick(view);
        }

    }

    static class BackClickListener extends DebouncingOnClickListener {

        final CaptureActivity$$ViewBinder binder;
        final CaptureActivity activity;

        BackClickListener(CaptureActivity$$ViewBinder binder, CaptureActivity activity) {
            this.binder = binder;
            this.activity = activity;
        }

        @Override
        public void doClick(View view) {
            activity.onClick(view);
        }

    }

    static class InputButtonClickListener extends DebouncingOnClickListener {

        final CaptureActivity$$ViewBinder binder;
        final CaptureActivity activity;

        InputButtonClickListener(CaptureActivity$$ViewBinder binder, CaptureActivity activity) {
            this.binder = binder;
            this.activity = activity;
        }

        @Override
        public void doClick(View view) {
            activity.onClick(view);
        }

    }
}
