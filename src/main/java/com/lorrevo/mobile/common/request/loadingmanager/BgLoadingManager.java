/*
 * Shows the request state as a single reusable view, inflated from layout_loading_manager and
 * attached to whichever container the last call passed. Each loading and message call goes through
 * show(), which inflates the view on first use, moves it to the new parent when needed and raises
 * it over the page. The caller then sets which children of the view are visible. The message
 * states offer a retry action only when a reload listener was set on the LoadingManager.
 */
package com.lorrevo.mobile.common.request.loadingmanager;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrevo.mobile.R;

/**
 * Shows the request state as one view laid over the page container: a progress view while
 * loading, or a message with an optional icon and a retry action. Empty and fallback remove it.
 */
public class BgLoadingManager extends LoadingManager {

    private final Context context;
    /**
     * The one state view, inflated lazily and reused across calls; it sits in at most one parent
     * at a time.
     */
    private View stateView;

    public BgLoadingManager(Context context) {
        this.context = context;
    }

    @Override
    public LoadingUiType getUiType() {
        return LoadingUiType.BACKGROUND;
    }

    private View show(ViewGroup parent, ViewGroup.LayoutParams lp) {
        if (stateView == null) {
            // Inflated with attachToRoot false, so the parent only supplies layout params here;
            // the view is added below.
            stateView = LayoutInflater.from(context).inflate(R.layout.layout_loading_manager, parent, false);
        }
        // If the view is already in this parent it is only raised, not added again. If it is in
        // another parent it is removed first, since a view that has a parent cannot be added
        // elsewhere.
        if (stateView.getParent() != parent) {
            if (stateView.getParent() != null) {
                ((ViewGroup) stateView.getParent()).removeView(stateView);
            }
            if (lp != null) {
                parent.addView(stateView, lp);
            } else {
                parent.addView(stateView);
            }
        }
        // Raises the view above its siblings so it covers the page content in stacking parents
        // such as FrameLayout.
        stateView.bringToFront();
        return stateView;
    }

    private View showProgress(ViewGroup parent, ViewGroup.LayoutParams lp, String message) {
        View view = show(parent, lp);
        view.findViewById(R.id.loading_manager_progress).setVisibility(View.VISIBLE);
        view.findViewById(R.id.loading_manager_icon).setVisibility(View.GONE);
        view.findViewById(R.id.loading_manager_sub_message).setVisibility(View.GONE);
        view.findViewById(R.id.loading_manager_action).setVisibility(View.GONE);
        setText((TextView) view.findViewById(R.id.loading_manager_message), message);
        view.setOnClickListener(null);
        return view;
    }

    private View showMessage(ViewGroup parent, ViewGroup.LayoutParams lp, String message, String subMessage, int iconResId) {
        View view = show(parent, lp);
        view.findViewById(R.id.loading_manager_progress).setVisibility(View.GONE);
        ImageView icon = (ImageView) view.findViewById(R.id.loading_manager_icon);
        // Only a positive resource id shows an icon; getPlaceholderViewWithText passes -1 to hide
        // it.
        if (iconResId > 0) {
            icon.setImageResource(iconResId);
            icon.setVisibility(View.VISIBLE);
        } else {
            icon.setVisibility(View.GONE);
        }
        setText((TextView) view.findViewById(R.id.loading_manager_message), message);
        setText((TextView) view.findViewById(R.id.loading_manager_sub_message), subMessage);
        View action = view.findViewById(R.id.loading_manager_action);
        // The retry action appears only when a reload listener is set, and it is given the current
        // listener each time. A listener set later is therefore picked up by the next message.
        action.setVisibility(reloadListener != null ? View.VISIBLE : View.GONE);
        action.setOnClickListener(reloadListener);
        return view;
    }

    private static void setText(TextView textView, String text) {
        textView.setText(text);
        // A null or empty text hides its TextView so it takes no space.
        textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    /**
     * Detaches the view if it is attached and returns it, or returns null if no state was ever
     * shown. The returned view is not in any layout.
     */
    private View hide() {
        if (stateView != null && stateView.getParent() != null) {
            ((ViewGroup) stateView.getParent()).removeView(stateView);
        }
        return stateView;
    }

    @Override
    public View getLoadingView(ViewGroup parent, ViewGroup.LayoutParams lp, String message) {
        return showProgress(parent, lp, message);
    }

    @Override
    public View getPlaceholderView(ViewGroup parent, ViewGroup.LayoutParams lp) {
        return showProgress(parent, lp, null);
    }

    @Override
    public View getPlaceholderViewWithIcon(ViewGroup parent, String message, int iconResId, ViewGroup.LayoutParams lp) {
        return showMessage(parent, lp, message, null, iconResId);
    }

    @Override
    public View getPlaceholderViewWithText(ViewGroup parent, String message, String subMessage, ViewGroup.LayoutParams lp) {
        return showMessage(parent, lp, message, subMessage, -1);
    }

    /**
     * Empty data removes the state view so the page content underneath shows; parent and lp are
     * not used.
     */
    @Override
    public View getEmptyView(ViewGroup parent, ViewGroup.LayoutParams lp) {
        return hide();
    }

    @Override
    public View getFallbackView(ViewGroup parent) {
        return hide();
    }
}
