/*
 * Hosts the main screen: a bottom tab bar whose tabs swap fragments inside fragment_container,
 * plus reminder badges, navigation data and the push-dialog and clipboard prompts. initData
 * creates every tab fragment first, then a MainBottomTabView that gets this activity as its
 * MainTabViewListener; cacheFragment records a fragment per tab index and onTabSelected shows that
 * one and hides the rest. Bus events switch tabs, refresh navigation data, chain the push dialog
 * into the clipboard check and update the badge views handed over by setRemindViews. Navigation
 * data is shared through BaseApplication, and onDestroy clears it and undoes the registrations and
 * flags set in initData.
 */
package com.lorrevo.mobile.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.business.user.MKUserCenter;
import com.brilelia.lib.foundation.event.EventBus;
import com.brilelia.lib.foundation.storage.MKStorage;
import com.brilelia.lib.utils.SdkConfig;
import com.umeng.analytics.MobclickAgent;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.login.LoginActivity;
import com.lorrevo.mobile.activity.qrcode.CaptureActivity;
import com.lorrevo.mobile.application.BaseApplication;
import com.lorrevo.mobile.business.home.HomeCenter;
import com.lorrevo.mobile.business.protocol.ProtocolHandleHelper;
import com.lorrevo.mobile.common.activity.BaseActivity;
import com.lorrevo.mobile.common.fragment.BaseFragment;
import com.lorrevo.mobile.common.receiver.PageJumpReceiver;
import com.lorrevo.mobile.data.bean.home.NavigationbarResponse;
import com.lorrevo.mobile.data.event.AskmeRemindChangeEvent;
import com.lorrevo.mobile.data.event.GlobalBuyerMsgUpdateEvent;
import com.lorrevo.mobile.data.event.OperationDialogEvent;
import com.lorrevo.mobile.data.event.PullRefreshEvent;
import com.lorrevo.mobile.data.event.PushDialogEvent;
import com.lorrevo.mobile.data.event.TabChangeEvent;
import com.lorrevo.mobile.fragment.globalbuy.GlobalBuyFragment;
import com.lorrevo.mobile.fragment.home.ClassifyFrament;
import com.lorrevo.mobile.fragment.home.PersonCenterFrament;
import com.lorrevo.mobile.fragment.home.TMSHomeFragment;
import com.lorrevo.mobile.fragment.home.WebViewFrament;
import com.lorrevo.mobile.fragment.home.WelfareFragment;
import com.lorrevo.mobile.log.statistics.StatisticsService;
import com.lorrevo.mobile.utils.Bus;
import com.lorrevo.mobile.utils.CartRemindManager;
import com.lorrevo.mobile.utils.NavigationManager;
import com.lorrevo.mobile.utils.OperationDialogUtil;
import com.lorrevo.mobile.utils.PushDialogManager;
import com.lorrevo.mobile.utils.ToastUtils;
import com.lorrevo.mobile.utils.Utils;
import com.lorrevo.mobile.utils.VersionUpdateManager;
import com.lorrevo.mobile.widget.MainBottomTabView;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends BaseActivity implements View.OnClickListener, MainBottomTabView.MainTabViewListener {
    /**
     * Each tab fragment is created once in initFragments and reused afterwards; the null checks
     * there keep an existing instance.
     */
    ClassifyFrament classifyFragment = null;

    PersonCenterFrament personCenterFragment = null;

    WebViewFrament webViewFragment = null;

    TMSHomeFragment tmsHomeFragment = null;

    GlobalBuyFragment globalBuyFragment = null;

    WelfareFragment welfareFragment = null;

    /**
     * Set in initFragments; onTabSelected begins its transaction on it, so initFragments must run
     * before any tab is selected.
     */
    FragmentManager fragmentManager = null;

    /**
     * Fragments keyed by tab index, filled only by cacheFragment; onTabSelected walks exactly
     * these entries, so a tab that was never cached is never shown.
     */
    SparseArray<BaseFragment> fragmentArray = new SparseArray<>();

    MainBottomTabView bottomTabView;

    @BindView(R.id.lv_foot)
    ViewGroup mParentView;

    /**
     * Time of the back press that last showed the exit tip; it starts at 0, so the first press
     * always shows the tip.
     */
    long lastBackPressTime = 0;

    /**
     * Tab that owns the views held in countBadge and dotBadge; stays -1 until setRemindViews
     * accepts tab 2 or 7.
     */
    private int currentRemindTab = -1;

    TextView countBadge;

    TextView dotBadge;

    PageJumpReceiver pageJumpReceiver;

    /**
     * FLAG_ACTIVITY_NEW_TASK is added because the caller may be a non-activity context, which
     * Android requires for starting an activity.
     */
    public static void start(Context from) {
        Intent starter = new Intent(from, MainActivity.class);
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        from.startActivity(starter);
    }

    public static void start(Activity from) {
        Intent starter = new Intent(from, MainActivity.class);
        from.startActivity(starter);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.main;
    }

    @Override
    protected String getPageName() {
        return "MainPage";
    }

    @Override
    protected boolean isTransparentStatusBar() {
        return false;
    }

    @Override
    protected void initViews() {
        // Registers the onEventMainThread and onEvent handlers below, and onDestroy unregisters
        // them; a failed registration is only printed, which leaves those handlers silent.
        registerEventBus();
        MobclickAgent.onEvent(this, "10150");

    }

    private void registerEventBus() {
        try {
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Fragments and fragmentManager are set up before the tab view is built, since
        // onTabSelected and cacheFragment read them.
        initFragments();
        handleUrlIntent();
        getTitleBar().setVisibility(View.GONE);
        // Marks the home screen as running in storage; onDestroy sets the same key back to false.
        MKStorage.setBooleanValue("is_home_running_key", true);

        bottomTabView = new MainBottomTabView(this, mParentView, this);
        // The starting tab comes from the home_type extra and is -1 when that extra is absent.
        int defaultTabIndex = getIntent().getIntExtra("home_type", -1);
        bottomTabView.setSelectedIndex(defaultTabIndex);

        // load navigation bottom data
        if (Utils.isNotNull(BaseApplication.getInstance().navigationBarData)) {
            // Navigation data already cached on the application is reused; only when it is null is
            // it requested again through loadNavigationBar.
            bottomTabView.bindNavigation(BaseApplication.getInstance().navigationBarData);
        } else {
            loadNavigationBar();
        }

        // version update check
        VersionUpdateManager.getInstance().checkUpdate(new WeakReference<Activity>(this));
        CartRemindManager.refreshCartCount();
        NavigationManager.getInstance().startRefresh();

        pageJumpReceiver = new PageJumpReceiver();
        // The receiver registered here is unregistered in onDestroy.
        registerReceiver(pageJumpReceiver, pageJumpReceiver.getIntentFilter());

        // Clipboard checking is on from the start; the OperationDialogEvent handler switches it on
        // again before each check.
        clipBoardChecker.setCheckEnabled(true);

    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void refreshOnResume() {
        // Each resume sends a user with a non-empty access token to the cart screen and any other
        // user to login.
        if (Utils.isNotEmpty(MKUserCenter.getAccessToken())) {
            CartActivity.launch(this);
        } else {
            LoginActivity.startLogin(this);
        }
    }

    @Override
    protected void reloadData() {
    }

    /**
     * Creates each missing tab fragment; the classification fragment is built with 1, and the
     * global-buy fragment gets an argument bundle naming its page.
     */
    private void initFragments() {
        fragmentManager = getSupportFragmentManager();
        if (classifyFragment == null) {
            classifyFragment = new ClassifyFrament(1);
        }

        if (personCenterFragment == null) {
            personCenterFragment = new PersonCenterFrament();
        }

        if (webViewFragment == null) {
            webViewFragment = new WebViewFrament();
        }

        if (tmsHomeFragment == null) {
            tmsHomeFragment = new TMSHomeFragment();
        }

        if (globalBuyFragment == null) {
            globalBuyFragment = new GlobalBuyFragment();
            Bundle bundle = new Bundle();
            bundle.putString("global_buy_page_key", "global_buyer_page");
            globalBuyFragment.setArguments(bundle);
        }

        if (welfareFragment == null) {
            welfareFragment = new WelfareFragment();
        }

    }

    /**
     * Maps a tab index to its fragment. Indices 0 and 6, and any unlisted value such as 2 or 3,
     * fall back to the home fragment; for example index 3 returns tmsHomeFragment and index 8
     * returns welfareFragment.
     */
    private BaseFragment getFragmentByIndex(int index) {
        BaseFragment fragment;
        switch (index) {
            case 0:
                fragment = tmsHomeFragment;
                break;
            case 1:
                fragment = classifyFragment;
                break;
            case 5:
                fragment = webViewFragment;
                break;
            case 4:
                fragment = personCenterFragment;
                break;
            case 7:
                fragment = globalBuyFragment;
                break;
            case 8:
                fragment = welfareFragment;
                break;
            case 6:
                fragment = tmsHomeFragment;
                break;
            default:
                fragment = tmsHomeFragment;
                break;
        }

        return fragment;
    }

    @Subscribe
    public void onEventMainThread(TabChangeEvent event) {
        int tabIndex = event.tabIndex;
        // Lets other screens switch tabs by posting a TabChangeEvent, which is routed through the
        // tab view.
        bottomTabView.selectTab(tabIndex);
    }

    @Subscribe
    public void onEventMainThread(PullRefreshEvent event) {
        int refreshTab = event.tabId;
        // Only tabs 0 and 6 lead to any work, as decided in refreshHomeData.
        refreshHomeData(refreshTab);
    }

    @Subscribe
    public void onEventMainThread(PushDialogEvent event) {
        // When showPushDialog reports that no push dialog was shown, an OperationDialogEvent is
        // posted so the clipboard check runs instead; the two prompts are chained rather than
        // shown together.
        if (!PushDialogManager.showPushDialog(new WeakReference<>(this))) {
            EventBus.getDefault().post(new OperationDialogEvent());
        }
    }

    @Subscribe
    public void onEventMainThread(OperationDialogEvent event) {
        // Checking is switched on before every check; onCheckFailed and onCheckSucceeded below
        // each disable the checker's callbacks.
        clipBoardChecker.setCheckEnabled(true);
        clipBoardChecker.checkClipboard();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Defaults to tab 0 when home_type is missing, unlike initData, which uses -1.
        int tabIndex = intent.getIntExtra("home_type", 0);
        bottomTabView.selectTab(tabIndex);
    }

    @Override
    public void onTabSelected(int tabIndex) {
        // Only cached fragments take part: the one whose key equals tabIndex is added on first use
        // and shown, and all others are hidden, in one transaction. With an empty cache no
        // transaction is made, but the tab 2 and 7 steps below still run.
        if (Utils.isNotNull(fragmentArray) && fragmentArray.size() > 0) {
            FragmentTransaction mFragmentTransaction = fragmentManager.beginTransaction();
            for (int i = 0; i < fragmentArray.size(); i++) {
                int index = fragmentArray.keyAt(i);
                BaseFragment fragment = fragmentArray.valueAt(i);
                if (index == tabIndex) {
                    if (!fragment.isAdded()) {
                        mFragmentTransaction.add(R.id.fragment_container, fragment);
                    }
                    mFragmentTransaction.show(fragment);

                    // A visit is logged only when the selected fragment returns a non-empty
                    // getEmptyMessage.
                    if (!TextUtils.isEmpty(fragment.getEmptyMessage())) {
                        StatisticsService.getInstance().logVisit(getPageName(), getStatisticsPageName(), getStatisticsParams());
                    }

                    if (StatisticsService.getInstance().getVisitTime() == 0) {
                        StatisticsService.getInstance().markVisitEnd();
                    }
                } else {
                    mFragmentTransaction.hide(fragment);
                }
            }
            refreshHomeData(tabIndex);
            // commitAllowingStateLoss lets the switch go through even after the activity state has
            // been saved, at the cost of the change being lost if that saved state is restored.
            mFragmentTransaction.commitAllowingStateLoss();
        }
        // Opening tab 2 or 7 clears that tab's first-visit flag and posts a zero count of its
        // reminder event for the badge handlers below.
        if (2 == tabIndex) {
            MKStorage.setBooleanValue("main_tab_ask_first_key", false);
            Bus.getBus().post(new AskmeRemindChangeEvent(0));
        } else if (7 == tabIndex) {
            MKStorage.setBooleanValue("main_tab_global_buyer_first_key", false);
            // 进入海购,未读消息为0
            Bus.getBus().post(new GlobalBuyerMsgUpdateEvent(0));
        }
    }

    @Override
    public void cacheFragment(int tabIndex) {
        // Stores the fragment for tabIndex, replacing any earlier entry under the same index.
        fragmentArray.put(tabIndex, getFragmentByIndex(tabIndex));
    }

    @Override
    public void setRemindViews(int tabIndex, TextView countTv, TextView dotTv) {
        // Tab 7 always takes over the badge views, while tab 2 gets them only if tab 7 does not
        // hold them. Calls for 2 then 7 leave currentRemindTab at 7, and calls for 7 then 2 also
        // leave it at 7; any other tab is ignored.
        if (2 == tabIndex && 7 != currentRemindTab) {
            currentRemindTab = tabIndex;
            countBadge = countTv;
            dotBadge = dotTv;
        } else if (7 == tabIndex) {
            currentRemindTab = tabIndex;
            countBadge = countTv;
            dotBadge = dotTv;
        }
    }

    private void refreshHomeData(int refreshTab) {
        // Rebinds the application's cached navigation data to the tab bar only for tabs 0 and 6,
        // and only when SdkConfig's refresh-home flag is set.
        if ((refreshTab == 0 || refreshTab == 6) && SdkConfig.self().getRefreshHomeData()) {
            bottomTabView.bindNavigation(BaseApplication.getInstance().navigationBarData);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // The home's own title bar stays hidden; the H5 tab's page is named in the tab's title bar.
        if (webViewFragment != null) {
            webViewFragment.setTitle(title);
        }
    }

    private void handleUrlIntent() {
        Intent intent = getIntent();
        // A non-empty url extra is opened through the protocol helper as soon as the screen
        // starts, with every other argument left empty or null.
        if (Utils.isNotNull(intent) && Utils.isNotEmpty(intent.getStringExtra("url"))) {
            String url = intent.getStringExtra("url");
            ProtocolHandleHelper.getInstance().openUrl(this, url, "", null, false, null, null, null);
        }
    }

    @Override
    protected boolean isClipboardCheckEnabled() {
        return false;
    }

    @Override
    public void onCheckFailed() {
        super.onCheckFailed();
        // After a failed check, further checker callbacks are disabled and the start alert is
        // shown.
        clipBoardChecker.setCallbackEnabled(false);
        OperationDialogUtil.showStartAlert(new WeakReference<>(this));
    }

    @Override
    public void onCheckSucceeded() {
        super.onCheckSucceeded();
        clipBoardChecker.setCallbackEnabled(false);
    }

    private void loadNavigationBar() {
        HomeCenter.loadNavigationBar(new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject mkBaseObject) {
                // The response is dropped if Utils.isActivityGone reports this activity, or if the
                // result is null, is not a NavigationbarResponse, or carries no data; the tab bar
                // then keeps what it already had.
                if (Utils.isActivityGone(MainActivity.this) || !Utils.isNotNull(mkBaseObject)
                        || !(mkBaseObject instanceof NavigationbarResponse)
                        || !Utils.isNotNull(((NavigationbarResponse) mkBaseObject).getData())) {
                    return;
                }
                // Replaces the application-wide navigation data, so refreshHomeData and the next
                // start of this screen reuse the new set.
                BaseApplication.getInstance().clearNavigationBarData();
                BaseApplication.getInstance().navigationBarData = ((NavigationbarResponse) mkBaseObject).getData();
                bottomTabView.bindNavigation(BaseApplication.getInstance().navigationBarData);
            }

            // Failures and errors are ignored; with no cached data, the next start of this screen
            // requests it again.
            @Override
            public void onFail(MKBaseObject mkBaseObject) {
            }

            @Override
            public void onError() {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                // Request code 1 opens the QR scanner once the first permission is granted; an
                // empty grantResults array, as when the request is interrupted, counts as a
                // denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    CaptureActivity.launch(this);
                } else {
                    // Permission Denied
                    ToastUtils.showToast(this, getString(R.string.scanner_quanxian));
                }
                break;
            default:
                break;
        }
    }

    @Subscribe
    public void onEventMainThread(AskmeRemindChangeEvent event) {
        // Acts only while tab 2 owns the badge views. Until that tab has been opened, the
        // first-visit flag (default true) shows only the dot. After that the count is capped: 0 or
        // less hides it, 42 shows "42", and 150 shows "99+", with the dot hidden in all three
        // cases.
        if (2 == currentRemindTab && Utils.isNotNull(countBadge) && Utils.isNotNull(dotBadge)) {
            int count = event.count;
            if (MKStorage.getBooleanValue("main_tab_ask_first_key", true)) {
                countBadge.setVisibility(View.GONE);
                dotBadge.setVisibility(View.VISIBLE);
            } else {
                if (count <= 0) {
                    countBadge.setVisibility(View.GONE);
                } else if (count < 100) {
                    countBadge.setText(String.valueOf(count));
                    countBadge.setVisibility(View.VISIBLE);
                } else {
                    countBadge.setText("99+");
                    countBadge.setVisibility(View.VISIBLE);
                }
                dotBadge.setVisibility(View.GONE);
            }
        }
    }

    @Subscribe
    public void onEvent(GlobalBuyerMsgUpdateEvent globalBuyerMsgUpdateEvent) {
        // Acts only while tab 7 owns the badge views, and the number is never shown for this tab:
        // a first visit or a positive count shows the dot, and a count of 0 or less hides both
        // views.
        if (7 == currentRemindTab && Utils.isNotNull(countBadge) && Utils.isNotNull(dotBadge)) {
            int count = globalBuyerMsgUpdateEvent.getCount();
            if (MKStorage.getBooleanValue("main_tab_global_buyer_first_key", true)) {
                dotBadge.setVisibility(View.VISIBLE);
                countBadge.setVisibility(View.GONE);
            } else {
                if (count > 0) {
                    dotBadge.setVisibility(View.VISIBLE);
                    countBadge.setVisibility(View.GONE);
                } else {
                    countBadge.setVisibility(View.GONE);
                    dotBadge.setVisibility(View.GONE);
                }
            }
            // While tab 7 is the selected tab, both badges are hidden whatever the count.
            if (7 == bottomTabView.getSelectedIndex()) {
                dotBadge.setVisibility(View.GONE);
                countBadge.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Leaving takes two back presses within 2000 ms. If the first press at time t shows the
        // exit tip and records t, a press at t+1500 finishes the activity, while a press at t+2500
        // only shows the tip again and records the new time. Other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                showLongToast(getString(R.string.app_exit_tips));
                lastBackPressTime = System.currentTimeMillis();
                return false;
            } else {
                finish();
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes what initViews and initData set up: the event registration, the navigation
        // refresh, the version-check state, the cached navigation data, the dialog and webview
        // flags, the running flag and the page-jump receiver.
        EventBus.getDefault().unregister(this);
        NavigationManager.getInstance().stopRefresh();
        VersionUpdateManager.getInstance().resetCheck();

        BaseApplication.getInstance().clearNavigationBarData();
        OperationDialogUtil.alertShown = false;
        SdkConfig.self().setWebviewLoaded(false);
        MKStorage.setBooleanValue("is_home_running_key", false);

        if (Utils.isNotNull(fragmentArray)) {
            fragmentArray.clear();
        }

        if (pageJumpReceiver != null) {
            unregisterReceiver(pageJumpReceiver);
        }
    }
}
