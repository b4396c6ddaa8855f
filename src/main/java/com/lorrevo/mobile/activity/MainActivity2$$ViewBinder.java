/*
 * Binds seven views from MainActivity2's layout into its fields by id, with the finder looking up
 * each one as a required view. It returns an unbinder that later sets those same fields back to
 * null. bind must run before the activity uses the fields. unbind works only once, because it
 * nulls its own target and then throws on any second call.
 */
package com.lorrevo.mobile.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.widget.XListView;

public class MainActivity2$$ViewBinder<T extends MainActivity2> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so that it keeps the target. A subclass may
    // override createUnbinder to return one that clears extra fields.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.cart_iv, "field 'mCartView'");
    target.mCartView = view;
    view = finder.findRequiredView(source, R.id.personal_center_iv, "field 'mPersonalCenterView'");
    target.mPersonalCenterView = view;
    view = finder.findRequiredView(source, R.id.listView, "field 'mListView'");
    // Only the list and the cart count need a cast to their concrete types; the other five fields
    // stay plain View.
    target.mListView = (XListView) finder.castView(view, R.id.listView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.back_top_view, "field 'mBackView'");
    target.mBackView = view;
    view = finder.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
    target.mEmptyView = view;
    view = finder.findRequiredView(source, R.id.daily_close, "field 'mDailyClose'");
    target.mDailyClose = view;
    view = finder.findRequiredView(source, R.id.cart_num, "field 'mCartNum'");
    target.mCartNum = (TextView) finder.castView(view, R.id.cart_num, "field 'mCartNum'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends MainActivity2> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran, so a repeated call fails here instead of clearing
      // the fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.mCartView = null;
      target.mPersonalCenterView = null;
      target.mListView = null;
      target.mBackView = null;
      target.mEmptyView = null;
      target.mDailyClose = null;
      target.mCartNum = null;
    }
  }
}
