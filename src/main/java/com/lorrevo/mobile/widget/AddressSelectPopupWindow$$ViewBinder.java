/*
 * Connects an AddressSelectPopupWindow to the views of its inflated layout. bind looks up five
 * required views by id, stores them in the target's fields, and routes clicks on the close and
 * complete buttons to the target's handlers. It returns an InnerUnbinder that keeps the two
 * clickable views, so unbind can later detach their listeners and null every field bind set. Call
 * bind before using the fields, and unbind at most once.
 */
package com.lorrevo.mobile.widget;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.common.wheel.widget.WheelView;

public class AddressSelectPopupWindow$$ViewBinder<T extends AddressSelectPopupWindow> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // The description string only names the field and method in the error raised when this id is
    // missing from the layout.
    view = finder.findRequiredView(source, R.id.btn_close, "field 'mCloseView' and method 'onClickClose'");
    target.mCloseView = finder.castView(view, R.id.btn_close, "field 'mCloseView'");
    unbinder.closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickClose();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_complete, "field 'mCompleteView' and method 'onClickComplete'");
    target.mCompleteView = finder.castView(view, R.id.btn_complete, "field 'mCompleteView'");
    unbinder.completeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickComplete();
      }
    });
    target.mProvinceView = finder.castView(finder.findRequiredView(source, R.id.address_province, "field 'mProvinceView'"), R.id.address_province, "field 'mProvinceView'");
    target.mCityView = finder.castView(finder.findRequiredView(source, R.id.address_city, "field 'mCityView'"), R.id.address_city, "field 'mCityView'");
    target.mAreaView = finder.castView(finder.findRequiredView(source, R.id.address_area, "field 'mAreaView'"), R.id.address_area, "field 'mAreaView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends AddressSelectPopupWindow> implements Unbinder {
    private T target;

    View closeView;

    View completeView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind call fails here because the first one cleared target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      // Only the two buttons got click listeners in bind, so only they need clearing; the three
      // wheels just lose their field references.
      closeView.setOnClickListener(null);
      target.mCloseView = null;
      completeView.setOnClickListener(null);
      target.mCompleteView = null;
      target.mProvinceView = null;
      target.mCityView = null;
      target.mAreaView = null;
    }
  }
}
