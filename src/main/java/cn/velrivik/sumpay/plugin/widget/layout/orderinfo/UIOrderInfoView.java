/*
 * Shows order information in a white, padded vertical panel: a title row, an amount row, a hidden
 * detail section with merchant, order number and time, and a button that toggles that section. The
 * toggle swaps the button background between two asset images and keeps only the one in use
 * loaded. Detach recycles and drops both bitmaps, and attach reloads whichever one matches the
 * detail section's current visibility.
 */
package cn.velrivik.sumpay.plugin.widget.layout.orderinfo;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.velrivik.sumpay.plugin.util.Util;
import cn.velrivik.sumpay.plugin.widget.info.UIAmountInfoHorizontal;
import cn.velrivik.sumpay.plugin.widget.info.UIInfoHorizontal;

/**
 * 订单信息 控件
 */
public class UIOrderInfoView extends LinearLayout {

	/**
	 * Holds the three detail rows; it starts GONE and is shown or hidden by the toggle button.
	 */
	LinearLayout detailContainer;
	/**
	 * While attached, the toggle code leaves at most one of these non-null: the one shown on
	 * toggleButton.
	 */
	Drawable pushDownDrawable, pullBackDrawable;
	Button toggleButton;

	public UIOrderInfoView(Context context) {
		super(context);
		initLayout();
	}

	private void initLayout() {
		setOrientation(LinearLayout.VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
		setBackgroundColor(0xFFFFFFFF);
		setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		// 17dp padding on the left, top and right; the bottom gets none.
		int padding = Util.dipToPx(getContext(), 17f);
		setPadding(padding, padding, padding, 0);

		addInfoRows();

		addDetailSection();

		addPushButton();
	}

	/**
	 * 订单标题、应付金额
	 */
	private void addInfoRows() {
		UIInfoHorizontal orderTitleInfoView = new UIInfoHorizontal(getContext(), "商品信息 - ");
		orderTitleInfoView.setId(29032);
		orderTitleInfoView.setContentTextSize(15);
		addView(orderTitleInfoView);

		UIAmountInfoHorizontal orderAmountInfo = new UIAmountInfoHorizontal(getContext(), "应付金额 - ");
		orderAmountInfo.setId(29033);
		// Reuses the layout params the amount row created for itself, so the cast requires them to
		// be non-null LinearLayout.LayoutParams; only a 10dp top margin is added.
		LayoutParams amountInfoParams = (LayoutParams) orderAmountInfo.getLayoutParams();
		amountInfoParams.setMargins(0, Util.dipToPx(getContext(), 10f), 0, 0);
		addView(orderAmountInfo, amountInfoParams);
	}

	/**
	 * 更多详情
	 */
	private void addDetailSection() {
		detailContainer = new LinearLayout(getContext());
		detailContainer.setOrientation(VERTICAL);
		// GONE rather than INVISIBLE, so the collapsed section takes up no space.
		detailContainer.setVisibility(View.GONE);

		LayoutParams orderDetailParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		UIInfoHorizontal merchantNameInfo = new UIInfoHorizontal(getContext(), "商户名称 - ");
		merchantNameInfo.setId(29040);
		detailContainer.addView(merchantNameInfo);

		UIInfoHorizontal orderIdInfo = new UIInfoHorizontal(getContext(), "订单编号 - ");
		orderIdInfo.setId(29041);
		detailContainer.addView(orderIdInfo);

		UIInfoHorizontal orderTimeInfo = new UIInfoHorizontal(getContext(), "交易时间 - ");
		orderTimeInfo.setId(29042);
		detailContainer.addView(orderTimeInfo);

		addView(detailContainer, orderDetailParams);
	}

	private void addPushButton() {
		final Button pushButton = new Button(getContext());
		// Kept in a field so onAttachedToWindow can restore the right background after a detach.
		toggleButton = pushButton;

		LayoutParams buttonParams = new LayoutParams(Util.dipToPx(getContext(), 65f), Util.dipToPx(getContext(), 15f));
		buttonParams.setMargins(0, Util.dipToPx(getContext(), 13f), 0, 0);
		// Collapsed is the starting state, so the push-down image is shown first.
		if (pushDownDrawable == null) {
			pushDownDrawable = Util.loadAssetDrawable(getContext(), "sp_order_info_push_down_button.png");
		}
		pushButton.setBackgroundDrawable(pushDownDrawable);
		pushButton.setText("详情");
		pushButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.i("TAG", "按钮点击");
				if (detailContainer.getVisibility() == View.GONE) {
					detailContainer.setVisibility(View.VISIBLE);

					if (pullBackDrawable == null) {
						pullBackDrawable = Util.loadAssetDrawable(getContext(), "sp_order_info_pull_back_button.png");
					}
					pushButton.setBackgroundDrawable(pullBackDrawable);
					// Drops the image that is no longer shown, so only the current one is held; it
					// is loaded from assets again on the next toggle.
					if (pushDownDrawable != null) {
						pushDownDrawable.setCallback(null);
						pushDownDrawable = null;
					}
				} else {
					detailContainer.setVisibility(View.GONE);

					// Loaded again here because the expand branch released it.
					if (pushDownDrawable == null) {
						pushDownDrawable = Util.loadAssetDrawable(getContext(), "sp_order_info_push_down_button.png");
					}
					pushButton.setBackgroundDrawable(pushDownDrawable);
					if (pullBackDrawable != null) {
						pullBackDrawable.setCallback(null);
						pullBackDrawable = null;
					}
				}
				detailContainer.invalidate();
			}
		});

		addView(pushButton, buttonParams);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// After a detach both images are null, so the one matching the current state is loaded
		// again; on the first attach the push-down image is already loaded and is only reapplied.
		if (detailContainer.getVisibility() == View.GONE) {
			if (pushDownDrawable == null) {
				pushDownDrawable = Util.loadAssetDrawable(getContext(), "sp_order_info_push_down_button.png");
			}
			toggleButton.setBackgroundDrawable(pushDownDrawable);
		} else {
			if (pullBackDrawable == null) {
				pullBackDrawable = Util.loadAssetDrawable(getContext(), "sp_order_info_pull_back_button.png");
			}
			toggleButton.setBackgroundDrawable(pullBackDrawable);
		}
	}

	@Override
	protected void onDetachedFromWindow() {

		// Recycling assumes Util.loadAssetDrawable returns a BitmapDrawable; any other type fails
		// the cast. Nulling the fields afterwards makes onAttachedToWindow load fresh copies if
		// the view is attached again.
		if (pushDownDrawable != null) {
			((BitmapDrawable) pushDownDrawable).getBitmap().recycle();
			pushDownDrawable.setCallback(null);
			pushDownDrawable = null;
		}

		if (pullBackDrawable != null) {
			((BitmapDrawable) pullBackDrawable).getBitmap().recycle();
			pullBackDrawable.setCallback(null);
			pullBackDrawable = null;
		}

		super.onDetachedFromWindow();
	}

}
