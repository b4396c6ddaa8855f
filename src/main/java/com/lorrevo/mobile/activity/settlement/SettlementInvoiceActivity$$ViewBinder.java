/*
 * Binds each view field of the invoice screen to the view found under its resource id in the given
 * source, and returns an unbinder that later clears those same fields. bind looks every id up as a
 * required view and casts it where the field's type is narrower than View, so all fields are set
 * before the activity reads them. unbind must follow bind and may run only once, because a second
 * call finds its stored target cleared and throws. Subclasses can supply their own unbinder
 * through createUnbinder.
 */
package com.lorrevo.mobile.activity.settlement;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.widget.InputEditText;

public class SettlementInvoiceActivity$$ViewBinder<T extends com.lorrevo.mobile.activity.settlement.SettlementInvoiceActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder captures the target before any field is written and is returned unchanged once
    // all fields are set.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.no_invoice_radio = finder.castView(finder.findRequiredView(source, R.id.no_invoice_radio, "field 'no_invoice_radio'"), R.id.no_invoice_radio, "field 'no_invoice_radio'");
    target.invoice_radio = finder.castView(finder.findRequiredView(source, R.id.invoice_radio, "field 'invoice_radio'"), R.id.invoice_radio, "field 'invoice_radio'");
    target.person_radio = finder.castView(finder.findRequiredView(source, R.id.person_radio, "field 'person_radio'"), R.id.person_radio, "field 'person_radio'");
    target.company_radio = finder.castView(finder.findRequiredView(source, R.id.company_radio, "field 'company_radio'"), R.id.company_radio, "field 'company_radio'");
    target.company_name_tv = finder.castView(finder.findRequiredView(source, R.id.company_name_tv, "field 'company_name_tv'"), R.id.company_name_tv, "field 'company_name_tv'");
    target.tax_payer_tv = finder.castView(finder.findRequiredView(source, R.id.tax_payer_tv, "field 'tax_payer_tv'"), R.id.tax_payer_tv, "field 'tax_payer_tv'");
    target.phone_tv = finder.castView(finder.findRequiredView(source, R.id.phone_tv, "field 'phone_tv'"), R.id.phone_tv, "field 'phone_tv'");
    target.email_tv = finder.castView(finder.findRequiredView(source, R.id.email_tv, "field 'email_tv'"), R.id.email_tv, "field 'email_tv'");
    target.invoice_radiogroup = finder.castView(finder.findRequiredView(source, R.id.invoice_radiogroup, "field 'invoice_radiogroup'"), R.id.invoice_radiogroup, "field 'invoice_radiogroup'");
    // Field name and resource id differ here: invoice_type_radiogroup comes from
    // R.id.invoice_type, and the description names the field, so a lookup error mentions the field
    // rather than the id.
    target.invoice_type_radiogroup = finder.castView(finder.findRequiredView(source, R.id.invoice_type, "field 'invoice_type_radiogroup'"), R.id.invoice_type, "field 'invoice_type_radiogroup'");
    target.detail_radio = finder.castView(finder.findRequiredView(source, R.id.detail_radio, "field 'detail_radio'"), R.id.detail_radio, "field 'detail_radio'");
    // These three fields are declared as plain View, so the found view is assigned without a cast.
    target.invoice_content_layout = finder.findRequiredView(source, R.id.invoice_content_layout, "field 'invoice_content_layout'");
    target.phone_line_tv = finder.findRequiredView(source, R.id.phone_line_tv, "field 'phone_line_tv'");
    target.email_line_tv = finder.findRequiredView(source, R.id.email_line_tv, "field 'email_line_tv'");
    return unbinder;
  }

  /**
   * Hook that lets a subclass return its own InnerUnbinder, for example one that clears extra
   * fields in unbindViews.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the bound target until unbind; a null target marks the bindings as already cleared.
   */
  protected static class InnerUnbinder<T extends com.lorrevo.mobile.activity.settlement.SettlementInvoiceActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      // Dropping the reference after clearing the views is what makes a second unbind throw
      // instead of nulling the fields again.
      target = null;
    }

    /**
     * Clears the same fourteen fields that bind sets; a field added to bind must also be nulled
     * here, or the activity keeps a reference to its view.
     */
    protected void unbindViews(T target) {
      target.no_invoice_radio = null;
      target.invoice_radio = null;
      target.person_radio = null;
      target.company_radio = null;
      target.company_name_tv = null;
      target.tax_payer_tv = null;
      target.phone_tv = null;
      target.email_tv = null;
      target.invoice_radiogroup = null;
      target.invoice_type_radiogroup = null;
      target.detail_radio = null;
      target.invoice_content_layout = null;
      target.phone_line_tv = null;
      target.email_line_tv = null;
    }
  }
}
