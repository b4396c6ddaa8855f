/*
 * Binds the four views of a BrandDetailHolder. bind looks each one up by resource id in source,
 * casts it to the field's type and stores it on the target. It then returns an unbinder tied to
 * that target, whose unbind nulls the same four fields and throws if called a second time.
 */
package com.lorrevo.mobile.adapter.topic;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.widget.RoundedImageView;
import com.lorrevo.mobile.widget.WSImageView;

public class BrandDetailAdapter$BrandDetailHolder$$ViewBinder<T extends BrandDetailAdapter.BrandDetailHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup so it holds the same target whose fields are
    // assigned below.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.bg_img, "field 'bgImg'");
    target.bgImg = finder.castView(view, R.id.bg_img, "field 'bgImg'");
    view = finder.findRequiredView(source, R.id.brand_img, "field 'brandImg'");
    target.brandImg = finder.castView(view, R.id.brand_img, "field 'brandImg'");
    view = finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.name_tv, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.desc_tv, "field 'descTv'");
    target.descTv = finder.castView(view, R.id.desc_tv, "field 'descTv'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends BrandDetailAdapter.BrandDetailHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks a finished unbind, so unbinding twice fails instead of quietly doing
      // nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearBindings(target);
      target = null;
    }

    protected void clearBindings(T target) {
      target.bgImg = null;
      target.brandImg = null;
      target.nameTv = null;
      target.descTv = null;
    }
  }
}
