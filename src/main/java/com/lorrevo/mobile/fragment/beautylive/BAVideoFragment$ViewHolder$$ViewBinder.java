/*
 * Binds the three views of a BAVideoFragment.ViewHolder: the empty-record layout, the content
 * RecyclerView and the root FrameLayout. bind finds each required view by id in the source and
 * casts it into the holder's field. It returns an unbinder that keeps the holder until unbind
 * nulls all three fields. Calling unbind a second time throws, because the stored target is
 * cleared after the first call.
 */
package com.lorrevo.mobile.fragment.beautylive;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;

public class BAVideoFragment$ViewHolder$$ViewBinder<T extends BAVideoFragment.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup, and the view it returns refers to the same target
    // that the lookups fill.
    Unbinder unbinder = createUnbinder(target);
    View view;
    // Each id is looked up as required, and the quoted field name is the text given for a missing
    // view.
    view = finder.findRequiredView(source, R.id.no_record_ll, "field 'noRecordLl'");
    target.noRecordLl = finder.castView(view, R.id.no_record_ll, "field 'noRecordLl'");
    view = finder.findRequiredView(source, R.id.content_rv, "field 'contentRv'");
    target.contentRv = finder.castView(view, R.id.content_rv, "field 'contentRv'");
    view = finder.findRequiredView(source, R.id.root_frag, "field 'rootFrag'");
    target.rootFrag = finder.castView(view, R.id.root_frag, "field 'rootFrag'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends BAVideoFragment.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // After the first unbind the target is null, so this check rejects any repeat call instead
      // of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      this.target = null;
    }

    /**
     * The three fields cleared here must match the three set in bind, or a view reference would
     * outlive the binding.
     */
    protected void releaseViews(T target) {
      target.noRecordLl = null;
      target.contentRv = null;
      target.rootFrag = null;
    }
  }
}
