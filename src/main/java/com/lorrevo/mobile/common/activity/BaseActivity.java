/*
 * Base screen that builds a shared layout and hosts common UI helpers for its subclasses. onCreate
 * sets a root layout with or without a title bar, inflates the subclass content into
 * container_layout, binds views, registers with the event bus, then calls initViews and initData
 * and logs the visit. Loading, empty and message placeholders go through one RequestUiManager per
 * LoadingUiType, cached in a queue by label. The image picker and camera first check storage and
 * camera permissions; the picker's arguments are stored so that onRequestPermissionsResult can
 * retry it, and results come back through onActivityResult to the onImagesSelected and
 * onImagesPicked hooks. Other helpers cover the floating cart button, toasts, title bar styling
 * and returning to MainActivity.
 */
package com.lorrevo.mobile.common.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.provider.MediaStore;
import android.support.annotation.CallSuper;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.brilelia.lib.utils.SdkConfig;
import com.r0adkll.slidr.model.SlidrInterface;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.CartActivity;
import com.lorrevo.mobile.activity.MainActivity;
import com.lorrevo.mobile.application.BaseApplication;
import com.lorrevo.mobile.common.activity.support.PermissionAgent;
import com.lorrevo.mobile.common.request.loadingmanager.BgLoadingManager;
import com.lorrevo.mobile.common.request.loadingmanager.DialogToastLoading;
import com.lorrevo.mobile.common.request.loadingmanager.LoadingManager;
import com.lorrevo.mobile.common.request.loadingmanager.LoadingUiType;
import com.lorrevo.mobile.common.request.loadingmanager.RequestUiManager;
import com.lorrevo.mobile.data.event.FinishBaseTagEventEvent;
import com.lorrevo.mobile.log.statistics.StatisticsService;
import com.lorrevo.mobile.utils.Bus;
import com.lorrevo.mobile.utils.ClipBoardChecker;
import com.lorrevo.mobile.utils.CollectionUtils;
import com.lorrevo.mobile.utils.LogUtils;
import com.lorrevo.mobile.utils.ToastUtils;
import com.lorrevo.mobile.utils.Utils;
import com.lorrevo.mobile.widget.CartFloatView;
import com.lorrevo.mobile.widget.SelectImagPopupWindow;
import com.lorrevo.mobile.widget.TitleBar;
import com.lorrevo.utils.ui.widget.CommonAlertDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

import me.nereo.multi_image_selector.MultiImageSelector;
import me.nereo.multi_image_selector.utils.FileUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 基类
 */
