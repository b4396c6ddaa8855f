/*
 * Binds the seven views of a review row to their fields on a holder, and later clears them. bind
 * looks up each required view by id in the source, casts it to the field's declared type and
 * stores it on the target. It returns an unbinder created before the lookups. Calling unbind nulls
 * the same seven fields, and a second call throws.
 */
package com.lorrevo.mobile.adapter.comment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.widget.WSImageView;

public class MyCommentListAdapter$ListHolder$$ViewBinder<T extends com.lorrevo.mobile.adapter.comment.MyCommentListAdapter.ListHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder captures the target first; the field assignments that follow do not depend on
    // it.
    Unbinder unbinder = createUnbinder(target);
    View view;
    // Each lookup throws if the id is missing, and the description names the field in the message.
    view = finder.findRequiredView(source, R.id.iv_product, "field 'ivProduct'");
    target.ivProduct = finder.castView(view, R.id.iv_product, "field 'ivProduct'");
    view = finder.findRequiredView(source, R.id.tv_product, "field 'tvProduct'");
    target.tvProduct = finder.castView(view, R.id.tv_product, "field 'tvProduct'");
    view = finder.findRequiredView(source, R.id.tv_sku, "field 'tvSku'");
    target.tvSku = finder.castView(view, R.id.tv_sku, "field 'tvSku'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    // rvPicture must be a RecyclerView in the row layout, because the holder sets up its layout
    // manager and adapter right after binding.
    view = finder.findRequiredView(source, R.id.rv_picture, "field 'rvPicture'");
    target.rvPicture = finder.castView(view, R.id.rv_picture, "field 'rvPicture'");
    view = finder.findRequiredView(source, R.id.tv_reply, "field 'tvReply'");
    target.tvReply = finder.castView(view, R.id.tv_reply, "field 'tvReply'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends com.lorrevo.mobile.adapter.comment.MyCommentListAdapter.ListHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks an unbinder that has already run, so unbind works only once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    /**
     * This list must stay in step with the assignments in bind so no field keeps a view after
     * unbinding.
     */
    protected void clearFields(T target) {
      target.ivProduct = null;
      target.tvProduct = null;
      target.tvSku = null;
      target.tvContent = null;
      target.rvPicture = null;
      target.tvReply = null;
      target.tvDate = null;
    }
  }
}
