/*
 * Runs the launch screen of the payment flow: it shows a background image and a spinning loading
 * image while two server requests run one after the other. The order parameters from the arguments
 * go out first as a trans-apply request. When that succeeds, InitHandler copies its result into
 * the activity's order info and calls requestDataInit. When data init succeeds, its result is
 * stored the same way and gotoHomepage replaces this screen. Both requests share one InitHandler
 * class, and the message's what value decides which result it parses.
 */
package cn.velrivik.sumpay.plugin.fragment.luanch;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import cn.velrivik.sumpay.plugin.activity.SumpayPaymentActivity;
import cn.velrivik.sumpay.plugin.config.SumpayPaymentCommandIDs;
import cn.velrivik.sumpay.plugin.data.param.DataInitParam;
import cn.velrivik.sumpay.plugin.data.param.TransApplyParam;
import cn.velrivik.sumpay.plugin.data.vo.DataInitVo;
import cn.velrivik.sumpay.plugin.data.vo.TransApplyVo;
import cn.velrivik.sumpay.plugin.fragment.SumpayPaymentBaseFragment;
import cn.velrivik.sumpay.plugin.fragment.homepage.SumpayPaymentHomepageFragment;
import cn.velrivik.sumpay.plugin.net.SumpayPaymentBaseHandler;
import cn.velrivik.sumpay.plugin.net.SumpayPaymentCommand;
import cn.velrivik.sumpay.plugin.net.SumpayPaymentPostAsynTask;
import cn.velrivik.sumpay.plugin.util.Log;
import cn.velrivik.sumpay.plugin.util.RSAUtil;
import cn.velrivik.sumpay.plugin.util.Util;
import cn.velrivik.sumpay.plugin.view.luanch.SumpayPaymentLuanchView;

/**
 * 启动页面Fragment
 */
public class SumpayPaymentLuanchFragment extends SumpayPaymentBaseFragment {

