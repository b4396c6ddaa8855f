/*
 * Binds the nickname EditText and its length counter in a PersonalNameActivity by id. It returns
 * an unbinder that nulls both fields, and a second unbind throws IllegalStateException because the
 * first one drops the target.
 */
package com.lorrevo.mobile.activity.personalcenter;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;

public class PersonalNameActivity$$ViewBinder<T extends PersonalNameActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // Both views are required, so a layout missing either id fails at bind time instead of leaving
    // a null field.
    target.edtPersionalName = finder.castView(finder.findRequiredView(source, R.id.edt_persional_name, "field 'edtPersionalName'"), R.id.edt_persional_name, "field 'edtPersionalName'");
    target.edtPersionalNameExNumber = finder.castView(finder.findRequiredView(source, R.id.edt_persional_name_ex_number, "field 'edtPersionalNameExNumber'"), R.id.edt_persional_name_ex_number, "field 'edtPersionalNameExNumber'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends PersonalNameActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearBindings(target);
      target = null;
    }

    /**
     * Only fields are cleared, since bind attaches no listeners.
     */
    protected void clearBindings(T target) {
      target.edtPersionalName = null;
      target.edtPersionalNameExNumber = null;
    }
  }
}
