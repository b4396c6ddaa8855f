/*
 * Connects PersonalDataActivity's fields and click handling to the views of its layout, and
 * provides a matching teardown. bind looks up each required view by id, casts the four field views
 * into the target, and attaches debounced click listeners that all forward to onClickMode. Every
 * view that receives a listener is also kept in an InnerUnbinder, whose unbind clears those
 * listeners and the target's fields once.
 */
package com.lorrevo.mobile.activity.personalcenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.widget.WSImageView;

public class PersonalDataActivity$$ViewBinder<T extends PersonalDataActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent from the layout, and the quoted description
    // names the binding in that failure, so every id looked up here must exist in the inflated
    // view tree.
    view = finder.findRequiredView(source, R.id.personal_data_niename, "field 'personalDataNiename'");
    target.personalDataNiename = finder.castView(view, R.id.personal_data_niename, "field 'personalDataNiename'");
    view = finder.findRequiredView(source, R.id.personal_data_birthday, "field 'personalDataBirthday'");
    target.personalDataBirthday = finder.castView(view, R.id.personal_data_birthday, "field 'personalDataBirthday'");
    view = finder.findRequiredView(source, R.id.personal_data_gender_tv, "field 'personalDataGendertv'");
    target.personalDataGendertv = finder.castView(view, R.id.personal_data_gender_tv, "field 'personalDataGendertv'");
    // This view is both a bound field and a click source, so it is cast into the target's field
    // and also kept in the unbinder so its listener can be removed later.
    view = finder.findRequiredView(source, R.id.personal_head_portrait_icon, "field 'personalHeadPortraitIcon' and method 'onClickMode'");
    target.personalHeadPortraitIcon = finder.castView(view, R.id.personal_head_portrait_icon, "field 'personalHeadPortraitIcon'");
    unbinder.headPortraitIconView = view;
    // The debouncing listener drops a repeat click that arrives before it re-enables itself, so a
    // fast double tap reaches onClickMode only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClickMode(view);
      }
    });
    // The four row views only carry click listeners; they are stored in the unbinder, not on the
    // target.
    view = finder.findRequiredView(source, R.id.personal_data_head_portrait_rl, "method 'onClickMode'");
    unbinder.headPortraitRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClickMode(view);
      }
    });
    view = finder.findRequiredView(source, R.id.personal_data_nickname_rl, "method 'onClickMode'");
    unbinder.nicknameRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClickMode(view);
      }
    });
    view = finder.findRequiredView(source, R.id.personal_data_birthday_rl, "method 'onClickMode'");
    unbinder.birthdayRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClickMode(view);
      }
    });
    view = finder.findRequiredView(source, R.id.personal_data_sex_rl, "method 'onClickMode'");
    unbinder.sexRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClickMode(view);
      }
    });
    return unbinder;
  }

  /** Creates the unbinder for the target. */
  protected InnerUnbinder<T> createUnbinder(T target) {
    // Protected so a subclass binder can return its own InnerUnbinder subtype that clears further
    // bindings.
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target and each view given a listener in bind; a non-null target also marks the
   * bindings as still active.
   */
  protected static class InnerUnbinder<T extends PersonalDataActivity> implements Unbinder {
    private T target;

    View headPortraitIconView;

    View headPortraitRowView;

    View nicknameRowView;

    View birthdayRowView;

    View sexRowView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind finds target already null and throws instead of touching the views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.personalDataNiename = null;
      target.personalDataBirthday = null;
      target.personalDataGendertv = null;
      // The listener is removed through the unbinder's own reference, which stays valid even
      // though the target's field is nulled on the next line.
      headPortraitIconView.setOnClickListener(null);
      target.personalHeadPortraitIcon = null;

      headPortraitRowView.setOnClickListener(null);
      nicknameRowView.setOnClickListener(null);
      birthdayRowView.setOnClickListener(null);
      sexRowView.setOnClickListener(null);
    }
  }
}
