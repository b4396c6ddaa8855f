/*
 * Binds each view field of a SearchActivity by looking its id up in the given source through the
 * Finder, then returns an Unbinder that later sets the same fields back to null. findRequiredView
 * fails when an id is absent, so every listed view must exist in the layout. castView converts the
 * view to the field's declared type. Fields declared as plain View are assigned directly.
 */
package com.lorrevo.mobile.activity.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.widget.flowlayout.TagFlowLayout;

public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ViewBinder<T> {
  
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder only keeps the target, so creating it before the lookups changes nothing about
    // what gets bound.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.mSearchEV = finder.castView(finder.findRequiredView(source, R.id.search_ev, "field 'mSearchEV'"), R.id.search_ev, "field 'mSearchEV'");
    target.mHotTitle = finder.castView(finder.findRequiredView(source, R.id.hot_title, "field 'mHotTitle'"), R.id.hot_title, "field 'mHotTitle'");
    target.mHotFlow = finder.castView(finder.findRequiredView(source, R.id.hot_flow, "field 'mHotFlow'"), R.id.hot_flow, "field 'mHotFlow'");
    // mHistoryTitle, mCancelTv, mKeywordTab, mTopItemLine and mDetele are declared as View in the
    // activity, so they need no cast.
    target.mHistoryTitle = finder.findRequiredView(source, R.id.history_title, "field 'mHistoryTitle'");
    target.mHistoryFlow = finder.castView(finder.findRequiredView(source, R.id.history_flow, "field 'mHistoryFlow'"), R.id.history_flow, "field 'mHistoryFlow'");
    target.mCancelTv = finder.findRequiredView(source, R.id.cancel_tv, "field 'mCancelTv'");
    target.mKeywordTab = finder.findRequiredView(source, R.id.keyword_tab, "field 'mKeywordTab'");
    target.mKeywordList = finder.castView(finder.findRequiredView(source, R.id.keyword_list, "field 'mKeywordList'"), R.id.keyword_list, "field 'mKeywordList'");
    target.mTopItemLine = finder.findRequiredView(source, R.id.top_item_line, "field 'mTopItemLine'");
    target.mDetele = finder.findRequiredView(source, R.id.histroy_delete, "field 'mDetele'");
    return unbinder;
  }
  
  /**
   * Subclasses can override this to return their own InnerUnbinder that clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }
  
  protected static class InnerUnbinder<T extends SearchActivity> implements Unbinder {
    private T target;
    
    protected InnerUnbinder(T target) {
      this.target = target;
    }
    
    @Override
    public final void unbind() {
      // Nulling target below makes a second unbind call throw here instead of clearing again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }
    
    /**
     * Must null exactly the fields set in bind, so the activity keeps no view references once
     * unbound.
     */
    protected void clearViews(T target) {
      target.mSearchEV = null;
      target.mHotTitle = null;
      target.mHotFlow = null;
      target.mHistoryTitle = null;
      target.mHistoryFlow = null;
      target.mCancelTv = null;
      target.mKeywordTab = null;
      target.mKeywordList = null;
      target.mTopItemLine = null;
      target.mDetele = null;
    }
  }
}
