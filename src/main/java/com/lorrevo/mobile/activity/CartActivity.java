/*
 * Shows the shopping cart and lets the user select, edit, delete and check out items; it can also
 * offer an add-on coupon tip. Each time the screen resumes, and after most successful server
 * calls, loadCart fetches the cart into cartResult and calls onInviteClick. onInviteClick rebuilds
 * the adapter rows, bottom bar, button texts and tax lines from that one shared object. Row
 * callbacks and bottom-bar clicks change selection inside cartResult or ask CartCenter to change
 * or remove items, then reload on success. Checkout goes straight to SettlementActivity, or, when
 * several trade types are valid, through CartTradeActivity and back via onActivityResult.
 */
package com.lorrevo.mobile.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.foundation.event.EventBus;
import com.brilelia.lib.foundation.storage.MKStorage;
import com.brilelia.uikit.component.refresh.PullToRefreshBase;
import com.brilelia.uikit.component.refresh.PullToRefreshRecyclerView;
import com.umeng.analytics.MobclickAgent;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.cart.CartTradeActivity;
import com.lorrevo.mobile.activity.settlement.SettlementActivity;
import com.lorrevo.mobile.adapter.cart.CartAdapter;
import com.lorrevo.mobile.adapter.cart.OnCartTouchListener;
import com.lorrevo.mobile.application.BaseApplication;
import com.lorrevo.mobile.business.cart.CartCenter;
import com.lorrevo.mobile.business.op.OperationPositionCenter;
import com.lorrevo.mobile.common.activity.BaseActivity;
import com.lorrevo.mobile.common.request.loadingmanager.LoadingUiType;
import com.lorrevo.mobile.data.bean.cart.CartResponse;
import com.lorrevo.mobile.data.bean.op.OperationResponse;
import com.lorrevo.mobile.data.event.CartRefreshEvent;
import com.lorrevo.mobile.data.event.CartRemindChangeEvent;
import com.lorrevo.mobile.utils.Bus;
import com.lorrevo.mobile.utils.CartRemindManager;
import com.lorrevo.mobile.utils.OpUtils;
import com.lorrevo.mobile.utils.ToastUtils;
import com.lorrevo.mobile.utils.Utils;
import com.lorrevo.utils.ui.widget.CommonAlertDialog;

import java.util.ArrayList;

/**
 * 购物车页面
 */

public class CartActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener<RecyclerView>, OnCartTouchListener
{
	@BindView(R.id.title_right_tv)
	TextView              mTitleRightTv;
	@BindView(R.id.title_left_tv)
	TextView              mTitleLeftTv;
	@BindView(R.id.cart_bottom_layout)
	View                  mBottomLayout;
	@BindView(R.id.cart_all_check)
	CheckBox              mCheckAllView;
	@BindView(R.id.cart_all_check_tv)
	TextView              mCheckTV;
	@BindView(R.id.cart_bottom_middle)
	View                  mCartBottomMiddleView;
	@BindView(R.id.cart_total_price)
	TextView              mTotalPrice;
	@BindView(R.id.cart_delete_btn)
	Button                mDeleteBtn;
	@BindView(R.id.cart_settlement_btn)
	Button                mSettlementBtn;
	@BindView(R.id.content_layout)
	View                  mContentView;
	@BindView(R.id.empty_view)
	View                  mEmptyView;
	@BindView(R.id.recyclerview)
	PullToRefreshRecyclerView mPullToRefreshRecyclerView;
	@BindView(R.id.add_cart_layout)
	View                      mAddCartLayout;
	@BindView(R.id.tips_tv)
	TextView                  mCouponTips;
	@BindView(R.id.add_cart_btn)
	View                      mAddCartBtn;
	@BindView(R.id.close_addcart_btn)
	View                      mCloseCartBtn;
	@BindView(R.id.tax_tv)
	TextView                  mTaxTv;
	@BindView(R.id.tax_text_tips)
	TextView                  mTaxTextTips;

