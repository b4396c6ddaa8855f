/*
 * Binds the express screen's company-choice text and tracking-number field into the activity. It
 * also sets a debouncing click listener on the choice text and on the submit button, and both
 * listeners call the activity's onClickMode, which branches on the view id. The unbinder keeps
 * both clickable views so it can remove their listeners, and it also nulls the two activity
 * fields.
 */
package com.lorrevo.mobile.activity.order;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;

public class ExpressOddNumbersActivity$$ViewBinder<T extends ExpressOddNumbersActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    ExpressOddNumbersActivity$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The choice text is both a field and a click target, so it is stored on the activity and on
    // the unbinder.
    view = finder.findRequiredView(source, R.id.express_odd_choice_tv, "field 'expressOddChoiceTv' and method 'onClickMode'");
    target.expressOddChoiceTv = finder.castView(view, R.id.express_odd_choice_tv, "field 'expressOddChoiceTv'");
    unbinder.choiceView = view;
    view.setOnClickListener(new CompanyChoiceClickListener(this, target));
    view = finder.findRequiredView(source, R.id.express_odd_number_et, "field 'expressOddNumberEt'");
    target.expressOddNumberEt = finder.castView(view, R.id.express_odd_number_et, "field 'expressOddNumberEt'");
    // The submit button gets no activity field; the reference on the unbinder is the only one, and
    // unbind uses it to remove the listener.
    view = finder.findRequiredView(source, R.id.express_sumbit_btn, "method 'onClickMode'");
    unbinder.submitView = view;
    view.setOnClickListener(new SubmitClickListener(this, target));
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends ExpressOddNumbersActivity> implements Unbinder {
    private T target;

    View choiceView;

    View submitView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means the bindings were already cleared, so a second unbind throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Clearing the target arms the guard above and releases the activity.
      target = null;
    }

    protected void unbind(T target) {
      choiceView.setOnClickListener(null);
      target.expressOddChoiceTv = null;
      target.expressOddNumberEt = null;

      submitView.setOnClickListener(null);
    }
  }

  /**
   * Both listener classes simply pass the tapped view to onClickMode, so the choice text and the
   * submit button share one handler.
   */
  static class CompanyChoiceClickListener extends DebouncingOnClickListener {
    final ExpressOddNumbersActivity$$ViewBinder binder;
    final ExpressOddNumbersActivity target;

    CompanyChoiceClickListener(ExpressOddNumbersActivity$$ViewBinder binder, ExpressOddNumbersActivity activity) {
      this.binder = binder;
      this.target = activity;
    }

    @Override
    public void doClick(View view) {
      this.target.onClickMode(view);
    }
  }

  static class SubmitClickListener extends DebouncingOnClickListener {
    final ExpressOddNumbersActivity$$ViewBinder binder;
    final ExpressOddNumbersActivity target;

    SubmitClickListener(ExpressOddNumbersActivity$$ViewBinder binder, ExpressOddNumbersActivity activity) {
      this.binder = binder;
      this.target = activity;
    }

    @Override
    public void doClick(View view) {
      this.target.onClickMode(view);
    }
  }
}
