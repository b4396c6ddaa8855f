/*
 * Shows a PasswordLoginFragment inside a pull-to-refresh base screen with a login window
 * background, and routes its two buttons: back finishes the activity, and login calls the
 * fragment's initData.
 */
package com.lorrevo.mobile.activity.login;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import butterknife.OnClick;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.common.activity.WSPtrBaseActivity;
import com.lorrevo.mobile.widget.refresh.PtrFrameLayout;

/**
 * 承载密码登录 Fragment 的页面.
 */

public class LoginWrapperActivity extends WSPtrBaseActivity {

    /**
     * Set by initContentView. onClick calls it without a null check, so it must exist before the
     * login button is pressed.
     */
    private AbstractLoginFragment loginFragment;

    @Override
    protected int[] filterBarStates(int[] statusVisible) {
        statusVisible[0] = View.VISIBLE;
        statusVisible[1] = View.VISIBLE;
        statusVisible[2] = View.INVISIBLE;
        return statusVisible;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_login_wrapper;
    }

    @Override
    protected void bindContentView(View contentView) {

    }

    @Override
    protected String getPageName() {
        return null;
    }

    @Override
    protected void initPtrLayout(PtrFrameLayout frameLayout) {
        super.initPtrLayout(frameLayout);
        // A transparent frame lets the login_bg window background set in initContentView show
        // through.
        frameLayout.setBackgroundResource(R.drawable.transparent);
    }

    @Override
    protected void initContentView(View contentView) {
        getWindow().setBackgroundDrawableResource(R.drawable.login_bg);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // The cast succeeds only if PasswordLoginFragment is an AbstractLoginFragment.
        loginFragment = (AbstractLoginFragment) Fragment.instantiate(LoginWrapperActivity.this, PasswordLoginFragment.class.getName());

        fragmentTransaction.replace(R.id.login_wrapper_container, loginFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    @OnClick({R.id.login_wrapper_login, R.id.login_wrapper_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_wrapper_back:
                finish();
                break;
            case R.id.login_wrapper_login:
                // The activity does no login work itself; the fragment's initData handles it.
                loginFragment.initData();
                break;
        }
    }

}
