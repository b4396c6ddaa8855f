/*
 * The WebView calls onShowCustomView when its page enters full screen and onHideCustomView when it
 * leaves. Between those calls, the three fields hold the shown video, its black container and the
 * callback. isVideoFullscreen reads the same state, so a host can ask whether a video is currently
 * shown.
 */
package com.lorrevo.mobile.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;

/**
 * A WebChromeClient that lets a page's video go full screen: the video view is laid over the
 * activity's window until the page leaves full screen.
 */
public class VideoEnabledWebChromeClient extends WebChromeClient {

    private View videoView;
    private FrameLayout videoContainer;
    private CustomViewCallback videoCallback;

    public VideoEnabledWebChromeClient() {
    }

    public boolean isVideoFullscreen() {
        return videoView != null;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        Activity activity = findActivity(view.getContext());
        // A second show while one video is up, or a view with no activity behind its context, is
        // reported hidden at once through the callback.
        if (activity == null || videoView != null) {
            callback.onCustomViewHidden();
            return;
        }
        videoView = view;
        videoCallback = callback;
        videoContainer = new FrameLayout(activity);
        videoContainer.setBackgroundColor(Color.BLACK);
        // Added to the decor view, above the activity's content, so it covers the whole window.
        videoContainer.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((ViewGroup) activity.getWindow().getDecorView()).addView(videoContainer,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onHideCustomView() {
        // Nothing is shown, so there is nothing to remove or report.
        if (videoView == null) {
            return;
        }
        // Detaching the container and then clearing it lets go of the video view.
        if (videoContainer.getParent() instanceof ViewGroup) {
            ((ViewGroup) videoContainer.getParent()).removeView(videoContainer);
        }
        videoContainer.removeAllViews();
        videoContainer = null;
        videoView = null;
        // Told last and cleared, so the callback fires at most once per show.
        if (videoCallback != null) {
            videoCallback.onCustomViewHidden();
            videoCallback = null;
        }
    }

    private static Activity findActivity(Context context) {
        // Unwraps ContextWrapper layers, e.g. a themed wrapper around an activity, until an
        // Activity is found; reaching a context that is not a wrapper returns null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
