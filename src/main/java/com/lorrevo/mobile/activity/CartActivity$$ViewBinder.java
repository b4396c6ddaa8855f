/*
 * Binds the cart screen's views onto a CartActivity's fields and later clears them again. bind
 * looks up each id in the source through the Finder, casts the result where the field is narrower
 * than View, and returns an InnerUnbinder holding the same target. Calling unbind on that object
 * sets every bound field back to null. The two halves must stay in step: a field added to bind
 * needs a matching line in unbindViews, or it keeps its view after unbinding.
 */
package com.lorrevo.mobile.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brilelia.uikit.component.refresh.PullToRefreshRecyclerView;
import com.lorrevo.mobile.R;

/**
 * The type bound accepts CartActivity or any subclass, so a subclass reuses these bindings
 * unchanged.
 */
public class CartActivity$$ViewBinder<T extends CartActivity> implements ViewBinder<T>
{
	/**
	 * The unbinder is created before any lookup so that it refers to this target. Each
	 * findRequiredView call fails when the id is absent from the source, and the quoted
	 * description names the field in that failure. A layout missing one of these ids therefore
	 * stops binding at that point, with the earlier fields already assigned.
	 */
	@Override
	public Unbinder bind(Finder finder, T target, Object source)
	{
		InnerUnbinder<T> unbinder = createUnbinder(target);
		View view;
		view = finder.findRequiredView(source, R.id.title_right_tv, "field 'mTitleRightTv'");
		target.mTitleRightTv = finder.castView(view, R.id.title_right_tv, "field 'mTitleRightTv'");
		view = finder.findRequiredView(source, R.id.title_left_tv, "field 'mTitleLeftTv'");
		target.mTitleLeftTv = finder.castView(view, R.id.title_left_tv, "field 'mTitleLeftTv'");
		view = finder.findRequiredView(source, R.id.cart_bottom_layout, "field 'mBottomLayout'");
		// Fields declared as plain View take the found view directly. Only the typed fields go
		// through castView, which checks the view against the field's class.
		target.mBottomLayout = view;
		view = finder.findRequiredView(source, R.id.cart_all_check, "field 'mCheckAllView'");
		target.mCheckAllView = finder.castView(view, R.id.cart_all_check, "field 'mCheckAllView'");
		view = finder.findRequiredView(source, R.id.cart_all_check_tv, "field 'mCheckTV'");
		target.mCheckTV = finder.castView(view, R.id.cart_all_check_tv, "field 'mCheckTV'");
		view = finder.findRequiredView(source, R.id.cart_bottom_middle, "field 'mCartBottomMiddleView'");
		target.mCartBottomMiddleView = view;
		view = finder.findRequiredView(source, R.id.cart_total_price, "field 'mTotalPrice'");
		target.mTotalPrice = finder.castView(view, R.id.cart_total_price, "field 'mTotalPrice'");
		view = finder.findRequiredView(source, R.id.cart_delete_btn, "field 'mDeleteBtn'");
		target.mDeleteBtn = finder.castView(view, R.id.cart_delete_btn, "field 'mDeleteBtn'");
		view = finder.findRequiredView(source, R.id.cart_settlement_btn, "field 'mSettlementBtn'");
		target.mSettlementBtn = finder.castView(view, R.id.cart_settlement_btn, "field 'mSettlementBtn'");
		view = finder.findRequiredView(source, R.id.content_layout, "field 'mContentView'");
		target.mContentView = view;
		view = finder.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
		target.mEmptyView = view;
		view = finder.findRequiredView(source, R.id.recyclerview, "field 'mPullToRefreshRecyclerView'");
		target.mPullToRefreshRecyclerView = finder.castView(view, R.id.recyclerview, "field 'mPullToRefreshRecyclerView'");
		view = finder.findRequiredView(source, R.id.add_cart_layout, "field 'mAddCartLayout'");
		target.mAddCartLayout = view;
		view = finder.findRequiredView(source, R.id.tips_tv, "field 'mCouponTips'");
		target.mCouponTips = finder.castView(view, R.id.tips_tv, "field 'mCouponTips'");
		view = finder.findRequiredView(source, R.id.add_cart_btn, "field 'mAddCartBtn'");
		target.mAddCartBtn = view;
		view = finder.findRequiredView(source, R.id.close_addcart_btn, "field 'mCloseCartBtn'");
		target.mCloseCartBtn = view;
		view = finder.findRequiredView(source, R.id.tax_tv, "field 'mTaxTv'");
		target.mTaxTv = finder.castView(view, R.id.tax_tv, "field 'mTaxTv'");
		view = finder.findRequiredView(source, R.id.tax_text_tips, "field 'mTaxTextTips'");
		target.mTaxTextTips = finder.castView(view, R.id.tax_text_tips, "field 'mTaxTextTips'");
		return unbinder;
	}

	/**
	 * Overridable so a subclass binder can return its own InnerUnbinder subclass that also clears
	 * its extra fields.
	 */
	protected InnerUnbinder<T> createUnbinder(T target)
	{
		return new InnerUnbinder<T>(target);
	}

	protected static class InnerUnbinder<T extends CartActivity> implements Unbinder
	{
		/**
		 * Non-final so that unbind can drop the reference; null marks a binding that has already
		 * been cleared.
		 */
		private T target;

		protected InnerUnbinder(T target)
		{
			this.target = target;
		}

		@Override
		public final void unbind()
		{
			// A second unbind call finds target null and throws, rather than silently doing
			// nothing.
			if (target == null)
				throw new IllegalStateException("Bindings already cleared.");

			unbindViews(target);

			// Dropping the reference after clearing means a retained unbinder no longer points at
			// the activity.
			target = null;
		}

		/**
		 * Covers the same eighteen fields that bind assigns, in the same order.
		 */
		protected void unbindViews(T target)
		{
			target.mTitleRightTv = null;
			target.mTitleLeftTv = null;
			target.mBottomLayout = null;
			target.mCheckAllView = null;
			target.mCheckTV = null;
			target.mCartBottomMiddleView = null;
			target.mTotalPrice = null;
			target.mDeleteBtn = null;
			target.mSettlementBtn = null;
			target.mContentView = null;
			target.mEmptyView = null;
			target.mPullToRefreshRecyclerView = null;
			target.mAddCartLayout = null;
			target.mCouponTips = null;
			target.mAddCartBtn = null;
			target.mCloseCartBtn = null;
			target.mTaxTv = null;
			target.mTaxTextTips = null;
		}
	}
}
