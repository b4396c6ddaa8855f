/*
 * Looks up each view the flash-buy screen needs inside the source layout and stores it in the
 * matching field of the activity, failing if any required id is missing. Five views also get click
 * listeners that drop rapid repeat clicks and forward to the activity's onClick, onLeftBaseClick
 * or onRightBaseClick handlers. The returned unbinder keeps its own reference to each of those
 * five views. Its unbind clears every field and listener exactly once, and a second call throws.
 */
package com.lorrevo.mobile.activity.flashbuy;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brilelia.uikit.component.refresh.PullToRefreshRecyclerView;
import com.lorrevo.mobile.R;

/**
 * Binder for FlashBuyActivity or any subclass of it; bind must run before any handler touches the
 * fields, because they are plain, initially null references.
 */
public class FlashBuyActivity$$ViewBinder<T extends FlashBuyActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created first so that every click view found below can be recorded in it as soon as it is
    // found.
    FlashBuyActivity$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // castView checks that the found view really is of the requested type; the description string
    // is only used to build the error message when the id or type does not match.
    target.mContentRv = finder.<PullToRefreshRecyclerView>castView(finder.<View>findRequiredView(source, R.id.content_rv, "field 'mContentRv'"), R.id.content_rv, "field 'mContentRv'");
    target.mLocationTv = finder.<TextView>castView(finder.<View>findRequiredView(source, R.id.location_tv, "field 'mLocationTv'"), R.id.location_tv, "field 'mLocationTv'");
    target.mLocationBlackImg = finder.<View>findRequiredView(source, R.id.location_black_img, "field 'mLocationBlackImg'");
    target.mLocationWhiteImg = finder.<View>findRequiredView(source, R.id.location_white_img, "field 'mLocationWhiteImg'");
    target.mExpandWhiteImg = finder.<View>findRequiredView(source, R.id.expand_white_img, "field 'mExpandWhiteImg'");
    target.mExpandBlackImg = finder.<View>findRequiredView(source, R.id.expand_black_img, "field 'mExpandBlackImg'");
    // This view is both a field and a click target, so it is kept in the unbinder as well, where
    // it can still be reached after the field is cleared.
    view = finder.<View>findRequiredView(source, R.id.location_ll, "field 'mLocationFrame' and method 'onClick'");
    target.mLocationFrame = view;
    unbinder.locationFrameView = view;
    // The debouncing listener lets one click through and ignores further clicks that arrive before
    // it has been handled, so a double tap cannot open the address picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEmptyView = finder.<View>findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
    target.mTitleImg = finder.<View>findRequiredView(source, R.id.title_img, "field 'mTitleImg'");
    target.mTitleTv = finder.<View>findRequiredView(source, R.id.title_tv, "field 'mTitleTv'");
    target.mNotSupportLl = finder.<View>findRequiredView(source, R.id.not_support_ll, "field 'mNotSupportLl'");
    target.mBigGreenV = finder.<View>findRequiredView(source, R.id.green_big_v, "field 'mBigGreenV'");
    target.mBigCoverV = finder.<View>findRequiredView(source, R.id.white_big_cover_v, "field 'mBigCoverV'");
    target.mTitleGreenV = finder.<View>findRequiredView(source, R.id.title_bg_v, "field 'mTitleGreenV'");
    target.mTitleCoverV = finder.<View>findRequiredView(source, R.id.title_bg_white_v, "field 'mTitleCoverV'");
    target.mDefaultLeftV = finder.<View>findRequiredView(source, R.id.title_bar_left_default, "field 'mDefaultLeftV'");
    target.mWhiteLeftV = finder.<View>findRequiredView(source, R.id.title_bar_left_default_white, "field 'mWhiteLeftV'");
    view = finder.<View>findRequiredView(source, R.id.cart_tv, "field 'mDefaultRightV' and method 'onClick'");
    target.mDefaultRightV = view;
    unbinder.cartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mWhiteRightV = finder.<View>findRequiredView(source, R.id.cart_white_tv, "field 'mWhiteRightV'");
    view = finder.<View>findRequiredView(source, R.id.search_fl, "field 'mSearchFl' and method 'onClick'");
    target.mSearchFl = view;
    unbinder.searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mWhiteSearchImg = finder.<View>findRequiredView(source, R.id.search_white_img, "field 'mWhiteSearchImg'");
    target.mBlackSearchImg = finder.<View>findRequiredView(source, R.id.search_black_img, "field 'mBlackSearchImg'");
    // The back area is bound only for its click; the activity has no field for it, so the unbinder
    // holds the sole reference.
    view = finder.<View>findRequiredView(source, R.id.title_bar_left, "method 'onLeftBaseClick'");
    unbinder.leftBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLeftBaseClick(p0);
      }
    });
    view = finder.<View>findRequiredView(source, R.id.cart_relat, "method 'onRightBaseClick'");
    unbinder.cartRelatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRightBaseClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Overridable hook so that a binder for a subclass can return an unbinder that also clears the
   * subclass's own fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target plus the five click views, because the listeners must be removed from views
   * whose fields have already been cleared.
   */
  protected static class InnerUnbinder<T extends FlashBuyActivity> implements Unbinder {
    private T target;

    View locationFrameView;

    View cartView;

    View searchView;

    View leftBackView;

    View cartRelatView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran, so a second call fails loudly instead of running
      // the cleanup again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      // Dropping the target both marks the bindings as cleared and stops this object from keeping
      // the activity reachable.
      target = null;
    }

    /**
     * Clears fields in the same order bind set them, detaching each click listener through the
     * stored view reference rather than through the activity field.
     */
    protected void unbindViews(T target) {
      target.mContentRv = null;
      target.mLocationTv = null;
      target.mLocationBlackImg = null;
      target.mLocationWhiteImg = null;
      target.mExpandWhiteImg = null;
      target.mExpandBlackImg = null;
      locationFrameView.setOnClickListener(null);
      target.mLocationFrame = null;
      target.mEmptyView = null;
      target.mTitleImg = null;
      target.mTitleTv = null;
      target.mNotSupportLl = null;
      target.mBigGreenV = null;
      target.mBigCoverV = null;
      target.mTitleGreenV = null;
      target.mTitleCoverV = null;
      target.mDefaultLeftV = null;
      target.mWhiteLeftV = null;
      cartView.setOnClickListener(null);
      target.mDefaultRightV = null;
      target.mWhiteRightV = null;
      searchView.setOnClickListener(null);
      target.mSearchFl = null;
      target.mWhiteSearchImg = null;
      target.mBlackSearchImg = null;
      leftBackView.setOnClickListener(null);
      cartRelatView.setOnClickListener(null);
    }
  }
}
