/*
 * Hosts the bottom-navigation tabs on the activity_main layout, switching between one fragment per
 * tag by hiding the visible one and showing or adding the chosen one. The navigation group's
 * listener, shouldSelect, redirects logged-out users to LoginActivity for the cart and mine tabs
 * and otherwise calls showFragment; currentFragment carries the visible fragment from one switch
 * to the next. Tabs are also picked from a view-link path or a "tag" extra on the starting or a
 * later intent, and from LoginEvent posts, while ShopCartNotifyEvent posts set item badges.
 * onCreate starts a single update check, and the back key returns to home or exits on a second
 * press within two seconds.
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

import com.brilelia.lib.business.user.MKUserCenter;
import com.brilelia.lib.foundation.storage.MKStorage;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.login.LoginActivity;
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

import java.util.List;

public class MainActivityN extends BaseFragmentActivity {
    @ViewInject(R.id.navigation) private NavigationGroup navigation;

    /**
     * Holds the launching intent and is then replaced in onNewIntent, so handleIntent acts on the
     * newest one.
     */
    private Intent intent;
    /**
     * The fragment that showFragment hides on the next switch; it is null when nothing is
     * registered under the home tag.
     */
    private Fragment currentFragment;
    /**
     * Per instance, so an update check runs once for each created activity.
     */
    private Boolean needUpdateCheck = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Registered so that both onEventMainThread handlers receive posts until onDestroy
        // unregisters.
        registerEventBus(this);
        initIntent();
        setupNavigation();
        // Looked up by tag after the listener is set; if no fragment carries the home tag, the
        // first switch has nothing to hide.
        currentFragment = getSupportFragmentManager().findFragmentByTag(HomeFragment.TAG);
        handleIntent();
        checkUpdate();
    }

    private void initIntent() {
        // Must run before setupNavigation, which needs the injected navigation view.
        InjectUtils.injectActivity(this);
        navigation.setDebug(false);
        intent = getIntent();
    }

    private void handleIntent() {
        if (intent != null) {
            if (Intent.ACTION_VIEW.equals(intent.getAction())) {
                Uri data = intent.getData();
                if (data != null) {
                    // Substring tests run in order and stop at the first hit, so "/shop/mine.html"
                    // selects the mine tab; a path that matches none of them changes nothing.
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
                // A non-view intent may carry the tab tag as an extra; a missing or empty extra
                // selects nothing.
                String tag = intent.getStringExtra("tag");
                if (!TextUtils.isEmpty(tag)) {
                    selectTab(tag);
                }
            }
        }
    }

    private void checkUpdate() {
        if (needUpdateCheck) {
            // The listener forwards a found version to this helper; errors reported through
            // onError are dropped, and an exception while starting is only printed.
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
            // Cleared even if starting the check failed, so it is never retried by this instance.
            needUpdateCheck = false;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        this.intent = intent;
        // Runs the same tab selection for intents delivered to the already running activity.
        handleIntent();
    }

    public void onEventMainThread(LoginEvent event) {
        // Switches tabs only when the login event's account equals one of the four tab tags.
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
        FragmentManager manager = getSupportFragmentManager();
        // All added fragments are removed together in one transaction, committed with state loss
        // allowed at this late point.
        List<Fragment> fragments = manager.getFragments();
        FragmentTransaction ft = manager.beginTransaction();
        for (Fragment f : fragments) {
            if (f != null && f.isAdded()) {
                ft.remove(f);
            }
        }
        ft.commitAllowingStateLoss();
        // Empties the stored "preCode" value on every destroy.
        MKStorage.setStringValue("preCode", "");
        super.onDestroy();
    }

    private void setupNavigation() {
        navigation.setOnNavigationItemSelectedTagListener(new NavigationGroup.OnNavigationItemSelectedTagListener() {

            @Override
            public boolean shouldSelect(String tag) {
                // Logged-out users tapping the cart or mine tab go to login with the tag as
                // "loginContext", and the selection is refused.
                if ((TextUtils.equals(tag, ShopCartFragment.TAG) || TextUtils.equals(tag, MineFragment.TAG))
                        && !MKUserCenter.isLogin()) {
                    Intent intent = new Intent(MainActivityN.this, LoginActivity.class);
                    intent.putExtra("loginContext", tag);
                    startActivity(intent);
                    return false;
                } else {
                    // The fragment is switched before the navigation group is told to accept the
                    // selection.
                    showFragment(tag);
                    return true;
                }
            }
        });
    }

    public void onEventMainThread(ShopCartNotifyEvent event) {
        if (event != null) {
            navigation.setItemBadge(event.shopId, event.count);
        }
    }

    private void showFragment(String tag) {
        FragmentManager fm = getSupportFragmentManager();
        // Finds the existing instance for the tag so that repeated switches do not create
        // duplicates.
        Fragment fragment = fm.findFragmentByTag(tag);
        if (fragment == null) {
            fragment = createFragment(tag);
        }

        FragmentTransaction ft = fm.beginTransaction();
        // The previous fragment is hidden, not removed, so its state survives the switch.
        if (currentFragment != null) {
            ft.hide(currentFragment);
        }
        if (fragment.isAdded()) {
            ft.show(fragment);
        } else {
            // Added under its tag on first use; later switches only show it.
            ft.add(R.id.fragment, fragment, tag);
        }
        ft.commitAllowingStateLoss();
        // Remembered after committing so that the next switch knows what to hide.
        currentFragment = fragment;
    }

    /**
     * Returns a new fragment for the categories, cart or mine tag, and null for any other tag, the
     * home tag included.
     */
    private Fragment createFragment(String tag) {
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
     * Milliseconds of the last exit warning; the initial 0 guarantees a warning on the first back
     * press.
     */
    private long lastBackPressTime = 0;
    public void selectTab(String tag) {
        // Delegates to the navigation group, whose listener decides whether the tab is actually
        // switched.
        navigation.selectByTag(tag);
    }

    // 不在首页时返回首页，否则需要快速再按一次返回键才退出
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed = true;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            FragmentManager manager = getSupportFragmentManager();
            // A hidden home fragment means another tab is showing, so back selects home first.
            if (manager.findFragmentByTag(HomeFragment.TAG) != null &&
                    !manager.findFragmentByTag(HomeFragment.TAG).isVisible()) {
                navigation.selectByTag(HomeFragment.TAG);
            } else {
                // A gap over 2000ms warns and restarts the window, for example presses 2500ms
                // apart; a second press within 2000ms, say 1200ms, finishes the activity.
                if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                    Toast.makeText(getApplicationContext(), "再按一次返回键退出", Toast.LENGTH_SHORT).show();
                    lastBackPressTime = System.currentTimeMillis();
                    consumed = false;
                } else {
                    finish();
                }
            }
        } else {
            // Other keys and actions fall through to the default key handling.
            consumed = super.onKeyDown(keyCode, event);
        }
        return consumed;
    }
}
