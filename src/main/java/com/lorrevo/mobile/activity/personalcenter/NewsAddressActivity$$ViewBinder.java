/*
 * Looks up the address form's views in a NewsAddressActivity by id and stores them in its public
 * fields. Taps on the region field go to onClickMode through a debounced listener. bind returns an
 * InnerUnbinder that keeps the region view, so unbind can detach that listener and null every
 * bound field. unbind may run only once.
 */
package com.lorrevo.mobile.activity.personalcenter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;

public class NewsAddressActivity$$ViewBinder<T extends NewsAddressActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The view is fetched once and kept in a local, so the same instance is cast into the field,
    // saved for unbinding and given the click listener.
    view = finder.findRequiredView(source, R.id.news_address_addressee_add, "field 'newsAddressAddresseeAdd' and method 'onClickMode'");
    target.newsAddressAddresseeAdd = finder.castView(view, R.id.news_address_addressee_add, "field 'newsAddressAddresseeAdd'");
    // Kept so clearBindings can take the listener off this exact view.
    unbinder.addressView = view;
    // The listener holds the activity and forwards taps to onClickMode.
    view.setOnClickListener(new RegionClickListener(this, target));
    target.newsAddressAddresseeName = finder.castView(finder.findRequiredView(source, R.id.news_address_addressee_name, "field 'newsAddressAddresseeName'"), R.id.news_address_addressee_name, "field 'newsAddressAddresseeName'");
    target.newsAddressAddresseePhone = finder.castView(finder.findRequiredView(source, R.id.news_address_addressee_phone, "field 'newsAddressAddresseePhone'"), R.id.news_address_addressee_phone, "field 'newsAddressAddresseePhone'");
    target.newsAddressAddresseeDetailed = finder.castView(finder.findRequiredView(source, R.id.news_address_addressee_detailed, "field 'newsAddressAddresseeDetailed'"), R.id.news_address_addressee_detailed, "field 'newsAddressAddresseeDetailed'");
    target.newAddressCb = finder.castView(finder.findRequiredView(source, R.id.new_address_cb, "field 'newAddressCb'"), R.id.new_address_cb, "field 'newAddressCb'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends NewsAddressActivity> implements Unbinder {
    private T target;

    View addressView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind fails here, because the first call set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearBindings(target);
      target = null;
    }

    protected void clearBindings(T target) {
      // The listener holds a reference to the activity, so it is detached before the view fields
      // are cleared.
      addressView.setOnClickListener(null);
      target.newsAddressAddresseeAdd = null;
      target.newsAddressAddresseeName = null;
      target.newsAddressAddresseePhone = null;
      target.newsAddressAddresseeDetailed = null;
      target.newAddressCb = null;
    }
  }

  static class RegionClickListener extends DebouncingOnClickListener {
    final NewsAddressActivity$$ViewBinder viewBinder;

    final NewsAddressActivity activity;

    RegionClickListener(final NewsAddressActivity$$ViewBinder viewBinder,
        final NewsAddressActivity activity) {
      this.viewBinder = viewBinder;
      this.activity = activity;
    }

    @Override
    public void doClick(final View view) {
      // DebouncingOnClickListener filters repeated taps before calling doClick, so a quick double
      // tap reaches onClickMode once.
      activity.onClickMode(view);
    }
  }
}
