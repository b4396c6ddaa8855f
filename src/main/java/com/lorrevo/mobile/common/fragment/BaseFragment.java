/*
 * Base class for screens that wrap their own content inside a shared frame and show loading, empty
 * and error placeholders over it. onCreateView inflates the frame (with or without a toolbar),
 * inserts the subclass layout into its container view, binds ButterKnife and registers on the
 * event bus. onViewCreated then creates the manager queue and calls initViews followed by
 * initData. The show and hide methods route through getUiManager, which lazily builds and caches
 * one RequestUiManager per loading style. Each is backed by a LoadingManager whose retry click
 * calls reloadData. onDestroy undoes the bus registration and the binding.
 */
package com.lorrevo.mobile.common.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.common.request.loadingmanager.BgLoadingManager;
import com.lorrevo.mobile.common.request.loadingmanager.DialogToastLoading;
import com.lorrevo.mobile.common.request.loadingmanager.LoadingManager;
import com.lorrevo.mobile.common.request.loadingmanager.LoadingUiType;
import com.lorrevo.mobile.common.request.loadingmanager.RequestUiManager;
import com.lorrevo.mobile.utils.Bus;
import com.lorrevo.mobile.utils.ToastUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Fragment基类
 */
public abstract class BaseFragment extends Fragment {

    /**
     * The container_layout view from the frame; subclass content and every placeholder are placed
     * into it.
     */
    private ViewGroup container;

    private static final String TAG_BACKGROUND = "background";
    private static final String TAG_DIALOG_TOAST = "dialogtoast";
    /**
     * ButterKnife
     */
    private Unbinder unbinder;

    /**
     * 管理多个接口UI的关闭和打开
     */
    private ConcurrentLinkedQueue<RequestUiManager> uiManagers;

    /**
     * Subclasses choose between the two frames by overriding hasToolbar rather than this method.
     */
    protected @LayoutRes
    int getBaseLayoutId() {
        return hasToolbar() ? R.layout.base_toolbar_container : R.layout.base_container;
    }

    protected boolean hasToolbar() {
        return false;
    }

    protected boolean hideKeyboard(IBinder binder) {
        return inputMethodManager != null && inputMethodManager.hideSoftInputFromWindow(binder, 0);
    }

    private InputMethodManager inputMethodManager;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater.inflate(getBaseLayoutId(), container, false);
        // Must run before the content is inflated, since the content layout is attached to this
        // container; a frame layout without container_layout would fail here.
        this.container = ButterKnife.findById(root, R.id.container_layout);
        final View contentView = inflater.inflate(getContentLayoutId(), this.container, false);
        this.container.addView(contentView);
        // Binding against root rather than the content view lets injected fields come from the
        // frame as well as the content.
        unbinder = ButterKnife.bind(this, root);

        try {
            // Registration failures are printed and swallowed, so the view is still returned.
            Bus.getBus().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return root;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created here, after the view exists, so getUiManager and findUiManager work only from
        // onViewCreated on.
        uiManagers = new ConcurrentLinkedQueue<>();
        // initViews runs before initData, so data setup can rely on views already being prepared.
        initViews();
        initData(savedInstanceState);
    }

    /**
     * 返回内容的 layout 文件 ID
     *
     * @return int
     */
    protected abstract @LayoutRes
    int getContentLayoutId();

    /**
     * 初始化View控件
     */
    protected abstract void initViews();

    protected abstract void initData(Bundle savedInstanceState);

