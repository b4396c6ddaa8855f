/*
 * Binds a StoreAddressSelectPopupWindow to the views found in a source. Each required view is
 * looked up by id and stored in the window's field, and four buttons are wired to the window's
 * click methods through debouncing listeners. bind returns an InnerUnbinder that keeps those four
 * clickable views, so unbind can later detach their listeners and clear every field that bind set.
 * bind must run before unbind, and unbind works only once: the second call throws because the
 * target has already been nulled.
 */
package com.lorrevo.mobile.widget;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.common.wheel.widget.WheelView;

public class StoreAddressSelectPopupWindow$$ViewBinder<T extends StoreAddressSelectPopupWindow>
  implements ViewBinder<T>
{
  @Override
  public Unbinder bind(Finder finder, final T target, Object source)
  {
    // The unbinder is created first so each clickable view can be recorded on it as soon as it is
    // found; releaseViews later reads these references to remove the listeners.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // The description string names the field and method so that the error raised for a missing id
    // says which binding failed.
    View closeView = finder.findRequiredView(source, R.id.btn_close, "field 'mCloseView' and method 'onClickClose'");
    unbinder.closeView = closeView;
    target.mCloseView = finder.castView(closeView, R.id.btn_close, "field 'mCloseView'");
    // The debouncing listener ignores clicks that arrive before the previous one has been handled,
    // so a fast double tap runs onClickClose once.
    closeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickClose();
      }
    });
    View completeView = finder.findRequiredView(source, R.id.btn_complete, "field 'mCompleteView' and method 'onClickComplete'");
    unbinder.completeView = completeView;
    target.mCompleteView = finder.castView(completeView, R.id.btn_complete, "field 'mCompleteView'");
    completeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickComplete();
      }
    });
    View previousView = finder.findRequiredView(source, R.id.btn_previous, "field 'mBtnPrevious' and method 'onClickPrevious'");
    unbinder.previousView = previousView;
    target.mBtnPrevious = finder.castView(previousView, R.id.btn_previous, "field 'mBtnPrevious'");
    previousView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickPrevious();
      }
    });
    View nextView = finder.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onClickNext'");
    unbinder.nextView = nextView;
    target.mBtnNext = finder.castView(nextView, R.id.btn_next, "field 'mBtnNext'");
    nextView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickNext();
      }
    });
    // The wheels and text views get no listeners, so they are only assigned to the target and are
    // not kept on the unbinder.
    target.mProvinceView = finder.castView(finder.findRequiredView(source, R.id.address_province, "field 'mProvinceView'"), R.id.address_province, "field 'mProvinceView'");
    target.mCityView = finder.castView(finder.findRequiredView(source, R.id.address_city, "field 'mCityView'"), R.id.address_city, "field 'mCityView'");
    target.mStoreView = finder.castView(finder.findRequiredView(source, R.id.store_list, "field 'mStoreView'"), R.id.store_list, "field 'mStoreView'");
    target.mAreaView = finder.castView(finder.findRequiredView(source, R.id.address_area, "field 'mAreaView'"), R.id.address_area, "field 'mAreaView'");
    // no_data_tv is declared as a plain View, so it needs no cast.
    target.no_data_tv = (finder.findRequiredView(source, R.id.no_data_tv, "field 'no_data_tv'"));
    target.mAddressSelectedTV = finder.castView(finder.findRequiredView(source, R.id.selected_address_tv, "field 'mAddressSelectedTV'"), R.id.selected_address_tv, "field 'mAddressSelectedTV'");
    return unbinder;
  }

  /**
   * Factory hook that lets a subclass return its own InnerUnbinder with extra release steps.
   */
  protected InnerUnbinder<T> createUnbinder(T target)
  {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends StoreAddressSelectPopupWindow> implements Unbinder {
    /**
     * Non-null until unbind runs; null marks the bindings as cleared.
     */
    private T target;
    View closeView;
    View completeView;
    View previousView;
    View nextView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind fails here, because the first one nulled target.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(this.target);
      this.target = null;
    }

    /**
     * Removes the four buttons' click listeners and then nulls every field that bind assigned. The
     * four views are read without null checks, so this assumes bind completed.
     */
    protected void releaseViews(T window) {
      this.closeView.setOnClickListener(null);
      window.mCloseView = null;
      this.completeView.setOnClickListener(null);
      window.mCompleteView = null;
      this.previousView.setOnClickListener(null);
      window.mBtnPrevious = null;
      this.nextView.setOnClickListener(null);
      window.mBtnNext = null;
      window.mProvinceView = null;
      window.mCityView = null;
      window.mStoreView = null;
      window.mAreaView = null;
      window.no_data_tv = null;
      window.mAddressSelectedTV = null;
    }
  }
}
