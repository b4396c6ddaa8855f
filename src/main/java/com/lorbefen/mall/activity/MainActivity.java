/*
 * Hosts the app's bottom-navigation tabs, showing one fragment per tab tag in a shared container
 * and hiding the others. Tab changes go through the navigation group's listener: shouldSelect
 * sends a logged-out user to LoginActivity for the cart and mine tabs and otherwise calls
 * showFragment, which reuses or creates the fragment and tracks it in currentFragment. A tab can
 * also be chosen by a view-link path or a "tag" extra on the launching or a new intent, or by a
 * LoginEvent over the event bus, which also delivers cart badge counts. onCreate also publishes
 * the four tab links to RuntimeConfiguration and starts one update check, and the back key returns
 * to home or needs a second press within two seconds to finish.
 */
package com.lorbefen.mall.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Toast;

import com.brilelia.lib.business.home.MKTab;
import com.brilelia.lib.business.user.MKUserCenter;
import com.brilelia.lib.foundation.storage.MKStorage;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.login.LoginActivity;
import com.lorrevo.mobile.application.FilterUrl;
import com.lorrevo.mobile.application.RuntimeConfiguration;
import com.lorbefen.mall.annotation.ViewInject;
import com.lorbefen.mall.custom.NavigationGroup;
import com.lorbefen.mall.event.LoginEvent;
import com.lorbefen.mall.event.ShopCartNotifyEvent;
import com.lorbefen.mall.fragment.ClassifyFragment;
import com.lorbefen.mall.fragment.MineFragment;
import com.lorbefen.mall.fragment.ShopCartFragment;
import com.lorbefen.mall.fragment.home.HomeFragment;
import com.brilelia.lib.business.base.version.update.Version;
import com.lorbefen.mall.service.UpdateService;
import com.lorbefen.mall.utils.InjectUtils;
import com.lorbefen.mall.utils.UpdateVersion;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseFragmentActivity {
    @ViewInject(R.id.navigation) private NavigationGroup navigation;

    /**
     * The most recent intent: onNewIntent replaces it so that handleIntent always reads the newest
     * one rather than the one that first launched the activity.
     */
    private Intent intent;
    /**
     * The fragment that is shown now; the next showFragment hides it before showing another, and
     * it is null if the layout has no home fragment.
     */
    private Fragment currentFragment;
    /**
     * Held per activity instance, so each newly created MainActivity checks for updates once.
     */
    private Boolean needUpdateCheck = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The home tab the layout declares shows first, so the first switch hides it.
        currentFragment = getSupportFragmentManager().findFragmentById(R.id.home_fragment);
        // Registration lets the two onEventMainThread methods receive posts; onDestroy unregisters
        // before anything else.
        registerEventBus(this);
        // Order matters: initIntent injects the navigation view that setupNavigation uses, and the
        // listener must be in place before handleIntent selects a tab.
        initIntent();
        setupNavigation();
        registerTabs();
        handleIntent();
        checkUpdate();
    }

    // 注入视图并获取 intent
    private void initIntent() {
        InjectUtils.injectActivity(this);
        navigation.setDebug(false);
        intent = getIntent();
    }

    // 处理从 intent 中获取的参数
    private void handleIntent() {
        if (intent != null) {
            if (Intent.ACTION_VIEW.equals(intent.getAction())) {
                Uri data = intent.getData();
                if (data != null) {
                    // The path is matched by substring in this order and the first match wins, so
                    // "/m/cart.html" opens the cart tab; a path that matches none leaves the tab
                    // unchanged.
                    String path = data.getPath();
                    if (path.contains("index.html")) {
                        selectTab(HomeFragment.TAG);
                    } else if (path.contains("categories.html")) {
                        selectTab(ClassifyFragment.TAG);
                    } else if (path.contains("cart.html")) {
                        selectTab(ShopCartFragment.TAG);
                    } else if (path.contains("mine.html")) {
                        selectTab(MineFragment.TAG);
                    }
                }
            } else {
                // Intents that are not view links may name a tab directly; a missing or empty
                // extra is ignored.
                String tag = intent.getStringExtra("tag");
                if (!TextUtils.isEmpty(tag)) {
                    selectTab(tag);
                }
            }
        }
    }

    // 检测更新
    private void checkUpdate() {
        // 只检测一次更新
        if (needUpdateCheck) {
            // Created once and captured by the listener, which passes any version found to it;
            // onError ignores failures, and exceptions thrown while starting the check are only
            // printed.
            final UpdateVersion updateVersion = new UpdateVersion(this);
            try {
                UpdateService.checkUpdate(this, new UpdateService.VersionListener() {
                    @Override
                    public void onVersion(Version version) {
                        updateVersion.handleVersion(version);
                    }

                    @Override
                    public void onError(String msg) {
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Cleared once the check has been started, whatever its outcome, so later calls skip
            // it.
            needUpdateCheck = false;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // getIntent() keeps returning the launching intent unless it is replaced, so the new one
        // is stored in the field that handleIntent reads.
        this.intent = intent;
        handleIntent();
    }

    /**
     * 登录完成
     * 如果来源是某个 tab，则切换到该 tab
     */
    public void onEventMainThread(LoginEvent event) {
        // Only an account value equal to one of the four tab tags switches tabs; any other value
        // is ignored.
        if (HomeFragment.TAG.equals(event.account) ||
                ShopCartFragment.TAG.equals(event.account) ||
                ClassifyFragment.TAG.equals(event.account) ||
                MineFragment.TAG.equals(event.account)) {
            selectTab(event.account);
        }
    }

    @Override
    protected void onDestroy() {
        unregisterEventBus(this);
        // Removes every added fragment in one transaction; commitAllowingStateLoss lets the commit
        // go through even though state may already have been saved by this point.
        FragmentManager manager = getSupportFragmentManager();
        List<Fragment> fragments = manager.getFragments();
        FragmentTransaction ft = manager.beginTransaction();
        for (Fragment f : fragments) {
            if (f != null && f.isAdded()) {
                ft.remove(f);
            }
        }
        ft.commitAllowingStateLoss();
        // Resets the stored "preCode" value to an empty string whenever this activity is
        // destroyed.
        MKStorage.setStringValue("preCode", "");
        super.onDestroy();  // 父方法放在方法的后面
    }

    /**
     * 底部导航点击事件列表
     */
    private void setupNavigation() {
        navigation.setOnNavigationItemSelectedTagListener(new NavigationGroup.OnNavigationItemSelectedTagListener() {

            @Override
            public boolean shouldSelect(String tag) {
                // The cart and mine tabs require login: the tapped tag is passed as
                // "loginContext", and returning false leaves the current tab selected.
                if ((TextUtils.equals(tag, ShopCartFragment.TAG) || TextUtils.equals(tag, MineFragment.TAG))
                        && !MKUserCenter.isLogin()) {
                    // 如果非登录状态，未选中当前的 tab, 跳转到登录页面
                    Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                    intent.putExtra("loginContext", tag);
                    startActivity(intent);
                    return false;
                } else {
                    // Every other tag, or these two once logged in, switches the fragment before
                    // the selection is accepted.
                    showFragment(tag);
                    return true;
                }
            }
        });
    }

    /**
     * The tabs' pages by their links, so that a link to one of them (SkipPolicy) switches to its
     * tab here instead of opening the page on its own.
     */
    private void registerTabs() {
        // Builds one tab entry per link in the fixed order home, categories, cart, mine.
        FilterUrl urls = FilterUrl.getInstance();
        List<MKTab> tabs = new ArrayList<>();
        for (String link : new String[]{urls.getIndexUrl(), urls.getCategoriesUrl(), urls.getCartUrl(), urls.getMineUrl()}) {
            MKTab tab = new MKTab();
            tab.setLink(link);
            tabs.add(tab);
        }
        RuntimeConfiguration.getInstance().setTabs(tabs);
    }

    /**
     * 设置购物车数量
     */
    public void onEventMainThread(ShopCartNotifyEvent event) {
        // Sets the badge on the item keyed by event.shopId to event.count.
        if (event != null) {
            navigation.setItemBadge(event.shopId, event.count);
        }
    }

    // 动态生成 fragment 到指定的位置，基于 tag
    private void showFragment(String tag) {
        FragmentManager fm = getSupportFragmentManager();
        // A fragment is reused by its tag and created only if none exists yet, so each tab keeps a
        // single instance.
        Fragment fragment = fm.findFragmentByTag(tag);
        if (fragment == null) {
            fragment = createFragment(tag);
        }

        FragmentTransaction ft = fm.beginTransaction();
        // Hiding instead of removing keeps earlier tabs added, with their state, so switching back
        // only shows them again.
        if (currentFragment != null) {
            ft.hide(currentFragment);
        }
        if (fragment.isAdded()) {
            ft.show(fragment);
        } else {
            // The first time a fragment is shown, it is added to the R.id.fragment container under
            // its tag, which is how the lookup above finds it later.
            ft.add(R.id.fragment, fragment, tag);
        }
        ft.commitAllowingStateLoss();
        // Recorded after the commit so that the next switch hides this fragment.
        currentFragment = fragment;
    }

    // 生成 fragment
    private Fragment createFragment(String tag) {
        // Only these three tags create a fragment; any other tag, including the home tag, yields
        // null.
        if (TextUtils.equals(tag, ClassifyFragment.TAG)) {
            return ClassifyFragment.newInstance();
        } else if (TextUtils.equals(tag, ShopCartFragment.TAG)) {
            return ShopCartFragment.newInstance();
        } else if (TextUtils.equals(tag, MineFragment.TAG)) {
            return MineFragment.newInstance();
        }
        return null;
    }

    /**
     * Time in milliseconds of the last "press again" warning; starting at 0 makes the first back
     * press always warn.
     */
    private long lastBackPressTime = 0;
    public void selectTab(String tag) {
        // Only asks the navigation group to select the tag; the fragment swap happens in
        // shouldSelect.
        navigation.selectByTag(tag);
    }

    // 按下返回键的时候，实现 fragment 间是回退上一层，第一层的时候需要快速再按一次退出应用提示
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed = true;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            FragmentManager manager = getSupportFragmentManager();
            // If a home fragment exists but is hidden, back returns to the home tab instead of
            // counting toward exit.
            if (manager.findFragmentByTag(HomeFragment.TAG) != null &&
                    !manager.findFragmentByTag(HomeFragment.TAG).isVisible()) {
                navigation.selectByTag(HomeFragment.TAG);
            } else {
                // Example: a warning at time t records t; a second press at t+1500 is within
                // 2000ms and finishes, while a press at t+2500 warns again and records the new
                // time.
                if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                    Toast.makeText(getApplicationContext(), "再按一次返回键退出", Toast.LENGTH_SHORT).show();
                    lastBackPressTime = System.currentTimeMillis();
                    consumed = false;
                } else {
                    finish();
                }
            }
        } else {
            // Keys other than a back key-down go to the default handling.
            consumed = super.onKeyDown(keyCode, event);
        }
        return consumed;
    }
}
