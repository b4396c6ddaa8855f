/*
 * Butter Knife binder that finds the photo ImageView in a photo row and assigns it to the holder.
 * Its unbinder sets that field back to null, and calling unbind a second time throws.
 */
package com.lorrevo.mobile.adapter.beautylive;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;

public class BADetailPhotoAdapter$BADetailPhotoHolder$$ViewBinder<T extends BADetailPhotoAdapter.BADetailPhotoHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.photo_img, "field 'photoImg'");
    // Casts the required view to ImageView; bind fails if the layout lacks the id.
    target.photoImg = finder.castView(view, R.id.photo_img, "field 'photoImg'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends BADetailPhotoAdapter.BADetailPhotoHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A repeated unbind is rejected after target has been cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      this.target = null;
    }

    protected void clearFields(T target) {
      target.photoImg = null;
    }
  }
}
