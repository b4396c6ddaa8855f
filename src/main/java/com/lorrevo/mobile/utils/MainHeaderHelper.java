/*
 * Drives the top navigation header: the constructor binds its views from rootView, attach
 * registers with the event bus, installs click handling and shows the default hot search word, and
 * onDestroy unregisters. Between those calls, bus events refresh the search hint, cart badge and
 * avatar, and refresh() redraws the last two on demand. Clicks open the classify or search screen,
 * the QR scanner, the cart or the personal center, sending users without an access token to login
 * screens instead. The host must forward permission results through onRequestPermissionsResult for
 * the scanner to open after a grant.
 */
package com.lorrevo.mobile.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brilelia.lib.business.user.MKUserCenter;
import com.brilelia.lib.foundation.storage.MKStorage;
import com.umeng.analytics.MobclickAgent;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.CartActivity;
import com.lorrevo.mobile.activity.NotLoggedActivity;
import com.lorrevo.mobile.activity.classify.ClassifyTabActivity;
import com.lorrevo.mobile.activity.login.LoginActivity;
import com.lorrevo.mobile.activity.personalcenter.PersonalCenterActivity;
import com.lorrevo.mobile.activity.qrcode.CaptureActivity;
import com.lorrevo.mobile.activity.search.SearchActivity;
import com.lorrevo.mobile.application.BaseApplication;
import com.lorrevo.mobile.common.imageloader.QcsImageLoader;
import com.lorrevo.mobile.common.imageloader.QcsImageLoaderOption;
import com.lorrevo.mobile.data.bean.search.SearchKeywordResponse;
import com.lorrevo.mobile.data.event.CartRemindChangeEvent;
import com.lorrevo.mobile.data.event.HotWordEvent;
import com.lorrevo.mobile.data.event.LoginCancelEvent;
import com.lorrevo.mobile.data.event.LoginSuccessEvent;
import com.lorrevo.mobile.data.event.LogoutEvent;
import com.lorrevo.mobile.data.event.UpdatePersonalCenterEvent;
import com.lorrevo.mobile.widget.WSImageView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 导航栏组件
 */
public class MainHeaderHelper implements View.OnClickListener {
    @BindView(R.id.title_center_tips)
    TextView mTitleCenterTips;
    @BindView(R.id.main_top_layout)
    View mHeaderView;
    @BindView(R.id.title_center_tv)
    TextView mTitleCenterTv;
    @BindView(R.id.cart_num)
    TextView mCartNum;
    @BindView(R.id.cart_tv)
    ImageView mCartTv;
    @BindView(R.id.sweep_iv)
    View mSweepIv;
    @BindView(R.id.person_iv)
    WSImageView mPersonIv;
    @BindView(R.id.top_divider)
    View mTopDivider;
    @BindView(R.id.person_layout)
    View mPersonView;

    private Activity activity;
    private Fragment fragment;
    private View rootView;
    private int pendingIndex = -1;
    private int tabType = -1;

    /**
     * 构造函数
     */
    public MainHeaderHelper(Activity activity, Fragment fragment, View rootView, int tabType) {
        this.activity = activity;
        this.fragment = fragment;
        this.rootView = rootView;
        this.tabType = tabType;

        // Fills the @BindView fields from rootView; they stay null until this runs, so it must
        // come before any view access.
        ButterKnife.bind(this, this.rootView);
    }

    /**
     * 绑定
     */
    public void attach() {
        // Registering here rather than in the constructor means no event reaches the views before
        // attach; onDestroy must be called to unregister.
        Bus.getBus().register(this);
        mSweepIv.setOnClickListener(this);
        mCartTv.setOnClickListener(this);
        mPersonIv.setOnClickListener(this);
        mHeaderView.setOnClickListener(this);
        mTitleCenterTips.setOnClickListener(this);
        mPersonView.setOnClickListener(this);
        updateHotWordTips();
    }

    /**
     * Shows the default word only when the hot search data, its default word and the word text are
     * all present; otherwise the hint keeps its current text.
     */
    private void updateHotWordTips() {
        if (BaseApplication.getInstance().hotSearchData != null && Utils.isNotNull(BaseApplication.getInstance().hotSearchData.getDefault_word())) {
            if (Utils.isNotEmpty(BaseApplication.getInstance().hotSearchData.getDefault_word().getWord())) {
                mTitleCenterTips.setText(BaseApplication.getInstance().hotSearchData.getDefault_word().getWord());
                SearchKeywordResponse.Word defaultKeyWord = BaseApplication.getInstance().hotSearchData.getDefault_word();
            }
        }
    }

