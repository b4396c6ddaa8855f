/*
 * Connects the activity's image view and image container to their layout ids, and sends taps on
 * the container to the activity's onClick. bind finds each required view in obj, casts it and
 * stores it on the activity. It keeps the tapped view in the returned unbinder and attaches a
 * debouncing listener to it. unbind clears the fields and the listener, then drops the target, so
 * a second call throws.
 */
package com.lorrevo.mobile.activity.productdetails;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.widget.WSImageView;

public class GroupProductDetailImgActivity$$ViewBinder<T extends GroupProductDetailImgActivity> implements ViewBinder<T>
{
  @Override
  public Unbinder bind(Finder finder, T t, Object obj)
  {
    InnerUnbinder<T> innerunbinder;
    innerunbinder = createUnbinder(t);
    t.ivGroupImg = finder.castView(finder.findRequiredView(obj, R.id.iv_group_img, "field 'ivGroupImg'"), R.id.iv_group_img, "field 'ivGroupImg'");
    // One lookup serves both the rlProductImage field and the click binding, so its error message
    // names both.
    View view = finder.findRequiredView(obj, R.id.rl_product_image, "field 'rlProductImage' and method 'onClick'");
    t.rlProductImage = finder.castView(view, R.id.rl_product_image, "field 'rlProductImage'");
    // Kept so unbind can remove the listener, which holds a reference to the activity.
    innerunbinder.clickedView = view;
    view.setOnClickListener(new ProductImageClickListener(this, t));
    return innerunbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T groupproductdetailimgactivity)
  {
    return new InnerUnbinder<>(groupproductdetailimgactivity);
  }

  protected static class InnerUnbinder<T extends GroupProductDetailImgActivity> implements Unbinder
  {
    View clickedView;
    private T target;

    protected InnerUnbinder(T target)
    {
      this.target = target;
    }

    @Override
    public final void unbind()
    {
      if (target == null)
      {
        // Reached on any call after the first, because a successful unbind sets target to null.
        throw new IllegalStateException("Bindings already cleared.");
      }
      unbind(target);
      target = null;
    }

    protected void unbind(T activity)
    {
      activity.ivGroupImg = null;
      clickedView.setOnClickListener(null);
      activity.rlProductImage = null;
    }
  }

  static class ProductImageClickListener extends DebouncingOnClickListener
  {

    final GroupProductDetailImgActivity$$ViewBinder binder;
    final GroupProductDetailImgActivity target;

    ProductImageClickListener(GroupProductDetailImgActivity$$ViewBinder viewBinder, GroupProductDetailImgActivity activity)
    {
      super();
      binder = viewBinder;
      target = activity;
    }

    @Override
    public void doClick(View view)
    {
      // Rapid repeat taps are filtered by the debouncing base class before this forwards to the
      // activity.
      target.onClick(view);
    }
  }
}