	/**
	 * 加载菊花图片
	 */
	private ImageView loadingImage;
	/**
	 * 菊花加载动画
	 */
	private RotateAnimation rotateAnimation;
	/**
	 * 交易申请参数
	 */
	private TransApplyParam applyParam;
	/**
	 * 启动页背景
	 */
	private Bitmap backgroundBitmap;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is built in code, not inflated, and the ids 29030 and 29029 used in initViews
		// are looked up inside it.
		return new SumpayPaymentLuanchView(getActivity());
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The request chain starts as soon as the activity exists, so this call has to come after
		// the order parameters are read.
		applyParam = (TransApplyParam) getArguments().getSerializable("sumpayPaymentOrderInfo");
		requestTransApply();
	}

	@Override
	protected void initViews() {
		super.initViews();
		//设置背景
		backgroundBitmap = Util.loadAssetBitmap(getActivity(), "sp_luanch_bg.png");
		((ImageView) getView().findViewById(29030)).setImageBitmap(backgroundBitmap);
		//设置加载动画
		loadingImage = (ImageView) getView().findViewById(29029);
		// The animation is only configured here; each request method starts it when it sends its
		// request.
		initAnimation();
	}

	/**
	 * 初始化旋转动画
	 */
	private void initAnimation() {
		// Both pivots are 0.5 relative to the image itself, so it turns about its own centre; with
		// a linear interpolator, 1000 ms and infinite repeats it makes one full turn per second at
		// constant speed.
		rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation.setInterpolator(new LinearInterpolator());
		rotateAnimation.setDuration(1000);
		rotateAnimation.setRepeatCount(Animation.INFINITE);
	}

	/**
	 * 向服务器发送交易申请请求
	 */
	private void requestTransApply() {
		// This is the first of the two chained requests. The handler is given this fragment so
		// that handleTransApplyResult can call requestDataInit on it.
		SumpayPaymentCommand command = new SumpayPaymentCommand(SumpayPaymentCommandIDs.TRANS_APPLY, new InitHandler(this));
		command.param = applyParam;
		// No dialog is asked for, because the spinning image started below is the only loading
		// sign.
		command.showDialog = false;
		new SumpayPaymentPostAsynTask(getActivity(), command).execute();
		// Precondition: initViews must already have set loadingImage and rotateAnimation, or this
		// line fails on null.
		loadingImage.startAnimation(rotateAnimation);
	}

	/**
	 * 向服务器发送数据初始化请求
	 */
	private void requestDataInit() {
		// This only runs after a successful trans apply, so the order info already holds the
		// values copied from that result.
		SumpayPaymentActivity activity = (SumpayPaymentActivity) getActivity();
		DataInitParam param = new DataInitParam();
		param.setService("sumpay.mobile.data.init");
		param.setMer_id(activity.getOrderInfo().getMer_id());
		param.setCst_no(activity.getOrderInfo().getCstno());
		// The signature is set last, computed from param.toString() after service, merchant id and
		// customer number are filled in.
		param.setSign(RSAUtil.sign(param.toString(), "utf-8"));

		SumpayPaymentCommand command = new SumpayPaymentCommand(SumpayPaymentCommandIDs.DATA_INIT, new InitHandler(this));
		command.param = param;
		command.showDialog = false;
		new SumpayPaymentPostAsynTask(getActivity(), command).execute();
		// The same animation object is restarted on the same image for the second request.
		loadingImage.startAnimation(rotateAnimation);
	}

	/**
	 * 初始化handler，用于处理命令执行结果
	 */
	static class InitHandler extends SumpayPaymentBaseHandler {

		/**
		 * The handler reaches the fragment only through the inherited fragmentRef, so it can call
		 * the fragment's private request and navigation methods.
		 */
		public InitHandler(Fragment fragment) {
			super(fragment);
		}

		@Override
		public void handleMessage(Message msg) {
			// Each branch acts only while the inherited handled flag is false, and it parses the
			// inherited command that matches the what value.
			super.handleMessage(msg);
			if (msg.what == SumpayPaymentCommandIDs.TRANS_APPLY) {
				if (!handled) {
					handleTransApplyResult(command);
				}
			} else if (msg.what == SumpayPaymentCommandIDs.DATA_INIT) {
				if (!handled) {
					handleDataInitResult(command);
				}
			}
		}

		/**
		 * 解析交易申请链接执行结果
		 * 
		 * @param command
		 *            命令
		 */
		private void handleTransApplyResult(SumpayPaymentCommand command) {
			// On failure nothing more happens here, so neither data init nor navigation follows.
			SumpayPaymentLuanchFragment thisFragment = (SumpayPaymentLuanchFragment) fragmentRef.get();
			TransApplyVo transApplyVo = (TransApplyVo) command.resultVo;
			if (command.success) {
				SumpayPaymentActivity activity = (SumpayPaymentActivity) fragmentRef.get().getActivity();
				// Five values from the result are written onto the activity's shared order info
				// before data init starts, because requestDataInit and later screens read that
				// same object.
				activity.getOrderInfo().setTrans_order_no(transApplyVo.getAmount());
				activity.getOrderInfo().setTrans_order_time(transApplyVo.getCurrency());
				activity.getOrderInfo().setTrans_serial_no(transApplyVo.getPayeeName());
				activity.getOrderInfo().setRemark(transApplyVo.getNotifyUrl());
				activity.getOrderInfo().setMer_name(transApplyVo.getRemark());
				thisFragment.requestDataInit();
			}
		}

		/**
		 * 解析数据初始化接口执行结果
		 * 
		 * @param command
		 *            命令
		 */
		private void handleDataInitResult(SumpayPaymentCommand command) {
			SumpayPaymentLuanchFragment thisFragment = (SumpayPaymentLuanchFragment) fragmentRef.get();
			DataInitVo dataInitVo = (DataInitVo) command.resultVo;
			if (command.success) {
				SumpayPaymentActivity activity = (SumpayPaymentActivity) fragmentRef.get().getActivity();
				// Each value is stored on the order info and also put into the homepage bundle
				// under the same key, with merchant_type fixed to "1" in both places.
				activity.getOrderInfo().setmPay_passSet(dataInitVo.getSessionKey());
				activity.getOrderInfo().setSdk_bottom_info(dataInitVo.getSessionValue());
				activity.getOrderInfo().setMerchant_type("1");
				
				Bundle bundle = new Bundle();
				bundle.putString("mPay_passSet", dataInitVo.getSessionKey());
				bundle.putString("sdk_bottom_info", dataInitVo.getSessionValue());
				bundle.putString("merchant_type", "1");
				thisFragment.gotoHomepage(bundle);
			}
		}

	}

	/**
	 * 进入首页界面
	 * 
	 * @param bundle
	 *            首页参数
	 */
	private void gotoHomepage(Bundle bundle) {
		// Popping inclusively through the entry named "luanch" removes the launch screen from the
		// back stack, so Back from the homepage cannot return to it. fragmentManager and
		// transaction are inherited fields.
		fragmentManager.popBackStack("luanch", FragmentManager.POP_BACK_STACK_INCLUSIVE);
		transaction = fragmentManager.beginTransaction();
		SumpayPaymentHomepageFragment fragment = new SumpayPaymentHomepageFragment();
		fragment.setArguments(bundle);
		// The homepage fills container 5923 and is pushed under the name "homepage", so later pops
		// can target it by that name.
		transaction.replace(5923, fragment, "homepage");
		transaction.addToBackStack("homepage");
		transaction.commit();
	}

	@Override
	public void onDestroy() {
		// Releases the background bitmap loaded in initViews.
		if (backgroundBitmap != null) {
			backgroundBitmap.recycle();
			backgroundBitmap = null;
		}
		if (loadingImage != null) {
			// The image's drawable is cast to BitmapDrawable and its bitmap is recycled, so the
			// image must hold a BitmapDrawable by the time the fragment is destroyed.
			BitmapDrawable bitmapDrawable = (BitmapDrawable) loadingImage.getDrawable();
			bitmapDrawable.getBitmap().recycle();
		}
		super.onDestroy();
		Log.debug("SumpayPaymentLuanchFragment destroy");
	}

}
