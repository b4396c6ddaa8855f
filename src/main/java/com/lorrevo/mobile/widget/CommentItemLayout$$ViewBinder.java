/*
 * Binds the seven view fields of a CommentItemLayout by id and clears them again on unbind. bind
 * looks up each required view in the source, casts it to the field's type, and returns an
 * InnerUnbinder holding the target. ButterKnife reports an error if a required view is missing.
 * unbind nulls every field and may run only once.
 */
package com.lorrevo.mobile.widget;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;

public class CommentItemLayout$$ViewBinder<T extends CommentItemLayout>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is obtained through createUnbinder, so a subclass that overrides it can supply
    // its own.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.ivHead = finder.castView(finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'"), R.id.iv_head, "field 'ivHead'");
    target.tvName = finder.castView(finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
    target.tvDate = finder.castView(finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'"), R.id.tv_date, "field 'tvDate'");
    target.tvContent = finder.castView(finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'"), R.id.tv_content, "field 'tvContent'");
    target.tvReply = finder.castView(finder.findRequiredView(source, R.id.tv_reply, "field 'tvReply'"), R.id.tv_reply, "field 'tvReply'");
    target.llReply = finder.castView(finder.findRequiredView(source, R.id.ll_reply, "field 'llReply'"), R.id.ll_reply, "field 'llReply'");
    target.rvPicture = finder.castView(finder.findRequiredView(source, R.id.rv_picture, "field 'rvPicture'"), R.id.rv_picture, "field 'rvPicture'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends CommentItemLayout> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, because the target reference is dropped after the first one.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
      this.clearViews(target);
      this.target = null;
    }

    /**
     * Must list the same fields as bind so that no field keeps a view after unbinding.
     */
    protected void clearViews(T target) {
      target.ivHead = null;
      target.tvName = null;
      target.tvDate = null;
      target.tvContent = null;
      target.tvReply = null;
      target.llReply = null;
      target.rvPicture = null;
    }
  }
}
