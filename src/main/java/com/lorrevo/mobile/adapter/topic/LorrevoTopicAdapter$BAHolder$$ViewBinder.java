/*
 * Attaches the three child views of a BAHolder item to the holder's fields, and gives back an
 * Unbinder that later sets those fields to null again. bind looks up each id in the source through
 * the Finder, casts the view to the field's type and stores it on the target. The returned
 * unbinder can be used once; a second unbind throws.
 */
package com.lorrevo.mobile.adapter.topic;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;

public class LorrevoTopicAdapter$BAHolder$$ViewBinder<T extends LorrevoTopicAdapter.BAHolder> implements ViewBinder<T> {
   @Override
   public Unbinder bind(Finder finder, final T target, Object source) {
      // The unbinder is created before any lookup. If a required view is missing or has the wrong
      // type, the Finder throws out of bind, so the caller gets no unbinder for a half-filled
      // holder.
      InnerUnbinder<T> unbinder = this.createUnbinder(target);
      target.tipsTv = finder.castView(finder.findRequiredView(source, R.id.tips_tv, "field 'tipsTv'"), R.id.tips_tv, "field 'tipsTv'");
      target.contentRv = finder.castView(finder.findRequiredView(source, R.id.content_rv, "field 'contentRv'"), R.id.content_rv, "field 'contentRv'");
      target.historyBtn = finder.castView(finder.findRequiredView(source, R.id.history_btn, "field 'historyBtn'"), R.id.history_btn, "field 'historyBtn'");
      return unbinder;
   }

   protected InnerUnbinder<T> createUnbinder(T target) {
      return new InnerUnbinder<>(target);
   }

   protected static class InnerUnbinder<T extends LorrevoTopicAdapter.BAHolder> implements Unbinder {
      private T target;

      protected InnerUnbinder(T target) {
         this.target = target;
      }

      @Override
      public final void unbind() {
         // A null target means this unbinder has already run, so repeated unbinding fails loudly
         // instead of passing silently.
         if(this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
         } else {
            this.clearFields(this.target);
            this.target = null;
         }
      }

      protected void clearFields(T target) {
         target.tipsTv = null;
         target.contentRv = null;
         target.historyBtn = null;
      }
   }
}
