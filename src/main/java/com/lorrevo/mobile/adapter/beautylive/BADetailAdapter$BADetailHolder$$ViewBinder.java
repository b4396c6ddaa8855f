/*
 * Butter Knife view binder for the detail header holder. bind finds the skill grid, photo strip,
 * comment and no-comment views by id and assigns them to the holder. The returned unbinder sets
 * them back to null, and a second unbind throws. Any view missing from the layout makes bind fail.
 */
package com.lorrevo.mobile.adapter.beautylive;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;
import com.lorrevo.utils.ui.widget.FixGridLayout;

public class BADetailAdapter$BADetailHolder$$ViewBinder<T extends BADetailAdapter.BADetailHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.skill_fgl, "field 'skillFgl'");
    // Each castView converts the found view to the type of its field, using the field name in the
    // message it raises.
    target.skillFgl = finder.castView(view, R.id.skill_fgl, "field 'skillFgl'");
    view = finder.findRequiredView(source, R.id.skill_ll, "field 'skillLl'");
    target.skillLl = finder.castView(view, R.id.skill_ll, "field 'skillLl'");
    view = finder.findRequiredView(source, R.id.photo_rv, "field 'photoRv'");
    target.photoRv = finder.castView(view, R.id.photo_rv, "field 'photoRv'");
    view = finder.findRequiredView(source, R.id.photo_ll, "field 'photoLl'");
    target.photoLl = finder.castView(view, R.id.photo_ll, "field 'photoLl'");
    view = finder.findRequiredView(source, R.id.comment_ll, "field 'commentLl'");
    target.commentLl = finder.castView(view, R.id.comment_ll, "field 'commentLl'");
    view = finder.findRequiredView(source, R.id.not_comment_tips_ll, "field 'noCommentLl'");
    // No cast is needed because the field is declared as a plain View.
    target.noCommentLl = view;
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends BADetailAdapter.BADetailHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      // Clears the target reference so that a later unbind call is rejected.
      this.target = null;
    }

    protected void clearFields(T target) {
      target.skillFgl = null;
      target.skillLl = null;
      target.photoRv = null;
      target.photoLl = null;
      target.commentLl = null;
      target.noCommentLl = null;
    }
  }
}
