/*
 * Offers two ways to pay inside the channel area: binding a fast-pay card, or logging in to pay
 * from an account. onClick dispatches on the clicked view's id. The card buttons, forgot-password
 * and register all push a full screen into container 5923 through the parent fragment's manager.
 * Login instead swaps this child for the account payment child in container 29043, through the
 * parent's child manager. The footer text shows the "sdk_bottom_info" argument.
 */
package cn.velrivik.sumpay.plugin.fragment.paychannel;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.passguard.PassGuardEdit;
import cn.velrivik.sumpay.plugin.activity.SumpayPaymentActivity;
import cn.velrivik.sumpay.plugin.fragment.SumpayPaymentBaseFragment;
import cn.velrivik.sumpay.plugin.fragment.account.SumpayPaymentAccountPaymentChildFragment;
import cn.velrivik.sumpay.plugin.fragment.banks.SumpayPaymentBanksFragment;
import cn.velrivik.sumpay.plugin.fragment.forget.login.SumpayPaymentFindLoginPasswdFragment;
import cn.velrivik.sumpay.plugin.fragment.regist.SumpayPaymentRegistFirstFragment;
import cn.velrivik.sumpay.plugin.util.Log;
import cn.velrivik.sumpay.plugin.view.paychannel.SumpayPaymentChannelFastPayAndAccountView;
import cn.velrivik.sumpay.plugin.widget.button.UIWhiteButton;

/**
 * 快捷支付、账号支付选择Fragment
 */
public class SumpayPaymentFastPayAndAccountChildFragment extends SumpayPaymentBaseFragment implements
		View.OnClickListener {

	/**
	 * 登录账号输入框
	 */
	private EditText accountInput;
	/**
	 * 登录密码输入框
	 */
	private PassGuardEdit passwordEdit;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return new SumpayPaymentChannelFastPayAndAccountView(getActivity());
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	protected void initViews() {
		// All five clickable views share this fragment as listener, and onClick tells them apart
		// by id.
		super.initViews();
		((UIWhiteButton) getView().findViewById(78483)).setOnClickListener(this);
		((UIWhiteButton) getView().findViewById(78484))
				.setOnClickListener(this);

		accountInput = (EditText) getView().findViewById(29044);
		// PassGuardEdit is a separate password-input widget class, not a plain EditText.
		passwordEdit = (PassGuardEdit) getView().findViewById(29045);
		((TextView) getView().findViewById(29046))
				.setOnClickListener(this);
		((Button) getView().findViewById(29047)).setOnClickListener(this);
		((TextView) getView().findViewById(29048))
				.setOnClickListener(this);
		((TextView) getView().findViewById(29031)).setText(getArguments()
				.getString("sdk_bottom_info"));
	}

	@Override
	public void onClick(View v) {
		// Both card-type buttons share one branch, and the pressed button's own id becomes
		// cardType. For example, pressing 78484 opens the banks screen with cardType 78484.
		if (v.getId() == 78483
				|| v.getId() == 78484) {
			// Going through the parent's manager replaces the whole payment screen, and Back
			// returns to it through the "banks" entry.
			FragmentTransaction transaction = this.getParentFragment().getFragmentManager()
					.beginTransaction();
			SumpayPaymentBanksFragment fragment = new SumpayPaymentBanksFragment();
			Bundle bundle = new Bundle();
			bundle.putInt("cardType", v.getId());
			fragment.setArguments(bundle);
			transaction.replace(5923, fragment, "banks");
			transaction.addToBackStack("banks");
			transaction.commit();
		} else if (v.getId() == 29046) {
			Log.info("忘记密码");
			FragmentTransaction transaction = this.getParentFragment().getFragmentManager()
					.beginTransaction();
			transaction.replace(5923, new SumpayPaymentFindLoginPasswdFragment(),
					"findLoginPasswd");
			transaction.addToBackStack("findLoginPasswd");
			transaction.commit();
		} else if (v.getId() == 29047) {
			Log.info("登录按钮");
			((SumpayPaymentActivity) getActivity()).setHasLogin(true);
			// Login only swaps the channel area. The pop through "fastPayAndAccountChannel"
			// removes this fragment's child back-stack entry first, then account payment takes
			// 29043 under "accountChannel".
			FragmentManager fragmentManager = getParentFragment().getChildFragmentManager();
			fragmentManager.popBackStack("fastPayAndAccountChannel", FragmentManager.POP_BACK_STACK_INCLUSIVE);
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.replace(29043, new SumpayPaymentAccountPaymentChildFragment(), "accountChannel");
			fragmentTransaction.addToBackStack("accountChannel");
			fragmentTransaction.commit();
		} else if (v.getId() == 29048) {
			Log.info("注册按钮");
			// Register follows the same full-screen path as forgot password, under the name
			// "registFirst".
			FragmentTransaction transaction = this.getParentFragment().getFragmentManager()
					.beginTransaction();
			transaction.replace(5923, new SumpayPaymentRegistFirstFragment(), "registFirst");
			transaction.addToBackStack("registFirst");
			transaction.commit();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.debug("SumpayPaymentFastPayAndAccountChildFragment destroy");
	}

}
