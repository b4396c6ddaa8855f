/*
 * Attaches the three brand image slots of a BrandHolder to their fields by id, and returns an
 * Unbinder that sets them back to null. bind runs one required lookup and cast per field, in the
 * order the fields are declared. The unbinder keeps the holder only until its single permitted
 * unbind call.
 */
package com.lorrevo.mobile.adapter.topic;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.widget.WeightImageView;

public class LorrevoTopicAdapter$BrandHolder$$ViewBinder<T extends LorrevoTopicAdapter.BrandHolder> implements ViewBinder<T> {
   @Override
   public Unbinder bind(Finder finder, final T target, Object source) {
      // The description strings passed with each id name the field in the exception raised if that
      // id is absent or holds a different view type.
      InnerUnbinder<T> unbinder = this.createUnbinder(target);
      target.leftImg = finder.castView(finder.findRequiredView(source, R.id.left_img, "field 'leftImg'"), R.id.left_img, "field 'leftImg'");
      target.middleImg = finder.castView(finder.findRequiredView(source, R.id.middle_img, "field 'middleImg'"), R.id.middle_img, "field 'middleImg'");
      target.rightImg = finder.castView(finder.findRequiredView(source, R.id.right_img, "field 'rightImg'"), R.id.right_img, "field 'rightImg'");
      return unbinder;
   }

   protected InnerUnbinder<T> createUnbinder(T target) {
      return new InnerUnbinder<>(target);
   }

   protected static class InnerUnbinder<T extends LorrevoTopicAdapter.BrandHolder> implements Unbinder {
      private T target;

      protected InnerUnbinder(T target) {
         this.target = target;
      }

      @Override
      public final void unbind() {
         if(this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
         } else {
            this.clearFields(this.target);
            this.target = null;
         }
      }

      /**
       * This is protected so that a subclass can clear more fields. unbind calls it once and then
       * drops its reference to the holder.
       */
      protected void clearFields(T target) {
         target.leftImg = null;
         target.middleImg = null;
         target.rightImg = null;
      }
   }
}
