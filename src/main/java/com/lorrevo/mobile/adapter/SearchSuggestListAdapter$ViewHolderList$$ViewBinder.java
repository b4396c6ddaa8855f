/*
 * bind stores the suggestion text and divider of the row view on the holder. A missing id fails
 * through the Finder. createUnbinder lets a subclass supply its own unbinder, and the unbinder
 * clears both fields once.
 */
package com.lorrevo.mobile.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;

/**
 * Binds the suggestion row's text and divider by id from the row view.
 */
public class SearchSuggestListAdapter$ViewHolderList$$ViewBinder<T extends SearchSuggestListAdapter.ViewHolderList> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.key_tv = finder.castView(finder.findRequiredView(source, R.id.key_tv, "field 'key_tv'"), R.id.key_tv, "field 'key_tv'");
    // The divider is kept as a plain View, so no cast is needed.
    target.item_line = finder.findRequiredView(source, R.id.item_line, "field 'item_line'");
    return unbinder;
  }

  /**
   * A subclass can override this to return an unbinder that also clears its own fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends SearchSuggestListAdapter.ViewHolderList> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.key_tv = null;
      target.item_line = null;
      target = null;
    }
  }
}
