/*
 * Binds the activity's pull-to-refresh list view by id and returns an unbinder that later sets
 * that field back to null, so bind needs a source whose layout already holds the view.
 */
package com.lorrevo.mobile.activity.grouppurchase;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brilelia.uikit.component.refresh.PullToRefreshRecyclerView;
import com.lorrevo.mobile.R;

public class FightGroupPurchaseActivity$$ViewBinder<T extends FightGroupPurchaseActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    Unbinder unbinder = createUnbinder(target);
    // findRequiredView throws when fight_recyclerview is absent from source, and castView casts
    // the result to the field's type; the quoted text names the field in those errors.
    target.fightRecyclerview = finder.castView(finder.findRequiredView(source, R.id.fight_recyclerview, "field 'fightRecyclerview'"), R.id.fight_recyclerview, "field 'fightRecyclerview'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends FightGroupPurchaseActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Unbinding twice throws, because the first call drops the target reference.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    protected void releaseViews(T target) {
      target.fightRecyclerview = null;
    }
  }
}
