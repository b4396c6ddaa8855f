/*
 * Serializable record of one consignee with no logic of its own. It holds the name, mobile and ID
 * card number; the region as country, province, city, area and town codes with names (the country
 * has no name); the street address; coordinates; default and selected flags; and pickup time and
 * code. Each field has a plain getter and setter.
 */
package com.brilelia.lib.business.consignee;

import java.io.Serializable;

public class MKConsignee implements Serializable {

    private String consignee_uid;
    private String user_id;
    private String consignee;
    private String mobile;
    private String idcard;
    private String country_code;
    /**
     * Each region level is kept as a separate code and name, so setting one does not change the
     * other and the two may disagree.
     */
    private String province_code;
    private String province;
    private String city_code;
    private String city;
    private String area_code;
    private String area;
    private String town_code;
    private String town;
    private String address;
    /**
     * The coordinates are primitive doubles, so a consignee without them reads as 0.0 rather than
     * null.
     */
    private double longitude;
    private double latitude;
    /**
     * The two flag getters differ in prefix (getIs_default, isIs_selected), so code that looks
     * them up by name must use each one as it stands.
     */
    private boolean is_default;
    private boolean is_selected;
    private String pickup_time;
    private String pickup_code;

    public String getConsignee_uid() {
        return consignee_uid;
    }

    public void setConsignee_uid(String consignee_uid) {
        this.consignee_uid = consignee_uid;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public String getCountry_code() {
        return country_code;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public String getProvince_code() {
        return province_code;
    }

    public void setProvince_code(String province_code) {
        this.province_code = province_code;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity_code() {
        return city_code;
    }

    public void setCity_code(String city_code) {
        this.city_code = city_code;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea_code() {
        return area_code;
    }

    public void setArea_code(String area_code) {
        this.area_code = area_code;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getTown_code() {
        return town_code;
    }

    public void setTown_code(String town_code) {
        this.town_code = town_code;
    }

    public String getTown() {
        return town;
    }

    public void setTown(String town) {
        this.town = town;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public boolean getIs_default() {
        return is_default;
    }

    public void setIs_default(boolean is_default) {
        this.is_default = is_default;
    }

    public boolean isIs_selected() {
        return is_selected;
    }

    public void setIs_selected(boolean is_selected) {
        this.is_selected = is_selected;
    }

    public String getPickup_time() {
        return pickup_time;
    }

    public void setPickup_time(String pickup_time) {
        this.pickup_time = pickup_time;
    }

    public String getPickup_code() {
        return pickup_code;
    }

    public void setPickup_code(String pickup_code) {
        this.pickup_code = pickup_code;
    }
}
