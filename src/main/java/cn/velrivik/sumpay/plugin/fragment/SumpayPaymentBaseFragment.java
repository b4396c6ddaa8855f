/*
 * Common base for the plugin's fragments: once the host activity exists, it caches the fragment
 * manager and runs initViews, which subclasses extend to find their own views. goBack and
 * showPayResult both use that cached manager, so they work only after onActivityCreated has run.
 */
package cn.velrivik.sumpay.plugin.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import cn.velrivik.sumpay.plugin.widget.navigationbar.UINavigationBar;

/**
 * fragment基类
 * 
 */
public class SumpayPaymentBaseFragment extends Fragment {
	protected FragmentTransaction transaction;
	protected FragmentTransaction mFragmentTransaction;
	protected UINavigationBar navigationBar;
	public FragmentManager fragmentManager;

	protected Button backButton;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Set before initViews so that listeners wired there, such as the back button calling
		// goBack, find a manager.
		fragmentManager = getFragmentManager();
		initViews();
		Log.i("TAG", getClass().getName() + "onActivityCreated");
	}

	protected void initViews() {
		navigationBar = (UINavigationBar) getView()
				.findViewById(28968);
		View view = getView().findViewById(28969);
		// Layouts without a back button leave backButton null, and no listener is set.
		if (null != view) {
			backButton = (Button) view;
			backButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					goBack();
				}
			});
		}
	}

	/**
	 * 点击返回按钮之后跳转到哪一页
	 * 
	 */
	protected void goBack() {
		// With one or zero back-stack entries the press does nothing, so this method never pops
		// the last entry.
		if (fragmentManager.getBackStackEntryCount() > 1) {
			fragmentManager.popBackStack();
		}
	}

	/**
	 * Shows the payment's outcome (status "1" is paid) in the plugin's content view, on top of the
	 * back stack.
	 */
	protected void showPayResult(cn.velrivik.sumpay.plugin.data.vo.FastPayResultVo vo) {
		transaction = fragmentManager.beginTransaction();
		// Any status other than "1", including null, picks the failure fragment; vo itself must
		// not be null.
		transaction.replace(5923, "1".equals(vo.getStatus()) ? new cn.velrivik.sumpay.plugin.fragment.result.SumpayPaymentResultSuccessFragment()
				: new cn.velrivik.sumpay.plugin.fragment.result.SumpayPaymentResultFailFragment(), "result");
		transaction.addToBackStack("result");
		transaction.commit();
	}
}
