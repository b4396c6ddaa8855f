/*
 * Attaches a BannerHolder's pager and page indicator to its fields by id, and returns an Unbinder
 * that clears both fields once. Each lookup goes through findRequiredView and then castView, so a
 * missing or mistyped view stops bind with an exception that names the field.
 */
package com.lorrevo.mobile.adapter.topic;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brilelia.uikit.component.IndicatorView;
import com.lorrevo.mobile.R;

public class LorrevoTopicAdapter$BannerHolder$$ViewBinder<T extends LorrevoTopicAdapter.BannerHolder> implements ViewBinder<T> {
   @Override
   public Unbinder bind(Finder finder, final T target, Object source) {
      // Only the target is captured here. The fields themselves are filled after this and cleared
      // again by clearFields.
      InnerUnbinder<T> unbinder = this.createUnbinder(target);
      target.bannerPv = finder.castView(finder.findRequiredView(source, R.id.banner_pv, "field 'bannerPv'"), R.id.banner_pv, "field 'bannerPv'");
      target.bannerIv = finder.castView(finder.findRequiredView(source, R.id.banner_iv, "field 'bannerIv'"), R.id.banner_iv, "field 'bannerIv'");
      return unbinder;
   }

   protected InnerUnbinder<T> createUnbinder(T target) {
      return new InnerUnbinder<>(target);
   }

   protected static class InnerUnbinder<T extends LorrevoTopicAdapter.BannerHolder> implements Unbinder {
      private T target;

      protected InnerUnbinder(T target) {
         this.target = target;
      }

      @Override
      public final void unbind() {
         // The target is set to null after clearing, which turns every later call into an
         // IllegalStateException.
         if(this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
         } else {
            this.clearFields(this.target);
            this.target = null;
         }
      }

      protected void clearFields(T target) {
         target.bannerPv = null;
         target.bannerIv = null;
      }
   }
}
