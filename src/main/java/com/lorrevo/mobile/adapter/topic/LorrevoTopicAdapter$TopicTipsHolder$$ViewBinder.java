/*
 * Attaches the single title TextView of a TopicTipsHolder to its field by id, and returns an
 * Unbinder that sets it back to null exactly once. The lookup throws if the id is missing or is
 * not a TextView, so bind never returns with the field still empty. As with the other holders,
 * unbind only clears this field and then refuses any further call.
 */
package com.lorrevo.mobile.adapter.topic;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;

public class LorrevoTopicAdapter$TopicTipsHolder$$ViewBinder<T extends LorrevoTopicAdapter.TopicTipsHolder> implements ViewBinder<T> {
   @Override
   public Unbinder bind(Finder finder, final T target, Object source) {
      InnerUnbinder<T> unbinder = this.createUnbinder(target);
      target.tipsTv = finder.castView(finder.findRequiredView(source, R.id.tips_tv, "field 'tipsTv'"), R.id.tips_tv, "field 'tipsTv'");
      return unbinder;
   }

   protected InnerUnbinder<T> createUnbinder(T target) {
      return new InnerUnbinder<>(target);
   }

   protected static class InnerUnbinder<T extends LorrevoTopicAdapter.TopicTipsHolder> implements Unbinder {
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
       * Only tipsTv was assigned in bind, so only tipsTv needs clearing.
       */
      protected void clearFields(T target) {
         target.tipsTv = null;
      }
   }
}