public abstract class BaseActivity extends AppCompatActivity implements ClipBoardChecker.OnCheckResumeCallBack,
        SelectImagPopupWindow.SelectImagWindowListener, TitleBar.OnLeftClickListener, TitleBar.OnRightClickListener {

    private static final int spareRequestCode = 110;
    /**
     * Request code for the system camera intent started by openCamera. onActivityResult matches on
     * it to report or delete cameraTempFile.
     */
    private static final int cameraRequestCode = 100;
    protected ClipBoardChecker clipBoardChecker;
    /**
     * Holds at most one RequestUiManager per label ("background" or "dialogtoast"), because
     * getOrCreateUiManager adds one only when findUiManagerByTag finds none.
     */
    private ConcurrentLinkedQueue<RequestUiManager> uiManagers;
    /**
     * Created lazily by showCartFloatWithListener and reused on later calls. It is dismissed in
     * onDestroy.
     */
    private CartFloatView cartFloatView;
    /**
     * These labels are the lookup keys findUiManagerByTag uses to tell the two cached
     * RequestUiManager instances apart.
     */
    private static final String backgroundTag = "background";
    private static final String dialogToastTag = "dialogtoast";
    /**
     * Output file handed to the camera app. It is kept here so onActivityResult can report its
     * path or delete it when capture is cancelled.
     */
    private File cameraTempFile;
    private TitleBar titleBar;
    private ViewGroup containerLayout;
    private InputMethodManager inputMethodManager;

    /**
     * Request code for MultiImageSelector. A non-empty "select_result" list that returns under
     * this code is passed to onImagesSelected.
     */
    public static final int imageSelectRequestCode = 9567;
    /**
     * Results that return with this code go to onImagesPicked, even when the list is empty or
     * absent.
     */
    public static final int imageReturnRequestCode = 9568;
    public static final int permissionRequestCode = 6548;
    /**
     * These four fields remember a picker call that had to wait for permissions, so
     * onRequestPermissionsResult can replay it. pendingSelectorRequest marks whether such a replay
     * is due.
     */
    private int pendingMaxCount;
    private boolean pendingSingleSelect;
    private ArrayList<String> pendingOriginPaths;
    private boolean pendingSelectorRequest;

    @LayoutRes
    protected int getRootLayoutId() {
        // Picks the root layout from hasToolbar(). Subclasses that return false get
        // base_container, and titleBar then stays null unless that layout has an R.id.toolbar
        // view.
        return hasToolbar() ? R.layout.base_toolbar_container : R.layout.base_container;
    }

    protected boolean isSwipeEnabled() {
        return true;
    }

    protected boolean hasToolbar() {
        return true;
    }

    protected boolean isTransparentStatusBar() {
        return false;
    }

    /**
     * 收起虚拟键盘
     */
    public boolean hideSoftInput(IBinder token) {
        // Returns false, without hiding anything, when the input method service was not available
        // in onCreate.
        return inputMethodManager != null ? inputMethodManager.hideSoftInputFromWindow(token, 0) : false;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The queue must exist before initViews or initData run, because subclasses may call
        // showLoading from them.
        uiManagers = new ConcurrentLinkedQueue<>();

        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        setContentView(getRootLayoutId());

        // The checker takes this activity as its callback target, so onCheckSucceeded and
        // onCheckFailed below receive its results.
        clipBoardChecker = new ClipBoardChecker(this, this, false);
        // titleBar is null when the root layout has no R.id.toolbar. The title bar setters further
        // down dereference it without a check, so they need a layout that has one.
        titleBar = (TitleBar) ButterKnife.findById(this, R.id.toolbar);
        if (titleBar != null) {
            titleBar.setOnLeftClickListener(this);
            titleBar.setOnRightClickListener(this);
        }
        containerLayout = ButterKnife.findById(this, R.id.container_layout);
        LayoutInflater inflater = LayoutInflater.from(this);

        View contentView;
        final int contentLayoutId = getContentLayoutId();
        // A value of 0 or below skips inflation, for subclasses that build their content in code.
        // Otherwise the root layout must contain container_layout, or addView fails.
        if (contentLayoutId > 0) {
            contentView = inflater.inflate(contentLayoutId, containerLayout, false);
            containerLayout.addView(contentView);
        }

        // Binding runs after the content is inflated, so ButterKnife can find views declared in
        // the subclass layout.
        ButterKnife.bind(this);

        // Any exception from registration is swallowed, so a failed registration does not stop the
        // screen from initializing.
        try {
            Bus.getBus().register(clipBoardChecker);
            Bus.getBus().register(this);
        } catch (Exception e) {
        }
        // initViews runs before initData, so data loading can rely on the bound and set-up views.
        initViews();
        initData(savedInstanceState);

        // 上报页面统计
        if (!TextUtils.isEmpty(getPageName())) {
            StatisticsService.getInstance().logVisit(getPageName(), getStatisticsPageName(), getStatisticsParams());
        }

        //上报生命周期
        if (StatisticsService.getInstance().getVisitTime() == 0) {
            StatisticsService.getInstance().markVisitEnd();
        }
    }

    @Override
    protected void onDestroy() {

        try {
            // The same two objects registered in onCreate are unregistered before the activity is
            // destroyed, and failures are ignored in the same way.
            Bus.getBus().unregister(clipBoardChecker);
            Bus.getBus().unregister(this);
        } catch (Exception e) {
        }

        if (cartFloatView != null) {
            cartFloatView.dismiss();
        }
        // Cancels any clipboard check still queued from onResume, so it does not run against a
        // destroyed screen.
        clipBoardChecker.cancelPendingCheck();
        //上报页面统计
        if (!TextUtils.isEmpty(getPageName())) {
            StatisticsService.getInstance().markVisitEnd();
        }

        super.onDestroy();
    }

    protected abstract void initViews();

    protected abstract void initData(Bundle savedInstanceState);

    @LayoutRes
    protected abstract int getContentLayoutId();

    public SlidrInterface getSlidrInterface() {
        return slidrInterface;
    }

    private SlidrInterface slidrInterface;

    /**
     * Like the other title bar setters, this calls titleBar directly, so it needs a root layout
     * with R.id.toolbar.
     */
    public void setLeftImage(int resId) {
        titleBar.setLeftImage(resId);
    }

    public void setRightImage(int resId) {
        titleBar.setRightImage(resId);
    }

    @Override
    public void setTitle(int resId) {
        // This overload writes only to the title bar and never calls super.setTitle, so the window
        // title is not updated. The CharSequence overload below does both.
        titleBar.setTitle(getResources().getString(resId) + "");
    }

    public void setTitleText(String title) {
        titleBar.setTitle(title);
    }

    @Override
    public void setTitle(CharSequence title) {
        // The window title is always set, and the title bar is updated only when it exists. This
        // overload is therefore safe to call on screens without a toolbar.
        super.setTitle(title);
        if (titleBar != null) {
            setTitleText(String.valueOf(title));
        }
    }

    public void setLeftText(int resId) {
        titleBar.setLeftText(getResources().getString(resId) + "");
    }

    public void setRightText(int resId) {
        titleBar.setRightText(getResources().getString(resId) + "");
    }

    public void setCenterTextColor(int textColor) {
        titleBar.setCenterTextColor(textColor);
    }

    public void setRightColor(int textColor) {
        titleBar.setRightColor(textColor);
    }


    public void setTitleBarBackgroundColor(int colorRes) {
        titleBar.setTitleBarViewBgColor(colorRes);
    }

    public void setCenterTextColorRes(int colorRes) {
        titleBar.setCenterTextColor(colorRes);
    }

    public void setCenterTextSize(int size) {
        titleBar.setCenterTextSize(size);
    }

    public void setTitleBarBackgroundDrawable(int drawableRes) {
        titleBar.setTitleBarViewBgDrawable(drawableRes);
    }

    public void setTitleBarVisible(boolean visible) {
        if (visible) {
            titleBar.show();
        } else {
            titleBar.hide();
        }
    }

    public void setTitleBarShadowVisible(boolean visible) {
        if (visible) {
            titleBar.showShadow();
        } else {
            titleBar.hideShadow();
        }
    }

    @Override
    public boolean onNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onLeftClick() {
        onBackPressed();
    }

    @Override
    public void onRightClick() {
        // A right click first runs refreshOnResume through onTimeOut, then calls the
        // rightImage2Click hook that subclasses override.
        onTimeOut();
        rightImage2Click();
    }

    /**
     * The title bar's right image (set by setRightImage) was clicked.
     */
    protected void rightImage2Click() {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home/up item is routed to onBackPressed, the same as the title bar's left button and
        // onNavigateUp. Every other item goes to the superclass.
        boolean handled;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }


    public TitleBar getTitleBar() {
        return titleBar;
    }

    public ViewGroup getContainerLayout() {
        return containerLayout;
    }


    public void showShortToast(int stringId) {
        ToastUtils.showShort(this, stringId);
    }

    public void showLongToast(String text) {
        ToastUtils.showLong(this, text);
    }

    /**
     * 提供统一的显示Toast的接口
     */
    protected void showLongToast(int stringId) {
        ToastUtils.showLong(this, stringId);
    }

    /**
     * 提供统一的显示Toast的接口
     */
    protected void showShortToast(String text) {
        ToastUtils.showShort(this, text);
    }

    public void showShortToastAndNoNetworkIcon(int stringId) {
        showNoNetworkToast(getString(stringId), Toast.LENGTH_SHORT);
    }

    public void showLongToastAndNoNetworkIcon(String text) {
        showNoNetworkToast(text, Toast.LENGTH_LONG);
    }

    /**
     * Builds a custom toast view: centered white text on a black background with 0xCC alpha, and
     * the no-network icon above the text. Padding values are in pixels. The toast is created with
     * the application context.
     */
    private void showNoNetworkToast(String text, int duration) {
        android.widget.TextView view = new android.widget.TextView(this);
        view.setText(text);
        view.setTextColor(0xFFFFFFFF);
        view.setBackgroundColor(0xCC000000);
        view.setPadding(30, 20, 30, 20);
        view.setGravity(android.view.Gravity.CENTER);
        view.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_no_network, 0, 0);
        Toast toast = new Toast(getApplicationContext());
        toast.setView(view);
        toast.setDuration(duration);
        toast.show();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The clipboard check runs when either the subclass hook or the checker's own flag allows
        // it. With both false, no check happens on resume.
        if (isClipboardCheckEnabled() || clipBoardChecker.getCheckEnabled()) {
            clipBoardChecker.checkClipboard();
        }
        MobclickAgent.onResume(this);

        // The visit is logged 500 ms after resume through a Handler on the main thread. The
        // runnable is not removed in onPause, so it still fires if the screen is left within that
        // delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(getPageName())) {
                    StatisticsService.getInstance().logVisitFiltered(getPageName(), getStatisticsPageName(), getStatisticsParams(), false);
                }
            }
        }, 500);

    }

    /**
     * 默认返回null
     */
    protected String getStatisticsPageName() {
        return null;
    }

    /**
     * 默认返回null
     */
    protected Map<String, Object> getStatisticsParams() {
        return null;
    }

    /**
     * 子类可以覆写此方法，返回true/false来控制剪贴板匹配行为。
     * 默认开启剪贴板匹配。
     */
    protected boolean isClipboardCheckEnabled() {
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    protected abstract String getPageName();

    protected abstract void refreshOnResume();

    /**
     * 子类实现加载数据请求的接口
     */
    protected abstract void loadData();

    protected abstract void reloadData();

    @Override
    public void onCheckFailed() {

    }

    @Override
    public void onCheckSucceeded() {

    }


    /**
     * Used only by onRightClick. It delegates to the subclass's refreshOnResume.
     */
    private void onTimeOut() {
        refreshOnResume();
    }

    /**
     * Retrying goes through loadData. The placeholders' reload clicks call reloadData instead, as
     * createLoadingManager sets them up.
     */
    public void onRetry() {
        loadData();
    }


    protected ViewGroup.LayoutParams createFullLayoutParams() {
        return new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
    }

    /**
     * 没有搜索到任何数据
     */
    public void showEmptyState(LoadingUiType loadingUiType) {
        // Shows a placeholder with a fixed Chinese "no records found" message. An icon id of -1 is
        // passed, as showMessage also does.
        getOrCreateUiManager(loadingUiType).getPlaceholderViewWithIcon(getContainerLayout(), "没有搜索到任何记录", -1, createFullLayoutParams());
    }

    /**
     * Linear scan of the queue, returning the first manager whose label equals the tag, or null.
     * Every manager added by getOrCreateUiManager has its label set before it is queued.
     */
    protected RequestUiManager findUiManagerByTag(String tag) {
        Iterator<RequestUiManager> iterator = uiManagers.iterator();
        while (iterator.hasNext()) {
            RequestUiManager requestUiManager = iterator.next();
            if (requestUiManager.getLabel().equals(tag)) {
                return requestUiManager;
            }
        }
        return null;
    }

    public void showMessage(LoadingUiType loadingUiType, int resId) {
        getOrCreateUiManager(loadingUiType).getPlaceholderViewWithIcon(getContainerLayout(), getResources().getString(resId) + "", -1, createFullLayoutParams());
    }

    public void showMessageWithImage(LoadingUiType loadingUiType, int resId, int imgId) {
        getOrCreateUiManager(loadingUiType).getPlaceholderViewWithIcon(getContainerLayout(), getResources().getString(resId) + "", imgId, createFullLayoutParams());
    }

    public void showLoading(LoadingUiType loadingUiType) {
        getOrCreateUiManager(loadingUiType).getPlaceholderView(getContainerLayout(), createFullLayoutParams());
    }

    public void hideLoading(LoadingUiType loadingUiType) {
        // Hiding a loading state swaps in the manager's empty view; it does not remove the
        // placeholder outright. clearLoadingView uses getFallbackView instead.
        getOrCreateUiManager(loadingUiType).getEmptyView(getContainerLayout(), createFullLayoutParams());
    }

    public void showLoadingWithFlag(LoadingUiType loadingUiType, boolean showCloseButton) {
        getOrCreateUiManager(loadingUiType).getLoadingView(getContainerLayout(), createFullLayoutParams(), showCloseButton);
    }

    /**
     * Returns the cached manager for BACKGROUND or DIALOGTOAST, creating and queuing it on first
     * use. For example, the first showLoading(BACKGROUND) creates the "background" manager, and a
     * later hideLoading(BACKGROUND) reuses it. Any other LoadingUiType returns null, and the show
     * and hide helpers would then throw when they call it.
     */
    private RequestUiManager getOrCreateUiManager(LoadingUiType loadingUiType) {
        RequestUiManager requestUiManager = null;
        if (loadingUiType == LoadingUiType.BACKGROUND) {
            requestUiManager = findUiManagerByTag(backgroundTag);
            if (requestUiManager == null) {
                requestUiManager = new RequestUiManager(createLoadingManager(loadingUiType));
                requestUiManager.setLabel(backgroundTag);

                uiManagers.add(requestUiManager);
            }
        } else if (loadingUiType == LoadingUiType.DIALOGTOAST) {
            requestUiManager = findUiManagerByTag(dialogToastTag);
            if (requestUiManager == null) {
                requestUiManager = new RequestUiManager(createLoadingManager(loadingUiType));
                requestUiManager.setLabel(dialogToastTag);

                uiManagers.add(requestUiManager);
            }
        }

        return requestUiManager;
    }

    public void showLoadingWithMessage(LoadingUiType loadingUiType, boolean showCloseButton, int resId) {
        RequestUiManager requestUiManager = getOrCreateUiManager(loadingUiType);
        String resIdText = getResources().getText(resId).toString();
        requestUiManager.getLoadingViewWithMessage(getContainerLayout(), createFullLayoutParams(), showCloseButton, resIdText);
    }

    public void showMessageText(LoadingUiType loadingUiType, String mainTitle, String subTitle) {
        getOrCreateUiManager(loadingUiType).getPlaceholderViewWithText(getContainerLayout(), mainTitle, subTitle, createFullLayoutParams());
    }

    public void clearLoadingView(LoadingUiType loadingUiType) {
        // Asks the manager for its fallback view in the container. Like the other helpers, it
        // creates the manager first if none exists yet.
        getOrCreateUiManager(loadingUiType).getFallbackView(getContainerLayout());

    }

    /**
     * BACKGROUND gets a BgLoadingManager and DIALOGTOAST gets a DialogToastLoading. In both,
     * clicking the placeholder calls reloadData. The dialog's dismiss listener does nothing. Other
     * types return null. The method is protected, so subclasses can supply their own manager.
     */
    protected LoadingManager createLoadingManager(LoadingUiType loadingUiType) {
        LoadingManager loadingManager = null;
        if (loadingUiType == LoadingUiType.BACKGROUND) {
            loadingManager = new BgLoadingManager(this);

            loadingManager.setReloadDataWhenClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reloadData();
                }
            });
        } else if (loadingUiType == LoadingUiType.DIALOGTOAST) {
            loadingManager = new DialogToastLoading(this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reloadData();
                }
            }, new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {

                }
            });
        }
        return loadingManager;
    }

    public void showCartFloat(int bottomMarginDp) {
        showCartFloatWithListener(bottomMarginDp, null);

    }

    public void showCartFloatWithListener(int bottomMarginDp, final CartFloatView.OnTouchCartFloatListener listener) {
        // Skipped while the activity is finishing. The float is created once against the decor
        // view; later calls only move its bottom margin.
        if (!isFinishing()) {
            try {
                if (cartFloatView == null) {
                    if (getWindow() != null && getWindow().getDecorView() != null) {
                        cartFloatView = new CartFloatView(this, getWindow().getDecorView(), bottomMarginDp);
                    }
                } else {
                    cartFloatView.setBottomMargin(bottomMarginDp);
                }
                // The click listener is replaced on every call, so the last listener passed wins.
                // A null listener opens CartActivity. If the float could not be created, this line
                // throws, and the catch below logs the error.
                cartFloatView.getFloatLayout().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //点击进入购物车
                        if (Utils.isNotNull(listener)) {
                            listener.onTouchCart();
                        } else {
                            CartActivity.launch(BaseActivity.this);
                        }
                    }
                });
            } catch (Exception illegalArgumentException) {
                LogUtils.logError(getClass(), illegalArgumentException.getMessage());
            }

            if (cartFloatView != null) {
                // The count shown comes from BaseApplication.pendingCount at the time of the call.
                // The float is not updated when that count changes later.
                cartFloatView.setCartNum(BaseApplication.getInstance().pendingCount);
                cartFloatView.show();
            }
        }
    }

    public void hideCartFloat() {
        // Only dismisses the view and keeps the instance, so a later showCartFloat reuses it.
        if (Utils.isNotNull(cartFloatView)) {
            cartFloatView.dismiss();
        }
    }

    public void pickSingleImage() {
        // Single-select mode with a maximum of 1 and no preselected paths.
        openImageSelector(1, true);
    }

    public void pickMultipleImages(int maxCount) {
        openImageSelector(maxCount, false);
    }

    public void openImageSelector(int maxCount, boolean singleSelect) {
        final ArrayList<String> originPaths = new ArrayList<String>();
        openImageSelectorWithOrigin(maxCount, singleSelect, originPaths);
    }

    @Override
    public void onPickSingleImage(SelectImagPopupWindow selectImagPopupWindow) {
        selectImagPopupWindow.dismiss();
        pickSingleImage();
    }

    @Override
    public void onPickMultipleImages(SelectImagPopupWindow selectImagPopupWindow) {
        selectImagPopupWindow.dismiss();
        // The popup's "multiple" choice opens the selector in multi mode with a maximum count of
        // 1.
        pickMultipleImages(1);
    }

    @Override
    public void onPopupDismissed(SelectImagPopupWindow imagPopupWindow) {
        imagPopupWindow.dismiss();
    }

    @Override
    public void onPopupOtherAction(SelectImagPopupWindow imagPopupWindow) {

    }

    /**
     * Both storage and camera permissions are required, because the selector is opened with its
     * camera tile enabled.
     */
    public void openImageSelectorWithOrigin(int maxCount, boolean singleSelect, ArrayList<String> originPaths) {
        List<String> missingPermissions = new ArrayList<>();
        addMissingPermission(missingPermissions, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        addMissingPermission(missingPermissions, Manifest.permission.CAMERA);
        // When a permission is missing, the arguments are stored and the permission request is
        // started. The selector is then reopened from onRequestPermissionsResult if everything is
        // granted.
        if (missingPermissions.size() > 0) {

            pendingMaxCount = maxCount;
            pendingSingleSelect = singleSelect;
            pendingOriginPaths = originPaths;
            pendingSelectorRequest = true;
            ActivityCompat.requestPermissions(this, missingPermissions.toArray(new String[missingPermissions.size()]), permissionRequestCode);

        } else {
            MultiImageSelector selector = MultiImageSelector.create(this);
            selector.showCamera(true).count(maxCount);
            if (singleSelect) {
                selector.single();
            } else {
                selector.multi();
            }
            // The preselected paths are passed as origin. The chosen list returns under
            // imageSelectRequestCode as "select_result".
            selector.origin(originPaths).start(BaseActivity.this, imageSelectRequestCode);
        }
    }

    /**
     * Adds the permission to the list when it is not granted. Returns true when it is already
     * granted, and otherwise the shouldShowRequestPermissionRationale result.
     */
    private boolean addMissingPermission(List<String> permissions, String permission) {
        if (ContextCompat.checkSelfPermission(this, permission)!= PackageManager.PERMISSION_GRANTED) {
            permissions.add(permission);
            return ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The flag is cleared before the replay, so a replay that finds permissions still missing
        // sets it again itself. A denial drops the stored arguments for good.
        if (requestCode == permissionRequestCode && pendingSelectorRequest) {
            pendingSelectorRequest = false;
            if (PermissionAgent.allGranted(grantResults)) {
                openImageSelectorWithOrigin(pendingMaxCount, pendingSingleSelect, pendingOriginPaths);
            }
        }
    }

    public void openCamera() {
        List<String> missingPermissions = new ArrayList<>();
        addMissingPermission(missingPermissions, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        addMissingPermission(missingPermissions, Manifest.permission.CAMERA);
        if (missingPermissions.size() > 0) {
            // Clearing the flag stops this permission result from reopening a stored picker call.
            // The camera is not reopened after the grant, so the user has to trigger it again.
            pendingSelectorRequest = false;
            ActivityCompat.requestPermissions(this, missingPermissions.toArray(new String[missingPermissions.size()]), permissionRequestCode);
        } else {
            // Open default camera
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            // Checks that some app can handle the capture intent before it creates a temp file;
            // otherwise a "no camera" toast is shown.
            if (intent.resolveActivity(getPackageManager()) != null) {
                // set the output file
                cameraTempFile = null;
                try {
                    cameraTempFile = FileUtils.createTmpFile(this);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (cameraTempFile != null && cameraTempFile.exists()) {
                    // The camera app writes the full image into this file. onActivityResult then
                    // reports cameraTempFile's path, since no data is read from the result intent.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraTempFile));

                    startActivityForResult(intent, cameraRequestCode);
                } else {
                    Toast.makeText(this, R.string.error_image_not_exist, Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, R.string.msg_no_camera, Toast.LENGTH_SHORT).show();
            }
        }

    }

    @SuppressWarnings("unchecked")
    @CallSuper
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Every result is also forwarded to UMShareAPI, so share and login callbacks work on any
        // subclass.
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

        // An empty or missing selection under imageSelectRequestCode is ignored and
        // onImagesSelected is not called. The imageReturnRequestCode branch does the opposite.
        if (requestCode == imageSelectRequestCode && resultCode == RESULT_OK) {
            if (data != null) {
                ArrayList<String> imgList = data.getStringArrayListExtra("select_result");

                if (!CollectionUtils.isEmpty(imgList)) {
                    onImagesSelected(imgList);
                }
            }
        } else if (requestCode == imageReturnRequestCode && resultCode == RESULT_OK) {
            if (data != null) {
                ArrayList<String> imgList = data.getStringArrayListExtra("select_result");
                // A missing list is turned into an empty one, so onImagesPicked still runs and
                // keeps its @NonNull contract.
                if (imgList == null) {
                    imgList = new ArrayList<>();
                }
                onImagesPicked(imgList);

            }
        } else if (requestCode == cameraRequestCode) {
            // On success, the single temp file path goes to the same onImagesSelected hook that
            // the picker uses.
            if (resultCode == RESULT_OK) {
                if (cameraTempFile != null) {
                    List<String> photosList = new ArrayList<>();
                    photosList.add(cameraTempFile.getAbsolutePath());
                    onImagesSelected(photosList);
                }
            } else {
                // On cancel or failure, the unused temp file is deleted. The field is cleared only
                // when the delete succeeds.
                if (cameraTempFile != null && cameraTempFile.exists()) {
                    if (cameraTempFile.delete()) {
                        cameraTempFile = null;

                    }
                }
            }
        }
    }

    protected void onImagesSelected(@NonNull List<String> imgList) {

    }

    protected void onImagesPicked(@NonNull List<String> imgList) {

    }


    public void dimWindowBackground() {
        // 设置灰色蒙层
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Sets the whole window's alpha to 0.6 to dim it behind a popup. Nothing here sets it
        // back, so the caller has to restore the alpha.
        lp.alpha = 0.6f;
        getWindow().setAttributes(lp);
    }

    public void hideKeyboard() {
        // 隐藏软键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Uses the decor view's token, so it hides the keyboard no matter which view has
            // focus. It differs from hideSoftInput, which needs the caller's token.
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    public void goHome() {
        navigateHome(0);
    }

    public void navigateHome(int homeType) {
        // A homeType of 0 means "default", and it becomes 6 when SdkConfig's default index is 6.
        // For example, goHome() sends home_type 6 under that config and 0 otherwise. An explicit
        // non-zero homeType is never changed.
        if (homeType == 0 && SdkConfig.self().getDefalutIndex() == 6) {
            homeType = 6;
        }
        Intent homeIntent = new Intent(this, MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity to the front. It finishes the
        // activities above it, this one included, instead of stacking a new MainActivity.
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        homeIntent.putExtra("home_type", homeType);

        startActivity(homeIntent);
    }

    /**
     * 得到主页的实例之后，再冲正常的启动页面
     */
    public void startIntentAfterHome(Intent intent) {
        // The order matters: home is brought forward first, so the new intent opens on top of
        // MainActivity and not on top of the screens that were cleared.
        navigateHome(0);
        startActivity(intent);
    }

    /**
     * Every live BaseActivity registered in onCreate receives this event, so posting it finishes
     * all of them. It runs on the posting thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onBaseFinshEvent(FinishBaseTagEventEvent finshEvent) {
        finish();
    }

    private void tintStatusBar() {

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        ViewGroup decorViewGroup = (ViewGroup) findViewById(android.R.id.content);
        int statusBarHeight = onInviteClick();
        int bgColor = getResources().getColor(R.color.common_green);
        View statusBarView = decorViewGroup.getChildAt(0);
        if (statusBarView != null && statusBarView.getLayoutParams() != null &&
                statusBarView.getLayoutParams().height == statusBarHeight) {
            statusBarView.setBackgroundColor(bgColor);
        } else {
            if (statusBarView != null) {
                ViewCompat.setFitsSystemWindows(statusBarView, true);
            }
            View statusBarTintView = new View(this);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
            statusBarTintView.setBackgroundColor(bgColor);
            decorViewGroup.addView(statusBarTintView, 0, params);
        }
    }

    private int onInviteClick() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public void showConfirmDialog(String title, String content) {
        // A one-button alert. The confirm button has a null listener, so it only closes the
        // dialog.
        new CommonAlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(content)
                .setPositiveButton(R.string.confirm, null)
                .create()
                .show();
    }

}
