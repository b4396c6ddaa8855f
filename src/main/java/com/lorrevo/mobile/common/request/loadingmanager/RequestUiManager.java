/*
 * Holds one request's LoadingManager and label, and passes requests for loading, placeholder,
 * empty and fallback views on to that manager. Each view getter returns null when no manager is
 * set. The two loading getters also return null when isShowMessage is false. getErrorView and
 * getFallbackView both call the manager's getFallbackView, so they produce the same kind of view.
 */
package com.lorrevo.mobile.common.request.loadingmanager;

import android.view.View;
import android.view.ViewGroup;

/**
 * 具体某个Request的ui 管理器,集合了不同状态下的相关View
 *
 */
public class RequestUiManager {
    /**
     * 控制各种状态.
     */
    protected LoadingManager loadingManager;
    /**
     * 请求标识
     */
    private String label;

    /**
     * A null manager is accepted; every method checks for it before delegating.
     */
    public RequestUiManager(LoadingManager loadingManager) {
        this.loadingManager = loadingManager;
    }

    public LoadingManager getLoadingManager() {
        return loadingManager;
    }

    public void setLoadingManager(LoadingManager loadingManager) {
        this.loadingManager = loadingManager;
    }

    /**
     * Passes a null message to the manager; when isShowMessage is false, no view is created and
     * null is returned.
     */
    public View getLoadingView(ViewGroup v, ViewGroup.LayoutParams lp, boolean isShowMessage) {
        View loadingView = null;
        if (loadingManager != null && isShowMessage) {
            loadingView = loadingManager.getLoadingView(v, lp, null);
        }

        return loadingView;
    }

    /**
     * Like getLoadingView, but forwards the caller's message; it still returns null if
     * isShowMessage is false, whatever the message.
     */
    public View getLoadingViewWithMessage(ViewGroup v, ViewGroup.LayoutParams lp, boolean isShowMessage, String message) {
        View loadingView = null;
        if (loadingManager != null && isShowMessage) {
            loadingView = loadingManager.getLoadingView(v, lp, message);
        }

        return loadingView;
    }

    public View getPlaceholderView(ViewGroup v, ViewGroup.LayoutParams lp) {
        View placeholderView = null;
        if (loadingManager != null) {
            placeholderView = loadingManager.getPlaceholderView(v, lp);
        }

        return placeholderView;
    }

    /**
     * Arguments are forwarded in the same order to the manager's getPlaceholderViewWithIcon.
     */
    public View getPlaceholderViewWithIcon(ViewGroup v, String message, int resourceId, ViewGroup.LayoutParams lp) {
        View placeholderView = null;
        if (loadingManager != null) {
            placeholderView = loadingManager.getPlaceholderViewWithIcon(v, message, resourceId, lp);
        }
        return placeholderView;
    }

    public View getPlaceholderViewWithText(ViewGroup v, String message, String message2, ViewGroup.LayoutParams lp) {
        View placeholderView = null;
        if (loadingManager != null) {
            placeholderView = loadingManager.getPlaceholderViewWithText(v, message, message2, lp);
        }
        return placeholderView;
    }

    public View getEmptyView(ViewGroup v, ViewGroup.LayoutParams lp) {
        View emptyView = null;
        if (loadingManager != null) {
            emptyView = loadingManager.getEmptyView(v, lp);
        }

        return emptyView;
    }

    public View getFallbackView(ViewGroup v) {
        View fallbackView = null;
        if (loadingManager != null) {
            fallbackView = loadingManager.getFallbackView(v);
        }

        return fallbackView;
    }

    /**
     * Calls the manager's getFallbackView, so the result is the same as getFallbackView(v).
     */
    public View getErrorView(ViewGroup v) {
        View errorView = null;
        if (loadingManager != null) {
            errorView = loadingManager.getFallbackView(v);
        }

        return errorView;
    }

    /**
     * 设置重新加载事件,一般在以上几个View上调用
     */
    public void setReloadListener(View.OnClickListener listener) {
        // Without a manager the listener is dropped and nothing is registered.
        if (loadingManager != null) {
            loadingManager.setReloadDataWhenClick(listener);
        }
    }

    /**
     * 当前是不是指定状态
     */
    public boolean isUiType(LoadingUiType type) {
        // Returns false whenever no manager is set, for any type asked about.
        return (loadingManager != null && loadingManager.getUiType() == type);
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        // Only stored and returned here; nothing in this class reads it.
        this.label = label;
    }
}
