/*
 * Hosts the payment flow as a stack of fragments inside a white FrameLayout built in code, whose
 * id 5923 also serves as the fragment container. On a fresh start it reads the caller's
 * TransApplyParam from the intent, copies it into a SumpayPaymentOrderInfo and pushes the launch
 * fragment onto the back stack. On recreation it restores only the order info and login flag from
 * saved state. If either source lacks valid order data, it finishes with result 34960. Fragments
 * reach the shared order info and login flag through the getters and setter, and back presses
 * either pop a fragment or ask before abandoning the transaction.
 */
package cn.velrivik.sumpay.plugin.activity;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.com.bsfit.android.fingerprint.BSFingerCallBack;
import cn.com.bsfit.android.fingerprint.FRMS;
import cn.com.bsfit.android.function.FingerPrintData;
import cn.velrivik.sumpay.plugin.config.SumpayPaymentOrderInfo;
import cn.velrivik.sumpay.plugin.data.param.TransApplyParam;
import cn.velrivik.sumpay.plugin.fragment.luanch.SumpayPaymentLuanchFragment;
import cn.velrivik.sumpay.plugin.util.Log;
import cn.velrivik.sumpay.plugin.widget.dialog.UIConfirmDialog;

import java.io.Serializable;

public class SumpayPaymentActivity extends FragmentActivity implements BSFingerCallBack {

	/**
	 * The same key is used for intent extras, fragment arguments and saved state, but the intent
	 * and arguments carry a TransApplyParam while saved state carries a SumpayPaymentOrderInfo.
	 */
	public final static String ORDER_INFO_KEY = "sumpayPaymentOrderInfo";

	public final static int REQUEST_CODE = 0x9379;

	private SumpayPaymentOrderInfo orderInfo;

	private FragmentManager fragmentManager;

	private FragmentTransaction fragmentTransaction;
	
	private FingerPrintData fingerPrintData;
	
	/**
	 * Shared with fragments through isHasLogin and setHasLogin, kept across recreation by
	 * onSaveInstanceState, and reset by popToHomepage.
	 */
	private boolean hasLogin = false;

