/*
 * Binds the address screen's list, its have-data and no-data layouts and its divider icon to
 * fields of GoodsReceiptAddressActivity, and routes clicks on both add buttons to onClickView.
 * bind requires all six ids in the source layout and casts each view into its field. It keeps the
 * two buttons in an InnerUnbinder. Unbinding clears the four fields and detaches both listeners,
 * and a second unbind throws because the target reference is cleared on the first call.
 */
package com.lorrevo.mobile.activity.personalcenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.widget.TransverseSlideListView;

public class GoodsReceiptAddressActivity$$ViewBinder<T extends GoodsReceiptAddressActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails if the id is missing from the layout, so each of the six ids must be
    // present.
    view = finder.findRequiredView(source, R.id.goods_geceipt_listview, "field 'goodsGeceiptListView'");
    target.goodsGeceiptListView = finder.castView(view, R.id.goods_geceipt_listview, "field 'goodsGeceiptListView'");
    view = finder.findRequiredView(source, R.id.goods_geceipt_have_data_rl, "field 'goodsGeceiptHaveDataRl'");
    target.goodsGeceiptHaveDataRl = finder.castView(view, R.id.goods_geceipt_have_data_rl, "field 'goodsGeceiptHaveDataRl'");
    view = finder.findRequiredView(source, R.id.goods_geceipt_no_data_rl, "field 'goodsGeceiptNoDataRl'");
    target.goodsGeceiptNoDataRl = finder.castView(view, R.id.goods_geceipt_no_data_rl, "field 'goodsGeceiptNoDataRl'");
    view = finder.findRequiredView(source, R.id.goods_geceipt_line_icon, "field 'goodsGeceiptLineIcon'");
    target.goodsGeceiptLineIcon = finder.castView(view, R.id.goods_geceipt_line_icon, "field 'goodsGeceiptLineIcon'");
    // Neither add button has a field, so the unbinder holds both buttons to remove their listeners
    // later.
    view = finder.findRequiredView(source, R.id.goods_geceipt_new_add, "method 'onClickView'");
    unbinder.addButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onClickView takes no argument, so the clicked view is dropped and both buttons behave
        // the same.
        target.onClickView();
      }
    });
    view = finder.findRequiredView(source, R.id.goods_geceipt_new_add_two, "method 'onClickView'");
    unbinder.addButtonTwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView();
      }
    });
    return unbinder;
  }

  /**
   * A hook that lets a subclass return an InnerUnbinder with extra cleanup.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends GoodsReceiptAddressActivity> implements Unbinder {
    private T target;

    View addButton;

    View addButtonTwo;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The guard stops unbindViews from running on a target that has already been cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    /**
     * Needs addButton and addButtonTwo to have been set by bind, or the listener removal fails.
     */
    protected void unbindViews(T target) {
      target.goodsGeceiptListView = null;
      target.goodsGeceiptHaveDataRl = null;
      target.goodsGeceiptNoDataRl = null;
      target.goodsGeceiptLineIcon = null;

      addButton.setOnClickListener(null);
      addButtonTwo.setOnClickListener(null);
    }
  }
}
