/*
 * Collects a user's review of one ordered item (score, title, text and photos) and turns it into a
 * request body. Local photo paths and uploaded photo URLs are kept in two separate lists. Only
 * photoUrl entries reach the request, where MKOrderCommentReq converts each one into a
 * CommentImage when toString runs. Product name, image and price stay on this object and are left
 * out of the request.
 */
package com.brilelia.lib.business.order.comment;

import com.brilelia.lib.utils.JSONUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MKOrderComment implements Serializable {
	private String order_uid;
	private String item_uid;
	private String goodsImg;
	private long goodsPrice;
	private String goodName;
	private String title = "";
	private String content = "";
	private List<String> photoPath = new ArrayList<String>();// 原图路径
	private List<String> photoUrl = new ArrayList<String>();// OSS图片路径
	/**
	 * Takes the value of SCORE_GOOD when the object is created. Because the score constants are
	 * not final, reassigning SCORE_GOOD changes the default for comments created afterwards.
	 */
	private int score = SCORE_GOOD;
	private String sku_uid;

	/**
	 * Score levels are 5, 3 and 1. setScore accepts any int, so a value outside these three is
	 * stored as given.
	 */
	public static int SCORE_GOOD = 5;
	public static int SCORE_ORDINARY = 3;
	public static int SCORE_BAD = 1;

	public String getGoodsImg() {
		return goodsImg;
	}

	public String getGoodName() {
		return goodName;
	}

	public long getGoodsPrice() {
		return goodsPrice;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getOrder_uid() {
		return order_uid;
	}

	public void setOrder_uid(String order_uid) {
		this.order_uid = order_uid;
	}

	public String getItem_uid() {
		return item_uid;
	}

	public void setItem_uid(String item_uid) {
		this.item_uid = item_uid;
	}

	/**
	 * A path that is already present is ignored, so photoPath holds each path at most once.
	 */
	public void addPhoto(String photo) {
		if (!photoPath.contains(photo)) {
			photoPath.add(photo);
		}
	}

	/**
	 * An absent path leaves the list unchanged. A present one is removed by value, not by
	 * position.
	 */
	public void removePhoto(String photo) {
		if (photoPath.contains(photo)) {
			photoPath.remove(photo);
		}
	}

	/**
	 * Unlike addPhoto, this allows duplicates. Each URL added becomes one CommentImage in the
	 * request, in insertion order.
	 */
	public void addPhotoUrl(String photoUrl) {
		this.photoUrl.add(photoUrl);
	}

	/**
	 * Returns the live list, so a caller's changes alter this comment's photos.
	 */
	public List<String> getPhotoPath() {
		return photoPath;
	}

	public void setGoodsImg(String goodsImg) {
		this.goodsImg = goodsImg;
	}

	public void setGoodName(String goodName) {
		this.goodName = goodName;
	}

	public void setGoodsPrice(long goodsPrice) {
		this.goodsPrice = goodsPrice;
	}

	public List<String> getPhotoUrl() {
		return photoUrl;
	}

	@Override
	public String toString() {
		// Builds a fresh request snapshot on every call, so edits made after one call show up in
		// the next string.
		return JSONUtil.objectToJson(new MKOrderCommentReq(this));
	}

	public String getPhoto(int position) {
		// Throws IndexOutOfBoundsException when position is outside 0 to size minus 1.
		return photoPath.get(position);
	}

	public void setSku_uid(String sku_uid) {
		this.sku_uid = sku_uid;
	}

	public String getSku_uid() {
		return sku_uid;
	}

	/**
	 * Keeps only the fields sent in the request. The constructor overwrites every field default
	 * with the bean's current values.
	 */
	public static class MKOrderCommentReq {
		private String order_uid;
		private String item_uid;
		private String title = "";
		private String content = "";
		private int score = SCORE_GOOD;
		private String sku_uid;
		private List<CommentImage> comment_image_list;

		public MKOrderCommentReq(MKOrderComment bean) {
			order_uid = bean.order_uid;
			item_uid = bean.item_uid;
			title = bean.title;
			content = bean.content;
			score = bean.score;
			sku_uid = bean.sku_uid;
			// Always a new list, so an empty photoUrl yields an empty list rather than null.
			comment_image_list = new ArrayList<CommentImage>();
			for (String url : bean.photoUrl) {
				comment_image_list.add(new CommentImage(url));
			}
		}
	}

	public static class CommentImage {
		public CommentImage(String image_url) {
			super();
			this.image_url = image_url;
		}

		private String image_url;

		public String getImage_url() {
			return image_url;
		}

		public void setImage_url(String image_url) {
			this.image_url = image_url;
		}
	}
}