	private ClipboardManager.OnPrimaryClipChangedListener clipListener;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, which initContentView calls next.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		fragmentManager = getSupportFragmentManager();
		initContentView();
		Log.info("SumpayPaymentActivity create");
		// A non-null bundle means the activity is being recreated; super.onCreate already restores
		// the fragments, so only the fields are restored and no launch fragment is added.
		if (null != savedInstanceState) {
			Log.info("savedInstanceState is not null");
			Serializable serializable = savedInstanceState.getSerializable(ORDER_INFO_KEY);
			// Any other content ends the activity with result 34960 instead of running without
			// order data.
			if (null != serializable && serializable instanceof SumpayPaymentOrderInfo) {
				orderInfo = (SumpayPaymentOrderInfo) serializable;
				hasLogin = savedInstanceState.getBoolean("hasLogin");
			} else {
				setResult(34960);
				finish();
			}
		} else {
			// Fresh start: the caller passes a TransApplyParam under ORDER_INFO_KEY.
			Serializable serializable = getIntent().getExtras().getSerializable(ORDER_INFO_KEY);
			if (null != serializable && serializable instanceof TransApplyParam) {
				TransApplyParam _orderInfo = (TransApplyParam) serializable;
				copyOrderInfo(_orderInfo);
				fragmentTransaction = fragmentManager.beginTransaction();
				SumpayPaymentLuanchFragment luanch = new SumpayPaymentLuanchFragment();
				Bundle bundle = new Bundle();
				bundle.putSerializable(SumpayPaymentActivity.ORDER_INFO_KEY, _orderInfo);
				luanch.setArguments(bundle);
				// 5923 is the id initContentView gave the root layout. Because of addToBackStack
				// this becomes the first back stack entry, which onBackPressed treats as the last
				// step before leaving.
				fragmentTransaction.replace(5923, luanch, "luanch");
				fragmentTransaction.addToBackStack("luanch");
				fragmentTransaction.commit();
				// The clipboard listener API needs Honeycomb; the listener only logs clip changes
				// and item counts, and onDestroy removes it.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					final ClipboardManager copy = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
					clipListener = new ClipboardManager.OnPrimaryClipChangedListener() {
						@Override
						public void onPrimaryClipChanged() {
							Log.info("onPrimaryClipChanged");
							Log.info("copy.hasPrimaryClip() is : " + copy.hasPrimaryClip());
							if (copy.hasPrimaryClip()) {
								int count = copy.getPrimaryClip().getItemCount();
								Log.info("item count is : " + count);
							}
						}
					};
					copy.addPrimaryClipChangedListener(clipListener);
				}
			} else {
				setResult(34960);
				finish();
			}
		}
		
	}
	
	private void initFingerPrint() {
		//初始化指纹
		FRMS.getInstance().setDebug(true);
		FRMS.getInstance().startFingerPrint(getApplicationContext(), this);
	}
	
	private void initContentView() {
		FrameLayout root = new FrameLayout(this);
		// Must match the container id passed to replace in onCreate.
		root.setId(5923);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		root.setBackgroundColor(Color.WHITE);
		root.setLayoutParams(params);
		setContentView(root);
	}
	
	private void copyOrderInfo(TransApplyParam _orderInfo) {
		// Builds a new object field by field; note that getCst_no feeds setCstno.
		orderInfo = new SumpayPaymentOrderInfo();
		orderInfo.setMer_id(_orderInfo.getMer_id());
		orderInfo.setRec_cstno(_orderInfo.getRec_cstno());
		orderInfo.setCstno(_orderInfo.getCst_no());
		orderInfo.setOrder_no(_orderInfo.getOrder_no());
		orderInfo.setOrder_time(_orderInfo.getOrder_time());
		orderInfo.setCur_type(_orderInfo.getCur_type());
		orderInfo.setOrder_amt(_orderInfo.getOrder_amt());
		orderInfo.setNotify_url(_orderInfo.getNotify_url());
		orderInfo.setGoods_name(_orderInfo.getGoods_name());
		orderInfo.setGoods_num(_orderInfo.getGoods_num());
		orderInfo.setGoods_type(_orderInfo.getGoods_type());
		orderInfo.setLogistics(_orderInfo.getLogistics());
		orderInfo.setAddress(_orderInfo.getAddress());
		orderInfo.setRemark(_orderInfo.getRemark());
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Log.info("onSaveInstanceState");
		// Only these two values survive recreation, and onCreate finishes the activity if the
		// order info is absent.
		outState.putSerializable(SumpayPaymentActivity.ORDER_INFO_KEY, orderInfo);
		outState.putBoolean("hasLogin", hasLogin);
	}

	@SuppressLint("NewApi")
	@Override
	protected void onDestroy() {
		// Unregisters from the system clipboard service so it stops calling back into a destroyed
		// activity.
		if (null != clipListener && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE)).removePrimaryClipChangedListener(clipListener);
			clipListener = null;
		}
		orderInfo = null;
		super.onDestroy();
	}

	public void popToHomepage() {
		hasLogin = false;
		// Flag 0 pops every entry above the one named "homepage" but keeps that entry; if no such
		// entry exists, nothing is popped.
		fragmentManager.popBackStack("homepage", 0);
	}

	@Override
	public void onBackPressed() {
		Log.info("onBackPressed");
		// With one entry left, popping would empty the container, so a confirmation dialog is
		// shown instead; with zero entries nothing happens; otherwise the top fragment is popped.
		int count = fragmentManager.getBackStackEntryCount();
		Log.info("onBackPressed ，count is : " + count);
		if (1 == count) {
			final UIConfirmDialog dialog = new UIConfirmDialog(this, "交易尚未完成，确定放弃？", null, null);
			dialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					// Tells the caller the user abandoned the transaction.
					setResult(34953);
					finish();
				}
			});
			dialog.show();
		} else if (0 != count) {
			fragmentManager.popBackStack();
		}
	}

	public SumpayPaymentOrderInfo getOrderInfo() {
		return orderInfo;
	}

	public boolean isHasLogin() {
		return hasLogin;
	}

	public void setHasLogin(boolean hasLogin) {
		this.hasLogin = hasLogin;
	}

	@Override
	public void onSuccess(FingerPrintData fingerPrintData) {
		this.fingerPrintData = fingerPrintData;
		Log.debug("设备指纹信息：" + fingerPrintData.toString());
	}

	@Override
	public void onFailed(String errorInfo) {
		Log.info("设备指纹信息错误，错误信息：" + errorInfo);
	}

}
