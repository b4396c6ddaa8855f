/*
 * Serializable record for one banner in the store list response: an id, title, image, target and
 * activity links, a start and end time, an enabled flag, and region and ordering values. StoreList
 * carries a list of these. The class only stores values and checks nothing, so it does not require
 * start_time to come before end_time.
 */
package com.lorrevo.mobile.data.bean.store;

import java.io.Serializable;

public class StoreBanner implements Serializable{
	private int id;
	private String page_id;
	private String title;
	private String thumb;
	/**
	 * Kept as a long, as are end_time and update_time, so values beyond the int range fit; the
	 * unit is not fixed in this class.
	 */
	private long start_time;
	private long end_time;
	/**
	 * An int rather than a boolean, so whatever value arrives is kept as is, and callers decide
	 * which values count as enabled.
	 */
	private int enabled;
	private String activity_url;
	private String region_code;
	private String recommend;
	/**
	 * Spelled piority in the field and in both accessors; it is a String, so any numeric ordering
	 * needs parsing by the caller.
	 */
	private String piority;
	private long update_time;
    private String target_url;
    
    public void setTarget_url(String target_url) {
        this.target_url = target_url;
    }

    public String getTarget_url() {
        return target_url;
    }
	public void setId(int id) {
		this.id = id;
	}

	public void setPage_id(String page_id) {
		this.page_id = page_id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public void setStart_time(long start_time) {
		this.start_time = start_time;
	}

	public void setEnd_time(long end_time) {
		this.end_time = end_time;
	}

	public void setEnabled(int enabled) {
		this.enabled = enabled;
	}

	public void setActivity_url(String activity_url) {
		this.activity_url = activity_url;
	}

	public void setRegion_code(String region_code) {
		this.region_code = region_code;
	}

	public void setRecommend(String recommend) {
		this.recommend = recommend;
	}

	public void setPiority(String piority) {
		this.piority = piority;
	}

	public void setUpdate_time(long update_time) {
		this.update_time = update_time;
	}

	public int  getId() {
		return id;
	}

	public String  getPage_id() {
		return page_id;
	}

	public String  getTitle() {
		return title;
	}

	public String  getThumb() {
		return thumb;
	}

	public long  getStart_time() {
		return start_time;
	}

	public long  getEnd_time() {
		return end_time;
	}

	public int  getEnabled() {
		return enabled;
	}

	public String  getActivity_url() {
		return activity_url;
	}

	public String  getRegion_code() {
		return region_code;
	}

	public String  getRecommend() {
		return recommend;
	}

	public String  getPiority() {
		return piority;
	}

	public long  getUpdate_time() {
		return update_time;
	}

}
