package com.lorrevo.mobile.common.request.loadingmanager;

import android.view.View;
import android.view.ViewGroup;

/**
 * Shows the states of one request (loading, placeholder message, empty, fallback) in the way of
 * its LoadingUiType. The empty and fallback views clear whatever state is showing.
 */
public abstract class LoadingManager {

    protected View.OnClickListener reloadListener;

    public void setReloadDataWhenClick(View.OnClickListener listener) {
        this.reloadListener = listener;
    }

    public abstract LoadingUiType getUiType();

    public abstract View getLoadingView(ViewGroup parent, ViewGroup.LayoutParams lp, String message);

    public abstract View getPlaceholderView(ViewGroup parent, ViewGroup.LayoutParams lp);

    public abstract View getPlaceholderViewWithIcon(ViewGroup parent, String message, int iconResId, ViewGroup.LayoutParams lp);

    public abstract View getPlaceholderViewWithText(ViewGroup parent, String message, String subMessage, ViewGroup.LayoutParams lp);

    public abstract View getEmptyView(ViewGroup parent, ViewGroup.LayoutParams lp);

    public abstract View getFallbackView(ViewGroup parent);
}
