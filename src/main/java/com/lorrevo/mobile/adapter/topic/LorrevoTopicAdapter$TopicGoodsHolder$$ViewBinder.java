/*
 * Attaches all ten views of a TopicGoodsHolder row to the holder's fields, and returns an Unbinder
 * that clears them. The row has a left and a right product cell, each with an image, name, price,
 * corner icon and reduction tip. bind looks up and casts each one through the Finder. clearFields
 * sets the same ten fields back to null when unbind runs, and unbind may run only once. Adding a
 * view to the holder means adding it both to bind and to clearFields, or the holder keeps a
 * reference after unbinding.
 */
package com.lorrevo.mobile.adapter.topic;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.widget.WSImageView;
import com.lorrevo.mobile.widget.WeightImageView;

public class LorrevoTopicAdapter$TopicGoodsHolder$$ViewBinder<T extends LorrevoTopicAdapter.TopicGoodsHolder> implements ViewBinder<T> {
   @Override
   public Unbinder bind(Finder finder, final T target, Object source) {
      InnerUnbinder<T> unbinder = this.createUnbinder(target);
      // Each lookup is required. If the item layout lacks any of these ten ids, bind throws before
      // the remaining fields are assigned and no unbinder is returned.
      target.leftImg = finder.castView(finder.findRequiredView(source, R.id.left_img, "field 'leftImg'"), R.id.left_img, "field 'leftImg'");
      target.leftNameTv = finder.castView(finder.findRequiredView(source, R.id.left_name_tv, "field 'leftNameTv'"), R.id.left_name_tv, "field 'leftNameTv'");
      target.leftPriceTv = finder.castView(finder.findRequiredView(source, R.id.left_price_tv, "field 'leftPriceTv'"), R.id.left_price_tv, "field 'leftPriceTv'");
      target.rightImg = finder.castView(finder.findRequiredView(source, R.id.right_img, "field 'rightImg'"), R.id.right_img, "field 'rightImg'");
      target.rightNameTv = finder.castView(finder.findRequiredView(source, R.id.right_name_tv, "field 'rightNameTv'"), R.id.right_name_tv, "field 'rightNameTv'");
      target.rightPriceTv = finder.castView(finder.findRequiredView(source, R.id.right_price_tv, "field 'rightPriceTv'"), R.id.right_price_tv, "field 'rightPriceTv'");
      // The corner-image and reduction-tip fields keep their underscore names here exactly as they
      // are declared on the holder, because the assignment targets those fields directly.
      target.left_corner_image = finder.castView(finder.findRequiredView(source, R.id.left_corner_image, "field 'left_corner_image'"), R.id.left_corner_image, "field 'left_corner_image'");
      target.right_corner_image = finder.castView(finder.findRequiredView(source, R.id.right_corner_image, "field 'right_corner_image'"), R.id.right_corner_image, "field 'right_corner_image'");
      target.left_reduction_tips = finder.castView(finder.findRequiredView(source, R.id.left_reduction_tips, "field 'left_reduction_tips'"), R.id.left_reduction_tips, "field 'left_reduction_tips'");
      target.right_reduction_tips = finder.castView(finder.findRequiredView(source, R.id.right_reduction_tips, "field 'right_reduction_tips'"), R.id.right_reduction_tips, "field 'right_reduction_tips'");
      return unbinder;
   }

   protected InnerUnbinder<T> createUnbinder(T target) {
      return new InnerUnbinder<>(target);
   }

   protected static class InnerUnbinder<T extends LorrevoTopicAdapter.TopicGoodsHolder> implements Unbinder {
      private T target;

      protected InnerUnbinder(T target) {
         this.target = target;
      }

      @Override
      public final void unbind() {
         // A second unbind reaches this branch, because the first one set the target to null after
         // clearing the fields.
         if(this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
         } else {
            this.clearFields(this.target);
            this.target = null;
         }
      }

      /**
       * This clears the same ten fields that bind assigned, so after unbinding the holder no
       * longer references its child views.
       */
      protected void clearFields(T target) {
         target.leftImg = null;
         target.leftNameTv = null;
         target.leftPriceTv = null;
         target.rightImg = null;
         target.rightNameTv = null;
         target.rightPriceTv = null;
         target.left_corner_image = null;
         target.right_corner_image = null;
         target.left_reduction_tips = null;
         target.right_reduction_tips = null;
      }
   }
}
