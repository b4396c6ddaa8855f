/*
 * A launch screen built as a RelativeLayout, with a full-size background image and a 48 dp waiting
 * icon centred on top of it. A RelativeLayout draws its children in the order they were added, so
 * initLayout adds the background first to keep the icon above it.
 */
package cn.velrivik.sumpay.plugin.view.luanch;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.velrivik.sumpay.plugin.util.Util;

public class SumpayPaymentLuanchView extends RelativeLayout {

	public SumpayPaymentLuanchView(Context context) {
		super(context);
		initLayout();
	}
	
	private void initLayout(){
		addBackgroundImage();
		addWaitingIcon();
	}
	
	/**
	 * 背景图
	 */
	private void addBackgroundImage(){
		ImageView bgImageView = new ImageView(getContext());
		bgImageView.setId(29030);
		// FIT_XY stretches whatever drawable this view gets to fill the whole view, ignoring the
		// drawable's aspect ratio.
		bgImageView.setScaleType(ImageView.ScaleType.FIT_XY);
		LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
		addView(bgImageView,params);
	}
	
	/**
	 * 等待图标
	 */
	private void addWaitingIcon(){
		ImageView waitingIconImageView = new ImageView(getContext());
		waitingIconImageView.setId(29029);
		waitingIconImageView.setImageDrawable(Util.loadAssetDrawable(getContext(),"sp_waiting_img.png"));
		int waitingIconImageViewWidth = Util.dipToPx(getContext(), 48);
		int waitingIconImageViewHeight = Util.dipToPx(getContext(), 48);
		LayoutParams waitingIconImageViewParams = new LayoutParams(waitingIconImageViewWidth, waitingIconImageViewHeight);
		waitingIconImageViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
		waitingIconImageViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		addView(waitingIconImageView,waitingIconImageViewParams);
		
	}
	
}