    @Override
    public void onDestroy() {
        try {
            Bus.getBus().unregister(this);
        } catch (Exception ignored) {
        }

        // Drops the cached loading managers, if a view was ever created.
        if (uiManagers != null) {
            uiManagers.clear();
        }

        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    public ViewGroup getContainer() {
        return container;
    }

    public void showToast(int idRes) {
        ToastUtils.showToast(getActivity(), idRes);
    }

    public void showToast(String text) {
        ToastUtils.showTextToast(getActivity(), text);
    }


    /**
     * 重新加载画面内容
     */
    protected abstract void reloadData();

    protected ViewGroup.LayoutParams getDefaultLayoutParams() {
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public String getEmptyMessage() {
        return "";
    }

    public String getErrorMessage() {
        return null;
    }

    public Map<String, Object> getRequestParams() {
        return null;
    }

    public void showEmpty(LoadingUiType uiType) {
        // Always shows a fixed built-in text; getEmptyMessage is not consulted here.
        getUiManager(uiType).getPlaceholderViewWithIcon(getContainer(), "没有搜索到任何记录", -1, getDefaultLayoutParams());
    }

    public void showMessage(LoadingUiType uiType, int messageRes) {
        // The showMessage variants resolve resource text through getResources, which needs the
        // fragment to be attached.
        getUiManager(uiType).getPlaceholderViewWithIcon(getContainer(), "" + getResources().getString(messageRes), -1, getDefaultLayoutParams());
    }

    /**
     * Looks up the cached manager by label and creates it on first use. For example, the first
     * showLoading(BACKGROUND) builds a manager labelled "background" over a BgLoadingManager, and
     * later calls reuse it. Any type other than BACKGROUND and DIALOGTOAST yields null.
     */
    private RequestUiManager getUiManager(LoadingUiType uiType) {
        if (uiType == LoadingUiType.BACKGROUND) {
            RequestUiManager uiManager = findUiManager(TAG_BACKGROUND);
            if (uiManager == null) {
                uiManager = new RequestUiManager(createLoadingManager(uiType));
                uiManager.setLabel(TAG_BACKGROUND);
                uiManagers.add(uiManager);
                return uiManager;
            } else {
                return uiManager;
            }
        } else if (uiType == LoadingUiType.DIALOGTOAST) {
            RequestUiManager uiManager = findUiManager(TAG_DIALOG_TOAST);
            if (uiManager == null) {
                uiManager = new RequestUiManager(createLoadingManager(uiType));
                uiManager.setLabel(TAG_DIALOG_TOAST);
                uiManagers.add(uiManager);
                return uiManager;
            } else {
                return uiManager;
            }
        }
        return null;
    }

    protected RequestUiManager findUiManager(String label) {
        // Linear scan; only getUiManager adds to the queue, so it holds at most one manager per
        // label, two in total.
        for (RequestUiManager manager : uiManagers) {
            if (manager.getLabel().equals(label)) {
                return manager;
            }
        }
        return null;
    }

    public void showMessage(LoadingUiType uiType, int content, int icon) {
        getUiManager(uiType).getPlaceholderViewWithIcon(getContainer(), "" + getResources().getString(content), icon, getDefaultLayoutParams());
    }

    public void showLoading(LoadingUiType uiType) {
        getUiManager(uiType).getPlaceholderView(getContainer(), getDefaultLayoutParams());
    }

    public void showProgress(LoadingUiType uiType, boolean isProgress) {
        getUiManager(uiType).getLoadingView(getContainer(), getDefaultLayoutParams(), isProgress);
    }

    public void showMessage(LoadingUiType uiType, String errorTitle, String errorMessage) {
        getUiManager(uiType).getPlaceholderViewWithText(getContainer(), errorTitle, errorMessage, getDefaultLayoutParams());
    }

    public void hideLoading(LoadingUiType uiType) {
        getUiManager(uiType).getFallbackView(getContainer());
    }

    /**
     * Returns null when the fragment has no activity, and the RequestUiManager is then built
     * around that null.
     */
    protected LoadingManager createLoadingManager(LoadingUiType uiType) {
        LoadingManager uiManager = null;
        if (uiType == LoadingUiType.BACKGROUND) {
            if (getActivity() != null) {
                uiManager = new BgLoadingManager(getActivity());
                // Tapping the background placeholder re-runs reloadData, which each subclass
                // implements to load its content again.
                uiManager.setReloadDataWhenClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        reloadData();
                    }
                });
            }
        } else if (uiType == LoadingUiType.DIALOGTOAST) {
            if (getActivity() != null) {
                uiManager = new DialogToastLoading(getActivity(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        reloadData();
                    }
                }, new DialogInterface.OnDismissListener() {
                    // Dismissing the dialog-toast loading triggers nothing here.
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                    }
                });
            }
        }
        return uiManager;
    }

}
