/*
 * Serializable record for one activity shown on a store's detail page, holding a link, page id,
 * image and title, all as strings; StoreDetailBean holds a list of these.
 */
package com.lorrevo.mobile.data.bean.store;

import java.io.Serializable;

public class StoreDetailActivityBean implements Serializable{

	private String target_url;	
	/**
	 * A String here, as page_id also is in StoreBanner.
	 */
	private String page_id;
	private String thumb;
	private String title;
	
	public void setTarget_url(String target_url) {
		this.target_url = target_url;
	}
	public String getTarget_url() {
		return target_url;
	}

	public void setPage_id(String page_id) {
		this.page_id = page_id;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPage_id() {
		return page_id;
	}

	public String getTitle() {
		return title;
	}

	public String getThumb() {
		return thumb;
	}


}
