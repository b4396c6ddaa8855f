/*
 * Binds the icon and name fields of an ImageFolderAdapter.ViewHolder to views found by id in a
 * source. It returns an Unbinder that later sets both fields back to null.
 */
package com.lorrevo.mobile.globalshopping.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.widget.WSImageView;

public class ImageFolderAdapter$ViewHolder$$ViewBinder<T extends ImageFolderAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent and names the field in that error. castView
    // converts the found view to the field's declared type.
    view = finder.findRequiredView(source, R.id.image_folder_icon_imv, "field 'iconV'");
    target.iconV = finder.castView(view, R.id.image_folder_icon_imv, "field 'iconV'");
    view = finder.findRequiredView(source, R.id.image_folder_name_txv, "field 'nameV'");
    target.nameV = finder.castView(view, R.id.image_folder_name_txv, "field 'nameV'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ImageFolderAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding works once: the target reference is cleared afterward, so a second call throws.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
      clearBindings(this.target);
      this.target = null;
    }

    protected void clearBindings(T target) {
      target.iconV = null;
      target.nameV = null;
    }
  }
}
