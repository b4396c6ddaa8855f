/*
 * Sets up a screen over BaseDataListActivity: onCreate picks a container with or without a title
 * bar, inflates the subclass's child layout into it with a default data prompt, wires title bar
 * clicks, registers on the event bus and then calls initViews before initData. Loading, empty and
 * error states go through one request UI manager per loading type, created on first use. Image
 * picking and camera capture first request storage and camera permissions and report results to
 * the onImagesSelected and onImagesEdited hooks. It also shows a floating cart button, navigates
 * to the main screen and finishes on a bus finish event.
 */
package com.lorrevo.mobile.common.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.MediaStore;
import android.support.annotation.CallSuper;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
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
import com.lorrevo.dataware.base.BaseDataListActivity;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.CartActivity;
import com.lorrevo.mobile.activity.MainActivity;
import com.lorrevo.mobile.application.BaseApplication;
import com.lorrevo.mobile.common.activity.support.DefaultDataPrompt;
import com.lorrevo.mobile.common.activity.support.PermissionAgent;
import com.lorrevo.mobile.common.request.loadingmanager.BgLoadingManager;
import com.lorrevo.mobile.common.request.loadingmanager.DialogToastLoading;
import com.lorrevo.mobile.common.request.loadingmanager.LoadingManager;
import com.lorrevo.mobile.common.request.loadingmanager.LoadingUiType;
import com.lorrevo.mobile.common.request.loadingmanager.RequestUiManager;
import com.lorrevo.mobile.data.event.FinishBaseTagEventEvent;
import com.lorrevo.mobile.utils.Bus;
import com.lorrevo.mobile.utils.ClipBoardChecker;
import com.lorrevo.mobile.utils.CollectionUtils;
import com.lorrevo.mobile.utils.LogUtils;
import com.lorrevo.mobile.utils.ToastUtils;
import com.lorrevo.mobile.utils.Utils;
import com.lorrevo.mobile.widget.CartFloatView;
import com.lorrevo.mobile.widget.SelectImagPopupWindow;
import com.lorrevo.mobile.widget.TitleBar;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import me.nereo.multi_image_selector.MultiImageSelector;
import me.nereo.multi_image_selector.utils.FileUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class WSBaseDataListActivity extends BaseDataListActivity implements ClipBoardChecker.OnCheckResumeCallBack, SelectImagPopupWindow.SelectImagWindowListener,
        TitleBar.OnLeftClickListener, TitleBar.OnRightClickListener {
    /**
     * onCreate looks up R.id.toolbar in whichever container is chosen; if it is not found,
     * titleBar stays null and the title setters below cannot be used.
     */
    @LayoutRes
    protected int getContainerLayout() {
        return hasToolbar() ? R.layout.base_toolbar_container : R.layout.base_container;
    }

    @LayoutRes
    protected abstract int getChildLayout();

    protected boolean isSlideBackEnabled() {
        return true;
    }

    protected abstract void initData(Bundle savedInstanceState);

    protected abstract void initViews();

    protected abstract void onRetry();

    protected abstract void onReloadData();

    protected abstract void onTitleLeftClick();

    protected boolean hasToolbar() {
        return true;
    }

    protected boolean isTransparentStatusBar() {
        return false;
    }

    /**
     * REQUEST_PICK_IMAGES starts the selector, REQUEST_REPICK_IMAGES is only handled on return and
     * routes to onImagesEdited, and REQUEST_PERMISSIONS covers the prompts of both picking and
     * capture.
     */
    public static final int REQUEST_PICK_IMAGES = 9567;
    public static final int REQUEST_REPICK_IMAGES = 9568;
    public static final int REQUEST_PERMISSIONS = 6548;
    private static final int REQUEST_EXTRA = 110;
    private static final int REQUEST_CAPTURE_IMAGE = 100;
    private InputMethodManager inputMethodManager;

    /**
     * Returns false without calling anything when the input method service was not obtained in
     * onCreate.
     */
    protected boolean hideSoftInput(IBinder token) {
        return inputMethodManager != null && inputMethodManager.hideSoftInputFromWindow(token, 0);
    }

    protected ClipBoardChecker clipBoardChecker;

    private TitleBar titleBar;
    private ViewGroup contentContainer;
    private SlidrInterface slidrInterface;
    private CartFloatView cartFloatView;

    private static final String LOADING_BACKGROUND = "background";
    private static final String LOADING_DIALOG_TOAST = "dialogtoast";
    /**
     * Holds at most one manager per label, "background" or "dialogtoast", because
     * getLoadingUiManager adds one only after findUiManager misses.
     */
    private ConcurrentLinkedQueue<RequestUiManager> uiManagers;

    /**
     * These three fields keep the arguments of a pick that had to wait for permissions; a non-null
     * pendingOrigin also marks that such a pick is waiting.
     */
    private int pendingMaxCount;
    private boolean pendingSingleMode;
    private ArrayList<String> pendingOrigin;
    /**
     * Set by takePhoto before the camera starts and read when the capture result returns, so the
     * path lives only as long as this instance.
     */
    private File tempCameraFile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The queue and input method manager are set before the layout and subclass hooks, so
        // initViews and initData can already use loading states and hideSoftInput.
        uiManagers = new ConcurrentLinkedQueue<>();
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        setContentView(getContainerLayout());
        clipBoardChecker = new ClipBoardChecker(this, this);

        titleBar = (TitleBar) ButterKnife.findById(this, R.id.toolbar);
        if (titleBar != null) {
            titleBar.setOnLeftClickListener(this);
            titleBar.setOnRightClickListener(this);
        }
        contentContainer = (ViewGroup) ButterKnife.findById(this, R.id.container_layout);

        LayoutInflater inflater = LayoutInflater.from(this);
        // A child layout id of zero or below skips inflation and leaves no prompt set; inflating
        // against the container with attachToRoot false returns the child itself, which is then
        // added by hand.
        if (getChildLayout() > 0) {
            View child = inflater.inflate(getChildLayout(), contentContainer, false);
            contentContainer.addView(child);
            // The prompt wraps the child view, not the container, so the child stays the area the
            // prompt works on.
            setPromptable(new DefaultDataPrompt(child));
        }

        ButterKnife.bind(this);

        // Both registrations share one try block, so an error from the first skips the second;
        // errors are otherwise ignored.
        try {
            Bus.getBus().register(clipBoardChecker);
            Bus.getBus().register(this);
        } catch (Exception e) { }

        // initViews runs before initData so data loading can fill views that already exist.
        initViews();
        initData(savedInstanceState);
    }

    /**
     * Bus registrations and the pending clipboard check are stopped before super.onDestroy, so
     * neither reaches the activity during teardown.
     */
    @Override
    protected void onDestroy() {
        try {
            Bus.getBus().unregister(clipBoardChecker);
            Bus.getBus().unregister(this);
        } catch (Exception e) { }

        if (cartFloatView != null) {
            cartFloatView.dismiss();
        }

        clipBoardChecker.cancelPendingCheck();
        super.onDestroy();
    }

    public SlidrInterface getSlidr() {
        return slidrInterface;
    }

    /**
     * Each title setter calls titleBar directly and throws if no R.id.toolbar was found in the
     * container.
     */
    public void setLeftIcon(int iconRes) {
        titleBar.setLeftImage(iconRes);
    }

    public void setRightIcon(int iconRes) {
        titleBar.setRightImage(iconRes);
    }

    @Override
    public void setTitle(int resId) {
        titleBar.setTitle(getResources().getString(resId)+"");
    }

    public void setTitleText(String title) {
        titleBar.setTitle(title);
    }

    public void setLeftText(int resId) {
        titleBar.setLeftText(getResources().getString(resId)+"");
    }

    public void setRightText(int resId) {
        titleBar.setRightText(getResources().getString(resId)+"");
    }

    public void setCenterTextColor(int color) {
        titleBar.setCenterTextColor(color);
    }

    public void setRightTextColor(int color) {
        titleBar.setRightColor(color);
    }

    public void setTitleBarBgColor(int color) {
        titleBar.setTitleBarViewBgColor(color);
    }

    public void setCenterTextColorById(int color){
        titleBar.setCenterTextColor(color);
    }
    public void setCenterTextSize(int size){
        titleBar.setCenterTextSize(size);
    }
    public void setTitleBarBgDrawable(int id) {
        titleBar.setTitleBarViewBgDrawable(id);
    }

    public void setLeftVisible(boolean vis) {
        if (vis) {
            titleBar.showLeft();
        } else {
            titleBar.hideLeft();
        }
    }

    public void setRightVisible(boolean vis) {
        if (vis) {
            titleBar.showRight();
        } else {
            titleBar.hideRight();
        }
    }

    @Override
    public boolean onNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onLeftClick() {
        onTitleLeftClick();
    }

    @Override
    public void onRightClick() {
    }

    /**
     * The home action behaves like Back; any other item goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isSelected;
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            isSelected = true;
        } else {
            isSelected = super.onOptionsItemSelected(item);
        }
        return isSelected;
    }

    protected TitleBar getTitleBar() {
        return titleBar;
    }

    public ViewGroup getContentContainer() {
        return contentContainer;
    }

    protected void showToastRes(int resId) {
        ToastUtils.showShort(this, resId);
    }

    protected void showLongToast(String txt) {
        ToastUtils.showLong(this, txt);
    }

    protected void showLongToastRes(int resId) {
        ToastUtils.showLong(this, resId);
    }

    protected void showShortToast(String txt) {
        ToastUtils.showShort(this, txt);
    }

    @Override
    public void onCheckSucceeded() {
    }

    @Override
    public void onCheckFailed() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The clipboard is checked on every resume unless a subclass returns false from
        // shouldResumeCheck; this activity was passed to the checker as its callback in onCreate.
        if (shouldResumeCheck()) {
            clipBoardChecker.checkClipboard();
        }

        MobclickAgent.onResume(this);

    }

    protected boolean shouldResumeCheck() {
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    public void onRetryClick() {
        onRetry();
    }

    /**
     * An empty-state click is handled the same as a left title bar click.
     */
    public void onEmptyClick() {
        onTitleLeftClick();
    }

    /**
     * A fresh match-parent params object is made for each state change rather than shared between
     * views.
     */
    protected ViewGroup.LayoutParams createContentParams() {
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void showEmptyState(LoadingUiType uiType) {
        getLoadingUiManager(uiType).getPlaceholderViewWithIcon(getContentContainer(), "没有搜索到任何记录", -1, createContentParams());
    }

    /**
     * Linear scan by label; returns null when no manager with that label exists yet.
     */
    protected RequestUiManager findUiManager(String tag) {
        for (RequestUiManager manager : uiManagers) {
            if (manager.getLabel().equals(tag)) {
                return manager;
            }
        }
        return null;
    }

    public void showEmptyStateWithText(LoadingUiType uiType, int resId) {
        getLoadingUiManager(uiType).getPlaceholderViewWithIcon(getContentContainer(),  getResources().getString(resId)+"", -1, createContentParams());
    }

    public void showEmptyStateWithIcon(LoadingUiType uiType, int resId, int iconResId) {
        getLoadingUiManager(uiType).getPlaceholderViewWithIcon(getContentContainer(),  getResources().getString(resId)+"", iconResId, createContentParams());
    }

    public void showLoading(LoadingUiType uiType) {
        getLoadingUiManager(uiType).getPlaceholderView(getContentContainer(), createContentParams());
    }

    public void hideLoading(LoadingUiType uiType) {
        getLoadingUiManager(uiType).getEmptyView(getContentContainer(), createContentParams());
    }

    public void setLoadingVisible(LoadingUiType uiType, boolean visible) {
        getLoadingUiManager(uiType).getLoadingView(getContentContainer(), createContentParams(), visible);
    }

    /**
     * Creates and caches the manager for BACKGROUND or DIALOGTOAST on first use, so repeated calls
     * for a type reuse one manager and its views. Any other type returns null, and each caller
     * above dereferences the result, so only these two types may be passed.
     */
    private RequestUiManager getLoadingUiManager(LoadingUiType uiType) {
        RequestUiManager manager = null;
        if (uiType == LoadingUiType.BACKGROUND) {
            manager = findUiManager(LOADING_BACKGROUND);
            if (manager == null) {
                manager = new RequestUiManager(createLoadingManager(uiType));
                manager.setLabel(LOADING_BACKGROUND);
                uiManagers.add(manager);
            }
        } else if (uiType == LoadingUiType.DIALOGTOAST) {
            manager = findUiManager(LOADING_DIALOG_TOAST);
            if (manager == null) {
                manager = new RequestUiManager(createLoadingManager(uiType));
                manager.setLabel(LOADING_DIALOG_TOAST);
                uiManagers.add(manager);
            }
        }
        return manager;
    }

    /**
     * The text resource is read with getText and turned into a plain string, which drops any
     * styling.
     */
    public void setLoadingWithMessage(LoadingUiType uiType, boolean visible, int resId) {
        RequestUiManager manager = getLoadingUiManager(uiType);
        String loadingText = getResources().getText(resId).toString();
        manager.getLoadingViewWithMessage(getContentContainer(), createContentParams(), visible, loadingText);
    }

    public void showErrorState(LoadingUiType uiType, String title, String message) {
        getLoadingUiManager(uiType).getPlaceholderViewWithText(getContentContainer(), title, message, createContentParams());
    }

    public void cancelLoading(LoadingUiType uiType) {
        getLoadingUiManager(uiType).getFallbackView(getContentContainer());
    }


    /**
     * Both managers call onReloadData when their reload view is clicked; the dialog manager's
     * dismiss listener does nothing. Any other type gives null.
     */
    protected LoadingManager createLoadingManager(LoadingUiType uiType) {
        LoadingManager loadingManager = null;
        if (uiType == LoadingUiType.BACKGROUND) {
            final BgLoadingManager bgLoadingManager = new BgLoadingManager(this);
            loadingManager = bgLoadingManager;
            bgLoadingManager.setReloadDataWhenClick(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onReloadData();
                }
            });

        } else if (uiType == LoadingUiType.DIALOGTOAST) {
            loadingManager = new DialogToastLoading(this, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onReloadData();
                }
            }, new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {

                }
            });
        }
        return loadingManager;
    }

    public void showCartFloat(int bottomMargin) {
        showCartFloatWithListener(bottomMargin,null);
    }

    /**
     * @param bottomMargin 边距
     * @param listener 自定义点击购物车(有时不想跳转默认页面)
     */
    public void showCartFloatWithListener(int bottomMargin, final CartFloatView.OnTouchCartFloatListener listener) {
           // Returns at once while the activity is finishing, so no floating view is built for a
           // closing window.
           if(isFinishing()){
               return;
           }

            try {
                // The view is built once against the window's decor view; later calls only update
                // its bottom margin.
                if (cartFloatView == null) {
                    if (getWindow() != null && getWindow().getDecorView() != null) {
                        cartFloatView = new CartFloatView(this, getWindow().getDecorView(), bottomMargin);
                    }
                } else {
                    cartFloatView.setBottomMargin(bottomMargin);
                }

                // The click handler is replaced on every call, so the listener of the latest call
                // wins; with a null listener the cart screen is opened.
                cartFloatView.getFloatLayout().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(Utils.isNotNull(listener)){
                            listener.onTouchCart();
                        }else {
                            CartActivity.launch(WSBaseDataListActivity.this);
                        }
                    }
                });

            }catch (Exception e){
                // Errors from creating the view or setting the handler are only logged by message;
                // the show step below still runs if a view exists.
                LogUtils.logError(getClass(),e.getMessage());
            }
            if (cartFloatView != null) {
                // The count shown is read from the application's pendingCount on each call.
                cartFloatView.setCartNum(BaseApplication.getInstance().pendingCount);
                cartFloatView.show();
            }
    }

    public void dismissCartFloat() {
        if (Utils.isNotNull(cartFloatView)) {
            cartFloatView.dismiss();
        }
    }

    public void pickSingleImage() {
        this.pickImagesNoOrigin(1, true);
    }

    public void pickImages(int maxCount) {
        this.pickImagesNoOrigin(maxCount, false);
    }

    /**
     * Starts the pick with an empty list of already chosen images.
     */
    public void pickImagesNoOrigin(int maxCount, boolean singleMode) {
        this.pickImagesWithOrigin(maxCount, singleMode, new ArrayList<String>());
    }


    @Override
    public void onPickSingleImage(SelectImagPopupWindow poppindow) {
        poppindow.dismiss();
        pickSingleImage();
    }

    @Override
    public void onPickMultipleImages(SelectImagPopupWindow poppindow) {
        poppindow.dismiss();
        // Opens the multi-select picker with a limit of one image.
        pickImages(1);
    }

    @Override
    public void onPopupDismissed(SelectImagPopupWindow poppindow) {
        poppindow.dismiss();
    }

    @Override
    public void onPopupOtherAction(SelectImagPopupWindow poppindow) {
    }


    /**
     * If storage or camera permission is missing, the pick arguments are stored and all missing
     * permissions are asked for at once; onRequestPermissionsResult then replays this call. With
     * both granted, the selector opens with the camera option, the given count and the preselected
     * origin, and reports back under REQUEST_PICK_IMAGES.
     */
    public void pickImagesWithOrigin(int maxCount, boolean singleMode, ArrayList<String> origin) {
        List<String> permissions = new ArrayList<>();
        requestPermissionIfNeeded(permissions, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        requestPermissionIfNeeded(permissions, Manifest.permission.CAMERA);

        if (permissions.size() > 0) {
            this.pendingMaxCount = maxCount;
            this.pendingSingleMode = singleMode;
            this.pendingOrigin = origin;
            String[] perms = permissions.toArray(new String[permissions.size()]);
            ActivityCompat.requestPermissions(this, perms, REQUEST_PERMISSIONS);
        } else {
            MultiImageSelector selector = MultiImageSelector.create(this);
            selector.showCamera(true).count(maxCount);
            if (singleMode) {
                selector.single();
            } else {
                selector.multi();
            }
            selector.origin(origin).start(this, REQUEST_PICK_IMAGES);
        }
    }

    /**
     * Adds perm to the list only when it is not granted. Returns false only when the permission is
     * missing and no rationale should be shown; the callers here use just the list.
     */
    private boolean requestPermissionIfNeeded(List<String> permList, String perm) {
        int granted = ContextCompat.checkSelfPermission(this, perm);
        boolean show = true;
        if (granted != PackageManager.PERMISSION_GRANTED) {
            permList.add(perm);
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, perm)) {
                show = false;
            }
        }
        return show;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // takePhoto clears pendingOrigin, so after its prompt nothing is replayed and takePhoto
        // has to be called again. For a pick, the origin is cleared before the replay so a later
        // result with the same code cannot repeat it; the replay happens only when every
        // permission was granted.
        if (requestCode == REQUEST_PERMISSIONS && pendingOrigin != null) {
            ArrayList<String> origin = pendingOrigin;
            pendingOrigin = null;
            if (PermissionAgent.allGranted(grantResults)) {
                pickImagesWithOrigin(pendingMaxCount, pendingSingleMode, origin);
            }
        }
    }

    /**
     * Uses the same permission step as picking but stores no pending request. With permissions
     * granted, a camera app must resolve the intent and the temp file must exist before the camera
     * starts; otherwise a toast is shown and nothing starts.
     */
    public void takePhoto() {
        List<String> permissions = new ArrayList<>();
        requestPermissionIfNeeded(permissions, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        requestPermissionIfNeeded(permissions, Manifest.permission.CAMERA);

        if (permissions.size() > 0) {
            pendingOrigin = null;
            String[] perms = permissions.toArray(new String[permissions.size()]);
            ActivityCompat.requestPermissions(this, perms, REQUEST_PERMISSIONS);
        } else {
            Intent intentCaptureImage = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (intentCaptureImage.resolveActivity(getPackageManager()) != null) {
                // Create the File where the photo should go
                tempCameraFile = null;
                try {
                    tempCameraFile = FileUtils.createTmpFile(this);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Continue only if the File was successfully created
                if (tempCameraFile != null && tempCameraFile.exists()) {
                    // The camera app writes the photo straight into the temp file, so on return
                    // the file path is used instead of data from the result intent.
                    intentCaptureImage.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempCameraFile));
                    startActivityForResult(intentCaptureImage, REQUEST_CAPTURE_IMAGE);
                } else {
                    Toast.makeText(this, R.string.error_image_not_exist, Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, R.string.msg_no_camera, Toast.LENGTH_SHORT).show();
            }

        }
    }


    @CallSuper
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

        // The selector returns paths under "select_result"; for a fresh pick a null or empty list
        // is ignored.
        if (requestCode == REQUEST_PICK_IMAGES && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                ArrayList<String> result;
                result = data.getStringArrayListExtra("select_result");
                if (!CollectionUtils.isEmpty(result)) {
                    this.onImagesSelected(result);
                }
            }
        } else if (requestCode == REQUEST_REPICK_IMAGES && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                ArrayList<String> result;
                result = data.getStringArrayListExtra("select_result");
                // For a re-pick a missing list becomes empty, so onImagesEdited gets a non-null
                // list whenever result data is present.
                if (result == null) {
                    result = new ArrayList<>();
                }
                onImagesEdited(result);
            }
        } else if (requestCode == REQUEST_CAPTURE_IMAGE) {
            if (resultCode == Activity.RESULT_OK) {
                // On success the captured file's absolute path is passed on as a one-item list;
                // the field keeps pointing at that file afterwards.
                if (tempCameraFile != null) {
                    List<String> result = new ArrayList<>();
                    result.add(tempCameraFile.getAbsolutePath());
                    onImagesSelected(result);
                }
            } else {
                // On any non-OK result, deletion is attempted once if the file exists. The
                // field is cleared only after a successful delete.
                if (tempCameraFile != null && tempCameraFile.exists()) {
                    if (tempCameraFile.delete()) {
                        tempCameraFile = null;
                    }
                }
            }
        }

    }

    /**
     * Hook for subclasses; this class calls it only with a non-empty list of picked or captured
     * image paths.
     */
    protected void onImagesSelected(@NonNull List<String> uris) {
        //nothing, for sub-classes
    }

    /**
     * Hook for subclasses; receives the re-pick result, which may be empty.
     */
    protected void onImagesEdited(@NonNull List<String> uris) {
        //nothing, for sub-classes
    }

    /**
     * Sets the whole window's alpha to 0.6, and it stays so until other code sets it back.
     */
    public void dimBackground() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.6F;
        getWindow().setAttributes(lp);
    }


    /**
     * Unlike hideSoftInput, this fetches the service again and uses the decor view's window token,
     * so no view token is needed.
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * 回到首页
     */
    public void goHome() {
        this.goHomeTab(0);
    }

    /**
     * 回到主tab的布局
     */
    public void goHomeTab(int resId) {
        // Only a requested tab of 0 is replaced, and only when the configured default index is 6.
        // Example: goHome sends home_type 6 when the default index is 6 and 0 when it is 2; a
        // request for tab 3 always sends 3.
        if (resId == 0 && SdkConfig.self().getDefalutIndex() == 6) {
            resId = 6;
        }
        Intent intent = new Intent(WSBaseDataListActivity.this, MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP removes activities above an existing MainActivity and hands it
        // this intent instead of creating a new one; home_type carries the tab.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("home_type", resId);
        startActivity(intent);
    }

    /**
     * 跳转之前,先返回首页
     */
    public void startActivityAfterHome(Intent intent) {
        // The target starts after the main screen is brought forward, so it opens on top of
        // MainActivity with the stack above it cleared.
        goHomeTab(0);
        startActivity(intent);
    }

    /*************************************************/
    // 退出相关
    /*************************************************/
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onBaseFinshEvent(FinishBaseTagEventEvent event) {
        // The handler runs on the posting thread, and each instance of this class registered on
        // the bus finishes when the event is posted.
        finish();
    }
}
