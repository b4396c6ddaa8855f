/*
 * Binds and clears the fragment's recycler view field by the ba_history_recyclerview id. bind
 * finds the required view in the source, where an absent view raises an exception naming the
 * field. It casts the view into baHistoryInterlocutionRecyclerView and returns an unbinder that
 * can be used once, nulling the field and then its own target.
 */
package com.lorrevo.mobile.fragment.beautylive;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;

public class BAHistoryInterlocutionFrament$$ViewBinder<T extends BAHistoryInterlocutionFrament> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.ba_history_recyclerview, "field 'baHistoryInterlocutionRecyclerView'");
    target.baHistoryInterlocutionRecyclerView = finder.castView(view, R.id.ba_history_recyclerview, "field 'baHistoryInterlocutionRecyclerView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends BAHistoryInterlocutionFrament> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      // Dropping the target makes any later unbind fail at the null check instead of clearing
      // fields again.
      target = null;
    }

    protected void clearFields(T target) {
      target.baHistoryInterlocutionRecyclerView = null;
    }
  }
}
