/*
 * Carries one saved delivery address as separate fields: the consignee's name and mobile, then
 * province, city and area, each with a name and a code, the street address and a default flag.
 * Only the three region codes have setters, so code outside can change those but can only read the
 * rest.
 */
package com.lorrevo.mobile.data.bean;

import java.io.Serializable;

/**
 * One consignee address of the user.
 */
public class Consignee implements Serializable {

    private String consignee_uid;
    private String user_id;
    private String consignee;
    private String mobile;
    private String province;
    private String province_code;
    private String city;
    private String city_code;
    private String area;
    private String area_code;
    private String address;
    /**
     * A primitive, so it reads false unless set.
     */
    private boolean is_default;

    public String getConsignee_uid() {
        return consignee_uid;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getMobile() {
        return mobile;
    }

    public String getProvince() {
        return province;
    }

    public String getProvince_code() {
        return province_code;
    }

    public void setProvince_code(String province_code) {
        this.province_code = province_code;
    }

    public String getCity() {
        return city;
    }

    public String getCity_code() {
        return city_code;
    }

    public void setCity_code(String city_code) {
        this.city_code = city_code;
    }

    public String getArea() {
        return area;
    }

    public String getArea_code() {
        return area_code;
    }

    public void setArea_code(String area_code) {
        this.area_code = area_code;
    }

    public String getAddress() {
        return address;
    }

    public boolean getIs_default() {
        return is_default;
    }
}