	private CartAdapter                               cartAdapter;
	/**
	 * Holds the latest cart from the server. It is null before the first successful load and after
	 * clearCartData. Most handlers check it through hasCartItems, but updateItemQuantity and
	 * onTradeChanged read it directly, so they assume a cart has loaded.
	 */
	public  CartResponse.CartItemResult               cartResult;
	/**
	 * Set from the first entry of the operation-position response, and null when that request
	 * finds nothing or fails. While it is null, the add-cart button does nothing beyond its
	 * analytics event.
	 */
	OperationResponse.ItemData couponItem;
	/**
	 * Cleared by the close button and never set back, so the coupon tip stays hidden for the rest
	 * of this activity instance.
	 */
	boolean                                           showAddCartTips = true;
	 public boolean allChecked = false; //是否全选
    /**
     * Changed only by toggleEditMode. When false, the bottom bar shows the settlement button; when
     * true, it shows the delete button.
     */
    public boolean editMode   = false; //是否编辑模式

	/**
	 * Starts the cart screen with no extras; everything it shows is fetched in onResume.
	 */
	public static void launch(Context context)
	{
		Intent intent = new Intent(context, CartActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected int getContentLayoutId()
	{
		return R.layout.activity_cart;
	}

	@Override
	protected String getPageName()
	{
		return "Cart";
	}

	@Override
	protected void initViews()
	{
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		RecyclerView recyclerView = mPullToRefreshRecyclerView.getRefreshableView();
		// Tells RecyclerView that item changes do not resize the list view itself, so it can skip
		// a full relayout on each change.
		recyclerView.setHasFixedSize(true);
		recyclerView.setLayoutManager(linearLayoutManager);

		cartAdapter = new CartAdapter(this);
		((RecyclerView) mPullToRefreshRecyclerView.getRefreshableView()).setAdapter(cartAdapter);
		// Must run after cartAdapter is created above, because it registers this activity as the
		// adapter's touch listener.
		onTimeOut();

		MobclickAgent.onEvent(this, "10154");
	}

	/**
	 * Wires three kinds of events: row actions from the adapter, pull-to-refresh, and the
	 * clickable views. Clicks on those views are dispatched by id in onClick.
	 */
	private void onTimeOut()
	{
		cartAdapter.setTouchListener(this);
		mPullToRefreshRecyclerView.setOnRefreshListener(this);
		Utils.setClickListeners(this, mCheckAllView, mCheckTV,mSettlementBtn,mDeleteBtn,mTitleLeftTv,mTitleRightTv,mAddCartBtn,mCloseCartBtn);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Reloads on every return to the screen, with the loading dialog shown.
		loadCart(true);
	}

	@Override
	protected void initData(Bundle savedInstanceState)
	{
		getTitleBar().setVisibility(View.GONE);
		// Paired with the unregister call in onDestroy; while registered, CartRefreshEvent reaches
		// onEventMainThread.
		EventBus.getDefault().register(this);
	}

	private void loadCart(boolean isShowDialog)
	{
		// All three outcomes stop the pull indicator and call onInviteClick, which also clears
		// this loading view. On failure or error cartResult keeps its earlier value, so the
		// previous cart is drawn again, or the empty state appears if there was none.
		showLoadingWithFlag(LoadingUiType.DIALOGTOAST, isShowDialog);
		CartCenter.getCartItems(new MKBusinessListener()
		{
			@Override
			public void onSuccess(MKBaseObject baseObject)
			{
				mPullToRefreshRecyclerView.onRefreshComplete();
				CartResponse cartResponse = (CartResponse) baseObject;
				// Empties the old cart's nested lists before the new response replaces it.
				clearCartData();
				cartResult = cartResponse.getData();
				onInviteClick();
			}

			@Override
			public void onFail(MKBaseObject baseObject)
			{
				mPullToRefreshRecyclerView.onRefreshComplete();
				onInviteClick();
			}

			@Override
			public void onError()
			{
				mPullToRefreshRecyclerView.onRefreshComplete();
				onInviteClick();
			}
		});
	}

	/**
	 * 读取购物车成功后的页面数据重新加载
	 */
	final void onInviteClick()
	{
		// Stays 0 unless a non-empty cart is drawn. It is then stored as the app-wide cart count,
		// so a missing or empty cart resets that count to zero.
		int all_count = 0;
		if (Utils.isNotNull(cartResult) && Utils.isNotNull(cartResult.getCart_info()))
		{
			// A cart counts as non-empty when it has either invalid items or trade types. Whether
			// the bottom bar and edit button appear then depends only on OpUtils.hasActiveItems.
			if (Utils.hasElements(cartResult.getCart_info().getInvalid_item_list()) || Utils.hasElements(cartResult.getCart_info().getTrade_type_list()))
			{
				setContentVisible(true);
				mPullToRefreshRecyclerView.setVisibility(View.VISIBLE);
				cartAdapter.setItems(OpUtils.buildCartItems(cartResult));
				CartResponse.CartInfo cartInfo = cartResult.getCart_info();
				if (OpUtils.hasActiveItems(cartInfo.getTrade_type_list()))
				{
					mBottomLayout.setVisibility(View.VISIBLE);
					setRightTitleVisible(true);
				}
				else
				{
					setRightTitleVisible(false);
					mBottomLayout.setVisibility(View.GONE);
				}
				// Example: a total_count of "3" gives both buttons their count-formatted strings
				// with 3, while 0 falls back to the plain texts.
				int pendingAmount = Utils.parseInt(cartInfo.getTotal_count());
				all_count = cartInfo.getAll_count();
				if (pendingAmount > 0)
				{
					mSettlementBtn.setText(String.format(getResources().getString(R.string.cart_count_settlement_text), pendingAmount));
					mDeleteBtn.setText(String.format(getResources().getString(R.string.cart_count_del_text), pendingAmount));
				}
				else
				{
					mSettlementBtn.setText(getResources().getString(R.string.cart_settlement_text));
					mDeleteBtn.setText(getResources().getString(R.string.cart_del_text));
				}
				// The tax line appears only when the amount string is non-empty and parses above
				// zero; otherwise the tips text switches to the no-tax message.
				if (Utils.isNotEmpty(cartInfo.getTotal_tax_money()) && Utils.parseLong(cartInfo.getTotal_tax_money()) > 0)
				{
					mTaxTv.setText(getResources().getString(R.string.cart_product_tax_text) + OpUtils.formatAmount(this, cartInfo.getTotal_tax_money()));
					mTaxTv.setVisibility(View.VISIBLE);
					mTaxTextTips.setText(getResources().getString(R.string.cart_tax_tips_text));
				}
				else
				{
					mTaxTv.setVisibility(View.GONE);
					mTaxTextTips.setText(getResources().getString(R.string.cart_no_tax_tips_text));
				}
				// The coupon tip is requested asynchronously and shown later by showAddCartCoupon.
				// Without an ecard code it is hidden at once.
				if (Utils.isNotEmpty(cartResult.getEcard_code()))
				{
					requestOperation(cartResult.getEcard_code());
				}
				else
				{
					mAddCartLayout.setVisibility(View.GONE);
				}
				mTotalPrice.setText(OpUtils.formatAmount(this, cartInfo.getTotal_price()));
				mCheckAllView.setChecked(OpUtils.isNoneSelected(cartInfo.getTrade_type_list()));
			}
			else
			{
				showEmptyCart();
			}
		}
		else
		{
			showEmptyCart();
		}
		// These steps run on every path, so listeners on both event buses hear about the count
		// even when loading failed.
		BaseApplication.getInstance().cartCount = all_count;
		EventBus.getDefault().post(new CartRemindChangeEvent());
		Bus.getBus().post(new CartRemindChangeEvent());
		clearLoadingView(LoadingUiType.DIALOGTOAST);
	}

	private void showEmptyCart()
	{
		setRightTitleVisible(false);
		// Reuses the shared empty view by setting its icon, text and button.
		mEmptyView.findViewById(R.id.empty_icon).setBackgroundResource(R.drawable.icon_cart_empty);
		((TextView) mEmptyView.findViewById(R.id.empty_content)).setText(getResources().getString(R.string.cart_empty_text));
		mPullToRefreshRecyclerView.setVisibility(View.GONE);

		boolean isVideoing = MKStorage.getBooleanValue("is_videoing", false);

		// The button is first made visible, then hidden when the stored "is_videoing" flag is
		// true. Its clicks reach onClick as empty_button.
		Button emptyButton = (Button) mEmptyView.findViewById(R.id.empty_button);
		emptyButton.setVisibility(View.VISIBLE);
		emptyButton.setText(getResources().getString(R.string.cart_goto_home));
		emptyButton.setOnClickListener(this);
		emptyButton.setVisibility(isVideoing ? View.GONE : View.VISIBLE);

		setContentVisible(false);
	}

	private void setContentVisible(boolean visible)
	{
		// Keeps the content and empty views mutually exclusive, so exactly one of them is visible.
		mEmptyView.setVisibility(visible ? View.GONE : View.VISIBLE);
		mContentView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/**
	 * 显示或者隐藏优惠券提示
	 */
	final void showAddCartCoupon()
	{
		// Needs both a loaded coupon and the tip not having been closed by the user.
		if (Utils.isNotNull(couponItem) && showAddCartTips)
		{
			mAddCartLayout.setVisibility(View.VISIBLE);
			mCouponTips.setText(couponItem.getText());
			MobclickAgent.onEvent(CartActivity.this, "40001");
		}
		else
		{
			mAddCartLayout.setVisibility(View.GONE);
		}
	}

	private void setRightTitleVisible(boolean isVisible)
	{
		mTitleRightTv.setVisibility(isVisible ? View.VISIBLE : View.GONE);
	}

	@Override
	protected void loadData()
	{
		finish();
	}

	@Override
	protected void refreshOnResume()
	{

	}

	@Override
	protected void reloadData()
	{

	}

	/**
	 * 全选按钮
	 */
	private void toggleCheckAll()
	{
		// With a loaded cart, the new state is the inverse of OpUtils.isNoneSelected for the trade
		// list rather than a flip of allChecked; only without a cart is the field simply toggled.
		// The chosen state is passed to OpUtils.setAllSelected and sent to the server through
		// refreshCartPrice, whose success reloads the cart.
		if (hasCartItems())
		{
			allChecked = OpUtils.isNoneSelected(cartResult.getCart_info().getTrade_type_list()) ? false : true;
		}
		else
		{
			allChecked = !allChecked;
		}
		mCheckAllView.setChecked(allChecked);
		cartAdapter.notifyDataSetChanged();
		if (hasCartItems())
		{
			OpUtils.setAllSelected(cartResult.getCart_info().getTrade_type_list(), allChecked);
		}
		refreshCartPrice();
		MobclickAgent.onEvent(this, "10027");
	}

	@Override
	public void onRefresh(PullToRefreshBase<RecyclerView> refreshView)
	{
		// Reloads without a dialog; the pull indicator shows progress.
		loadCart(false);
	}

	private void toggleEditMode()
	{
		// Reads editMode before flipping it. False means entering edit mode: the finish label
		// shows, the delete button replaces settlement, and the middle summary becomes INVISIBLE
		// so the bar keeps its layout. True means leaving it.
		if (editMode)
		{
			mTitleRightTv.setText(R.string.cart_edit_text);
			mSettlementBtn.setVisibility(View.VISIBLE);
			mDeleteBtn.setVisibility(View.GONE);
			mCartBottomMiddleView.setVisibility(View.VISIBLE);
		}
		else
		{
			mTitleRightTv.setText(R.string.cart_finish_text);
			mSettlementBtn.setVisibility(View.GONE);
			mDeleteBtn.setVisibility(View.VISIBLE);
			mCartBottomMiddleView.setVisibility(View.INVISIBLE);
			MobclickAgent.onEvent(this, "10030");
		}
		editMode = !editMode;
		// Notified after the flip, so rows are rebound once the new mode is in place.
		cartAdapter.notifyDataSetChanged();
	}

	private void goToSettlement()
	{
		// Example: two valid trades open CartTradeActivity, and the chosen trade comes back
		// through onActivityResult. One trade with a positive group count opens settlement
		// directly and returns before the analytics event. One trade with a zero count, no valid
		// trades, or no loaded cart shows the choose-items tip instead, as a long toast in the
		// last case.
		if (hasCartItems())
		{
			String title = cartResult.getCart_info().getTrade_type_choose_title();
			ArrayList<CartResponse.Trade> items = OpUtils.filterValidTrades(cartResult.getCart_info().getTrade_type_list());
			if (items.size() > 1)
			{
				CartTradeActivity.startTradeForResult(this, title, items);
			}
			else
			{
				if (Utils.hasElements(items))
				{
					CartResponse.Trade trade = items.get(0);
					if (OpUtils.getGroupTotalCount(trade) > 0)
					{
						openSettlement(trade);
						return;
					}
					else
						ToastUtils.showToast(this, getResources().getString(R.string.cart_item_selected_tips));
				}
				else
					ToastUtils.showToast(this, getResources().getString(R.string.cart_item_selected_tips));

			}
		}
		else
		{
			showLongToast(getResources().getString(R.string.cart_item_selected_tips));
		}
		MobclickAgent.onEvent(this, "10029");
	}

	private void openSettlement(CartResponse.Trade trade)
	{
		SettlementActivity.startWithCart(this, OpUtils.toOrderItems(trade), OpUtils.toActivityBeans(trade));
	}

	@Override
	public void onItemDetailAction(final String uid, final String productNumber, String number)
	{
		// Sends the new count, and success reloads the cart. On failure or error, productNumber is
		// written back into the local item through updateItemQuantity and the rows are redrawn.
		// The server's message is toasted when one is present.
		CartCenter.updateCartItemNumber(uid, number, new MKBusinessListener()
		{
			@Override
			public void onSuccess(MKBaseObject baseObject)
			{
				loadCart(false);
			}

			@Override
			public void onFail(MKBaseObject baseObject)
			{
				updateItemQuantity(uid, productNumber);
				if (Utils.isNotNull(baseObject) && Utils.isNotEmpty(baseObject.getMsg()))
				{
					ToastUtils.showToast(CartActivity.this, baseObject.getMsg());
				}
			}

			@Override
			public void onError()
			{
				updateItemQuantity(uid, productNumber);
			}
		});
	}

	private void deleteSelected()
	{
		// Does nothing without a loaded cart. Otherwise the confirmation dialog takes over, and a
		// null uid list there becomes a toast instead.
		if (hasCartItems())
		{
			ArrayList<String> uids = OpUtils.getSelectedItemUids(cartResult.getCart_info().getTrade_type_list());
			showConfirmDialog(uids, R.string.confirm_del_cart_tips);
		}
	}

	@Override
	public void onCartRefresh()
	{
		// Collects the uids of all invalid items and asks before removing them; with no invalid
		// items nothing happens.
		if (Utils.isNotNull(cartResult) && Utils.isNotNull(cartResult.getCart_info()) && Utils.hasElements(cartResult.getCart_info().getInvalid_item_list()))
		{
			ArrayList<String> uids = OpUtils.getItemUids(cartResult.getCart_info().getInvalid_item_list());
			showConfirmDialog(uids, R.string.confirm_clear_cart_tips);
		}
	}

	/**
	 * 更新商品数量
	 */
	final void updateItemQuantity(String uid, String number)
	{
		// Requires a loaded cart with cart info, since cartResult is dereferenced here without a
		// check.
		int quantity = Utils.parseInt(number);
		OpUtils.setItemNumber(cartResult.getCart_info().getTrade_type_list(), uid, quantity);
		cartAdapter.notifyDataSetChanged();
	}

	@Override
	public void onItemAction(String uid, String stockType)
	{
		if (hasCartItems())
		{
			OpUtils.setItemSelected(cartResult.getCart_info().getTrade_type_list(), uid, stockType);
			refreshCartPrice();
		}
	}

	@Override
	public void onTradeChanged(CartResponse.Trade trade, String defaultTradeType)
	{
		// Has the same precondition. It applies the trade choice locally, redraws the rows, then
		// sends the selection to the server.
		OpUtils.setTradeSelect(cartResult.getCart_info().getTrade_type_list(), defaultTradeType, trade);
		cartAdapter.notifyDataSetChanged();
		refreshCartPrice();
	}

	/**
	 * 删除提示对话框
	 */
	private void showConfirmDialog(final ArrayList<String> strings, int msgId)
	{
		// Only the positive button acts: it dismisses the dialog, shows the loading view and
		// removes the uids. Success reloads the cart and refreshes the global count through
		// CartRemindManager, and every outcome clears the loading view. Cancel just closes the
		// dialog.
		if (Utils.isNotNull(strings))
		{
			new CommonAlertDialog.Builder(this).setMessage(msgId).setNegativeButton(R.string.cancel, null).setPositiveButton(R.string.confirm_handup_positive, new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					dialog.dismiss();
					showLoadingWithFlag(LoadingUiType.DIALOGTOAST, true);
					CartCenter.removeCartItems(strings, new MKBusinessListener()
					{
						@Override
						public void onSuccess(MKBaseObject baseObject)
						{
							loadCart(false);
							CartRemindManager.refreshCartCount();
							clearLoadingView(LoadingUiType.DIALOGTOAST);
						}

						@Override
						public void onFail(MKBaseObject baseObject)
						{
							clearLoadingView(LoadingUiType.DIALOGTOAST);
						}

						@Override
						public void onError()
						{
							clearLoadingView(LoadingUiType.DIALOGTOAST);
						}
					});
				}
			}).setCancelable(true).create().show();
		}
		else
		{
			ToastUtils.showToast(this, getResources().getString(R.string.cart_item_selected_tips));
		}
	}

	/**
	 * 选中某一项购物车并刷新合计数据
	 */
	private void refreshCartPrice()
	{
		// Sends the current local selection, and the server's totals come back only through the
		// reload on success. On failure or error nothing is done, so the changed selection stays
		// on screen next to the last totals loaded.
		if (hasCartItems())
		{
			CartCenter.selectCartItems(OpUtils.getSelectedBeans(cartResult.getCart_info().getTrade_type_list()), new MKBusinessListener()
			{
				@Override
				public void onSuccess(MKBaseObject baseObject)
				{
					loadCart(false);
				}

				@Override
				public void onFail(MKBaseObject baseObject)
				{

				}

				@Override
				public void onError()
				{

				}
			});
		}
	}

	/**
	 * 删除某一项
	 */
	@Override
	public void onItemSelected(String uid)
	{
		// Removes this one uid without a confirmation dialog, unlike deleteSelected and
		// onCartRefresh. Its result handling matches the positive button in showConfirmDialog.
		final ArrayList<String> uids = new ArrayList<String>();
		uids.add(uid);
		showLoadingWithFlag(LoadingUiType.DIALOGTOAST, true);
		//删除购物车
		CartCenter.removeCartItems(uids, new MKBusinessListener()
		{
			@Override
			public void onSuccess(MKBaseObject baseObject)
			{
				loadCart(false);
				CartRemindManager.refreshCartCount();
				clearLoadingView(LoadingUiType.DIALOGTOAST);
			}

			@Override
			public void onFail(MKBaseObject baseObject)
			{
				clearLoadingView(LoadingUiType.DIALOGTOAST);
			}

			@Override
			public void onError()
			{
				clearLoadingView(LoadingUiType.DIALOGTOAST);
			}
		});
	}

	/**
	 * 加购优惠请求入口
	 */
	public void requestOperation(String stockCode)
	{
		// Only a successful response updates the tip. On failure or error couponItem is cleared,
		// but the layout's visibility is left as it was.
		OperationPositionCenter.loadOperationPosition(stockCode, new MKBusinessListener()
		{
			@Override
			public void onSuccess(MKBaseObject baseObject)
			{
				OperationResponse response = (OperationResponse) baseObject;
				if (Utils.isNotNull(response) && Utils.isNotNull(response.getData()) && Utils.hasElements(response.getData().getDatas()))
				{
					couponItem = response.getData().getDatas().get(0);
				}
				else
				{
					couponItem = null;
				}
				showAddCartCoupon();
			}

			@Override
			public void onFail(MKBaseObject baseObject)
			{
				couponItem = null;
			}

			@Override
			public void onError()
			{
				couponItem = null;
			}
		});
	}

	/**
	 * 提交加购
	 */
	private void submitAddCart()
	{
		// Adds the coupon's forward_param item with a quantity of "1". Success reloads with the
		// dialog, and onInviteClick later clears the loading view; failures clear it here. The
		// analytics event below fires even when no coupon is loaded.
		if (Utils.isNotNull(couponItem))
		{
			showLoadingWithFlag(LoadingUiType.DIALOGTOAST, true);
			CartCenter.addCartItemWithoutStockCode(couponItem.getForward_param(), "1", null, null, "0", new MKBusinessListener()
			{
				@Override
				public void onSuccess(MKBaseObject baseObject)
				{
					loadCart(true);
				}

				@Override
				public void onFail(MKBaseObject baseObject)
				{
					clearLoadingView(LoadingUiType.DIALOGTOAST);
				}

				@Override
				public void onError()
				{
					clearLoadingView(LoadingUiType.DIALOGTOAST);
				}
			});
		}
		MobclickAgent.onEvent(CartActivity.this, "40002");
	}

	final void clearCartData()
	{
		// Empties every item list, group list and the trade list of the current cart before
		// dropping it, so other holders of those list objects see them empty. The field is nulled
		// only when the trade list had entries; a cart with an empty trade list is left as it is.
		if (Utils.isNotNull(cartResult) && Utils.isNotNull(cartResult.getCart_info()) && Utils.hasElements(cartResult.getCart_info().getTrade_type_list()))
		{
			for (CartResponse.Trade trade : cartResult.getCart_info().getTrade_type_list())
			{
				if (Utils.isNotNull(trade) && Utils.hasElements(trade.getGroup_list()))
				{
					for (CartResponse.CartGroup group : trade.getGroup_list())
					{
						if (Utils.isNotNull(group) && Utils.hasElements(group.getCart_item_list()))
						{
							group.getCart_item_list().clear();
						}
					}
					trade.getGroup_list().clear();
				}
			}
			cartResult.getCart_info().getTrade_type_list().clear();
			cartResult = null;
		}
	}

	private boolean hasCartItems()
	{
		// True when cart info exists and its trade list has elements; invalid items alone do not
		// count.
		return Utils.isNotNull(cartResult) && Utils.isNotNull(cartResult.getCart_info()) && Utils.hasElements(cartResult.getCart_info().getTrade_type_list());
	}

	public void onEventMainThread(CartRefreshEvent event)
	{
		loadCart(false);
	}

	@Override
	public void onClick(View v)
	{
		// Receives every click registered in onTimeOut plus the empty-view button. The check box
		// and its label share one action.
		switch (v.getId())
		{
			case R.id.title_left_tv:
				finish();
				break;
			case R.id.empty_button:
				goHome();
				break;
			case R.id.add_cart_btn:
				submitAddCart();
				break;
			case R.id.close_addcart_btn:
				showAddCartTips = false;
				mAddCartLayout.setVisibility(View.GONE);
				break;
			case R.id.cart_all_check:
			case R.id.cart_all_check_tv:
				toggleCheckAll();
				break;
			case R.id.cart_delete_btn:
				deleteSelected();
				break;
			case R.id.cart_settlement_btn:
				goToSettlement();
				break;
			case R.id.title_right_tv:
				toggleEditMode();
				break;
			default:
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Receives the trade chosen in CartTradeActivity under "cart_trade_selected". A result
		// that is not OK, or has no such extra, does nothing.
		if (resultCode == Activity.RESULT_OK && Utils.isNotNull(data) && Utils.isNotNull(data.getSerializableExtra("cart_trade_selected")))
		{
			openSettlement((CartResponse.Trade) data.getSerializableExtra("cart_trade_selected"));
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Clears the cart lists after the base teardown, then stops the event delivery registered
		// in initData.
		clearCartData();
		EventBus.getDefault().unregister(this);
	}
}
