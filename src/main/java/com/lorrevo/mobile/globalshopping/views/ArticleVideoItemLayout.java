/*
 * Article list item whose content is a video player: binding loads the article's video and cover
 * URLs without starting playback, and the holder of this view starts or resets the player through
 * playIfConnected and stopVideo.
 */
package com.lorrevo.mobile.globalshopping.views;

import android.content.Context;
import android.util.AttributeSet;

import butterknife.ButterKnife;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.globalshopping.model.ArticleDetailModel;
import com.lorrevo.mobile.utils.NetworkUtils;
import com.lorrevo.mobile.widget.video.WSVideoPlayerView;

/** 视频列表项布局 */
public class ArticleVideoItemLayout extends ArticleItemBaseLayout {
	private WSVideoPlayerView videoPlayer;

	public ArticleVideoItemLayout(Context context) {
		this(context, null);
	}

	public ArticleVideoItemLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ArticleVideoItemLayout(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public void findViews() {
		super.findViews();
		videoPlayer = (WSVideoPlayerView) ButterKnife.findById(this, R.id.article_video_container);
	}

	/**
	 * Passes false as the last argument, so binding alone does not play the video.
	 */
	@Override
	protected void bindContent(ArticleDetailModel data, int type) {
		// 视频内容
		videoPlayer.setVideoSourceAutoPlay(data.videoUrl, data.videoCoverUrl, false);
	}

	/**
	 * Starts playback only when NetworkUtils reports a connection; otherwise the call does
	 * nothing.
	 */
	public void playIfConnected() {
		if (NetworkUtils.isConnected(getContext())) {
			videoPlayer.startPlayback();
		}
	}

	public void stopVideo() {
		videoPlayer.resetPlayer();
	}
}
