/*
 * Keeps inline video players in a RecyclerView's rows in step with scrolling and the page
 * lifecycle. attach adds a scroll listener that resets any playing video whose row is less than
 * half visible. The host forwards pause, resume and release from its own lifecycle. Each of these
 * rescans the attached rows for the player with videoViewId, so only rows currently laid out are
 * reached. pausedView carries the player between pause and resume.
 */
package com.lorrevo.mobile.video;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lorrevo.mobile.widget.video.WSVideoPlayerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the videos in a list's rows (the WSVideoPlayerView with the given id) in step with the
 * list and the page: a playing video scrolled mostly out of sight stops, and the page's pause,
 * resume and release reach the video that plays.
 */
public class RecyclerViewVideoPlayHelper {

    private final int videoViewId;
    private RecyclerView recyclerView;
    private WSVideoPlayerView pausedView;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView view, int dx, int dy) {
            for (WSVideoPlayerView videoView : videoViews()) {
                if (videoView.isVideoPlaying() && !isMostlyVisible(videoView)) {
                    videoView.resetPlayer();
                }
            }
        }
    };

    public RecyclerViewVideoPlayHelper(int videoViewId) {
        this.videoViewId = videoViewId;
    }

    public void attach(RecyclerView recyclerView) {
        // Detaching first means the helper follows only one list, and the old list's videos are
        // released.
        detach();
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(scrollListener);
    }

    public void detach() {
        if (recyclerView != null) {
            // Release runs while recyclerView is still set, so videoViews can still find the rows
            // to reset.
            release();
            recyclerView.removeOnScrollListener(scrollListener);
            recyclerView = null;
        }
    }

    public void pause() {
        for (WSVideoPlayerView videoView : videoViews()) {
            if (videoView.isVideoPlaying()) {
                videoView.pausePlayback();
                // If several players were playing, only the last one found is remembered for
                // resume.
                pausedView = videoView;
            }
        }
    }

    public void resume() {
        // The paused player resumes only if its row is still attached; a scrolled-away or recycled
        // row is skipped, and the reference is dropped in either case.
        if (pausedView != null && videoViews().contains(pausedView)) {
            pausedView.resumePlayback();
        }
        pausedView = null;
    }

    public void release() {
        for (WSVideoPlayerView videoView : videoViews()) {
            // A paused player is no longer playing, so it is matched through pausedView to be
            // reset too.
            if (videoView.isVideoPlaying() || videoView == pausedView) {
                videoView.resetPlayer();
            }
        }
        pausedView = null;
    }

    private List<WSVideoPlayerView> videoViews() {
        List<WSVideoPlayerView> views = new ArrayList<>();
        if (recyclerView != null) {
            for (int i = 0; i < recyclerView.getChildCount(); i++) {
                // Rows without the id, or with a view of another type, are skipped.
                View view = recyclerView.getChildAt(i).findViewById(videoViewId);
                if (view instanceof WSVideoPlayerView) {
                    views.add((WSVideoPlayerView) view);
                }
            }
        }
        return views;
    }

    private static boolean isMostlyVisible(View view) {
        Rect rect = new Rect();
        // getLocalVisibleRect is false when the view is fully out of sight; otherwise half the
        // height must show, e.g. a 400px view passes with 200px visible and fails with 199px.
        return view.getLocalVisibleRect(rect) && rect.height() * 2 >= view.getHeight();
    }
}
