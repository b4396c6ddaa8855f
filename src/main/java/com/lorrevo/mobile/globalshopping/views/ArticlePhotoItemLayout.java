/*
 * Article list item whose content is a photo grid: bindContent gives the grid a new ImageAdapter
 * over the article's photos, with a click handler that decides where a tap leads. With page type
 * 3, tapping the fifth photo of a set larger than five opens the article's content screen by its
 * id; any other tap opens the photo viewer at the tapped index.
 */
package com.lorrevo.mobile.globalshopping.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.beautylive.PhotoDetailActivity;
import com.lorrevo.mobile.globalshopping.GlobalBuyerContentActivity;
import com.lorrevo.mobile.globalshopping.model.ArticleDetailModel;
import com.lorrevo.mobile.globalshopping.widget.ImageAdapter;
import com.lorrevo.mobile.globalshopping.widget.WSGridLayout;
import com.lorrevo.mobile.utils.CollectionUtils;

import java.util.List;

/** 图集列表项布局 */
public class ArticlePhotoItemLayout extends ArticleItemBaseLayout {
	private WSGridLayout photoGrid;
	private ImageAdapter photoAdapter;

	public ArticlePhotoItemLayout(Context context) {
		this(context, null);
	}

	public ArticlePhotoItemLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ArticlePhotoItemLayout(Context context, AttributeSet attrs,
								  int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public void findViews() {
		super.findViews();
		photoGrid = (WSGridLayout) ButterKnife.findById(this,
				R.id.article_photos);

		photoAdapter = new ImageAdapter() {
			@Override
			protected void onItemClick(ViewGroup parent, int position, List<String> items) {
				super.onItemClick(parent, position, items);
			}
		};
	}

	@Override
	protected void bindContent(final ArticleDetailModel data, final int type) {
		// A null or empty photo list sets no adapter on the grid.
		if (!CollectionUtils.isEmpty(data.photos)) {
			photoGrid.setAdapter(new ImageAdapter(data.photos) {
				@Override
				protected void onItemClick(ViewGroup parent, int position, List<String> items) {
					super.onItemClick(parent, position, items);
					// 查看大图
					if (type == 1) {
						// Page type 1 also reports a click event to the analytics agent before
						// navigating.
						MobclickAgent.onEvent(getContext(), "90016");
					}
					// The overflow check runs only for type 3, so other types go to the photo
					// viewer.
					if (type == 3 && isPhotoOverflow(position, items)) {
						// 第五张图片点击且图片多于五张
						GlobalBuyerContentActivity.start(getContext(), data.id);
					} else {
						// 其他位置点击
						PhotoDetailActivity.startAtIndex(getContext(), items, position, true);
					}
				}
			});
		}
	}

	/**
	 * True only for index 4, the fifth cell, when the list holds more than five items; for example
	 * 7 photos and position 4 gives true, while 5 photos gives false.
	 */
	private boolean isPhotoOverflow(int position, List<String> items) {
		return items != null && !items.isEmpty() && position == 4 && items.size() > 5;
	}
}
