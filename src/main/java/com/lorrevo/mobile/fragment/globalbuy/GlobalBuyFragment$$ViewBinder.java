/*
 * Connects GlobalBuyFragment to its layout. bind looks up eight required views in source and
 * stores each in a fragment field, casting the typed ones. It returns an InnerUnbinder that later
 * nulls the same eight fields. No click listeners are set, so unbinding only clears references.
 * createUnbinder is a protected hook, so a subclass binder can supply its own unbinder that
 * extends unbindViews.
 */
package com.lorrevo.mobile.fragment.globalbuy;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brilelia.uikit.component.refresh.PullToRefreshRecyclerView;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.widget.TitleBar;
import com.lorrevo.mobile.widget.WSImageView;

/**
 * Copies each bound view into the fragment's fields.
 */
public class GlobalBuyFragment$$ViewBinder<T extends GlobalBuyFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each view is required; a layout without one of these ids fails here.
    view = finder.findRequiredView(source, R.id.title_v, "field 'mTitleBar'");
    // castView checks the found view against the field's type; if it does not match, the error
    // names the field given in the string.
    target.mTitleBar = finder.castView(view, R.id.title_v, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.content_rv, "field 'mContentRv'");
    target.mContentRv = finder.castView(view, R.id.content_rv, "field 'mContentRv'");
    view = finder.findRequiredView(source, R.id.up_btn, "field 'mUpView'");
    // mUpView, mEmptyView, mHeaderFrame and mMessageRelat take the View exactly as found, with no
    // castView step.
    target.mUpView = view;
    view = finder.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
    target.mEmptyView = view;
    view = finder.findRequiredView(source, R.id.person_iv, "field 'mPersonIv'");
    target.mPersonIv = finder.castView(view, R.id.person_iv, "field 'mPersonIv'");
    view = finder.findRequiredView(source, R.id.header_frame, "field 'mHeaderFrame'");
    target.mHeaderFrame = view;
    view = finder.findRequiredView(source, R.id.message_relat, "field 'mMessageRelat'");
    target.mMessageRelat = view;
    view = finder.findRequiredView(source, R.id.msg_count_tv, "field 'mMsgCountTv'");
    target.mMsgCountTv = finder.castView(view, R.id.msg_count_tv, "field 'mMsgCountTv'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Clears the fragment's view fields so they do not outlive the view.
   */
  protected static class InnerUnbinder<T extends GlobalBuyFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind is an error, since target is nulled after the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    /**
     * This is protected so a subclass unbinder can clear more fields; an override that skips the
     * super call leaves these eight set.
     */
    protected void unbindViews(T target) {
      target.mTitleBar = null;
      target.mContentRv = null;
      target.mUpView = null;
      target.mEmptyView = null;
      target.mPersonIv = null;
      target.mHeaderFrame = null;
      target.mMessageRelat = null;
      target.mMsgCountTv = null;
    }
  }
}
