/*
 * Binds ShareDialog's views in ButterKnife's ViewBinder form. bind looks up each required view in
 * the source, stores it in the target field and in an InnerUnbinder, and attaches a debounced
 * listener that forwards to ShareDialog.onClick. unbind reverses this by clearing the listeners
 * and target fields, and it may run only once.
 */
package com.lorrevo.mobile.widget.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;

public class ShareDialog$$ViewBinder<T extends ShareDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with this description when the id is absent, so a layout missing any
    // of these views fails at bind time rather than on a later click.
    view = finder.findRequiredView(source, R.id.share_wechat1, "field 'wechatTv' and method 'onClick'");
    target.wechatTv = view;
    // cancelImgHolder holds the share_wechat1 view, and unbindViews pairs it with wechatTv.
    unbinder.cancelImgHolder = view;
    view.setOnClickListener(new WechatClickListener(this, target));
    view = finder.findRequiredView(source, R.id.share_wechat_friend, "field 'friendTv' and method 'onClick'");
    target.friendTv = view;
    unbinder.friendHolder = view;
    view.setOnClickListener(new FriendClickListener(this, target));
    view = finder.findRequiredView(source, R.id.share_qq, "field 'qqTv' and method 'onClick'");
    target.qqTv = view;
    unbinder.qqHolder = view;
    view.setOnClickListener(new QqClickListener(this, target));
    view = finder.findRequiredView(source, R.id.share_qzone, "field 'zoneTv' and method 'onClick'");
    target.zoneTv = view;
    unbinder.zoneHolder = view;
    view.setOnClickListener(new ZoneClickListener(this, target));
    view = finder.findRequiredView(source, R.id.share_sina, "field 'sineTv' and method 'onClick'");
    target.sineTv = view;
    unbinder.sinaHolder = view;
    view.setOnClickListener(new SinaClickListener(this, target));
    view = finder.findRequiredView(source, R.id.img_cancle, "field 'cancelImg' and method 'onClick'");
    target.cancelImg = view;
    unbinder.cancelHolder = view;
    view.setOnClickListener(new CancelImgClickListener(this, target));
    // The root layout gets only a listener and no target field, so its holder is the only
    // reference the unbinder keeps for it.
    view = finder.findRequiredView(source, R.id.root_relat, "method 'onClick'");
    unbinder.rootHolder = view;
    view.setOnClickListener(new RootClickListener(this, target));
    return unbinder;
  }

  /**
   * Overridable hook so that a subclass can supply its own InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Keeps its own reference to every bound view so it can detach the listeners even after the
   * target's fields are nulled.
   */
  protected static class InnerUnbinder<T extends ShareDialog> implements Unbinder {
    private T target;

    View cancelImgHolder;

    View friendHolder;

    View qqHolder;

    View zoneHolder;

    View sinaHolder;

    View cancelHolder;

    View rootHolder;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first call, so a second unbind throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    /**
     * Each listener is cleared before the matching target field is nulled; the root view has only
     * its listener to clear.
     */
    protected void unbindViews(T target) {
      cancelImgHolder.setOnClickListener(null);
      target.wechatTv = null;

      friendHolder.setOnClickListener(null);
      target.friendTv = null;

      qqHolder.setOnClickListener(null);
      target.qqTv = null;

      zoneHolder.setOnClickListener(null);
      target.zoneTv = null;

      sinaHolder.setOnClickListener(null);
      target.sineTv = null;

      cancelHolder.setOnClickListener(null);
      target.cancelImg = null;

      rootHolder.setOnClickListener(null);
    }
  }
}
