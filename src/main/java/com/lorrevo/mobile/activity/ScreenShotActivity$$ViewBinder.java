/*
 * Binds the screenshot screen's views to its fields and routes their clicks to its single onClick
 * method, in the ButterKnife ViewBinder style. bind looks up each required view in the source and
 * casts it into the target's field. It also records the view in an InnerUnbinder and attaches a
 * debouncing listener that forwards to target.onClick. llShare only gets its field and the cancel
 * view only gets a listener. The returned unbinder reverses this by clearing listeners and fields,
 * and works only once.
 */
package com.lorrevo.mobile.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;

public class ScreenShotActivity$$ViewBinder<T extends ScreenShotActivity>
  implements ViewBinder<T>
{
  /**
   * Each lookup passes a description naming the field and method that need the view, so a layout
   * lacking one of these ids fails with a message that points at it.
   */
  public Unbinder bind(Finder finder, T target, Object source)
  {
    // The unbinder is created first so each view can be stored in it as soon as it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View displayView = finder.findRequiredView(source, R.id.view_display, "field 'viewDisplay' and method 'onClick'");
    target.viewDisplay = finder.castView(displayView, R.id.view_display, "field 'viewDisplay'");
    unbinder.displayView = displayView;
    // The listener keeps the target, and its click goes to target.onClick, which picks the action
    // from the view id.
    displayView.setOnClickListener(new DisplayClickListener(this, target));
    View wechatView = finder.findRequiredView(source, R.id.share_wechat1, "field 'shareWechat1' and method 'onClick'");
    target.shareWechat1 = finder.castView(wechatView, R.id.share_wechat1, "field 'shareWechat1'");
    unbinder.wechatView = wechatView;
    wechatView.setOnClickListener(new WechatClickListener(this, target));
    View wechatFriendView = finder.findRequiredView(source, R.id.share_wechat_friend, "field 'shareWechatFriend' and method 'onClick'");
    target.shareWechatFriend = finder.castView(wechatFriendView, R.id.share_wechat_friend, "field 'shareWechatFriend'");
    unbinder.wechatFriendView = wechatFriendView;
    wechatFriendView.setOnClickListener(new WechatFriendClickListener(this, target));
    View qqView = finder.findRequiredView(source, R.id.share_qq, "field 'shareQq' and method 'onClick'");
    target.shareQq = finder.castView(qqView, R.id.share_qq, "field 'shareQq'");
    unbinder.qqView = qqView;
    qqView.setOnClickListener(new QqClickListener(this, target));
    View sinaView = finder.findRequiredView(source, R.id.share_sina, "field 'shareSina' and method 'onClick'");
    target.shareSina = finder.castView(sinaView, R.id.share_sina, "field 'shareSina'");
    unbinder.sinaView = sinaView;
    sinaView.setOnClickListener(new SinaClickListener(this, target));
    View qzoneView = finder.findRequiredView(source, R.id.share_qzone, "field 'shareQzone' and method 'onClick'");
    target.shareQzone = finder.castView(qzoneView, R.id.share_qzone, "field 'shareQzone'");
    unbinder.qzoneView = qzoneView;
    qzoneView.setOnClickListener(new QzoneClickListener(this, target));
    // llShare gets no listener, so it is not kept in the unbinder; on unbind only its field is
    // reset.
    target.llShare = finder.castView(finder.findRequiredView(source, R.id.ll_share, "field 'llShare'"), R.id.ll_share, "field 'llShare'");
    // The cancel view has no field on the target; it is kept only in the unbinder so its listener
    // can be removed later.
    View cancelView = finder.findRequiredView(source, R.id.iv_cancle, "method 'onClick'");
    unbinder.cancelView = cancelView;
    cancelView.setOnClickListener(new CancelClickListener(this, target));
    return unbinder;
  }
  
  /**
   * Subclasses can override this to return their own InnerUnbinder subtype, and bind then stores
   * views in that object.
   */
  protected InnerUnbinder<T> createUnbinder(T target)
  {
    return new InnerUnbinder<>(target);
  }
  
  /**
   * Holds every view that was given a listener, plus the target, so unbind can detach the
   * listeners and null the target's fields.
   */
  protected static class InnerUnbinder<T extends ScreenShotActivity>
    implements Unbinder
  {
    View cancelView;
    View displayView;
    View qqView;
    View qzoneView;
    View sinaView;
    private T target;
    View wechatFriendView;
    View wechatView;
    
    protected InnerUnbinder(T target)
    {
      this.target = target;
    }
    
    /**
     * target doubles as a once-only flag: the first call releases the views and sets it to null,
     * and a second call throws IllegalStateException.
     */
    public final void unbind()
    {
      if (this.target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      releaseViews(this.target);
      this.target = null;
    }
    
    /**
     * Removing each listener drops the view's reference to the activity, and nulling the fields
     * drops the activity's references to the views.
     */
    protected void releaseViews(T target)
    {
      this.displayView.setOnClickListener(null);
      target.viewDisplay = null;
      this.wechatView.setOnClickListener(null);
      target.shareWechat1 = null;
      this.wechatFriendView.setOnClickListener(null);
      target.shareWechatFriend = null;
      this.qqView.setOnClickListener(null);
      target.shareQq = null;
      this.sinaView.setOnClickListener(null);
      target.shareSina = null;
      this.qzoneView.setOnClickListener(null);
      target.shareQzone = null;
      target.llShare = null;
      this.cancelView.setOnClickListener(null);
    }
  }

  /**
   * DebouncingOnClickListener calls doClick only for a click that is not a rapid repeat, and
   * doClick forwards the view to the target's onClick. The other listener classes below differ
   * from this one only in name.
   */
  static class DisplayClickListener extends DebouncingOnClickListener {
    final ScreenShotActivity$$ViewBinder binder;
    final ScreenShotActivity target;

    DisplayClickListener(ScreenShotActivity$$ViewBinder binder, ScreenShotActivity target) {
      this.binder = binder;
      this.target = target;
    }

    @Override
    public void doClick(View view) {
      this.target.onClick(view);
    }
  }

  static class WechatClickListener extends DebouncingOnClickListener {
    final ScreenShotActivity$$ViewBinder binder;
    final ScreenShotActivity target;

    WechatClickListener(ScreenShotActivity$$ViewBinder binder, ScreenShotActivity target) {
      this.binder = binder;
      this.target = target;
    }

    @Override
    public void doClick(View view) {
      this.target.onClick(view);
    }
  }

  static class WechatFriendClickListener extends DebouncingOnClickListener {
    final ScreenShotActivity$$ViewBinder binder;
    final ScreenShotActivity target;

    WechatFriendClickListener(ScreenShotActivity$$ViewBinder binder, ScreenShotActivity target) {
      this.binder = binder;
      this.target = target;
    }

    @Override
    public void doClick(View view) {
      this.target.onClick(view);
    }
  }

  static class QqClickListener extends DebouncingOnClickListener {
    final ScreenShotActivity$$ViewBinder binder;
    final ScreenShotActivity target;

    QqClickListener(ScreenShotActivity$$ViewBinder binder, ScreenShotActivity target) {
      this.binder = binder;
      this.target = target;
    }

    @Override
    public void doClick(View view) {
      this.target.onClick(view);
    }
  }

  static class SinaClickListener extends DebouncingOnClickListener {
    final ScreenShotActivity$$ViewBinder binder;
    final ScreenShotActivity target;

    SinaClickListener(ScreenShotActivity$$ViewBinder binder, ScreenShotActivity target) {
      this.binder = binder;
      this.target = target;
    }

    @Override
    public void doClick(View view) {
      this.target.onClick(view);
    }
  }

  static class QzoneClickListener extends DebouncingOnClickListener {
    final ScreenShotActivity$$ViewBinder binder;
    final ScreenShotActivity target;

    QzoneClickListener(ScreenShotActivity$$ViewBinder binder, ScreenShotActivity target) {
      this.binder = binder;
      this.target = target;
    }

    @Override
    public void doClick(View view) {
      this.target.onClick(view);
    }
  }

  static class CancelClickListener extends DebouncingOnClickListener {
    final ScreenShotActivity$$ViewBinder binder;
    final ScreenShotActivity target;

    CancelClickListener(ScreenShotActivity$$ViewBinder binder, ScreenShotActivity target) {
      this.binder = binder;
      this.target = target;
    }

    @Override
    public void doClick(View view) {
      // A cancel click reaches the same onClick, where the iv_cancle case finishes the activity.
      this.target.onClick(view);
    }
  }
}
