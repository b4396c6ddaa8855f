/*
 * Binds the pickup activity's view fields to the views in its layout and clears them again when
 * the unbinder is used. bind looks up each required view by id through the Finder and returns an
 * InnerUnbinder that holds the target. unbind nulls the same nine fields and then drops the
 * target, so a second unbind call throws IllegalStateException.
 */
package com.lorrevo.mobile.activity.settlement;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.baidu.mapapi.map.MapView;
import com.lorrevo.mobile.R;

public class SettlementStorePickupActivity$$ViewBinder<T extends SettlementStorePickupActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // The unbinder comes from the overridable createUnbinder, so a subclass can return an
        // InnerUnbinder subclass whose unbindViews clears extra fields.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        // castView is used only where the field is narrower than View (MapView, TextView). The
        // quoted field description is what the Finder reports if the id is missing from the layout
        // or the view has the wrong type.
        target.mMapView = finder.castView(finder.findRequiredView(source, R.id.bmapView, "field 'mMapView'"), R.id.bmapView, "field 'mMapView'");
        target.stroe_selected_layout = finder.findRequiredView(source, R.id.stroe_selected_layout, "field 'stroe_selected_layout'");
        target.selected_store_title = finder.castView(finder.findRequiredView(source, R.id.selected_store_title, "field 'selected_store_title'"), R.id.selected_store_title, "field 'selected_store_title'");
        target.store_address_tv = finder.castView(finder.findRequiredView(source, R.id.store_address_tv, "field 'store_address_tv'"), R.id.store_address_tv, "field 'store_address_tv'");
        target.store_name = finder.castView(finder.findRequiredView(source, R.id.store_name, "field 'store_name'"), R.id.store_name, "field 'store_name'");
        target.store_bottom_address = finder.castView(finder.findRequiredView(source, R.id.store_bottom_address, "field 'store_bottom_address'"), R.id.store_bottom_address, "field 'store_bottom_address'");
        target.content_layout = finder.findRequiredView(source, R.id.content_layout, "field 'content_layout'");
        target.no_data_layout = finder.findRequiredView(source, R.id.no_data_layout, "field 'no_data_layout'");
        target.ok_btn = finder.findRequiredView(source, R.id.ok_btn, "field 'ok_btn'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends SettlementStorePickupActivity> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // target is nulled after the first unbind, so a null target here means the views were
            // already cleared.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.unbindViews(this.target);
                this.target = null;
            }
        }

        /**
         * This must clear exactly the fields that bind assigns. A field bound in bind but not
         * cleared here keeps its view after unbind.
         */
        protected void unbindViews(T target) {
            target.mMapView = null;
            target.stroe_selected_layout = null;
            target.selected_store_title = null;
            target.store_address_tv = null;
            target.store_name = null;
            target.store_bottom_address = null;
            target.content_layout = null;
            target.no_data_layout = null;
            target.ok_btn = null;
        }
    }
}