    public void refresh(){
        updatePersonIcon();
        updateCartBadge();
    }
    @Subscribe
    public void onEvent(HotWordEvent event) {
        updateHotWordTips();
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onStop() {
    }

    public void onDestroy() {
        Bus.getBus().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_center_tips: {
                // tabType 1 or 3 opens the classify screen and logs analytics event "10094".
                // tabType 2 opens search with the cached hot words, or with nulls when none are
                // loaded yet. Any other value ignores the click.
                if (tabType == 1 || tabType == 3) {
                    ClassifyTabActivity.start(activity);
                    MobclickAgent.onEvent(activity, "10094");
                } else if(tabType == 2) {
                    if (BaseApplication.getInstance().hotSearchData != null) {
                        SearchActivity.startWithHotWords(activity, BaseApplication.getInstance().hotSearchData.getWord_new_list(), BaseApplication.getInstance().hotSearchData.getDefault_word());
                    } else {
                        SearchActivity.startWithHotWords(activity, null, (SearchKeywordResponse.Word) null);
                    }
                }
                break;
            }
            case R.id.sweep_iv: {
                // 6.0以上未授权相机时先请求权限，结果在onRequestPermissionsResult中处理
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 && ContextCompat.checkSelfPermission(activity, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
                    // Request code 1 here must match case 1 in onRequestPermissionsResult.
                    ActivityCompat.requestPermissions(activity, new String[]{"android.permission.CAMERA"}, 1);
                } else {
                    CaptureActivity.launch(activity);
                }
                break;
            }
            case R.id.cart_tv:{
                // A non-empty access token counts as logged in; otherwise login opens with the
                // source "from_cart".
                if(Utils.isNotEmpty(MKUserCenter.getAccessToken())){
                    CartActivity.launch(activity);
                }else{
                    LoginActivity.startLoginFromActivity(activity, "from_cart");
                }
                break;
            }
            case R.id.person_iv:
            case R.id.person_layout:
            {
                if(Utils.isNotEmpty(MKUserCenter.getAccessToken())){
                    PersonalCenterActivity.startInNewTask(activity, false);
                }else{
                    NotLoggedActivity.launch(activity);
                }
                break;
            }

        }
    }

    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    CaptureActivity.launch(activity);
                } else {
                    // A denied or cancelled request shows a toast and never opens the scanner.
                    ToastUtils.showToast(activity, activity.getString(R.string.scanner_quanxian));
                }
                return;
            }
        }
    }

    @Subscribe
    public void onEventMainThread(CartRemindChangeEvent event) {
        updateCartBadge();
    }

    @Subscribe
    public void onEvent(LoginSuccessEvent event) {
        updatePersonIcon();
    }

    @Subscribe
    public void onEvent(LoginCancelEvent event) {
        updatePersonIcon();
    }

    @Subscribe
    public void onEvent(LogoutEvent event) {
        updatePersonIcon();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updatePersonalCenter(UpdatePersonalCenterEvent event) {
        // 个人设置
        String mode = event.getMode();
        if (mode.equals("getuserinfo")) {
            updatePersonIcon();
        }
    }

    private void updateCartBadge() {
        // Example: pendingCount 3 shows "3"; zero or a negative count hides the badge.
        int count = BaseApplication.getInstance().pendingCount;
        if (count > 0) {
            mCartNum.setVisibility(View.VISIBLE);
            mCartNum.setText(String.valueOf(count));
        } else {
            mCartNum.setVisibility(View.GONE);
        }
    }

    private void updatePersonIcon() {
        // Logged in: loads the image stored under "head_url", which is null when nothing is
        // stored, and makes the avatar fully opaque.
        if(Utils.isNotEmpty(MKUserCenter.getAccessToken())){
            final String headImage = MKStorage.getStringValue("head_url", null);
            QcsImageLoader.getInstance().displayImage(headImage, mPersonIv, 4, QcsImageLoaderOption.getBaGrayCornerOptions());
            mPersonIv.setAlpha(1.0f);

        }else{
            // Logged out: the avatar copies the cart icon's alpha, and a Boolean true tag on the
            // cart icon selects the white default image. The tag must be a Boolean or null, or the
            // cast fails.
            mPersonIv.setAlpha(mCartTv.getAlpha());
            if (mCartTv.getTag() != null && (boolean)mCartTv.getTag()) {
                mPersonIv.setImageResource(R.drawable.icon_defalut_person_white);
            } else {
                mPersonIv.setImageResource(R.drawable.icon_defalut_person);
            }
        }
    }
}
