/*
 * Pauses the video inside a list row when the visible share of that row drops under one half, both
 * while the list scrolls and once it settles. VisibleItemLocator supplies each row and its ratio.
 * Nothing here starts or resumes playback.
 */
package com.lorrevo.mobile.widget.video;

import android.view.View;
import android.view.ViewGroup;

/**
 * Pauses a playing video once less than half of its row is on screen.
 */
public class DefaultLocatorCallback implements VisibleItemLocator.LocatorCallback {

    /**
     * A row that is exactly half visible keeps playing: a ratio of 0.5 returns early, while 0.49
     * pauses.
     */
    private static final float MIN_VISIBLE_RATIO = 0.5f;

    @Override
    public void onItemScrolling(View itemView, float visibleRatio) {
        pauseIfHidden(itemView, visibleRatio);
    }

    @Override
    public void onItemIdle(View itemView, float visibleRatio) {
        pauseIfHidden(itemView, visibleRatio);
    }

    private void pauseIfHidden(View itemView, float visibleRatio) {
        if (visibleRatio >= MIN_VISIBLE_RATIO) {
            return;
        }
        WSVideoPlayerView player = findPlayer(itemView);
        if (player != null && player.isVideoPlaying()) {
            player.pausePlayback();
        }
    }

    /**
     * Searches depth-first in child order and returns the row view itself if it is the player,
     * otherwise the first player among its descendants, or null when there is none.
     */
    private static WSVideoPlayerView findPlayer(View view) {
        if (view instanceof WSVideoPlayerView) {
            return (WSVideoPlayerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WSVideoPlayerView player = findPlayer(group.getChildAt(i));
                if (player != null) {
                    return player;
                }
            }
        }
        return null;
    }
}
