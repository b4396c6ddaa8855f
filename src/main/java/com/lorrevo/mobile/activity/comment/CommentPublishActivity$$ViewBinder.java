/*
 * Connects the comment-publishing screen's views to the activity's fields and hooks its publish
 * button to publishComment. bind looks up each required view by id in source, casts it to the
 * field's type and stores it on target. It returns an unbinder that holds the target and the
 * button view. A later unbind call nulls those fields and removes the click listener. Only one
 * unbind is allowed, because the unbinder forgets its target after the first call.
 */
package com.lorrevo.mobile.activity.comment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.widget.LimitEditText;
import com.lorrevo.mobile.widget.QCSRatingBar;
import com.lorrevo.mobile.widget.WSImageView;

public class CommentPublishActivity$$ViewBinder<T extends CommentPublishActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so it can hold the button view found below; createUnbinder is
    // the hook a subclass overrides to supply its own InnerUnbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // The quoted text names the field in Finder's error when the id is absent from source, so a
    // missing view fails here rather than as a later null.
    target.ivProduct = finder.castView(finder.findRequiredView(source, R.id.iv_product, "field 'ivProduct'"), R.id.iv_product, "field 'ivProduct'");
    target.tvProduct = finder.castView(finder.findRequiredView(source, R.id.tv_product, "field 'tvProduct'"), R.id.tv_product, "field 'tvProduct'");
    target.tvSku = finder.castView(finder.findRequiredView(source, R.id.tv_sku, "field 'tvSku'"), R.id.tv_sku, "field 'tvSku'");
    target.rbRate = finder.castView(finder.findRequiredView(source, R.id.rb_rate, "field 'rbRate'"), R.id.rb_rate, "field 'rbRate'");
    target.tvRateTip = finder.castView(finder.findRequiredView(source, R.id.tv_rate_tip, "field 'tvRateTip'"), R.id.tv_rate_tip, "field 'tvRateTip'");
    target.letComment = finder.castView(finder.findRequiredView(source, R.id.let_comment, "field 'letComment'"), R.id.let_comment, "field 'letComment'");
    target.rvPicture = finder.castView(finder.findRequiredView(source, R.id.rv_picture, "field 'rvPicture'"), R.id.rv_picture, "field 'rvPicture'");
    target.cbAnonymous = finder.castView(finder.findRequiredView(source, R.id.cb_anonymous, "field 'cbAnonymous'"), R.id.cb_anonymous, "field 'cbAnonymous'");
    // The button is kept on the unbinder, not on the activity, because clearTargets needs it later
    // to drop the listener.
    unbinder.clickView = finder.findRequiredView(source, R.id.btn_comment, "method 'publishComment'");
    // DebouncingOnClickListener ignores further clicks that arrive straight after one, so a fast
    // double tap calls publishComment once.
    unbinder.clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.publishComment();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends CommentPublishActivity> implements Unbinder {
    View clickView;
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks a finished unbind, so a second call throws instead of clearing again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearTargets(target);
      target = null;
    }

    protected void clearTargets(T target) {
      target.ivProduct = null;
      target.tvProduct = null;
      target.tvSku = null;
      target.rbRate = null;
      target.tvRateTip = null;
      target.letComment = null;
      target.rvPicture = null;
      target.cbAnonymous = null;
      // Removing the listener drops the anonymous listener, which holds a reference to the
      // activity.
      clickView.setOnClickListener(null);
    }
  }
}
