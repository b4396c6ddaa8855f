/*
 * Serializable record for a single store's detail page: name, image, address, phone, service time,
 * coordinates, distance and the store's activities. StoreDetailApiBean wraps it as its data.
 */
package com.lorrevo.mobile.data.bean.store;

import java.io.Serializable;
import java.util.List;

public class StoreDetailBean implements Serializable{
	
	private String service_time;
	private String address;
	/**
	 * distance, latitude and longitude are all Strings, so callers must parse them before any
	 * arithmetic, and a blank or malformed value fails only at that point.
	 */
	private String distance;
	/**
	 * List of activity entries; it stays null until set, and the getter hands back this same list
	 * rather than a copy.
	 */
	private List<StoreDetailActivityBean> activity;
	private String phone;
	private String latitude;
	private String store_name;
	private String store_image;
	private String longitude;

	public void setService_time(String service_time) {
		this.service_time = service_time;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public void setActivity(List<StoreDetailActivityBean> activity) {
		this.activity = activity;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setStore_name(String store_name) {
		this.store_name = store_name;
	}

	public void setStore_image(String store_image) {
		this.store_image = store_image;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getService_time() {
		return service_time;
	}

	public String getAddress() {
		return address;
	}

	public String getDistance() {
		return distance;
	}

	public List<StoreDetailActivityBean> getActivity() {
		return activity;
	}

	public String getPhone() {
		return phone;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getStore_name() {
		return store_name;
	}

	public String getStore_image() {
		return store_image;
	}

	public String getLongitude() {
		return longitude;
	}
	
}
