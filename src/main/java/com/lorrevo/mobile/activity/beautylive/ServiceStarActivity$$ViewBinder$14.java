package com.lorrevo.mobile.activity.beautylive;

import android.text.Editable;
import android.text.TextWatcher;

import butterknife.internal.Finder;

/**
 * Text watcher on star_content_et. Only onTextChanged is forwarded; the before and after callbacks
 * do nothing.
 */
class ServiceStarActivity$$ViewBinder$14
  implements TextWatcher
{
  final ServiceStarActivity$$ViewBinder binder;
  final Finder finder;
  final ServiceStarActivity target;

  ServiceStarActivity$$ViewBinder$14(ServiceStarActivity$$ViewBinder binder, ServiceStarActivity target, Finder finder)
  {
    this.binder = binder;
    this.target = target;
    this.finder = finder;
  }

  @Override
  public void afterTextChanged(Editable editable)
  {
  }

  @Override
  public void beforeTextChanged(CharSequence sequence, int start, int count, int after)
  {
  }

  @Override
  public void onTextChanged(CharSequence sequence, int start, int before, int count)
  {
    // castParam turns the CharSequence into an Editable, which holds for EditText content.
    this.target.onTextChanged((Editable)this.finder.castParam(sequence, "onTextChanged", 0, "onTextChanged", 0));
  }
}
